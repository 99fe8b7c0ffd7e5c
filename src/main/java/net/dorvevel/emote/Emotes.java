package net.dorvevel.emote;

import net.dorvevel.Mod;
import net.minecraft.class_156;
import net.minecraft.class_310;

import org.lwjgl.glfw.GLFW;

/** The emote wheel, opened while {@link #key} is held in game. */
public class Emotes extends Mod {
    /** A GLFW key. */
    public int key = GLFW.GLFW_KEY_B;

    private static Emote playing;
    private static long started;

    public Emotes() { super("emotes", "Emotes", "Hold the emote key in game and pick from the wheel.", true); }

    /** Starts the emote on the local player; nothing without one. */
    public static void play(Emote emote) {
        if (class_310.method_1551().field_1724 == null) return;
        playing = emote;
        started = class_156.method_658();
    }

    /** The local player's emote, until its length has passed. */
    public static Emote playing() {
        if (playing != null && class_156.method_658() - started >= playing.length) playing = null;
        return playing;
    }
}
