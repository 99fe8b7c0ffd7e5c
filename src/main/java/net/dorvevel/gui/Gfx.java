package net.dorvevel.gui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_10799;
import net.minecraft.class_156;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;

import org.joml.Matrix3x2fStack;

/**
 * Drawing primitives shared by every screen.
 */
public final class Gfx {

    // --- Palette ---------------------------------------------------------------
    // Alpha is first in the int, so a colour reads as 0xAARRGGBB.
    public static final int WINDOW = 0xF50F1216;
    /** Translucent menu shell. */
    public static final int WINDOW_GLASS = 0xB80D1117;
    public static final int SUCCESS = 0xFF3DBE6C;        // on-state
    public static final int SUCCESS_SOFT = 0x333DBE6C;
    /** Idle row surface, translucent dark. */
    public static final int GLASS = 0xA6111820;
    public static final int GLASS_HOVER = 0xBF1B2430;
    /** Inline inputs, translucent white. */
    public static final int SURFACE = 0x14FFFFFF;
    public static final int SURFACE_HOVER = 0x24FFFFFF;
    public static final int SURFACE_ACTIVE = 0x33FFFFFF;
    /** Hovered cards and tiles. */
    public static final int CARD_HOVER = 0x1BFFFFFF;
    /** Idle button face, translucent white, not accent tinted. */
    public static final int BUTTON = 0x1FFFFFFF;
    public static final int BUTTON_HOVER = 0x33FFFFFF;
    public static final int BUTTON_ACTIVE = 0x42FFFFFF;
    public static final int BORDER = 0x00000000;      // borders are fully transparent
    public static final int BORDER_STRONG = 0x00000000;

    // Blue accent.
    public static final int ACCENT = 0xFF5FAAF2;
    public static final int ACCENT_HOVER = 0xFF7DBDF6;
    public static final int ACCENT_ACTIVE = 0xFF4E95DC;
    public static final int ACCENT_SOFT = 0x2E5FAAF2;
    /** Text sitting on an {@link #ACCENT} fill. */
    public static final int ON_ACCENT = 0xFF0A1420;

    public static final int TEXT = 0xFFF3F5F8;
    public static final int TEXT_2 = 0xFFA5ADBB;
    public static final int TEXT_3 = 0xFF6E7684;

    public static final int DANGER = 0xFFE5484D;
    public static final int DANGER_SOFT = 0x33E5484D;

    public static final int OVERLAY = 0x5C000000;            // menu backing, muted
    public static final int VIGNETTE_TINT = 0xB3000000;      // 70% black

    // --- Geometry --------------------------------------------------------------
    public static final int BLUR = 4;
    // Design units are fixed at 1080 tall: a window keeps its geometry whatever
    // the menu was opened at.
    public static final int DESIGN_H = 1080;

    // --- Textures --------------------------------------------------------------
    public static final class_2960 MARK = id("textures/ui/mark.png");
    public static final class_2960 VIGNETTE = id("textures/ui/vignette.png");
    public static final class_2960 MODS = id("textures/ui/mods.png");
    public static final class_2960 SETTINGS = id("textures/ui/settings.png");
    public static final class_2960 HUD = id("textures/ui/hud.png");
    public static final class_2960 QUIT = id("textures/ui/quit.png");

    public static final class_2960 SEARCH = id("textures/ui/search.png");
    public static final class_2960 BACK = id("textures/ui/back.png");
    public static final class_2960 CHEVRON = id("textures/ui/chevron_down.png");
    public static final class_2960 CLOSE = id("textures/ui/close.png");
    public static final class_2960 SINGLEPLAYER = id("textures/ui/singleplayer.png");
    public static final class_2960 MULTIPLAYER = id("textures/ui/multiplayer.png");
    public static final class_2960 GLOW = id("textures/ui/glow.png");
    public static final class_2960 COSMETICS = id("textures/ui/cosmetics.png");
    public static final class_2960 LAYERS = id("textures/ui/layers.png");

    public static final class_2960 CHECK = id("textures/ui/check.png");
    public static final class_2960 PLUS = id("textures/ui/plus.png");
    public static final class_2960 RESET = id("textures/ui/reset.png");
    public static final class_2960 TRASH = id("textures/ui/trash.png");

    // --- Fonts -----------------------------------------------------------------
    public enum Font {
        REGULAR("inter_regular.ttf"),
        MEDIUM("inter_medium.ttf"),
        SEMIBOLD("inter_semibold.ttf"),
        BOLD("inter_bold.ttf");

        final String file;

        Font(String file) { this.file = file; }
    }

    // --- State -----------------------------------------------------------------
    /** Physical pixels per drawing unit: the GUI scale, or the design unit between {@link #begin} and {@link #end}. */
    public static float K = 2f;
    /** Minecraft's GUI scale. */
    private static float guiScale = 2f;
    /** Physical pixels per design pixel: screen height over {@link #DESIGN_H}. */
    private static float unit = 2f;
    /** Design width. Derived from the window's own aspect so the menu fills it. */
    public static int DW = 1920;
    public static int DH = 1080;
    /** Opacity of the window currently being drawn; widgets fade with the menu. */
    public static float opacity = 1f;

    private static long now;
    /** When the last prune ran — it only needs to happen every so often. */
    private static long pruned;
    /**
     * Each value is {current value, last touched time}.
     */
    private static final Map<Object, double[]> eased = new HashMap<>();
    /**
     * Each value is {first seen time, last touched time}.
     */
    private static final Map<Object, long[]> seen = new HashMap<>();

    /** Draws queued by {@link #later}, run at {@link #end}. */
    private static final List<Runnable> deferred = new ArrayList<>();

    public static void update(class_310 mc) {
        guiScale = mc.method_22683().method_4495();
        unit = mc.method_22683().method_4506() / (float) DESIGN_H;
        // Outside begin/end the primitives work in GUI units.
        K = guiScale;
        now = class_156.method_658();
        // Eases are keyed per widget and a page keeps adding keys, so they'd grow
        // without bound if nothing ever left. A key untouched for 400 ms starts
        // over anyway, so pruning is never visible.
        if (now - pruned > 10000) {
            pruned = now;
            // entry[1] is the last time the key was touched.
            eased.values().removeIf((entry) -> now - entry[1] > 10000);
            seen.values().removeIf((entry) -> now - entry[1] > 10000);
        }
    }

    /**
     * Everything drawn until {@link #end} is in design pixels: {@link #DESIGN_H}
     * tall, with a width that follows the window's aspect.
     */
    public static void begin(class_332 ctx, class_310 mc) {
        update(mc);
        // Design width follows the window's aspect. When unit is 1440 / 1080, about 1.333, a 2560
        // wide window gives DW 1920.
        DW = Math.round(mc.method_22683().method_4489() / unit);
        ctx.method_51448().pushMatrix();
        // This scales design px into GUI units. With guiScale 3 and unit 1 the factor is 1/3.
        ctx.method_51448().scale(unit / guiScale);
        // Inside begin/end, K is unit, so px() and text scale from design px. update() set it to
        // guiScale above.
        K = unit;
        Widgets.hot = null;
    }

    /** Runs the queued draws, closes out {@link #begin} and flushes the glyphs in one batch. */
    public static void end(class_332 ctx) {
        for (Runnable r : deferred) r.run();
        // Cleared so the queued draws don't run again next frame.
        deferred.clear();
        ctx.method_51448().popMatrix();
        // This restores GUI units and full opacity, so a fading window doesn't tint what is drawn
        // after end.
        K = guiScale;
        opacity = 1f;
        Glyphs.flush();
    }

    /** Queues {@code r} to run at {@link #end}, after everything else drawn this frame. */
    public static void later(Runnable r) { deferred.add(r); }

    /** Carry a GUI coordinate into the menu's design units. */
    public static float mouse(double logical) { return (float) (logical * guiScale / unit); }

    /** Design pixels in the current drawing units. */
    public static float dp(float designPx) { return designPx * unit / K; }

    /** GUI pixels per design pixel, inverted: divide a design coordinate by this to get a GUI one. */
    public static float hudScale() { return guiScale / unit; }

    public static class_2960 id(String path) { return class_2960.method_60655("dorvevel", path); }

    /** Icon from {@code assets/dorvevel/textures/icon/<modId>.png}. */
    public static class_2960 icon(String modId) { return id("textures/icon/" + modId + ".png"); }

    // --- Motion ----------------------------------------------------------------

    /**
     * Move a value toward a target and stay there. Frame-rate independent: sampled
     * against real elapsed time. Converges exponentially, so it never overshoots.
     */
    public static float ease(Object key, float target, float ms) {
        return ease(key, target, ms, target);
    }

    /** As {@link #ease}, but a key first seen now starts at {@code initial}. */
    public static float ease(Object key, float target, float ms, float initial) {
        double[] s = eased.get(key);
        // A key untouched for a while belongs to something gone, or a rebuilt
        // control — start over instead of easing from where it used to be.
        if (s == null || now - s[1] > 400) { s = new double[]{initial, now}; eased.put(key, s); }
        // For a key first seen this frame, dt is 0, so the call returns initial unchanged.
        float dt = (float) (now - s[1]);
        s[1] = now;
        // ~95% of the way after `ms`.
        s[0] += (target - s[0]) * (1f - (float) Math.exp(-dt * 3f / ms));
        // Exponential approach never lands exactly, so it snaps within 0.003. Callers comparing
        // against 0 or 1 still see the end value.
        if (Math.abs(target - s[0]) < 0.003f) s[0] = target;
        return (float) s[0];
    }

    /**
     * 0→1 fade-in for a control, a moment after it first appears. Decelerates
     * (ease-out), so it arrives rather than lingers.
     */
    public static float reveal(Object key, float delayMs, float durationMs) {
        long[] s = seen.get(key);
        // A gap over 400 ms restarts the fade, the same rule ease uses.
        if (s == null || now - s[1] > 400) { s = new long[]{now, now}; seen.put(key, s); }
        s[1] = now;
        float t = Math.clamp((now - s[0] - delayMs) / durationMs, 0f, 1f);
        // Ease-out: t 0.5 gives 0.75.
        return 1f - (1f - t) * (1f - t);
    }

    /** A time base for ambient motion, wrapped so it doesn't grow forever. */
    public static float clock() {
        // This wraps every 1000 s, dropping back to 0.
        return (now % 1_000_000L) / 1000f;
    }

    /** Drop a key's eased value, so the next ease starts from its initial value. */
    public static void forget(Object key) { eased.remove(key); }

    // --- Color helpers ---------------------------------------------------------

    /** Multiply a colour's alpha, for disabled states and overlays. */
    public static int alpha(int color, float a) {
        // >>> avoids sign extension of the alpha byte; a is taken as 0 to 1.
        int aa = Math.round(((color >>> 24) & 0xFF) * a);
        return (aa << 24) | (color & 0xFFFFFF);
    }

    /** Per-channel linear blend from {@code dst} to {@code src}, alpha included. */
    public static int mix(int dst, int src, float sa) {
        if (sa <= 0) return dst;
        if (sa >= 1) return src;
        int out = 0;
        for (int sh = 0; sh < 32; sh += 8) {
            int d = (dst >>> sh) & 0xFF, s = (src >>> sh) & 0xFF;
            // Each rounded channel lies between d and s, so it stays within 0 to 255 and ORs into
            // its own byte.
            out |= Math.round(d + (s - d) * sa) << sh;
        }
        return out;
    }

    /**
     * Every primitive passes its colour through here, so the window's opacity multiplies all alpha
     * drawn.
     */
    static int c(int col) { return opacity >= 1f ? col : alpha(col, opacity); }

    // --- Text ------------------------------------------------------------------

    public static float width(Font f, float size, String s) {
        return s == null || s.isEmpty() ? 0 : Glyphs.width(f, size * K, s) / K;
    }

    /**
     * Draws with {@code y} at the top of the em box. Glyphs.draw takes a baseline,
     * so the cap height is added and the result snapped to a pixel.
     */
    public static void text(class_332 ctx, Font f, float size, String s, float x, float y, int col) {
        col = c(col);
        // Alpha under 4 is treated as invisible and skipped.
        if (s == null || s.isEmpty() || col >>> 24 < 4) return;
        Matrix3x2fStack m = ctx.method_51448();
        m.pushMatrix();
        m.scale(1f / K);
        // Scaling by 1/K and multiplying coordinates by K rasterises glyphs at physical size. With
        // size 14, y 100 and K 2, the baseline is round(110.185 * 2) = 220.
        Glyphs.draw(ctx, f, size * K, s, x * K, Math.round((y + CAP * size) * K), col);
        m.popMatrix();
    }

    /** Cap height as a fraction of the font size. */
    public static final float CAP = 0.7275f;

    /** Text whose cap height is vertically centred on {@code cy}. */
    public static void textMid(class_332 ctx, Font f, float size, String s, float x, float cy, int col) {
        text(ctx, f, size, s, x, cy - CAP * size / 2f, col);
    }

    public static void centered(class_332 ctx, Font f, float size, String s, float cx, float cy, int col) {
        textMid(ctx, f, size, s, cx - width(f, size, s) / 2f, cy, col);
    }

    public static void right(class_332 ctx, Font f, float size, String s, float rx, float cy, int col) {
        textMid(ctx, f, size, s, rx - width(f, size, s), cy, col);
    }

    /** Word-wrap to a pixel width. */
    public static List<String> wrap(Font f, float size, String s, float maxW) {
        List<String> lines = new ArrayList<>();
        StringBuilder line = new StringBuilder();
        for (String word : s.split(" ")) {
            String probe = line.isEmpty() ? word : line + " " + word;
            // The first word of a line is always kept, even wider than maxW; words are never
            // split. An empty string gives an empty list.
            if (line.isEmpty() || !(width(f, size, probe) > maxW)) { line = new StringBuilder(probe); continue; }
            lines.add(line.toString());
            line = new StringBuilder(word);
        }
        if (!line.isEmpty()) lines.add(line.toString());
        return lines;
    }

    /** Truncate with an ellipsis so a long name never spills out of its box. */
    public static String clip(Font f, float size, String s, float maxW) {
        if (width(f, size, s) <= maxW) return s;
        while (s.length() > 1 && width(f, size, s + "…") > maxW) s = s.substring(0, s.length() - 1);
        return s + "…";
    }

    // --- Shapes ----------------------------------------------------------------

    private static int px(float v) { return Math.round(v * K); }

    /**
     * Solid rounded fill, snapped to physical pixels. One quad per straight band,
     * plus four corner blits.
     */
    public static void rect(class_332 ctx, float x, float y, float w, float h, float r, int col) {
        Matrix3x2fStack m = ctx.method_51448();
        m.pushMatrix();
        m.scale(1f / K);
        int X = px(x), Y = px(y);
        // The size comes from the rounded far edge, not a rounded width, so rects that share an
        // edge meet without a gap. With x 10.3, w 10.3 and K 2: X is 21, the far edge 41, the
        // width 20.
        physRect(ctx, X, Y, px(x + w) - X, px(y + h) - Y, px(r), c(col));
        m.popMatrix();
    }

    /**
     * The {@link #rect} shape filled with a vertical gradient. Vanilla's {@code fillGradient}
     * is a plain quad, so the corners need the same disc mask as {@link #physRect}.
     */
    public static void rectGradient(class_332 ctx, float x, float y, float w, float h, float r, int top, int bottom) {
        Matrix3x2fStack m = ctx.method_51448();
        m.pushMatrix();
        m.scale(1f / K);
        int X = px(x), Y = px(y), W = px(x + w) - X, H = px(y + h) - Y;
        // The radius is capped at half the shorter side so the corners never overlap.
        int R = Math.min(px(r), Math.min(W, H) / 2);
        int ct = c(top), cb = c(bottom);
        // Every band gets its own two-stop gradient so the stripes stay continuous
        // against one another instead of each restarting from the top colour.
        // Nothing left to mask once it collapses — one quad.
        if (W > 0 && H > 0) {
            if (R < 2) {
                ctx.method_25296(X, Y, X + W, Y + H, ct, cb);
            } else {
                // c1 and c2 are the gradient's colours at heights R and H - R, so the three bands
                // meet edge to edge in the same colour. With H 100 and R 10 they sit at 10% and
                // 90%.
                int c1 = mix(ct, cb, (float) R / H), c2 = mix(ct, cb, (float) (H - R) / H);
                ctx.method_25296(X + R, Y, X + W - R, Y + R, ct, c1);
                ctx.method_25296(X, Y + R, X + W, Y + H - R, c1, c2);
                ctx.method_25296(X + R, Y + H - R, X + W - R, Y + H, c2, cb);
                // Each corner pair gets one flat tint, the midpoint of its band's two stops.
                corners(ctx, X, Y, W, H, R, mix(ct, c1, 0.5f), mix(c2, cb, 0.5f));
            }
        }
        m.popMatrix();
    }

    /** No glow: draws nothing. */
    public static void rim(class_332 ctx, float x, float y, float w, float r, int col) {
    }

    /** A rounded box with a fill and a one-pixel border. */
    public static void frame(class_332 ctx, float x, float y, float w, float h, float r, int fill, int border) {
        Matrix3x2fStack m = ctx.method_51448();
        m.pushMatrix();
        m.scale(1f / K);
        int X = px(x), Y = px(y), W = px(x + w) - X, H = px(y + h) - Y;
        int R = Math.min(px(r), Math.min(W, H) / 2);
        // Fill is skipped only at zero alpha, while the border needs alpha of at least 4.
        if (fill >>> 24 != 0) physRect(ctx, X, Y, W, H, R, c(fill));
        // physRing doesn't clamp r, so this relies on R being capped above.
        if (border >>> 24 >= 4) physRing(ctx, X, Y, W, H, R, c(border));
        m.popMatrix();
    }

    public static void hline(class_332 ctx, float x, float y, float w, int col) {
        col = c(col);
        if (col >>> 24 < 4) return;
        Matrix3x2fStack m = ctx.method_51448();
        m.pushMatrix();
        m.scale(1f / K);
        // Always one physical pixel tall, whatever the scale.
        ctx.method_25294(px(x), px(y), px(x + w), px(y) + 1, col);
        m.popMatrix();
    }

    /** Three quads and four corner blits. */
    private static void physRect(class_332 ctx, int x, int y, int w, int h, int r, int col) {
        if (w <= 0 || h <= 0) return;
        r = Math.min(r, Math.min(w, h) / 2);
        // Below 2 px a corner would be invisible, so one plain quad is drawn.
        if (r < 2) { ctx.method_25294(x, y, x + w, y + h, col); return; }
        ctx.method_25294(x + r, y, x + w - r, y + r, col);
        // The middle band spans the full width. The top and bottom bands leave r by r squares for
        // the corners.
        ctx.method_25294(x, y + r, x + w, y + h - r, col);
        ctx.method_25294(x + r, y + h - r, x + w - r, y + h, col);
        corners(ctx, x, y, w, h, r, col, col);
    }

    /**
     * Four quarter discs, the top pair in {@code top} and the bottom pair in {@code bottom}.
     * The disc texture is the smallest of 8 to 128 px that covers the radius.
     */
    private static void corners(class_332 ctx, int x, int y, int w, int h, int r, int top, int bottom) {
        // This picks the smallest disc whose quarter, d/2, is at least r. Radii above 64 stretch
        // the 128 texture. With r 12, d is 32, and a 16 px quadrant is drawn at 12 px.
        int d = r <= 4 ? 8 : r <= 8 ? 16 : r <= 16 ? 32 : r <= 32 ? 64 : 128;
        class_2960 disc = id("textures/ui/disc_" + d + ".png");
        float half = d / 2f;
        ctx.method_25293(class_10799.field_56883, disc, x, y, 0, 0, r, r, d / 2, d / 2, d, d, top);
        ctx.method_25293(class_10799.field_56883, disc, x + w - r, y, half, 0, r, r, d / 2, d / 2, d, d, top);
        ctx.method_25293(class_10799.field_56883, disc, x, y + h - r, 0, half, r, r, d / 2, d / 2, d, d, bottom);
        ctx.method_25293(class_10799.field_56883, disc, x + w - r, y + h - r, half, half, r, r, d / 2, d / 2, d, d, bottom);
    }

    /** Four edge lines and four corner blits. */
    private static void physRing(class_332 ctx, int x, int y, int w, int h, int r, int col) {
        if (w <= 0 || h <= 0 || col >>> 24 < 4) return;
        ctx.method_25294(x + r, y, x + w - r, y + 1, col);       // top
        ctx.method_25294(x + r, y + h - 1, x + w - r, y + h, col);
        ctx.method_25294(x, y + r, x + 1, y + h - r, col);       // sides
        ctx.method_25294(x + w - 1, y + r, x + w, y + h - r, col);
        if (r < 2) return;
        int d = r <= 4 ? 8 : r <= 8 ? 16 : r <= 16 ? 32 : r <= 32 ? 64 : 128;
        class_2960 ring = id("textures/ui/ring_" + d + ".png");
        float half = d / 2f;
        ctx.method_25293(class_10799.field_56883, ring, x, y, 0, 0, r, r, d / 2, d / 2, d, d, col);
        ctx.method_25293(class_10799.field_56883, ring, x + w - r, y, half, 0, r, r, d / 2, d / 2, d, d, col);
        ctx.method_25293(class_10799.field_56883, ring, x, y + h - r, 0, half, r, r, d / 2, d / 2, d, d, col);
        ctx.method_25293(class_10799.field_56883, ring, x + w - r, y + h - r, half, half, r, r, d / 2, d / 2, d, d, col);
    }

    /** Ids already given a texture; a screen that registers its own adds it here. */
    static final Set<class_2960> REGISTERED = new HashSet<>();

    /**
     * Registers a {@code dorvevel} texture from the classpath the first time it
     * is drawn. Other namespaces are left to the texture manager.
     */
    public static void ensure(class_2960 id) {
        // add returns false for an id already present, so each id is registered at most once.
        if (id == null || !"dorvevel".equals(id.method_12836()) || !REGISTERED.add(id)) return;
        class_310 mc = class_310.method_1551();
        if (mc != null && mc.method_1531() != null)
            mc.method_1531().method_65876(id, new ClasspathTexture(id));
    }

    /**
     * Textured quad. {@code w}/{@code h} may be negative to flip.
     */
    public static void tex(class_332 ctx, class_2960 tex, float x, float y, float w, float h, int col) {
        ensure(tex);
        Matrix3x2fStack m = ctx.method_51448();
        m.pushMatrix();
        m.scale(1f / K);
        // Negative extents flip: move the origin and mirror the UVs instead.
        boolean fx = w < 0, fy = h < 0;
        // With w -20 at x 50, this draws 30 to 50 with u running 1 to 0.
        if (fx) { x += w; w = -w; }
        if (fy) { y += h; h = -h; }
        int X = px(x), Y = px(y);
        ctx.method_25293(class_10799.field_56883, tex, X, Y,
                fx ? 1 : 0, fy ? 1 : 0, px(x + w) - X, px(y + h) - Y, fx ? -1 : 1, fy ? -1 : 1, 1, 1, c(col));
        m.popMatrix();
    }

    /** A square icon, centred. */
    public static void icon(class_332 ctx, class_2960 tex, float cx, float cy, float size, int col) {
        tex(ctx, tex, cx - size / 2f, cy - size / 2f, size, size, col);
    }

    // --- Hit testing -----------------------------------------------------------

    public static boolean in(double mx, double my, double x, double y, double w, double h) {
        // Half-open: the right and bottom edges are excluded, so adjacent boxes never both report
        // a hit.
        return mx >= x && mx < x + w && my >= y && my < y + h;
    }

    private Gfx() {}
}
