// Stand-in for Minecraft's NativeImage: ARGB pixels in memory.
package net.minecraft;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

public class class_1011 {
    final int width, height;
    int[] pixels;

    /**
     * useStb is ignored in this stub: pixels live in a plain Java array, not in native memory as
     * in the game's NativeImage.
     */
    public class_1011(int width, int height, boolean useStb) {
        this.width = width;
        this.height = height;
        pixels = new int[width * height];
    }

    public static class_1011 method_4309(InputStream in) throws IOException {
        BufferedImage b = ImageIO.read(in);
        if (b == null) throw new IOException("Bad image");
        class_1011 img = new class_1011(b.getWidth(), b.getHeight(), true);
        b.getRGB(0, 0, img.width, img.height, img.pixels, 0, img.width);
        return img;
    }

    public void method_61940(int x, int y, int argb) { pixels[y * width + x] = argb; }
}
