/*
 * Builds one Entry per top-level Fabric mod when the screen is constructed, sorts them once and
 * picks an initial selection, then on every frame draws a search-filtered, scrollable list on the
 * left and the selected entry's detail pane on the right. The selected field is shared by row
 * highlighting, the detail pane and link clicks. Decoded icon textures live in a static map, so
 * later instances reuse them. Clicks arrive as hot-key strings ("m:" plus id, "link:" plus contact
 * key, "close", "folder") that click() dispatches, and typing into the search resets the list
 * scroll.
 */
package net.dorvevel.gui;

import java.io.InputStream;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;
import net.fabricmc.loader.api.metadata.CustomValue;
import net.fabricmc.loader.api.metadata.ModMetadata;
import net.fabricmc.loader.api.metadata.Person;
import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_11905;
import net.minecraft.class_11908;
import net.minecraft.class_156;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;

import org.joml.Matrix3x2fStack;
import org.lwjgl.glfw.GLFW;

/**
 * The in-app mod browser: every loaded mod (Fabric metadata), searchable, with
 * per-mod detail — icon, version, authors, description, license and links.
 * DorveVel is marked with a chip; built-ins group at the bottom.
 */
public class InstalledModsScreen extends SnowScreen {

    /**
     * Rows are ROW tall but spaced 64 apart in list(), leaving a 4 px gap; PAD is both the outer
     * margin and the gap between the list and detail columns.
     */
    private static final float HEADER = 72f, PAD = 24f, LIST_W = 440f, ROW = 60f;
    /**
     * Ids in this set sort last, get a dimmer name and show a "Built-in" chip unless a
     * higher-priority chip applies.
     */
    private static final Set<String> BUILTIN = Set.of("minecraft", "java", "fabricloader");
    /** Loaded mod icons by id — decoded once, reused across opens. */
    private static final Map<String, class_2960> ICONS = new HashMap<>();

    /**
     * icon is null when the mod ships no readable icon; library comes from a modmenu "library"
     * badge, builtin from BUILTIN.
     */
    record Entry(String id, String name, String version, String description,
                  String authors, String license, Map<String, String> links,
                  class_2960 icon, boolean builtin, boolean library) {}

    private final class_437 parent;
    private final List<Entry> mods = new ArrayList<>();
    private final TextInput search = new TextInput("search", "Search installed mods", Gfx.SEARCH, 32);
    private final Scroller list = new Scroller();
    private Entry selected;

    /**
     * Window rectangle, recomputed by layout() before both drawing and click handling so the two
     * always agree.
     */
    private float wx, wy, ww, wh;

    public InstalledModsScreen(class_437 parent) {
        super("Installed Mods");
        this.parent = parent;

        for (ModContainer c : FabricLoader.getInstance().getAllMods()) {
            // Nested jars and Fabric API modules are internal — skip them.
            if (c.getContainingMod().isPresent()
                    || c.getMetadata().containsCustomValue("fabric-api:module-lifecycle")) continue;
            mods.add(entry(c));
        }
        // Player mods first (alphabetical), built-ins last.
        mods.sort((a, b) -> a.builtin != b.builtin
                ? Boolean.compare(a.builtin, b.builtin)
                : a.name.compareToIgnoreCase(b.name));
        // DorveVel is selected first, falling back to the first sorted entry. With no mods it
        // stays null and the detail pane is skipped.
        selected = mods.stream().filter(e -> e.id.equals("dorvevel")).findFirst()
                .orElse(mods.isEmpty() ? null : mods.get(0));
    }

    /**
     * authors is an empty string when the mod lists none, which detail() uses to hide the "by"
     * line.
     */
    private static Entry entry(ModContainer c) {
        ModMetadata m = c.getMetadata();
        String authors = m.getAuthors().stream()
                .map(Person::getName).collect(Collectors.joining(", "));
        // LinkedHashMap keeps homepage, sources, issues in this fixed order, which becomes the
        // left-to-right order of the link buttons.
        Map<String, String> links = new LinkedHashMap<>();
        for (String k : new String[]{"homepage", "sources", "issues"}) {
            m.getContact().get(k).ifPresent(v -> links.put(k, v));
        }
        boolean library = false;
        CustomValue modmenu = m.getCustomValue("modmenu");
        if (modmenu != null && modmenu.getType() == CustomValue.CvType.OBJECT) {
            CustomValue badges = modmenu.getAsObject().get("badges");
            if (badges != null && badges.getType() == CustomValue.CvType.ARRAY) {
                for (CustomValue b : badges.getAsArray()) {
                    // The OR-assign means one matching string badge is enough; later non-matching
                    // badges cannot clear it.
                    library |= b.getType() == CustomValue.CvType.STRING
                            && b.getAsString().equals("library");
                }
            }
        }
        // license is the licenses joined with ", ", empty when none are declared, which hides the
        // License section.
        return new Entry(m.getId(), m.getName(), m.getVersion().getFriendlyString(),
                m.getDescription(), authors, String.join(", ", m.getLicense()),
                links, iconOf(c), BUILTIN.contains(m.getId()), library);
    }

    /** Loads (once, cached) the mod's own icon as a GUI texture; null if it has none. */
    private static class_2960 iconOf(ModContainer c) {
        String id = c.getMetadata().getId();
        // containsKey rather than a null check, so a cached null (no icon) is not retried on every
        // open.
        if (ICONS.containsKey(id)) return ICONS.get(id);
        class_2960 result = null;
        // Empty unless the metadata names an icon for a 64 px request and the container can
        // resolve that path.
        Optional<Path> path = c.getMetadata().getIconPath(64).flatMap(c::findPath);
        if (path.isPresent()) {
            try (InputStream in = Files.newInputStream(path.get())) {
                class_1011 img = class_1011.method_4309(in);
                // The texture path is the lowercased id with every character outside a-z, 0-9,
                // '_', '.', '-' turned into '_'; for example "My Mod!" becomes "modicon/my_mod_".
                class_2960 tex = Gfx.id("modicon/" + id.toLowerCase().replaceAll("[^a-z0-9_.-]", "_"));
                class_310.method_1551().method_1531().method_4616(
                        tex, new class_1043(() -> "mod icon " + id, img));
                // Claimed, so drawing it does not replace it with the classpath lookup of Gfx.ensure.
                Gfx.REGISTERED.add(tex);
                result = tex;
            } catch (Exception ignored) { // no/unreadable icon — fall back to the badge
            }
        }
        // Failures are cached too, so a broken icon file is read at most once per id.
        ICONS.put(id, result);
        return result;
    }

    /**
     * With an empty query the backing list itself is returned. Otherwise the query is lowercased
     * and matched against lowercased name and authors, and against the id as stored; "SOD" matches
     * a mod named "Sodium".
     */
    private List<Entry> visible() {
        String q = search.value.trim().toLowerCase();
        if (q.isEmpty()) return mods;
        List<Entry> out = new ArrayList<>();
        for (Entry e : mods) {
            if (e.name.toLowerCase().contains(q) || e.id.contains(q)
                    || e.authors.toLowerCase().contains(q)) out.add(e);
        }
        return out;
    }

    private void layout() {
        // Caps the window at 1240×820 with a minimum margin; at Gfx.DW = 1920 the width is 1240
        // and wx = 340, at Gfx.DW = 1000 it shrinks to 872 with wx = 64.
        ww = Math.min(1240, Gfx.DW - 128);
        wh = Math.min(820, Gfx.DH - 96);
        wx = (Gfx.DW - ww) / 2f;
        wy = (Gfx.DH - wh) / 2f;
    }

    /**
     * Every close path (close button, Escape, click outside the window) ends here and returns to
     * parent.
     */
    @Override
    public void method_25419() { field_22787.method_1507(parent); }

    @Override
    protected void draw(class_332 ctx, float mx, float my) {
        layout();
        Widgets.panel(ctx, wx, wy, ww, wh, 16);

        float cy = wy + HEADER / 2f;
        Gfx.icon(ctx, Gfx.LAYERS, wx + PAD + 14, cy, 26, Gfx.ACCENT);
        Gfx.textMid(ctx, Gfx.Font.SEMIBOLD, 18, "Installed Mods", wx + PAD + 40, cy, Gfx.TEXT);
        Widgets.chip(ctx, mods.size() + " loaded",
                wx + PAD + 40 + Gfx.width(Gfx.Font.SEMIBOLD, 18, "Installed Mods") + 12 + 70, cy, Gfx.TEXT_2);
        Widgets.iconButton(ctx, "close", Gfx.CLOSE, null, wx + ww - PAD - 36, cy - 18, 36, false, mx, my);
        Gfx.hline(ctx, wx + 1, wy + HEADER, ww - 2, Gfx.BORDER);

        float top = wy + HEADER + PAD, bottom = wy + wh - PAD;
        list(ctx, wx + PAD, top, LIST_W, bottom - top, mx, my);

        // The detail column starts after the list plus PAD, with a 1 px separator 12 px left of dx
        // and the pane inset 12 px to its right.
        float dx = wx + PAD + LIST_W + PAD;
        Gfx.rect(ctx, dx - 12, top, 1, bottom - top, 0, Gfx.BORDER);
        if (selected != null) detail(ctx, selected, dx + 12, top, wx + ww - PAD - dx - 12, bottom - top, mx, my);
    }

    private void list(class_332 ctx, float x, float y, float w, float h, float mx, float my) {
        search.render(ctx, x, y, w, mx, my);
        // Skips the 40 px search field plus a 12 px gap.
        float ly = y + 40 + 12;
        float lh = h - 40 - 12;

        List<Entry> shown = visible();
        // Rows are ROW tall with a small gap between them.
        float contentH = shown.size() * 64f;
        float scroll = list.update(contentH, lh);
        boolean over = Gfx.in(mx, my, x, ly, w, lh);
        // Outside the viewport the pointer is pushed far off-screen so no row hovers, including
        // rows scrolled under the search field.
        float lmx = over ? mx : -1e9f;

        ctx.method_44379((int) x, (int) ly, (int) (x + w), (int) (ly + lh));
        boolean divider = false;
        for (int i = 0; i < shown.size(); i++) {
            Entry e = shown.get(i);
            float ry = ly + i * 64f - scroll;
            // The sort puts built-ins after all player mods, so the divider is drawn once, above
            // the first built-in in the filtered list. It is checked before culling, so it can
            // still be drawn for an off-screen row.
            if (e.builtin && !divider) {
                divider = true;
                Gfx.hline(ctx, x + 12, ry - 2, w - 24, Gfx.BORDER); // built-ins group, below a thin divider
            }
            // Rows wholly outside the viewport are skipped, but i still counts them so reveal
            // delays and positions stay tied to list order.
            if (ry + ROW < ly || ry > ly + lh) continue;
            row(ctx, e, i, x, ry, w, lmx, my);
        }
        ctx.method_44380();

        Widgets.scrollFade(ctx, x, ly, w, lh, scroll, list.max());
        Widgets.scrollbar(ctx, "list.bar", x + w + 6, ly, lh, contentH, scroll, over || list.active());
        if (shown.isEmpty()) {
            Gfx.centered(ctx, Gfx.Font.REGULAR, 14, "No mods match your search", x + w / 2, ly + 48, Gfx.TEXT_3);
        }
    }

    private void row(class_332 ctx, Entry e, int index, float x, float y, float w, float mx, float my) {
        String key = "m:" + e.id;
        boolean hov = Widgets.hover(key, x, y, w, ROW, mx, my);
        boolean sel = e == selected;
        float t = Gfx.ease(key, hov ? 1f : 0f, 140);
        float a = Gfx.ease(key + "/on", sel ? 1f : 0f, 200);
        // Reveal is staggered 20 ms per index, so rows fade in one after another.
        float in = Gfx.reveal(key, index * 20, 280);
        // The global opacity is scaled for this row and restored at the end; the method has no
        // early return, so it is always restored.
        float o = Gfx.opacity;
        Gfx.opacity *= in;

        // Blends hover tint into the accent as the selection eases in; the rectangle is skipped
        // while the blended color's alpha byte is zero.
        int fill = Gfx.mix(Gfx.alpha(Gfx.SURFACE_HOVER, t), Gfx.ACCENT_SOFT, a);
        if ((fill >>> 24) > 0) Gfx.rect(ctx, x, y, w, ROW, 12, fill);

        modIcon(ctx, e, x + 12, y + 10, 40);

        // Name and version elide to leave room for the right-anchored chip.
        int nameColor = Gfx.mix(Gfx.mix(e.builtin ? Gfx.TEXT_2 : Gfx.TEXT, Gfx.TEXT, t), Gfx.TEXT, a);
        // Text starts at 64 px, past the 12 px margin, 40 px icon and gap, and 90 px is held back
        // on the right for the chip.
        Gfx.textMid(ctx, Gfx.Font.MEDIUM, 15, Gfx.clip(Gfx.Font.MEDIUM, 15, e.name, w - 64 - 90),
                x + 64, y + 21, nameColor);
        Gfx.textMid(ctx, Gfx.Font.REGULAR, 12, Gfx.clip(Gfx.Font.REGULAR, 12, e.version, w - 64 - 90),
                x + 64, y + 41, Gfx.TEXT_3);

        // Only one chip per row, in priority order: "Client" for dorvevel, then "Library", then
        // "Built-in".
        if (e.id.equals("dorvevel")) {
            Widgets.chip(ctx, "Client", x + w - 12, y + 30, Gfx.ACCENT);
        } else if (e.library) {
            Widgets.chip(ctx, "Library", x + w - 12, y + 30, Gfx.TEXT_3);
        } else if (e.builtin) {
            Widgets.chip(ctx, "Built-in", x + w - 12, y + 30, Gfx.TEXT_3);
        }
        Gfx.opacity = o;
    }

    /** The mod's own icon, or a badge when it ships none. */
    private void modIcon(class_332 ctx, Entry e, float x, float y, float size) {
        if (e.icon == null) {
            Widgets.badge(ctx, e.name, x, y, size);
            return;
        }
        // A plate with corner radius 24% of size sits behind the icon, which is inset 2 px on
        // every side.
        Gfx.rect(ctx, x, y, size, size, size * 0.24f, Gfx.SURFACE);
        Gfx.tex(ctx, e.icon, x + 2, y + 2, size - 4, size - 4, Gfx.TEXT);
    }

    private void detail(class_332 ctx, Entry e, float x, float y, float w, float h, float mx, float my) {
        // Keyed by id, so choosing another mod replays a 240 ms fade while the translate slides
        // the pane in from 12 px right.
        float in = Gfx.reveal("detail:" + e.id, 0, 240);
        float o = Gfx.opacity;
        Gfx.opacity *= in;
        Matrix3x2fStack m = ctx.method_51448();
        // Must stay paired with the popMatrix below, or later drawing inherits the offset.
        m.pushMatrix();
        m.translate((1f - in) * 12, 0);

        // Big icon + name + id/version + authors.
        modIcon(ctx, e, x, y, 96);
        float tx = x + 96 + 24;
        Gfx.textMid(ctx, Gfx.Font.SEMIBOLD, 26, Gfx.clip(Gfx.Font.SEMIBOLD, 26, e.name, w - 96 - 24), tx, y + 20, Gfx.TEXT);
        Gfx.textMid(ctx, Gfx.Font.REGULAR, 14, e.id + "  ·  " + e.version, tx, y + 50, Gfx.TEXT_2);
        if (!e.authors.isEmpty()) {
            Gfx.textMid(ctx, Gfx.Font.REGULAR, 14, Gfx.clip(Gfx.Font.REGULAR, 14, "by " + e.authors, w - 96 - 24), tx, y + 74, Gfx.TEXT_3);
        }

        // Description starts below the 96 px icon plus 24 px.
        float yy = y + 96 + 24;
        Gfx.hline(ctx, x, yy - 12, w, Gfx.BORDER);
        String desc = e.description.isBlank() ? "This mod has no description." : e.description;
        for (String line : Gfx.wrap(Gfx.Font.REGULAR, 15, desc, w)) {
            // Wrapping stops once the next line would start within 140 px of the pane bottom,
            // keeping room for the license and button row.
            if (yy > y + h - 140) break;
            Gfx.text(ctx, Gfx.Font.REGULAR, 15, line, x, yy, Gfx.TEXT_2);
            yy += 22;
        }
        if (!e.license.isEmpty()) {
            yy += 10;
            Widgets.label(ctx, "License", x, yy);
            Gfx.text(ctx, Gfx.Font.REGULAR, 14, Gfx.clip(Gfx.Font.REGULAR, 14, e.license, w), x, yy + 18, Gfx.TEXT_2);
        }

        // Link buttons run left to right along the bottom in map order, each 36 px wider than its
        // label; the folder button is right-aligned on the same row.
        float bx = x, by = y + h - 44;
        for (var l : e.links.entrySet()) {
            // Keys can only be homepage, sources or issues, so homepage falls through to
            // "Website".
            String label = switch (l.getKey()) { case "sources" -> "Source"; case "issues" -> "Issues"; default -> "Website"; };
            float bw = Gfx.width(Gfx.Font.MEDIUM, 14, label) + 36;
            Widgets.button(ctx, "link:" + l.getKey(), label, null, bx, by, bw, 44, Widgets.Style.SECONDARY, true, mx, my);
            bx += bw + 8;
        }
        float fw = Gfx.width(Gfx.Font.MEDIUM, 14, "Open mods folder") + 36;
        Widgets.button(ctx, "folder", "Open mods folder", null, x + w - fw, by, fw, 44, Widgets.Style.GHOST, true, mx, my);
        m.popMatrix();
        Gfx.opacity = o;
    }

    @Override
    protected boolean click(String hot, float mx, float my) {
        // Click can arrive before any draw, so the window rectangle is recomputed first.
        layout();
        // Any click other than on the search field removes its focus.
        search.focused = "search".equals(hot);
        // A null hot id means no widget was hit: outside the window this closes the screen, inside
        // it does nothing.
        if (hot == null) {
            if (!Gfx.in(mx, my, wx, wy, ww, wh)) method_25419();
            return true;
        }
        if (hot.startsWith("m:")) {
            String id = hot.substring(2);
            // The loop has no break, so the last entry with that id wins.
            for (Entry e : mods) if (e.id.equals(id)) selected = e;
        } else if (hot.startsWith("link:")) {
            // substring(5) drops "link:", leaving the contact key. A malformed URL makes
            // URI.create throw, and the exception is swallowed, so nothing opens.
            if (selected != null && selected.links.containsKey(hot.substring(5))) {
                try {
                    class_156.method_668().method_673(URI.create(selected.links.get(hot.substring(5))));
                } catch (Exception ignored) {
                }
            }
        } else {
            switch (hot) {
                case "close" -> method_25419();
                case "folder" -> class_156.method_668().method_672(
                        FabricLoader.getInstance().getGameDir().resolve("mods").toFile());
            }
        }
        return true;
    }

    @Override
    protected boolean scroll(float mx, float my, double v) {
        // Every wheel event goes to the list, whatever the pointer position, and is reported as
        // handled.
        list.wheel(v, 96f);
        return true;
    }

    @Override
    public boolean method_25400(class_11905 input) {
        // A character the search field accepts changes the filter, so the scroll resets to keep
        // the new results in view from the top.
        if (search.charTyped(input)) {
            list.reset();
            return true;
        }
        return false;
    }

    @Override
    public boolean method_25404(class_11908 input) {
        // Escape is checked before the search field, so it closes the screen even while typing.
        if (input.comp_4795() == GLFW.GLFW_KEY_ESCAPE) { method_25419(); return true; }
        if (search.keyPressed(input)) return true;
        return super.method_25404(input);
    }
}
