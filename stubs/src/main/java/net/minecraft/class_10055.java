// Stand-in for Minecraft's PlayerEntityRenderState: what addEntity draws.
package net.minecraft;

public class class_10055 {
    public float field_53329, field_53330, field_53446;
    public int field_61820, field_53528;
    public class_8685 field_53520;
}
