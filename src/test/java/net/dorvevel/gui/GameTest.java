package net.dorvevel.gui;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.main.Main;

import org.junit.jupiter.api.io.TempDir;

/** Starts the stand-in game on a fresh game directory, the way a player starts it. */
abstract class GameTest {
    @TempDir
    Path dir;
    Main game;

    /** Starts (or restarts) the game and lets it settle on the title screen. */
    void start() throws Exception {
        game = Main.start(dir);
        run("wait 100");
    }

    /** Runs the commands; returns the screen after the last. */
    String run(String... commands) throws Exception {
        String screen = null;
        for (String c : commands) screen = game.exec(c);
        return screen;
    }

    String config(String file) throws Exception { return Files.readString(dir.resolve("config/dorvevel/" + file)); }
}
