/*
 * Installs two fake mod jars, then checks the installed-mods list: the icon drawn, search by
 * author and by name, and the links opened for the selected mod.
 */
package net.dorvevel.gui;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

class InstalledModsTest extends GameTest {
    /**
     * Each jar holds a fabric.mod.json with the given text and an 8 by 8 opaque white icon.png.
     */
    private void jar(String name, String json) throws Exception {
        Path mods = Files.createDirectories(dir.resolve("mods"));
        try (var zip = new ZipOutputStream(Files.newOutputStream(mods.resolve(name + ".jar")))) {
            zip.putNextEntry(new ZipEntry("fabric.mod.json"));
            zip.write(json.getBytes());
            zip.putNextEntry(new ZipEntry("icon.png"));
            var white = new BufferedImage(8, 8, BufferedImage.TYPE_INT_ARGB);
            // -1 is 0xFFFFFFFF, opaque white.
            for (int i = 0; i < 64; i++) white.setRGB(i % 8, i / 8, -1);
            ImageIO.write(white, "png", zip);
        }
    }

    /** What the screen asked the OS to open while the commands ran. */
    private String opened(String... commands) throws Exception {
        // The screen's open requests appear as "open: ..." lines on standard output, so it is
        // captured and restored in finally even when a command throws.
        PrintStream out = System.out;
        var buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true));
        try {
            run(commands);
        } finally {
            System.setOut(out);
        }
        return buffer.toString().trim();
    }

    @Test
    void listsSearchesAndOpensTheLinksOfTheSelectedMod() throws Exception {
        // Alpha names an author, an icon and three links; beta has only a homepage and a library
        // badge.
        jar("alpha", """
                {"schemaVersion": 1, "id": "alpha", "version": "2.0", "name": "Alpha", "authors": ["Jane Doe"], "icon": "icon.png",
                 "license": "MIT", "description": "First.", "contact": {"homepage": "https://alpha.test",
                 "sources": "https://alpha.test/src", "issues": "https://alpha.test/issues"}}""");
        jar("beta", """
                {"schemaVersion": 1, "id": "beta", "version": "1.0", "name": "Beta",
                 "custom": {"modmenu": {"badges": ["library"]}}, "contact": {"homepage": "https://beta.test"}}""");
        start();
        // The wait gives the list time to load.
        assertEquals("InstalledModsScreen", run("click 960 729", "wait 400"));
        // Alpha's own icon, white, is first in the list.
        assertTrue((game.client.method_22683().frame.getRGB(396, 308) & 0xFF) > 0xE0);
        // Search by author, pick the one row left, then its Website and the mods folder.
        run("click 500 246", "type jane", "click 500 308");
        assertEquals("open: https://alpha.test", opened("click 860 904"));
        // Four Backspaces clear the four letters of the search text before typing beta.
        run("click 500 246", "key backspace", "key backspace", "key backspace", "key backspace", "type beta", "click 500 308");
        assertEquals("open: https://beta.test", opened("click 860 904"));
        // The button at the right opens the mods folder itself.
        assertEquals("open: " + dir.resolve("mods").toFile(), opened("click 1500 904"));
        assertEquals("MainMenuScreen", run("click 100 500"));
    }
}
