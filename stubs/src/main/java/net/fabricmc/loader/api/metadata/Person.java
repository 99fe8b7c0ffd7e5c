// Stand-in for Fabric Loader's Person (a mod author).
package net.fabricmc.loader.api.metadata;

public interface Person {
    String getName();
}
