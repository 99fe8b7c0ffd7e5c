/*
 * Shows the game's current frame rate as "N FPS", centred on a 104 by 36 glass card at the HUD
 * position held in x and y.
 */
package net.dorvevel.hud;

import net.dorvevel.gui.Gfx;
import net.dorvevel.gui.Widgets;
import net.minecraft.class_310;
import net.minecraft.class_332;

/** The game's current frames per second. */
public class FpsCounter extends HudMod {
    /**
     * Registered under the id "fps", which names its entry in a profile file; it starts 16 units
     * from the top-left.
     */
    public FpsCounter() { super("fps", "FPS Counter", "Shows your frames per second on the HUD.", 16, 16); }

    @Override public float width() { return 104; }

    @Override public float height() { return 36; }

    @Override
    public void render(class_332 ctx) {
        Widgets.surface(ctx, x, y, width(), height(), 10, Gfx.GLASS, Gfx.BORDER, 0.8f);
        Gfx.centered(ctx, Gfx.Font.SEMIBOLD, 15, class_310.method_1551().method_47599() + " FPS",
                x + width() / 2, y + height() / 2, Gfx.TEXT);
    }
}
