package net.dorvevel.gui;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import net.dorvevel.Config;
import net.dorvevel.DorveVel;
import net.dorvevel.hud.FpsCounter;

import org.junit.jupiter.api.Test;

class ProfilesTest extends GameTest {
    private boolean fps() { return DorveVel.get(FpsCounter.class).enabled; }

    @Test
    void pickingAProfileLoadsItAndTheNextStartComesBackInIt() throws Exception {
        Path profiles = Files.createDirectories(dir.resolve("config/dorvevel/profiles"));
        Files.writeString(profiles.resolve("Default.json"), "{\"fps\": {\"enabled\": true}}");
        Files.writeString(profiles.resolve("PvP.json"), "{\"fps\": {\"enabled\": false}}");
        start();
        assertTrue(fps());
        // The pill is top right; rows of the dropdown below it: Default at 96..136, PvP at 136..176.
        run("click 1870 56", "wait 200");
        // Inside the dropdown's padding, below the rows: closes it and changes nothing.
        run("click 1750 180", "wait 200");
        assertEquals("Default", Config.profile);
        run("click 1870 56", "wait 200", "click 1750 156");
        assertEquals("PvP", Config.profile);
        assertFalse(fps());
        assertTrue(config("config.json").contains("PvP"));

        start();
        assertEquals("PvP", Config.profile);
        assertFalse(fps());
    }
}
