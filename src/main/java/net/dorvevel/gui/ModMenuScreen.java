/*
 * Draws a centred panel with one row per entry of DorveVel.MODS, each with its name, a clipped
 * description and a switch. Both draw and click rerun layout, so the panel's bounds are current.
 * Click matches the switch's widget id "mod:<id>/on" to flip that mod's enabled flag and save the
 * current profile at once. A click outside the panel returns to the screen it was opened from.
 */
package net.dorvevel.gui;

import net.dorvevel.Config;
import net.dorvevel.DorveVel;
import net.dorvevel.Mod;
import net.minecraft.class_332;
import net.minecraft.class_437;

/** "Snow Mods": the client's own mods, each with a switch; a flip saves the current profile. */
public class ModMenuScreen extends SnowScreen {
    private static final float HEADER = 72f, PAD = 24f, ROW = 72f;

    private final class_437 parent;
    private float wx, wy, ww, wh;

    public ModMenuScreen(class_437 parent) {
        super("Snow Mods");
        this.parent = parent;
    }

    private void layout() {
        ww = Math.min(720, Gfx.DW - 128);
        // Height has no cap: each mod adds 80, less the gap after the last; two mods give 72 + 24
        // + 160 + 24 - 8 = 272.
        wh = HEADER + PAD + DorveVel.MODS.size() * (ROW + 8) + PAD - 8;
        wx = (Gfx.DW - ww) / 2f;
        wy = (Gfx.DH - wh) / 2f;
    }

    @Override
    public void method_25419() { field_22787.method_1507(parent); }

    @Override
    protected void draw(class_332 ctx, float mx, float my) {
        layout();
        Widgets.panel(ctx, wx, wy, ww, wh, 16);
        float cy = wy + HEADER / 2f;
        Gfx.icon(ctx, Gfx.MODS, wx + PAD + 14, cy, 26, Gfx.ACCENT);
        Gfx.textMid(ctx, Gfx.Font.SEMIBOLD, 18, "Snow Mods", wx + PAD + 40, cy, Gfx.TEXT);
        Widgets.iconButton(ctx, "close", Gfx.CLOSE, null, wx + ww - PAD - 36, cy - 18, 36, false, mx, my);
        Gfx.hline(ctx, wx + 1, wy + HEADER, ww - 2, Gfx.BORDER);

        float y = wy + HEADER + PAD, x = wx + PAD, w = ww - PAD * 2;
        for (Mod m : DorveVel.MODS) {
            boolean hov = Widgets.hover("mod:" + m.id, x, y, w, ROW, mx, my);
            Gfx.rect(ctx, x, y, w, ROW, 12, Gfx.mix(Gfx.SURFACE, Gfx.CARD_HOVER, Gfx.ease("mod:" + m.id, hov ? 1 : 0, 140)));
            Gfx.textMid(ctx, Gfx.Font.MEDIUM, 15, m.name, x + 18, y + 25, Gfx.TEXT);
            // Clipped to the row width less 100, so the text stops before the switch.
            Gfx.textMid(ctx, Gfx.Font.REGULAR, 12, Gfx.clip(Gfx.Font.REGULAR, 12, m.description, w - 100), x + 18, y + 47, Gfx.TEXT_3);
            Widgets.toggle(ctx, "mod:" + m.id + "/on", x + w - 57, y + 25, m.enabled, mx, my);
            y += ROW + 8;
        }
    }

    @Override
    protected boolean click(String hot, float mx, float my) {
        layout();
        if (hot == null) {
            if (!Gfx.in(mx, my, wx, wy, ww, wh)) method_25419();
            return true;
        }
        if (hot.equals("close")) method_25419();
        // Only a switch id changes anything; a press elsewhere in a row is consumed with no
        // effect.
        for (Mod m : DorveVel.MODS) {
            if (hot.equals("mod:" + m.id + "/on")) {
                m.enabled = !m.enabled;
                Config.save(DorveVel.MODS);
            }
        }
        return true;
    }
}
