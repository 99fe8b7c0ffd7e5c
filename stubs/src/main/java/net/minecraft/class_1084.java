// Stand-in for Minecraft's TextureResourceMetadata (the stand-in samples nearest, whatever it says).
package net.minecraft;

public class class_1084 {
    public class_1084(boolean blur, boolean clamp, class_12253 mipmapStrategy, float alphaCutoffBias) {}
}
