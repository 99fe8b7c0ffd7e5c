// Stand-in for Fabric Loader's ModMetadata (a mod's fabric.mod.json).
package net.fabricmc.loader.api.metadata;

import java.util.Collection;
import java.util.Optional;

import net.fabricmc.loader.api.Version;

/**
 * Lacks several Fabric Loader methods, such as getEnvironment.
 */
public interface ModMetadata {
    String getId();

    String getName();

    Version getVersion();

    String getDescription();

    Collection<Person> getAuthors();

    ContactInformation getContact();

    Collection<String> getLicense();

    Optional<String> getIconPath(int size);

    boolean containsCustomValue(String key);

    CustomValue getCustomValue(String key);
}
