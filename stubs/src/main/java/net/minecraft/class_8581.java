// Stand-in for Minecraft's OperatingSystem: says what it would open, opens nothing.
package net.minecraft;

import java.io.File;
import java.net.URI;

public class class_8581 {
    public void method_673(URI uri) { System.out.println("open: " + uri); }

    public void method_672(File file) { System.out.println("open: " + file); }
}
