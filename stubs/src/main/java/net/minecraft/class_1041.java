// Stand-in for Minecraft's Window: a 1920x1080 framebuffer at GUI scale 2, and the keys held down.
package net.minecraft;

import java.awt.image.BufferedImage;
import java.util.HashSet;
import java.util.Set;

public class class_1041 {
    /** Stand-in game only: the frame drawn into, and the keys its input commands hold down. */
    public final BufferedImage frame = new BufferedImage(1920, 1080, BufferedImage.TYPE_INT_RGB);
    public final Set<Integer> held = new HashSet<>();
    private final int scale = 2;

    public int method_4495() { return scale; }

    public int method_4489() { return frame.getWidth(); }

    public int method_4506() { return frame.getHeight(); }

    public int method_4486() { return -Math.floorDiv(-method_4489(), scale); }

    public int method_4502() { return -Math.floorDiv(-method_4506(), scale); }
}
