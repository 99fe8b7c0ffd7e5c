/*
 * Defines a cosmetic with no values beyond its enabled state, off at first.
 */
package net.dorvevel.cosmetic;

import net.dorvevel.Mod;

public class SnowCape extends Mod {
    public SnowCape() { super("snow_cape", "Snow Cape", "A cape dusted with falling snow.", false); }
}
