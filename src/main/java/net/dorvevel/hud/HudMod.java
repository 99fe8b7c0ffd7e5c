package net.dorvevel.hud;

import net.dorvevel.Mod;
import net.minecraft.class_332;

/** A mod drawn on the in-game HUD, at a place the HUD editor moves. */
public abstract class HudMod extends Mod {
    /** Top-left corner in design units. */
    public float x, y;

    protected HudMod(String id, String name, String description, float x, float y) {
        super(id, name, description, true);
        this.x = x;
        this.y = y;
    }

    public abstract float width();

    public abstract float height();

    /** Draws at {@link #x}, {@link #y}, between Gfx.begin and Gfx.end. */
    public abstract void render(class_332 ctx);
}
