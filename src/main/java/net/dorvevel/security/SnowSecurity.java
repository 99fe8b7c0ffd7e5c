package net.dorvevel.security;

import java.io.InputStream;

/** The one way the client opens its own resources. */
public final class SnowSecurity {
    /** Opens a class-path resource of the mod by its absolute path, or null when there is none. */
    public static InputStream openStream(String path) {
        return SnowSecurity.class.getResourceAsStream(path);
    }

    private SnowSecurity() {}
}
