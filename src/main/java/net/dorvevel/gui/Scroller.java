package net.dorvevel.gui;

import net.minecraft.class_156;

/** A scroll offset that eases toward its target, on real elapsed time so it moves the same at any frame rate. */
public final class Scroller {
    private float target, pos, max;
    private long last, wheeled;

    /** Call once a frame with the current sizes; returns the offset to draw at. */
    public float update(float contentH, float viewH) {
        long now = class_156.method_658();
        max = Math.max(0, contentH - viewH);
        // Content can shrink (a search, a filter), so the target is clamped again every frame.
        target = Math.clamp(target, 0, max);
        float dt = last == 0 ? 0 : now - last;
        last = now;
        pos += (target - pos) * (1 - (float) Math.exp(-dt / 60f));
        if (Math.abs(target - pos) < 0.5f) pos = target;
        return pos;
    }

    /** Positive {@code v} is the wheel turned up, toward the top. */
    public void wheel(double v, float step) {
        target = Math.clamp(target - (float) v * step, 0, max);
        wheeled = class_156.method_658();
    }

    public void reset() { target = pos = 0; }

    public float max() { return max; }

    /** While moving and a moment after a wheel turn, so the scrollbar shows while the list moves. */
    public boolean active() { return pos != target || class_156.method_658() - wheeled < 800; }
}
