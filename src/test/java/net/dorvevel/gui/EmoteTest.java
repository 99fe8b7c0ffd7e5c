/*
 * Opens the emote wheel by holding B, picks by pointer position and plays on release, and checks
 * cancelling and a disabled emote mod.
 */
package net.dorvevel.gui;

import static org.junit.jupiter.api.Assertions.*;

import net.dorvevel.DorveVel;
import net.dorvevel.emote.Emote;
import net.dorvevel.emote.Emotes;

import org.junit.jupiter.api.Test;

class EmoteTest extends GameTest {
    @Test
    void holdPointAndLetGoPlaysTheEmote() throws Exception {
        start();
        assertEquals("none", run("play"));
        assertEquals("EmoteScreen", run("hold b"));
        // Slot 0 is straight up, halfway between the rings: (960, 540 - 175).
        run("move 960 365");
        assertEquals("none", run("let b"));
        assertEquals(Emote.values()[0], Emotes.playing());

        // Over the centre disc nothing plays; Escape cancels.
        run("hold b", "move 960 540");
        assertEquals("none", run("let b"));
        assertEquals("EmoteScreen", run("hold b"));
        // 1135 is 175 right of centre, over a slot, yet Escape closes the wheel before release.
        assertEquals("none", run("move 1135 540", "key escape"));
        assertEquals("none", run("let b"));
        assertEquals(Emote.values()[0], Emotes.playing());

        // With the mod disabled, holding B opens no screen.
        DorveVel.get(Emotes.class).enabled = false;
        assertEquals("none", run("hold b"));
    }
}
