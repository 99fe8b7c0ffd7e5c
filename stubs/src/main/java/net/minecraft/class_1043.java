// Stand-in for Minecraft's NativeImageBackedTexture: draws its image as of the last upload.
package net.minecraft;

import java.util.function.Supplier;

public class class_1043 extends class_1044 {
    private final class_1011 image;

    public class_1043(Supplier<String> name, class_1011 image) { this.image = image; }

    public void method_4524() { upload(image); }
}
