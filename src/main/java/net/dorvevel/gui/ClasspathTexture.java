/*
 * Loads a texture's image from the classpath instead of from the given resource manager, building
 * the resource path from the two parts of the texture id. A missing resource yields a blank 16x16
 * image, so loading does not fail.
 */
package net.dorvevel.gui;

import java.io.IOException;
import java.io.InputStream;

import net.minecraft.class_1011;
import net.minecraft.class_10537;
import net.minecraft.class_10539;
import net.minecraft.class_1084;
import net.minecraft.class_12253;
import net.minecraft.class_2960;
import net.minecraft.class_3300;
import net.dorvevel.security.SnowSecurity;

final class ClasspathTexture extends class_10537 {
    ClasspathTexture(class_2960 id) {
        super(id);
    }

    @Override
    public class_10539 method_65809(class_3300 resourceManager) throws IOException {
        // For example, id parts "a" and "b.png" give "/assets/a/b.png".
        String path = "/assets/" + method_65859().method_12836() + "/" + method_65859().method_12832();
        // Try-with-resources closes the stream once decoding ends and skips closing when
        // openStream returns null.
        try (InputStream in = SnowSecurity.openStream(path)) {
            // Missing resource: fall back to an empty 16x16 image
            if (in == null) {
                return new class_10539(new class_1011(16, 16, true), new class_1084(true, true, class_12253.field_64077, 0f));
            }
            // Uses the same settings as the fallback, so found and missing textures are configured
            // alike.
            return new class_10539(class_1011.method_4309(in), new class_1084(true, true, class_12253.field_64077, 0f));
        }
    }
}
