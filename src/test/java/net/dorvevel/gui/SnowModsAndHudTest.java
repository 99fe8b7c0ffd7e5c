/*
 * Plays through the mod menu and the HUD editor, restarting the game to check what the profile
 * saved.
 */
package net.dorvevel.gui;

import static org.junit.jupiter.api.Assertions.*;

import net.dorvevel.DorveVel;
import net.dorvevel.hud.FpsCounter;

import org.junit.jupiter.api.Test;

class SnowModsAndHudTest extends GameTest {
    private FpsCounter fps() { return DorveVel.get(FpsCounter.class); }

    @Test
    void aSwitchInSnowModsIsSavedInTheProfile() throws Exception {
        start();
        assertEquals("ModMenuScreen", run("click 864 990"));
        // Rows: Emotes at 500, the FPS counter at 580; each switch sits at the row's right end.
        run("click 1258 616");
        assertFalse(fps().enabled);
        assertEquals("MainMenuScreen", run("key escape"));
        start();
        assertFalse(fps().enabled);
        assertTrue(config("profiles/Default.json").contains("\"enabled\": false"));
    }

    @Test
    void theHudEditorMovesTheCounterKeepsItOnScreenAndSavesWhereItWasLeft() throws Exception {
        start();
        assertEquals("HudEditorScreen", run("click 992 990"));
        // The counter starts at 16, 16; dragging from 60, 34 to 400, 300 moves it by 340 and 266,
        // to 356, 282.
        run("press 60 34", "drag 200 100", "drag 400 300", "release 400 300");
        assertEquals(356, fps().x);
        assertEquals(282, fps().y);
        // Dragging far past the right and top edges clamps the counter to 1920 minus its width and
        // to 0.
        run("press 400 300", "drag 3000 -500", "release 3000 -500");
        assertEquals(1920 - fps().width(), fps().x);
        assertEquals(0, fps().y);
        assertEquals("MainMenuScreen", run("key escape"));
        start();
        assertEquals(1920 - fps().width(), fps().x);
        // Escape while the counter is still held keeps it where it was shown.
        assertEquals("HudEditorScreen", run("click 992 990"));
        // The press lands 5 right and 5 down from the corner, so the drag to 700, 400 leaves it at
        // 695, 395, saved though Escape came before the release.
        run("press " + (fps().x + 5) + " 5", "drag 700 400", "key escape", "release 700 400");
        start();
        assertEquals(695, fps().x);
        assertEquals(395, fps().y);
    }
}
