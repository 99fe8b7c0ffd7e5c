// Stand-in for Fabric Loader's FabricLoader.
package net.fabricmc.loader.api;

import java.nio.file.Path;
import java.util.Collection;
import java.util.Optional;

import net.fabricmc.loader.impl.FabricLoaderImpl;

public interface FabricLoader {
    /**
     * Before FabricLoaderImpl.load has run, this stub returns null, where Fabric Loader throws on
     * access that early.
     */
    static FabricLoader getInstance() { return FabricLoaderImpl.INSTANCE; }

    Collection<ModContainer> getAllMods();

    Optional<ModContainer> getModContainer(String id);

    Path getGameDir();

    Path getConfigDir();
}
