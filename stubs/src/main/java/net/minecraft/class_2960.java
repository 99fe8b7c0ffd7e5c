// Stand-in for Minecraft's Identifier (namespace:path).
package net.minecraft;

public final class class_2960 {
    private final String ns, path;

    private class_2960(String ns, String path) {
        // The game rejects what a resource pack could not hold; so does the stand-in.
        if (!ns.matches("[a-z0-9_.-]+") || !path.matches("[a-z0-9/._-]+"))
            throw new IllegalArgumentException("Non [a-z0-9/._-] character in identifier: " + ns + ":" + path);
        this.ns = ns;
        this.path = path;
    }

    public static class_2960 method_60655(String ns, String path) { return new class_2960(ns, path); }

    public String method_12836() { return ns; }

    public String method_12832() { return path; }

    @Override public boolean equals(Object o) { return o instanceof class_2960 i && i.ns.equals(ns) && i.path.equals(path); }

    @Override public int hashCode() { return toString().hashCode(); }

    @Override public String toString() { return ns + ":" + path; }
}
