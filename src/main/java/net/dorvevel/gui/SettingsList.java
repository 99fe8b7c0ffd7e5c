package net.dorvevel.gui;

import java.util.List;
import java.util.Locale;

import net.minecraft.class_332;
import net.dorvevel.Mod;

/** A mod's settings as slider rows. */
public final class SettingsList {
    private static final float ROW = 64;
    private List<Mod.Setting> rows = List.of();
    private final Scroller scroller = new Scroller();
    /** The track as last drawn: clicks and drags map the pointer's x along it. */
    float trackX, trackW = 1;
    private Mod.Setting dragging;

    public void open(Mod mod) {
        rows = mod.settings();
        dragging = null;
        scroller.reset();
    }

    public void render(class_332 ctx, float x, float y, float w, float h, float mx, float my) {
        float off = scroller.update(rows.size() * ROW, h);
        trackX = x + 12;
        trackW = w - 24;
        boolean over = Gfx.in(mx, my, x, y, w, h);
        ctx.method_44379((int) x, (int) y, (int) (x + w), (int) (y + h));
        for (int i = 0; i < rows.size(); i++) {
            Mod.Setting s = rows.get(i);
            float ry = y + i * ROW - off;
            if (ry + ROW < y || ry > y + h) continue;
            double v = s.get().getAsDouble();
            float f = (float) Math.clamp((v - s.min()) / (s.max() - s.min()), 0, 1), ty = ry + 40;
            String key = "setting:" + i;
            // The hover area is taller than the track so the knob is easy to catch.
            boolean hov = Widgets.hover(key, trackX - 8, ty - 12, trackW + 16, 24, over ? mx : -1e9f, my);
            float t = Gfx.ease(key, hov || s == dragging ? 1 : 0, 140);
            Gfx.textMid(ctx, Gfx.Font.MEDIUM, 14, s.name(), trackX, ry + 14, Gfx.TEXT);
            Gfx.right(ctx, Gfx.Font.REGULAR, 13, String.format(Locale.ROOT, "%.2f", v), trackX + trackW, ry + 14, Gfx.TEXT_2);
            Gfx.rect(ctx, trackX, ty - 2, trackW, 4, 2, Gfx.BUTTON_HOVER);
            Gfx.rect(ctx, trackX, ty - 2, trackW * f, 4, 2, Gfx.ACCENT);
            float k = 14 + 4 * t;
            Gfx.rect(ctx, trackX + trackW * f - k / 2, ty - k / 2, k, k, k / 2, Gfx.TEXT);
        }
        ctx.method_44380();
    }

    /** Takes a press on a slider: the value jumps to the pointer and follows it until release. */
    public boolean click(String hot, float mx) {
        if (hot == null || !hot.startsWith("setting:")) return false;
        dragging = rows.get(Integer.parseInt(hot.substring(8)));
        drag(mx);
        return true;
    }

    public void drag(float mx) {
        if (dragging == null) return;
        double f = Math.clamp((mx - trackX) / trackW, 0, 1);
        double v = dragging.min() + f * (dragging.max() - dragging.min());
        dragging.set().accept(Math.clamp(Math.round(v * 100) / 100.0, dragging.min(), dragging.max()));
    }

    public void release() { dragging = null; }

    public void scroll(double v) { scroller.wheel(v, ROW); }
}
