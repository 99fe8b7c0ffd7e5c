// Stand-in for Minecraft's TextureManager: textures by id; an unknown id is read from the class path once.
package net.minecraft;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class class_1060 {
    private final Map<class_2960, class_1044> textures = new HashMap<>();
    private final class_3300 resources = new class_3300() {};

    public void method_65876(class_2960 id, class_10537 texture) {
        try {
            texture.upload(texture.method_65809(resources).image);
        } catch (IOException e) {
            System.err.println("Failed to load texture " + id + ": " + e);
        }
        textures.put(id, texture);
    }

    public void method_4616(class_2960 id, class_1044 texture) {
        if (texture instanceof class_1043 t) t.method_4524();
        textures.put(id, texture);
    }

    /** The texture drawn for an id; null when there is none, which draws nothing. */
    class_1044 get(class_2960 id) {
        if (!textures.containsKey(id)) textures.put(id, read(id));
        return textures.get(id);
    }

    /** As a resource pack would: /assets/<ns>/<path> through the context (mod) class loader. */
    private static class_1044 read(class_2960 id) {
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        String name = "assets/" + id.method_12836() + "/" + id.method_12832();
        try (InputStream in = (cl != null ? cl : class_1060.class.getClassLoader()).getResourceAsStream(name)) {
            if (in == null) return null;
            class_1044 t = new class_1044();
            t.upload(class_1011.method_4309(in));
            return t;
        } catch (IOException e) {
            return null;
        }
    }
}
