// Stand-in for Minecraft's Util: the clock and the OS link opener.
package net.minecraft;

public class class_156 {
    private static final class_8581 OS = new class_8581();

    public static long method_658() { return System.nanoTime() / 1_000_000L; }

    public static class_8581 method_668() { return OS; }
}
