// Stand-in for Minecraft's ReloadableTexture: a texture that loads its contents itself.
package net.minecraft;

import java.io.IOException;

public abstract class class_10537 extends class_1044 {
    private final class_2960 id;

    public class_10537(class_2960 id) { this.id = id; }

    public class_2960 method_65859() { return id; }

    public abstract class_10539 method_65809(class_3300 resourceManager) throws IOException;
}
