// Stand-in for Minecraft's Text: only literal text.
package net.minecraft;

public interface class_2561 {
    String method_1675();

    static class_2561 method_43470(String s) { return () -> s; }
}
