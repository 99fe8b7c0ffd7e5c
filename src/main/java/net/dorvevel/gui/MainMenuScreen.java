/*
 * Draws the title screen and routes its clicks. draw lays out a fixed vertical stack (logo mark,
 * wordmark, version line, four buttons), a bottom dock built from the nav list, and two corner
 * chips. Each widget is drawn with a string key, and click receives the key of whatever was hit,
 * so the keys in draw, nav and click must match. The profile chip's dropdown is queued with
 * Gfx.later and shares the profilesOpen flag with click. While that flag is set, click consumes
 * every click.
 */
package net.dorvevel.gui;

import com.mojang.authlib.GameProfile;

import java.util.List;
import java.util.UUID;
import java.util.function.Supplier;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_155;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_429;
import net.minecraft.class_500;
import net.minecraft.class_526;
import net.minecraft.class_8685;
import net.dorvevel.Config;
import net.dorvevel.DorveVel;

import org.joml.Matrix3x2fStack;

/** The title screen. */
public class MainMenuScreen extends SnowScreen {
    /**
     * Layout sizes: MARGIN insets the corner chips, BTN_W and BTN_H size the main buttons, NAV is
     * the square dock icon size, and GAP spaces both the buttons and the dock icons.
     */
    private static final float MARGIN = 32, BTN_W = 360, BTN_H = 56, NAV = 52, GAP = 12;
    /**
     * Resolved once at class load from the "dorvevel" mod container, with "dev" as the fallback
     * when that container is absent.
     */
    public static final String VERSION = FabricLoader.getInstance().getModContainer("dorvevel")
            .map(c -> c.getMetadata().getVersion().getFriendlyString()).orElse("dev");

    /**
     * key is both the widget key given to iconButton and the value click's default branch compares
     * against; list order sets the left-to-right dock order.
     */
    private record Nav(String key, class_2960 icon, String tip, Runnable action) {}

    private final List<Nav> nav = List.of(
            new Nav("nav.mods", Gfx.MODS, "Snow Mods", () -> field_22787.method_1507(new ModMenuScreen(this))),
            new Nav("nav.settings", Gfx.SETTINGS, "Settings", () -> field_22787.method_1507(new class_429(this, field_22787.field_1690))),
            new Nav("nav.hud", Gfx.HUD, "HUD Editor", () -> field_22787.method_1507(new HudEditorScreen(this))),
            new Nav("nav.quit", Gfx.QUIT, "Quit", () -> field_22787.method_1592()));

    /**
     * Cached skin supplier, tagged with the profile id it was requested for so skin() can tell
     * when to fetch again.
     */
    private Supplier<class_8685> skin;
    private UUID skinFor;
    private boolean profilesOpen;

    public MainMenuScreen() { super("Snow Client"); }

    /**
     * Calls method_73544 only on first use or when the profile id differs from skinFor; otherwise
     * it reuses the cached supplier and reads its current value each frame.
     */
    private class_8685 skin() {
        GameProfile profile = field_22787.method_53462();
        if (skin == null || !profile.id().equals(skinFor)) {
            skinFor = profile.id();
            skin = field_22787.method_1582().method_73544(profile, false);
        }
        return skin.get();
    }

    /** The "Snow Client" wordmark, centered at (cx, cy). */
    public static void wordmark(class_332 ctx, float cx, float cy, float size) {
        // The two halves are measured in their own fonts, and the start is placed half their
        // combined width left of cx, so the pair is centered as one word.
        float wa = Gfx.width(Gfx.Font.SEMIBOLD, size, "Snow"), wb = Gfx.width(Gfx.Font.REGULAR, size, " Client");
        float x = cx - (wa + wb) / 2;
        Gfx.textMid(ctx, Gfx.Font.SEMIBOLD, size, "Snow", x, cy, Gfx.TEXT);
        Gfx.textMid(ctx, Gfx.Font.REGULAR, size, " Client", x + wa, cy, Gfx.TEXT_2);
    }

    /** Top y of the menu block, vertically centered and nudged upward. */
    public static float heroTop() {
        // 482 is the stack draw builds: 96+24 for the mark, 42+2 for the wordmark, 44+14 after the
        // version line (222), plus four 56 buttons and three 12 gaps (260). If DH were 1000, this
        // returns 259-24=235.
        float total = 482;
        return (Gfx.DH - total) / 2 - 24;
    }

    /** The logo mark, slowly rotating and pulsing. */
    public static void mark(class_332 ctx, float cx, float cy, float size, float presence) {
        float t = Gfx.clock();
        Matrix3x2fStack m = ctx.method_51448();
        m.pushMatrix();
        // Turns 5 degrees per clock unit around the center.
        m.rotateAbout((float) Math.toRadians(t * 5), cx, cy);
        // With presence 1 the base scale is 1.0, pulsing up to 1.012; with presence 0 it is 0.92,
        // pulsing about 0.931.
        float s = (0.92f + 0.08f * presence) * (1 + 0.012f * (float) Math.sin(t * 2.2));
        // Translating to the center and back around the scale makes the icon grow in place instead
        // of toward the origin.
        m.translate(cx, cy);
        m.scale(s);
        m.translate(-cx, -cy);
        Gfx.icon(ctx, Gfx.MARK, cx, cy, size, Gfx.alpha(Gfx.TEXT, presence));
        m.popMatrix();
    }

    public static String versionLine() { return "Version " + VERSION + "  ·  Minecraft " + class_155.method_16673().comp_4025(); }

    @Override
    protected void draw(class_332 ctx, float mx, float my) {
        float cx = Gfx.DW / 2;
        SnowSplash.snow(ctx, Gfx.clock(), 0.45f);

        float y = heroTop();
        // Centered half its 96 size below y, so its top sits exactly at heroTop.
        mark(ctx, cx, y + 48, 96, 1);
        y += 96 + 24;
        wordmark(ctx, cx, y + 16, 42);
        y += 42 + 2;
        Gfx.centered(ctx, Gfx.Font.REGULAR, 14, versionLine(), cx, y + 7, Gfx.TEXT_3);
        y += 44 + 14;

        // Each first argument is the key click switches on.
        Widgets.button(ctx, "sp", "Singleplayer", Gfx.SINGLEPLAYER, cx - BTN_W / 2, y, BTN_W, BTN_H, Widgets.Style.GLASS, true, mx, my);
        y += BTN_H + GAP;
        Widgets.button(ctx, "mp", "Multiplayer", Gfx.MULTIPLAYER, cx - BTN_W / 2, y, BTN_W, BTN_H, Widgets.Style.GLASS, true, mx, my);
        y += BTN_H + GAP;
        Widgets.button(ctx, "cosmetics", "Cosmetics", Gfx.COSMETICS, cx - BTN_W / 2, y, BTN_W, BTN_H, Widgets.Style.GLASS, true, mx, my);
        y += BTN_H + GAP;
        Widgets.button(ctx, "installed", "Mods", Gfx.LAYERS, cx - BTN_W / 2, y, BTN_W, BTN_H, Widgets.Style.GLASS, true, mx, my);

        // With four entries: 4*52 + 3*12 + 16 padding = 260 wide and 68 tall, and icons start 8 in
        // from dx.
        float dockW = nav.size() * NAV + (nav.size() - 1) * GAP + 16, dockH = NAV + 16;
        float dx = cx - dockW / 2;
        float dy = Gfx.DH - 56 - dockH;
        Widgets.surface(ctx, dx, dy, dockW, dockH, 18, Gfx.GLASS, Gfx.BORDER, 0.8f);
        for (int i = 0; i < nav.size(); i++) {
            Nav n = nav.get(i);
            Widgets.iconButton(ctx, n.key, n.icon, n.tip, dx + 8 + i * (NAV + GAP), dy + 8, NAV, false, mx, my);
        }
        Gfx.centered(ctx, Gfx.Font.REGULAR, 12, "Copyright Mojang AB. Do not distribute!", cx, Gfx.DH - 28, Gfx.TEXT_3);

        // The chips are drawn last, and profile queues the dropdown to draw after everything else.
        account(ctx, mx, my);
        profile(ctx, mx, my);
    }

    private void account(class_332 ctx, float mx, float my) {
        String name = field_22787.method_1548().method_1676();
        // 40 is 8 padding plus the 32 avatar, then a 12 gap, the name, 8, the 16 chevron and 14
        // right padding.
        float w = 40 + 12 + Gfx.width(Gfx.Font.MEDIUM, 14, name) + 8 + 16 + 14, h = 48;
        boolean hov = Widgets.hover("account", MARGIN, MARGIN, w, h, mx, my);
        // Eases toward 1 while hovered; t blends fill and border colors and grows the border width
        // from 0.8 to 1.6.
        float t = Gfx.ease("account", hov ? 1 : 0, 140);
        Widgets.surface(ctx, MARGIN, MARGIN, w, h, 12, Gfx.mix(Gfx.GLASS, Gfx.GLASS_HOVER, t), Gfx.mix(Gfx.BORDER, Gfx.BORDER_STRONG, t), 0.8f + 0.8f * t);
        Widgets.avatar(ctx, skin(), MARGIN + 8, MARGIN + 8, 32);
        Gfx.textMid(ctx, Gfx.Font.MEDIUM, 14, name, MARGIN + 8 + 32 + 12, MARGIN + h / 2, Gfx.TEXT);
        Gfx.icon(ctx, Gfx.CHEVRON, MARGIN + w - 22, MARGIN + h / 2, 16, Gfx.mix(Gfx.TEXT_2, Gfx.TEXT, t));
    }

    private void profile(class_332 ctx, float mx, float my) {
        String name = Config.profile;
        float h = 48, w = 40 + 10 + Gfx.width(Gfx.Font.MEDIUM, 14, name) + 8 + 16 + 14;
        float x = Gfx.DW - MARGIN - w, y = MARGIN;
        boolean hov = Widgets.hover("profile", x, y, w, h, mx, my);
        // Stays highlighted while the dropdown is open, even when the pointer leaves.
        float t = Gfx.ease("profile", hov || profilesOpen ? 1 : 0, 140);
        Widgets.surface(ctx, x, y, w, h, 12, Gfx.mix(Gfx.GLASS, Gfx.GLASS_HOVER, t), Gfx.mix(Gfx.BORDER, Gfx.BORDER_STRONG, t), 0.8f + 0.8f * t);
        Widgets.badge(ctx, name, x + 8, y + 8, 32);
        Gfx.textMid(ctx, Gfx.Font.MEDIUM, 14, name, x + 8 + 32 + 10, y + h / 2, Gfx.TEXT);
        // As o goes from 0 to 1, the chevron's height runs from 16 to -16 while its y moves down
        // 16, so it ends inverted in the same box.
        float o = Gfx.ease("profile/open", profilesOpen ? 1 : 0, 160);
        // Chevron flips vertically as the dropdown opens
        Gfx.tex(ctx, Gfx.CHEVRON, x + w - 30, y + h / 2 - 8 + 16 * o, 16, 16 - 32 * o, Gfx.mix(Gfx.TEXT_2, Gfx.TEXT, t));
        // Queued only while o exceeds 0.01, so the fade-out keeps drawing until it is nearly
        // invisible.
        if (o > 0.01f) Gfx.later(() -> dropdown(ctx, x + w, y + h + 8, w, o, mx, my));
    }

    private void dropdown(class_332 ctx, float right, float y, float minW, float o, float mx, float my) {
        List<String> profiles = Config.profiles();
        // The panel is at least 240 wide, right-aligned to the chip, and 40 per row plus 8 padding
        // top and bottom; no profiles gives height 16.
        float w = Math.max(minW, 240), h = profiles.size() * 40 + 16, x = right - w;
        // The global opacity is scaled by o and restored at the end; the matrix slides the panel
        // up 8 at o=0.
        float opacity = Gfx.opacity; Gfx.opacity *= o;
        ctx.method_51448().pushMatrix();
        ctx.method_51448().translate(0, (o - 1) * 8);
        Widgets.panel(ctx, x, y, w, h, 14);
        float ry = y + 8;
        for (var p : profiles) {
            // While closing, -1 is passed as the pointer x.
            Widgets.listItem(ctx, "profile:" + p, p, x + 8, ry, w - 16, 40, p.equals(Config.profile), profilesOpen ? mx : -1, my);
            ry += 40;
        }
        ctx.method_51448().popMatrix();
        Gfx.opacity = opacity;
    }

    @Override
    protected boolean click(String hot, float mx, float my) {
        // Any click while open closes the dropdown and is consumed; substring(8) strips the
        // 8-character "profile:" prefix to get the profile to load.
        if (profilesOpen) {
            profilesOpen = false;
            if (hot != null && hot.startsWith("profile:"))
                Config.load(DorveVel.MODS, hot.substring(8));
            return true;
        }
        // A miss returns false; any other key returns true even if nothing matches.
        if (hot == null) return false;
        switch (hot) {
            case "profile" -> profilesOpen = true;
            case "account" -> field_22787.method_1507(new AccountsScreen(this));
            case "sp" -> field_22787.method_1507(new class_526(this));
            case "mp" -> field_22787.method_1507(new class_500(this));
            case "cosmetics" -> field_22787.method_1507(new CosmeticsScreen(this));
            case "installed" -> field_22787.method_1507(new InstalledModsScreen(this));
            default -> { for (var n : nav) if (n.key.equals(hot)) n.action.run(); }
        }
        return true;
    }
}
