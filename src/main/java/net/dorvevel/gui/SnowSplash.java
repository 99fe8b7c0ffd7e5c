package net.dorvevel.gui;

import java.util.Random;

import net.minecraft.class_332;

/** The title screen's snowfall. */
public final class SnowSplash {
    /** Each flake: x and y as fractions of the area, size, fall speed, sway phase, sway width, brightness. */
    private static final float[][] FLAKES = new float[110][];

    static {
        // A fixed seed: the same sky every time, so nothing flickers between opens.
        Random r = new Random(0x5A0F1A);
        for (int i = 0; i < FLAKES.length; i++) {
            float depth = r.nextFloat();
            FLAKES[i] = new float[]{r.nextFloat(), r.nextFloat(), 2 + 4 * depth, 18 + 42 * depth,
                    r.nextFloat() * 6.28f, 6 + 18 * r.nextFloat(), 0.35f + 0.65f * depth};
        }
    }

    /** Positions are a function of {@code time} alone, so no state survives between frames. */
    public static void snow(class_332 ctx, float time, float alpha) {
        float w = Gfx.DW + 20, h = Gfx.DH + 20;
        for (float[] f : FLAKES) {
            float y = (f[1] * h + time * f[3]) % h - 10;
            float x = ((f[0] * w + (float) Math.sin(time * 0.5f + f[4]) * f[5]) % w + w) % w - 10;
            Gfx.rect(ctx, x - f[2] / 2, y - f[2] / 2, f[2], f[2], f[2] / 2, Gfx.alpha(0xFFFFFFFF, alpha * f[6]));
        }
    }

    private SnowSplash() {}
}
