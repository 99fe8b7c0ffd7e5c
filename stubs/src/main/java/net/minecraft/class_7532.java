// Stand-in for Minecraft's PlayerSkinDrawer: the face, then the hat layer over it.
package net.minecraft;

public class class_7532 {
    public static void method_52722(class_332 ctx, class_8685 skin, int x, int y, int size) {
        ctx.method_25293(class_10799.field_56883, skin.comp_1626(), x, y, 8, 8, size, size, 8, 8, 64, 64, -1);
        ctx.method_25293(class_10799.field_56883, skin.comp_1626(), x, y, 40, 8, size, size, 8, 8, 64, 64, -1);
    }
}
