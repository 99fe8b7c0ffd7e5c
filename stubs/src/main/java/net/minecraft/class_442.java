// Stand-in for Minecraft's TitleScreen: shows its title; Escape does nothing.
package net.minecraft;

public class class_442 extends class_437 {
    public class_442() { super(class_2561.method_43470("Title Screen")); }

    @Override public boolean method_25422() { return false; }

    @Override public void method_25394(class_332 ctx, int mx, int my, float delta) {
        ctx.method_27534(field_22787.field_1772, field_22785, field_22789 / 2, 20, -1);
    }
}
