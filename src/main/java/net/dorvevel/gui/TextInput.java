/*
 * Draws a one-line text field whose fill, border and icon ease with hover and focus, and edits the
 * public value from typed characters and Backspace. Focus is set from outside through the focused
 * field, and both input handlers ignore input while it is false.
 */
package net.dorvevel.gui;

import net.minecraft.class_11905;
import net.minecraft.class_11908;
import net.minecraft.class_2960;
import net.minecraft.class_332;

import org.lwjgl.glfw.GLFW;

/** A one-line text box, 40 tall; the screen moves focus to it when its key is clicked. */
public final class TextInput {
    /**
     * The key is both the hover key and the ease key; focus eases on its own channel, the key plus
     * "/focus".
     */
    private final String key, placeholder;
    private final class_2960 icon;
    private final int maxLength;
    public String value = "";
    public boolean focused;

    public TextInput(String key, String placeholder, class_2960 icon, int maxLength) {
        this.key = key;
        this.placeholder = placeholder;
        this.icon = icon;
        this.maxLength = maxLength;
    }

    public void render(class_332 ctx, float x, float y, float w, float mx, float my) {
        boolean hov = Widgets.hover(key, x, y, w, 40, mx, my);
        float t = Gfx.ease(key, hov ? 1 : 0, 140), f = Gfx.ease(key + "/focus", focused ? 1 : 0, 160);
        // The fill blends surface toward hover by t, then toward the active colour by f, so focus
        // shows even while hovered.
        Gfx.frame(ctx, x, y, w, 40, 10, Gfx.mix(Gfx.mix(Gfx.SURFACE, Gfx.SURFACE_HOVER, t), Gfx.SURFACE_ACTIVE, f),
                Gfx.alpha(Gfx.ACCENT, 0.6f * f));
        Gfx.icon(ctx, icon, x + 20, y + 20, 16, Gfx.mix(Gfx.TEXT_3, Gfx.TEXT_2, Math.max(t, f)));
        float tx = x + 38;
        // Text starts 38 in; the placeholder is clipped to w - 52 so it stops 14 before the right
        // edge.
        if (value.isEmpty()) Gfx.textMid(ctx, Gfx.Font.REGULAR, 14, Gfx.clip(Gfx.Font.REGULAR, 14, placeholder, w - 52), tx, y + 20, Gfx.TEXT_3);
        else Gfx.textMid(ctx, Gfx.Font.REGULAR, 14, value, tx, y + 20, Gfx.TEXT);
        // The caret blinks at 1 Hz, after the text.
        if (focused && Gfx.clock() % 1f < 0.5f)
            Gfx.rect(ctx, tx + Gfx.width(Gfx.Font.REGULAR, 14, value) + 1, y + 11, 1.5f, 18, 0, Gfx.ACCENT);
    }

    public boolean charTyped(class_11905 in) {
        int cp = in.comp_4793();
        // Control characters such as newline are refused. The length check counts UTF-16 chars, so
        // with maxLength 3 the value "xab" accepts nothing more.
        if (!focused || Character.isISOControl(cp) || !Character.isDefined(cp) || value.length() >= maxLength) return false;
        value += Character.toString(cp);
        return true;
    }

    /**
     * Returns false for any other key, when unfocused or when empty, so the caller can pass the
     * key on.
     */
    public boolean keyPressed(class_11908 in) {
        if (!focused || in.comp_4795() != GLFW.GLFW_KEY_BACKSPACE || value.isEmpty()) return false;
        // Stepping back one code point removes a surrogate pair whole rather than leaving half of
        // it.
        value = value.substring(0, value.offsetByCodePoints(value.length(), -1));
        return true;
    }
}
