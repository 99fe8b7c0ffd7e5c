// Stand-in for Fabric Loader's ModContainer.
package net.fabricmc.loader.api;

import java.nio.file.Path;
import java.util.Optional;

import net.fabricmc.loader.api.metadata.ModMetadata;

/**
 * Lacks Fabric Loader's getRootPaths and getOrigin.
 */
public interface ModContainer {
    ModMetadata getMetadata();

    Optional<ModContainer> getContainingMod();

    Optional<Path> findPath(String file);
}
