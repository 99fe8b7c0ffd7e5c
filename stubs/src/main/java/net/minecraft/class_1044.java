// Stand-in for Minecraft's AbstractTexture: the pixels last uploaded.
package net.minecraft;

public class class_1044 {
    int[] pixels;
    int width, height;

    void upload(class_1011 img) {
        pixels = img.pixels.clone();
        width = img.width;
        height = img.height;
    }
}
