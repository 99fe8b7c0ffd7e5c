package net.dorvevel.cosmetic;

import java.util.List;

import net.dorvevel.Mod;

public class Wings extends Mod {
    /** ARGB; starts at the locker's first colour preset. */
    public int color = 0xFF5FAAF2;
    /** Scale of the wings. */
    public double size = 1.0;

    public Wings() { super("wings", "Snow Wings", "Frosted wings that spread behind you.", false); }

    @Override
    public List<Setting> settings() { return List.of(new Setting("Size", 0.5, 1.2, () -> size, v -> size = v)); }
}
