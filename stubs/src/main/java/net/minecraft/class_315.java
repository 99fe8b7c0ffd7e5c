// Stand-in for Minecraft's GameOptions.
package net.minecraft;

public class class_315 {}
