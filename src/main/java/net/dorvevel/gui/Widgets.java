package net.dorvevel.gui;

import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_7532;
import net.minecraft.class_8685;

import org.joml.Matrix3x2fStack;

/** The controls every screen shares, drawn with {@link Gfx}'s primitives and palette. */
public final class Widgets {
    /** The key of the widget under the pointer; Gfx.begin clears it, so between frames it is the last frame's. */
    public static String hot;

    public enum Style { GLASS, PRIMARY, SECONDARY, GHOST }

    /** Drawing order is stacking order, so the widget hovered last is the one on top. */
    public static boolean hover(String key, float x, float y, float w, float h, float mx, float my) {
        if (!Gfx.in(mx, my, x, y, w, h)) return false;
        hot = key;
        return true;
    }

    public static void button(class_332 ctx, String key, String label, class_2960 icon, float x, float y, float w, float h,
            Style style, boolean enabled, float mx, float my) {
        // A disabled button never becomes hot, so it takes no clicks.
        boolean hov = enabled && hover(key, x, y, w, h, mx, my);
        float t = Gfx.ease(key, hov ? 1 : 0, 140);
        float o = Gfx.opacity;
        if (!enabled) Gfx.opacity *= 0.45f;
        int fill = switch (style) {
            case GLASS -> Gfx.mix(Gfx.GLASS, Gfx.GLASS_HOVER, t);
            case PRIMARY -> Gfx.mix(Gfx.ACCENT, Gfx.ACCENT_HOVER, t);
            case SECONDARY -> Gfx.mix(Gfx.BUTTON, Gfx.BUTTON_HOVER, t);
            case GHOST -> Gfx.alpha(Gfx.BUTTON_HOVER, t);
        };
        int ink = style == Style.PRIMARY ? Gfx.ON_ACCENT : style == Style.GHOST ? Gfx.mix(Gfx.TEXT_2, Gfx.TEXT, t) : Gfx.TEXT;
        surface(ctx, x, y, w, h, Math.min(14, h / 4), fill, Gfx.BORDER, style == Style.GLASS ? 0.8f + 0.8f * t : 0);
        // Icon and label are centred together as one group.
        float size = h >= 50 ? 16 : 14, is = h >= 50 ? 20 : 16;
        float lw = Gfx.width(Gfx.Font.MEDIUM, size, label), cw = lw + (icon == null ? 0 : is + 10);
        float lx = x + (w - cw) / 2;
        if (icon != null) {
            Gfx.icon(ctx, icon, lx + is / 2, y + h / 2, is, ink);
            lx += is + 10;
        }
        Gfx.textMid(ctx, Gfx.Font.MEDIUM, size, label, lx, y + h / 2, ink);
        Gfx.opacity = o;
    }

    public static void iconButton(class_332 ctx, String key, class_2960 icon, String tip, float x, float y, float size,
            boolean active, float mx, float my) {
        boolean hov = hover(key, x, y, size, size, mx, my);
        float t = Gfx.ease(key, hov ? 1 : 0, 140);
        Gfx.rect(ctx, x, y, size, size, size * 0.3f, active ? Gfx.ACCENT_SOFT : Gfx.alpha(Gfx.BUTTON_HOVER, t));
        Gfx.icon(ctx, icon, x + size / 2, y + size / 2, Math.round(size * 0.46f),
                active ? Gfx.ACCENT : Gfx.mix(Gfx.TEXT_2, Gfx.TEXT, t));
        if (tip == null || t < 0.01f) return;
        // Deferred so the tooltip lies above whatever is drawn after the button.
        Gfx.later(() -> {
            float tw = Gfx.width(Gfx.Font.MEDIUM, 13, tip) + 20, ty = y - 38 + 4 * t;
            Gfx.rect(ctx, x + size / 2 - tw / 2, ty, tw, 30, 8, Gfx.alpha(Gfx.WINDOW, t));
            Gfx.centered(ctx, Gfx.Font.MEDIUM, 13, tip, x + size / 2, ty + 15, Gfx.alpha(Gfx.TEXT, t));
        });
    }

    /** A rounded fill and border; {@code rim} is the strength of the top highlight. */
    public static void surface(class_332 ctx, float x, float y, float w, float h, float r, int fill, int border, float rim) {
        Gfx.frame(ctx, x, y, w, h, r, fill, border);
        Gfx.rim(ctx, x, y, w, r, Gfx.alpha(Gfx.SURFACE, Math.min(1, rim)));
    }

    /** The window shell of every screen. */
    public static void panel(class_332 ctx, float x, float y, float w, float h, float r) {
        surface(ctx, x, y, w, h, r, Gfx.WINDOW_GLASS, Gfx.BORDER, 1);
    }

    /** The skin's face, placed on physical pixels like Gfx's shapes so it stays sharp. */
    public static void avatar(class_332 ctx, class_8685 skin, float x, float y, float size) {
        Matrix3x2fStack m = ctx.method_51448();
        m.pushMatrix();
        m.scale(1f / Gfx.K);
        int X = Math.round(x * Gfx.K), Y = Math.round(y * Gfx.K);
        class_7532.method_52722(ctx, skin, X, Y, Math.round((x + size) * Gfx.K) - X);
        m.popMatrix();
    }

    /** Stands in for a picture: a tile with the name's initial. */
    public static void badge(class_332 ctx, String name, float x, float y, float size) {
        Gfx.rect(ctx, x, y, size, size, size * 0.24f, Gfx.ACCENT_SOFT);
        Gfx.centered(ctx, Gfx.Font.BOLD, size * 0.45f, name.substring(0, Math.min(1, name.length())).toUpperCase(),
                x + size / 2, y + size / 2, Gfx.ACCENT);
    }

    public static void listItem(class_332 ctx, String key, String label, float x, float y, float w, float h,
            boolean selected, float mx, float my) {
        boolean hov = hover(key, x, y, w, h, mx, my);
        float t = Gfx.ease(key, hov ? 1 : 0, 140);
        int fill = selected ? Gfx.mix(Gfx.ACCENT_SOFT, Gfx.BUTTON_HOVER, t * 0.5f) : Gfx.alpha(Gfx.BUTTON, t);
        if (fill >>> 24 > 0) Gfx.rect(ctx, x, y, w, h, 8, fill);
        Gfx.textMid(ctx, Gfx.Font.MEDIUM, 14, Gfx.clip(Gfx.Font.MEDIUM, 14, label, w - 52), x + 14, y + h / 2,
                selected ? Gfx.TEXT : Gfx.mix(Gfx.TEXT_2, Gfx.TEXT, t));
        if (selected) Gfx.icon(ctx, Gfx.CHECK, x + w - 22, y + h / 2, 16, Gfx.ACCENT);
    }

    /** A pill whose right edge sits at {@code rightX}, so callers need not measure it. */
    public static void chip(class_332 ctx, String text, float rightX, float cy, int color) {
        float w = Gfx.width(Gfx.Font.MEDIUM, 12, text) + 20;
        Gfx.rect(ctx, rightX - w, cy - 12, w, 24, 12, Gfx.alpha(color, 0.14f));
        Gfx.textMid(ctx, Gfx.Font.MEDIUM, 12, text, rightX - w + 10, cy, color);
    }

    public static void label(class_332 ctx, String text, float x, float y) {
        Gfx.text(ctx, Gfx.Font.MEDIUM, 12, text, x, y, Gfx.TEXT_3);
    }

    /** A 39x22 switch; the knob slides as it eases between off and on. */
    public static void toggle(class_332 ctx, String key, float x, float y, boolean on, float mx, float my) {
        boolean hov = hover(key, x, y, 39, 22, mx, my);
        float t = Gfx.ease(key + "/hover", hov ? 1 : 0, 140), a = Gfx.ease(key, on ? 1 : 0, 180);
        Gfx.rect(ctx, x, y, 39, 22, 11, Gfx.mix(Gfx.mix(Gfx.BUTTON, Gfx.BUTTON_HOVER, t), Gfx.SUCCESS, a));
        Gfx.rect(ctx, x + 3 + 17 * a, y + 3, 16, 16, 8, Gfx.TEXT);
    }

    /** A thin thumb; nothing when the content fits. */
    public static void scrollbar(class_332 ctx, String key, float x, float y, float h, float contentH, float scroll, boolean visible) {
        float v = Gfx.ease(key, visible ? 1 : 0, 200);
        if (contentH <= h || v < 0.01f) return;
        float th = Math.max(32, h * h / contentH);
        float ty = y + (h - th) * Math.clamp(scroll / (contentH - h), 0f, 1f);
        Gfx.rect(ctx, x, ty, 4, th, 2, Gfx.alpha(0x59FFFFFF, v));
    }

    /** Shades an edge that has more content beyond it. */
    public static void scrollFade(class_332 ctx, float x, float y, float w, float h, float scroll, float max) {
        int shade = 0xB30D1117, clear = Gfx.alpha(shade, 0);
        if (scroll > 0.5f) Gfx.rectGradient(ctx, x, y, w, 24, 0, Gfx.alpha(shade, Math.min(1, scroll / 24)), clear);
        if (scroll < max - 0.5f) Gfx.rectGradient(ctx, x, y + h - 24, w, 24, 0, clear, Gfx.alpha(shade, Math.min(1, (max - scroll) / 24)));
    }

    private Widgets() {}
}
