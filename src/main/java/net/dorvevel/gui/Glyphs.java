package net.dorvevel.gui;

import java.awt.Color;
import java.awt.FontFormatException;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_10799;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.dorvevel.security.SnowSecurity;

/**
 * Inter text. Each glyph is rasterised once per face and pixel size, at physical size so it stays
 * crisp at any GUI scale, into white atlas pages that a draw tints through its colour.
 */
final class Glyphs {
    private static final int PAGE = 512;
    /** Antialiased with fractional advances: widths and pen positions agree to the sub-pixel. */
    private static final FontRenderContext FRC = new FontRenderContext(null, true, true);
    private static final java.awt.Font[] BASE = new java.awt.Font[Gfx.Font.values().length];
    private static final Map<Integer, Face> FACES = new HashMap<>();
    private static final List<Page> PAGES = new ArrayList<>();

    /** A glyph's place in its page; {@code page} is null for blanks such as a space. */
    private record Glyph(float adv, Page page, int u, int v, int w, int h, int dx, int dy) {}

    private static final class Page {
        final class_2960 id = Gfx.id("glyphs/" + PAGES.size());
        final class_1011 image = new class_1011(PAGE, PAGE, true);
        final class_1043 tex = new class_1043(() -> "dorvevel glyphs", image);
        /** Shelf packing: the pen, and the tallest glyph on the current shelf. */
        int x, y, row;
        boolean dirty;

        Page() { class_310.method_1551().method_1531().method_4616(id, tex); }
    }

    private static final class Face {
        final java.awt.Font font;
        final Map<Integer, Float> adv = new HashMap<>();
        final Map<Integer, Glyph> glyphs = new HashMap<>();

        Face(java.awt.Font font) { this.font = font; }

        /** Kept apart from the raster, so measuring needs no texture and works before the game draws. */
        float adv(int cp) {
            return adv.computeIfAbsent(cp, c -> font.createGlyphVector(FRC, Character.toString(c)).getGlyphMetrics(0).getAdvanceX());
        }
    }

    private static Face face(Gfx.Font f, float px) {
        int size = Math.max(1, Math.round(px));
        return FACES.computeIfAbsent(f.ordinal() << 16 | size, k -> new Face(base(f).deriveFont((float) size)));
    }

    private static java.awt.Font base(Gfx.Font f) {
        if (BASE[f.ordinal()] == null) {
            // The files are OpenType (CFF) whatever their ending; Java reads them as TRUETYPE_FONT.
            try (InputStream in = SnowSecurity.openStream("/assets/dorvevel/font/" + f.file)) {
                BASE[f.ordinal()] = java.awt.Font.createFont(java.awt.Font.TRUETYPE_FONT, in);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            } catch (FontFormatException e) {
                throw new IllegalStateException(e);
            }
        }
        return BASE[f.ordinal()];
    }

    static float width(Gfx.Font f, float px, String s) {
        Face face = face(f, px);
        float w = 0;
        for (int i = 0; i < s.length(); ) {
            int cp = s.codePointAt(i);
            i += Character.charCount(cp);
            w += face.adv(cp);
        }
        return w;
    }

    /** In physical pixels: Gfx.text has already scaled the matrix by 1/K. */
    static void draw(class_332 ctx, Gfx.Font f, float px, String s, float x, float baseline, int argb) {
        Face face = face(f, px);
        int base = Math.round(baseline);
        float pen = x;
        for (int i = 0; i < s.length(); ) {
            int cp = s.codePointAt(i);
            i += Character.charCount(cp);
            Glyph g = face.glyphs.computeIfAbsent(cp, c -> raster(face, c));
            if (g.page != null)
                ctx.method_25293(class_10799.field_56883, g.page.id, Math.round(pen) + g.dx, base + g.dy,
                        g.u, g.v, g.w, g.h, g.w, g.h, PAGE, PAGE, argb);
            pen += g.adv;
        }
    }

    private static Glyph raster(Face face, int cp) {
        GlyphVector gv = face.font.createGlyphVector(FRC, Character.toString(cp));
        Rectangle b = gv.getPixelBounds(FRC, 0, 0);
        if (b.isEmpty()) return new Glyph(face.adv(cp), null, 0, 0, 0, 0, 0, 0);
        // One pixel of margin: the antialiased edge may reach past the reported bounds.
        int w = b.width + 2, h = b.height + 2;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
        g.setColor(Color.WHITE);
        g.drawGlyphVector(gv, 1 - b.x, 1 - b.y);
        g.dispose();

        Page p = PAGES.isEmpty() ? null : PAGES.get(PAGES.size() - 1);
        if (p != null && p.x + w > PAGE) { p.x = 0; p.y += p.row + 1; p.row = 0; }
        if (p == null || p.y + h > PAGE) { p = new Page(); PAGES.add(p); }
        for (int j = 0; j < h; j++)
            for (int i = 0; i < w; i++) p.image.method_61940(p.x + i, p.y + j, img.getRGB(i, j));
        Glyph glyph = new Glyph(face.adv(cp), p, p.x, p.y, w, h, b.x - 1, b.y - 1);
        p.x += w + 1;
        p.row = Math.max(p.row, h);
        p.dirty = true;
        return glyph;
    }

    /** One upload per changed page, however many glyphs the frame added to it. */
    static void flush() {
        for (Page p : PAGES) if (p.dirty) { p.tex.method_4524(); p.dirty = false; }
    }

    private Glyphs() {}
}
