/*
 * Starts the game and checks that it opens on MainMenuScreen. It then samples the frame for a
 * masked button corner and a light label, and clicks each button, expecting the named screen and a
 * return to MainMenuScreen on escape. Finally it clicks at 1056,990 and expects the client to have
 * stopped.
 */
package net.dorvevel.gui;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

class TitleScreenTest extends GameTest {
    @Test
    void startsOnTheModsTitleScreenAndItsButtonsLeadToTheGamesScreens() throws Exception {
        start();
        assertEquals("MainMenuScreen", run("move 0 0"));
        drawsRoundedButtonsAndTextInInter();
        assertEquals("class_526", run("click 960 525"));
        assertEquals("MainMenuScreen", run("key escape"));
        assertEquals("class_500", run("click 960 593"));
        assertEquals("MainMenuScreen", run("key escape"));
        assertEquals("class_429", run("click 928 990"));
        assertEquals("MainMenuScreen", run("key escape"));
        // This click returns no screen to check: the client must stop running instead.
        run("click 1056 990");
        assertFalse(game.client.running());
    }

    private void drawsRoundedButtonsAndTextInInter() {
        BufferedImage frame = game.client.method_22683().frame;
        // The Singleplayer button spans 780..1140 x 497..553: its corner is masked, its edge is not.
        int bg = frame.getRGB(700, 600), fill = frame.getRGB(960, 500);
        // Pixel 780,497 is the button's top-left corner, so it must match the backdrop sampled
        // outside the button.
        assertEquals(bg, frame.getRGB(780, 497));
        assertNotEquals(bg, fill);
        assertEquals(fill, frame.getRGB(800, 500));
        long lit = 0;
        // Counts pixels in the label area whose low (blue) byte is above 0xC0, which the button
        // fill alone does not give.
        for (int x = 880; x < 1040; x++) for (int y = 510; y < 540; y++) if ((frame.getRGB(x, y) & 0xFF) > 0xC0) lit++;
        assertTrue(lit > 100, "label drawn: " + lit);
    }
}
