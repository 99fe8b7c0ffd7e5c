package net.dorvevel.cosmetic;

import net.dorvevel.Mod;
import net.minecraft.class_10055;

/** A locker card's figure, wearing only its own item. */
public class CosmeticPreviewState extends class_10055 {
    public final Mod cosmetic;

    public CosmeticPreviewState(Mod cosmetic) { this.cosmetic = cosmetic; }
}
