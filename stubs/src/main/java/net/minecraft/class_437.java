// Stand-in for Minecraft's Screen: a GUI page with input handlers that do nothing by default.
package net.minecraft;

public abstract class class_437 {
    public class_310 field_22787;
    public int field_22789;
    public final class_2561 field_22785;

    protected class_437(class_2561 title) { field_22785 = title; }

    /**
     * Keeps only client and width and drops height; Minecraft's Screen also stores height and
     * rebuilds its widgets.
     */
    public final void method_25423(class_310 client, int width, int height) {
        field_22787 = client;
        field_22789 = width;
    }

    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {}

    public boolean method_25402(class_11909 click, boolean doubled) { return false; }

    public boolean method_25403(class_11909 click, double dx, double dy) { return false; }

    public boolean method_25406(class_11909 click) { return false; }

    public boolean method_25401(double x, double y, double horizontal, double vertical) { return false; }

    public boolean method_25404(class_11908 input) {
        if (input.comp_4795() == 256 && method_25422()) {
            method_25419();
            return true;
        }
        return false;
    }

    public boolean method_25422() { return true; }

    public boolean method_25400(class_11905 input) { return false; }

    public void method_25393() {}

    public void method_25419() { field_22787.method_1507(null); }
}
