// Stand-in for Minecraft's InputUtil: key state read from the window.
package net.minecraft;

public class class_3675 {
    public static boolean method_15987(class_1041 window, int key) { return window.held.contains(key); }
}
