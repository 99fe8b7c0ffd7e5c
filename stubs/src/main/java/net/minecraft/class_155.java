// Stand-in for Minecraft's SharedConstants: the game version.
package net.minecraft;

public class class_155 {
    private static final class_6489 VERSION = new class_6489("1.21.11");

    public static class_6489 method_16673() { return VERSION; }
}
