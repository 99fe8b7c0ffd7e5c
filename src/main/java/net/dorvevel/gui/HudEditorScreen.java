/*
 * Shows each enabled HUD mod inside an outline and lets the player drag it to a new place. Click
 * records which mod was pressed and where within it. Drag then moves that mod on each call,
 * keeping the same grab offset. Release saves the current profile with the new x and y.
 */
package net.dorvevel.gui;

import net.dorvevel.Config;
import net.dorvevel.DorveVel;
import net.dorvevel.Mod;
import net.dorvevel.hud.HudMod;
import net.minecraft.class_332;
import net.minecraft.class_437;

/** "HUD Editor": the enabled HUD mods where they sit in game; drag one to move it. */
public class HudEditorScreen extends SnowScreen {
    private final class_437 parent;
    private HudMod dragging;
    private float grabX, grabY;

    public HudEditorScreen(class_437 parent) {
        super("HUD Editor");
        this.parent = parent;
    }

    /** A drag still under way ends as a release does, so the place shown is saved. */
    @Override
    public void method_25419() { release(); field_22787.method_1507(parent); }

    @Override protected float dim() { return 0.2f; }

    @Override
    protected void draw(class_332 ctx, float mx, float my) {
        Gfx.centered(ctx, Gfx.Font.SEMIBOLD, 18, "HUD Editor", Gfx.DW / 2f, Gfx.DH / 2f - 40, Gfx.TEXT);
        Gfx.centered(ctx, Gfx.Font.REGULAR, 13, "Drag an element to move it", Gfx.DW / 2f, Gfx.DH / 2f - 12, Gfx.TEXT_2);
        Widgets.button(ctx, "done", "Done", Gfx.CHECK, Gfx.DW / 2f - 60, Gfx.DH / 2f + 16, 120, 44, Widgets.Style.PRIMARY, true, mx, my);
        for (Mod m : DorveVel.MODS) {
            if (!(m instanceof HudMod hud) || !hud.enabled) continue;
            hud.render(ctx);
            // The hover area is the mod's own bounds; the outline is drawn 4 units outside them on
            // every side.
            boolean hov = Widgets.hover("hud:" + hud.id, hud.x, hud.y, hud.width(), hud.height(), mx, my);
            Gfx.frame(ctx, hud.x - 4, hud.y - 4, hud.width() + 8, hud.height() + 8, 13, 0,
                    hov || hud == dragging ? Gfx.ACCENT : Gfx.alpha(Gfx.ACCENT, 0.4f));
        }
    }

    @Override
    protected boolean click(String hot, float mx, float my) {
        // Done closes the screen; the loop below still runs, but no HUD id matches "done".
        if ("done".equals(hot)) method_25419();
        for (Mod m : DorveVel.MODS) {
            if (m instanceof HudMod hud && ("hud:" + hud.id).equals(hot)) {
                dragging = hud;
                // The offset keeps the grab point under the cursor: pressed at (110, 50) on a mod
                // at (100, 40), a move to (200, 80) places it at (190, 70).
                grabX = mx - hud.x;
                grabY = my - hud.y;
            }
        }
        return true;
    }

    /** Kept whole on screen. */
    @Override
    protected void drag(float mx, float my) {
        if (dragging == null) return;
        dragging.x = Math.clamp(mx - grabX, 0, Gfx.DW - dragging.width());
        dragging.y = Math.clamp(my - grabY, 0, Gfx.DH - dragging.height());
    }

    @Override
    protected void release() {
        // Only a finished drag writes the profile; a press on empty space saves nothing.
        if (dragging != null) Config.save(DorveVel.MODS);
        dragging = null;
    }
}
