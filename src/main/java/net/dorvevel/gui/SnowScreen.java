package net.dorvevel.gui;

import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

/** Every screen of the client: drawn in design units between Gfx.begin and Gfx.end, clicks routed by hot key. */
public abstract class SnowScreen extends class_437 {
    protected SnowScreen(String title) { super(class_2561.method_43470(title)); }

    protected abstract void draw(class_332 ctx, float mx, float my);

    /** {@code hot} is the widget under the pointer in the last frame drawn, or null. */
    protected boolean click(String hot, float mx, float my) { return false; }

    protected void drag(float mx, float my) {}

    protected void release() {}

    protected boolean scroll(float mx, float my, double v) { return false; }

    /** How much what lies behind is darkened, 0 to 1. */
    protected float dim() { return (Gfx.OVERLAY >>> 24) / 255f; }

    @Override
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        Gfx.begin(ctx, field_22787);
        Gfx.rect(ctx, 0, 0, Gfx.DW, Gfx.DH, 0, Gfx.alpha(0xFF000000, dim()));
        draw(ctx, Gfx.mouse(mouseX), Gfx.mouse(mouseY));
        Gfx.end(ctx);
    }

    @Override
    public boolean method_25402(class_11909 c, boolean doubled) {
        return click(Widgets.hot, Gfx.mouse(c.comp_4798()), Gfx.mouse(c.comp_4799()));
    }

    @Override
    public boolean method_25403(class_11909 c, double dx, double dy) {
        drag(Gfx.mouse(c.comp_4798()), Gfx.mouse(c.comp_4799()));
        return true;
    }

    @Override
    public boolean method_25406(class_11909 c) {
        release();
        return true;
    }

    @Override
    public boolean method_25401(double x, double y, double horizontal, double vertical) {
        return scroll(Gfx.mouse(x), Gfx.mouse(y), vertical);
    }
}
