package net.dorvevel;

import net.minecraft.class_310;
import net.minecraft.class_3675;

import org.lwjgl.glfw.GLFW;

/** Key names and state straight from the window, so they work while a screen is open. */
public final class Keys {
    /** Letters and digits show as themselves ("B"); other keys by their code. */
    public static String name(int key) {
        if (key >= GLFW.GLFW_KEY_A && key <= GLFW.GLFW_KEY_Z || key >= GLFW.GLFW_KEY_0 && key <= GLFW.GLFW_KEY_9)
            return String.valueOf((char) key);
        return key == GLFW.GLFW_KEY_SPACE ? "Space" : "Key " + key;
    }

    /** Whether the key is held right now, whatever screen is open. */
    public static boolean downAnywhere(int key) {
        return class_3675.method_15987(class_310.method_1551().method_22683(), key);
    }

    private Keys() {}
}
