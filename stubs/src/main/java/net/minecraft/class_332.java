// Stand-in for Minecraft's DrawContext: records GUI draws, then paints them into the window's frame in order.
package net.minecraft;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.util.*;
import org.joml.Matrix3x2f;
import org.joml.Matrix3x2fStack;
import org.joml.Quaternionf;
import org.joml.Vector3f;

public class class_332 {
    private final class_310 client;
    private final int[] px;
    private final int S, W, H;
    private final Matrix3x2fStack matrices = new Matrix3x2fStack(32);
    /** Pixel rects {x0, y0, x1, y1}, end exclusive; the bottom one is the whole frame. */
    private final Deque<int[]> scissors = new ArrayDeque<>();
    /** Draws wait for the frame's end, as the game's do, so textures uploaded late in the frame still show. */
    private final List<Runnable> ops = new ArrayList<>();

    class_332(class_310 client, int[] px) {
        this.client = client;
        this.px = px;
        class_1041 w = client.method_22683();
        S = w.method_4495();
        W = w.method_4489();
        H = w.method_4506();
        scissors.push(new int[]{0, 0, W, H});
    }

    public Matrix3x2fStack method_51448() { return matrices; }

    public void method_25294(int x1, int y1, int x2, int y2, int argb) { method_25296(x1, y1, x2, y2, argb, argb); }

    public void method_25296(int x1, int y1, int x2, int y2, int top, int bottom) {
        Matrix3x2f m = pixels(matrices);
        int[] c = scissors.peek();
        ops.add(() -> quad(m, c, Math.min(x1, x2), Math.min(y1, y2), Math.max(x1, x2), Math.max(y1, y2), top, bottom, null, 0, 0, 0, 0));
    }

    public void method_25293(RenderPipeline pipeline, class_2960 id, int x, int y, float u, float v, int w, int h,
                             int regionW, int regionH, int texW, int texH, int argb) {
        Matrix3x2f m = pixels(matrices);
        int[] c = scissors.peek();
        ops.add(() -> {
            class_1044 t = client.method_1531().get(id);
            if (t != null && t.pixels != null)
                quad(m, c, x, y, x + w, y + h, argb, argb, t, u / texW, v / texH, (u + regionW) / texW, (v + regionH) / texH);
        });
    }

    public void method_44379(int x1, int y1, int x2, int y2) {
        scissors.push(box(pixels(matrices), x1, y1, x2, y2, scissors.peek()));
    }

    public void method_44380() { scissors.pop(); }

    /** A placeholder box for the figure (no models): its corners are GUI units, not moved by the matrix. */
    public void method_70856(class_10055 state, float scale, Vector3f offset, Quaternionf rotation,
                             Quaternionf cameraRotation, int x1, int y1, int x2, int y2) {
        Matrix3x2f m = new Matrix3x2f().scale(S);
        int[] c = box(m, x1, y1, x2, y2, scissors.peek());
        float cx = (x1 + x2) / 2f, cy = (y1 + y2) / 2f, w = state.field_53329 * scale / 2, h = state.field_53330 * scale / 2;
        ops.add(() -> {
            quad(m, c, cx - w, cy - h / 2, cx + w, cy + h, 0xFF56657A, 0xFF3A4454, null, 0, 0, 0, 0);
            quad(m, c, cx - h / 4, cy - h, cx + h / 4, cy - h / 2, 0xFF9AA6B8, 0xFF9AA6B8, null, 0, 0, 0, 0);
        });
    }

    /** Centred text with a shadow, in a plain AWT face. */
    public void method_27534(class_327 renderer, class_2561 text, int cx, int y, int argb) {
        Matrix3x2f m = pixels(matrices);
        int[] c = scissors.peek();
        String s = text.method_1675();
        ops.add(() -> {
            Graphics2D g = client.method_22683().frame.createGraphics();
            g.setClip(c[0], c[1], c[2] - c[0], c[3] - c[1]);
            g.transform(new AffineTransform(m.m00, m.m01, m.m10, m.m11, m.m20, m.m21));
            g.setFont(renderer.font);
            float x = cx - g.getFontMetrics().stringWidth(s) / 2f;
            g.setColor(new Color((argb & 0xFCFCFC) >> 2 | argb & 0xFF000000, true));
            g.drawString(s, x + 1, y + 9);
            g.setColor(new Color(argb, true));
            g.drawString(s, x, y + 8);
            g.dispose();
        });
    }

    void paint() {
        for (Runnable r : ops) r.run();
        ops.clear();
    }

    /** GUI units to pixels: the GUI scale after the matrix. */
    private Matrix3x2f pixels(Matrix3x2f m) { return new Matrix3x2f().scale(S).mul(m); }

    /** Pixels whose centres the mapped rect's bounding box holds, within clip. */
    private static int[] box(Matrix3x2f m, float x1, float y1, float x2, float y2, int[] clip) {
        float[] xs = {x1, x2, x1, x2}, ys = {y1, y1, y2, y2};
        float a = Float.MAX_VALUE, b = a, c = -a, d = -a;
        for (int i = 0; i < 4; i++) {
            float x = m.m00 * xs[i] + m.m10 * ys[i] + m.m20, y = m.m01 * xs[i] + m.m11 * ys[i] + m.m21;
            a = Math.min(a, x); b = Math.min(b, y); c = Math.max(c, x); d = Math.max(d, y);
        }
        return new int[]{Math.max(clip[0], edge(a)), Math.max(clip[1], edge(b)), Math.min(clip[2], edge(c)), Math.min(clip[3], edge(d))};
    }

    private static int edge(float v) { return (int) Math.ceil(v - 0.5f); }

    /**
     * Paints the rect x1..x2, y1..y2 (local units) through m, with a vertical gradient top..bottom, and when
     * t is set, its texture sampled nearest at s0..s1, t0..t1 and tinted by the colour. A rotated rect is
     * painted by mapping each pixel of its bounding box back.
     */
    private void quad(Matrix3x2f m, int[] clip, float x1, float y1, float x2, float y2, int top, int bottom,
                      class_1044 t, float s0, float t0, float s1, float t1) {
        if (x2 <= x1 || y2 <= y1 || m.determinant() == 0) return;
        Matrix3x2f inv = m.invert(new Matrix3x2f());
        int[] r = box(m, x1, y1, x2, y2, clip);
        if (r[0] >= r[2] || r[1] >= r[3]) return;
        boolean axis = m.m01 == 0 && m.m10 == 0, flat = top == bottom;
        float ih = 1 / (y2 - y1);
        // Texels per local unit, so a pixel's texel is a linear step from its neighbour's.
        float ax = t == null ? 0 : (s1 - s0) * t.width / (x2 - x1), ay = t == null ? 0 : (t1 - t0) * t.height * ih;
        // Axis-aligned: each column's texel is the same on every row.
        int[] cols = axis && t != null ? new int[Math.max(0, r[2] - r[0])] : null;
        for (int k = 0; cols != null && k < cols.length; k++)
            cols[k] = Math.clamp((int) (s0 * t.width + (inv.m00 * (r[0] + k + 0.5f) + inv.m20 - x1) * ax), 0, t.width - 1);
        for (int y = r[1]; y < r[3]; y++) {
            float cy = y + 0.5f, cx = r[0] + 0.5f;
            float lx = inv.m00 * cx + inv.m10 * cy + inv.m20, ly = inv.m01 * cx + inv.m11 * cy + inv.m21;
            if (axis && t == null) {
                row(y * W + r[0], y * W + r[2], flat ? top : lerp(top, bottom, (ly - y1) * ih));
                continue;
            }
            if (cols != null) {
                int base = Math.clamp((int) (t0 * t.height + (ly - y1) * ay), 0, t.height - 1) * t.width;
                int col = flat ? top : lerp(top, bottom, (ly - y1) * ih);
                for (int k = 0, i = y * W + r[0]; k < cols.length; k++, i++)
                    px[i] = blend(px[i], tint(t.pixels[base + cols[k]], col));
                continue;
            }
            for (int x = r[0], i = y * W + x; x < r[2]; x++, i++, lx += inv.m00, ly += inv.m01) {
                if (!axis && (lx < x1 || lx >= x2 || ly < y1 || ly >= y2)) continue;
                int col = flat ? top : lerp(top, bottom, (ly - y1) * ih);
                if (t != null) {
                    int tx = Math.clamp((int) (s0 * t.width + (lx - x1) * ax), 0, t.width - 1);
                    int ty = Math.clamp((int) (t0 * t.height + (ly - y1) * ay), 0, t.height - 1);
                    col = tint(t.pixels[ty * t.width + tx], col);
                }
                px[i] = blend(px[i], col);
            }
        }
    }

    private void row(int from, int to, int col) {
        if (col >>> 24 == 255) Arrays.fill(px, from, to, col);
        else if (col >>> 24 != 0) for (int i = from; i < to; i++) px[i] = blend(px[i], col);
    }

    /** Source-over onto the opaque frame. */
    private static int blend(int dst, int src) {
        int a = src >>> 24, ia = 255 - a;
        if (a == 255) return src;
        if (a == 0) return dst;
        int rb = ((src & 0xFF00FF) * a + (dst & 0xFF00FF) * ia + 0x800080) >>> 8 & 0xFF00FF;
        int g = ((src & 0xFF00) * a + (dst & 0xFF00) * ia + 0x8000) >>> 8 & 0xFF00;
        return 0xFF000000 | rb | g;
    }

    private static int tint(int tex, int col) {
        if (col == -1) return tex;
        int a = mul(tex >>> 24, col >>> 24);
        if (a == 0 || (col & 0xFFFFFF) == 0xFFFFFF) return a << 24 | tex & 0xFFFFFF;
        return a << 24 | mul(tex >>> 16 & 255, col >>> 16 & 255) << 16 | mul(tex >>> 8 & 255, col >>> 8 & 255) << 8 | mul(tex & 255, col & 255);
    }

    /** a * b / 255, rounded. */
    private static int mul(int a, int b) {
        int p = a * b + 128;
        return (p + (p >>> 8)) >>> 8;
    }

    private static int lerp(int a, int b, float f) {
        f = Math.clamp(f, 0f, 1f);
        int out = 0;
        for (int sh = 0; sh < 32; sh += 8) {
            int x = (a >>> sh) & 0xFF;
            out |= Math.round(x + (((b >>> sh) & 0xFF) - x) * f) << sh;
        }
        return out;
    }
}
