package net.dorvevel.emote;

import net.minecraft.class_10055;

/** The figure of one wheel slot, showing its emote. */
public class EmotePreviewState extends class_10055 {
    public final Emote emote;

    public EmotePreviewState(Emote emote) { this.emote = emote; }
}
