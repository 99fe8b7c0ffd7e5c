// Stand-in for Minecraft's launcher entry point: the stand-in game, driven by text commands on standard input.
package net.minecraft.client.main;

import java.io.*;
import java.nio.charset.*;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.*;
import javax.imageio.*;
import net.fabricmc.loader.impl.*;
import net.minecraft.*;

public final class Main {
    static {
        // JOML's Unsafe path only warns on new JDKs; its plain path does the same maths.
        System.setProperty("joml.nounsafe", "true");
    }

    public final class_310 client;
    /** The pointer, in window pixels. */
    private double x, y;
    private boolean left;
    private long nextTick = class_156.method_658(), frameAt, lastPress;

    private Main(class_310 client) { this.client = client; }

    /**
     * Only --gameDir and --username are read here, and other arguments are skipped; Minecraft's
     * Main parses many more options and hands control to the client's own run loop rather than
     * reading commands from standard input.
     */
    public static void main(String[] args) throws Exception {
        Path dir = Path.of(".");
        String name = "Player";
        for (int i = 0; i + 1 < args.length; i++) {
            if (args[i].equals("--gameDir")) dir = Path.of(args[++i]);
            else if (args[i].equals("--username")) name = args[++i];
        }
        Main game = start(dir, name);
        game.step();
        LinkedBlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader r = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String l; (l = r.readLine()) != null; ) lines.add(l);
            } catch (IOException ignored) {
            }
            lines.add("quit");
        }, "stdin");
        reader.setDaemon(true);
        reader.start();
        while (game.client.running()) {
            String line = lines.poll(Math.max(0, game.frameAt + 16 - class_156.method_658()), TimeUnit.MILLISECONDS);
            if (line == null) game.step();
            else if (!line.isBlank()) {
                System.out.println("screen: " + game.exec(line));
                System.out.flush();
            }
        }
        System.exit(0);
    }

    public static Main start(Path gameDir) throws Exception { return start(gameDir, "Player"); }

    /** A fresh client with the mods loaded and their entry points run, on the title screen. No threads. */
    public static Main start(Path gameDir, String name) throws Exception {
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        Main game = new Main(new class_310(new class_320(name, id, "", Optional.empty(), Optional.empty())));
        FabricLoaderImpl.load(gameDir);
        game.client.method_1507(new class_442());
        return game;
    }

    /** Runs one command, then one tick and one frame; returns the current screen's simple name, or "none". */
    public String exec(String line) throws Exception {
        String[] a = line.trim().split("\\s+");
        switch (a[0]) {
            case "move", "drag" -> move(a);
            case "click" -> { move(a); frame(); press(); release(); }
            case "press" -> { move(a); frame(); press(); }
            case "release" -> { move(a); release(); }
            case "scroll" -> {
                move(a);
                on().method_25401(gx(), gy(), 0, Double.parseDouble(a[3]));
            }
            case "key" -> { int k = key(a[1]); hold(k); client.method_22683().held.remove(k); }
            case "hold" -> hold(key(a[1]));
            case "let" -> client.method_22683().held.remove(key(a[1]));
            case "type" -> line.trim().substring(4).trim().codePoints().forEach(c -> on().method_25400(new class_11905(c, 0)));
            case "wait" -> {
                long end = class_156.method_658() + Long.parseLong(a[1]);
                while (class_156.method_658() < end) {
                    step();
                    Thread.sleep(Math.max(0, Math.min(end, frameAt + 16) - class_156.method_658()));
                }
            }
            case "shot" -> ImageIO.write(client.method_22683().frame, "png", new File(a[1]));
            case "play" -> {
                // Joining a world closes the title screen: the player is in game.
                client.field_1724 = new class_746();
                client.method_1507(null);
            }
            case "quit" -> client.method_1592();
            default -> System.err.println("unknown command: " + line);
        }
        tick();
        frame();
        return client.field_1755 == null ? "none" : client.field_1755.getClass().getSimpleName();
    }

    /** A frame, and the ticks that have fallen due (20 a second). */
    private void step() {
        long now = class_156.method_658();
        if (now - nextTick > 1000) nextTick = now;
        while (now >= nextTick) tick();
        frame();
    }

    private void tick() {
        client.tick();
        nextTick = Math.max(nextTick, class_156.method_658() - 50) + 50;
    }

    private void frame() {
        frameAt = class_156.method_658();
        float delta = 1 - Math.clamp((nextTick - class_156.method_658()) / 50f, 0f, 1f);
        client.render((int) gx(), (int) gy(), delta);
    }

    /** Where input goes: the current screen, or nowhere. */
    private class_437 on() { return client.field_1755 != null ? client.field_1755 : NOWHERE; }

    private static final class_437 NOWHERE = new class_437(class_2561.method_43470("")) {
        @Override public boolean method_25422() { return false; }
    };

    private double gx() { return x / client.method_22683().method_4495(); }

    private double gy() { return y / client.method_22683().method_4495(); }

    private class_11909 click() { return new class_11909(gx(), gy(), new class_11910(0, 0)); }

    private void move(String[] a) {
        double ox = gx(), oy = gy();
        x = Double.parseDouble(a[1]);
        y = Double.parseDouble(a[2]);
        if (left) on().method_25403(click(), gx() - ox, gy() - oy);
    }

    private void press() {
        long now = class_156.method_658();
        left = true;
        on().method_25402(click(), now - lastPress < 250);
        lastPress = now;
    }

    private void release() {
        left = false;
        on().method_25406(click());
    }

    private void hold(int key) {
        client.method_22683().held.add(key);
        on().method_25404(new class_11908(key, 0, 0));
    }

    private static final Map<String, Integer> KEYS = Map.of("escape", 256, "enter", 257, "tab", 258, "backspace", 259,
            "space", 32, "right", 262, "left", 263, "down", 264, "up", 265);

    /** A GLFW code, a name, or one letter or digit (its upper-case ASCII code). */
    private static int key(String k) {
        return k.length() == 1 ? Character.toUpperCase(k.charAt(0)) : KEYS.containsKey(k) ? KEYS.get(k) : Integer.parseInt(k);
    }
}
