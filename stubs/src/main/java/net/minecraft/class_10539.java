// Stand-in for Minecraft's TextureContents: an image and its metadata.
package net.minecraft;

public class class_10539 {
    final class_1011 image;

    public class_10539(class_1011 image, class_1084 metadata) { this.image = image; }
}
