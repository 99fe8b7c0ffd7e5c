// Stand-in for Minecraft's ClientPlayerEntity: its presence means the player is in a world.
package net.minecraft;

public class class_746 {}
