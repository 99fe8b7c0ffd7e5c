// Stand-in for Fabric Loader's implementation: finds every fabric.mod.json and runs the client entry points.
package net.fabricmc.loader.impl;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.*;
import java.net.*;
import java.nio.charset.*;
import java.nio.file.*;
import java.util.*;
import java.util.stream.*;
import net.fabricmc.api.*;
import net.fabricmc.loader.api.*;
import net.fabricmc.loader.api.metadata.*;
import net.minecraft.*;

public final class FabricLoaderImpl implements FabricLoader {
    public static FabricLoaderImpl INSTANCE;

    private final Path gameDir;
    private final Map<String, Mod> mods = new LinkedHashMap<>();

    private FabricLoaderImpl(Path gameDir) { this.gameDir = gameDir; }

    /**
     * Stand-in game only: finds the mods visible to a loader over gameDir/mods/*.jar whose parent sees the
     * class path, makes that the thread's context loader, and runs every client entry point.
     */
    public static void load(Path gameDir) throws Exception {
        FabricLoaderImpl l = INSTANCE = new FabricLoaderImpl(gameDir.toAbsolutePath().normalize());
        Files.createDirectories(l.getConfigDir());
        List<URL> jars = new ArrayList<>();
        try (DirectoryStream<Path> s = Files.newDirectoryStream(Files.createDirectories(l.gameDir.resolve("mods")), "*.jar")) {
            for (Path p : s) jars.add(p.toUri().toURL());
        }
        ClassLoader cl = new URLClassLoader(jars.toArray(URL[]::new), FabricLoaderImpl.class.getClassLoader());
        Thread.currentThread().setContextClassLoader(cl);
        l.builtin("minecraft", "Minecraft", class_155.method_16673().comp_4025());
        l.builtin("java", "Java " + Runtime.version().feature(), System.getProperty("java.version"));
        l.builtin("fabricloader", "Fabric Loader", "0.17.3");
        for (URL u : Collections.list(cl.getResources("fabric.mod.json"))) {
            JsonObject j;
            try (Reader r = new InputStreamReader(u.openStream(), StandardCharsets.UTF_8)) {
                j = JsonParser.parseReader(r).getAsJsonObject();
            }
            Path root = u.getProtocol().equals("jar")
                    ? FileSystems.newFileSystem(Path.of(((JarURLConnection) u.openConnection()).getJarFileURL().toURI())).getPath("/")
                    : Path.of(u.toURI()).getParent();
            // The same mod seen twice (jar and class path) is one mod.
            l.mods.putIfAbsent(j.get("id").getAsString(), new Mod(j, root));
        }
        for (Mod m : List.copyOf(l.mods.values())) {
            JsonElement e = m.j.get("entrypoints");
            // Only the client entry points run in this stub; Fabric Loader runs every main entry
            // point before them.
            if (e == null || !e.getAsJsonObject().has("client")) continue;
            for (JsonElement c : e.getAsJsonObject().getAsJsonArray("client")) {
                // This stub only takes a class name and builds it with its no-argument
                // constructor, ignoring any adapter. Fabric Loader's default adapter also accepts
                // Class::member references.
                String name = c.isJsonObject() ? c.getAsJsonObject().get("value").getAsString() : c.getAsString();
                ((ClientModInitializer) Class.forName(name, true, cl).getDeclaredConstructor().newInstance()).onInitializeClient();
            }
        }
    }

    private void builtin(String id, String name, String version) {
        mods.put(id, new Mod(new Gson().toJsonTree(Map.of("id", id, "name", name, "version", version)).getAsJsonObject(), null));
    }

    public Collection<ModContainer> getAllMods() { return new ArrayList<>(mods.values()); }

    public Optional<ModContainer> getModContainer(String id) { return Optional.ofNullable(mods.get(id)); }

    public Path getGameDir() { return gameDir; }

    public Path getConfigDir() { return gameDir.resolve("config"); }

    /** A mod: its fabric.mod.json, and the root of its jar or directory (null for built-ins). */
    private record Mod(JsonObject j, Path root) implements ModContainer, ModMetadata {
        public ModMetadata getMetadata() { return this; }

        /**
         * Always empty in this stub, whereas Fabric Loader gives the enclosing mod for a mod
         * nested in another's jar.
         */
        public Optional<ModContainer> getContainingMod() { return Optional.empty(); }

        public Optional<Path> findPath(String file) {
            Path p = root == null ? null : root.resolve(file.startsWith("/") ? file.substring(1) : file);
            return p != null && Files.exists(p) ? Optional.of(p) : Optional.empty();
        }

        private String str(String key, String absent) { return j.has(key) ? j.get(key).getAsString() : absent; }

        /** A field that may be one value or an array of them. */
        private Stream<JsonElement> many(String key) {
            JsonElement e = j.get(key);
            return e == null ? Stream.of() : e.isJsonArray() ? e.getAsJsonArray().asList().stream() : Stream.of(e);
        }

        public String getId() { return str("id", null); }

        public String getName() { return str("name", getId()); }

        public Version getVersion() {
            String v = str("version", "");
            return () -> v;
        }

        public String getDescription() { return str("description", ""); }

        public Collection<Person> getAuthors() {
            return many("authors").map(e -> (Person) () -> (e.isJsonObject() ? e.getAsJsonObject().get("name") : e).getAsString()).toList();
        }

        public ContactInformation getContact() {
            JsonObject c = j.has("contact") ? j.getAsJsonObject("contact") : new JsonObject();
            return key -> Optional.ofNullable(c.get(key)).map(JsonElement::getAsString);
        }

        public Collection<String> getLicense() { return many("license").map(JsonElement::getAsString).toList(); }

        /** The smallest icon at least size wide, else the largest. */
        public Optional<String> getIconPath(int size) {
            JsonElement icon = j.get("icon");
            if (icon == null || icon.isJsonPrimitive()) return Optional.ofNullable(icon).map(JsonElement::getAsString);
            String best = null;
            int bs = 0;
            for (Map.Entry<String, JsonElement> e : icon.getAsJsonObject().entrySet()) {
                int s = Integer.parseInt(e.getKey());
                if (best == null || (s >= size ? bs < size || s < bs : bs < size && s > bs)) {
                    best = e.getValue().getAsString();
                    bs = s;
                }
            }
            return Optional.ofNullable(best);
        }

        public boolean containsCustomValue(String key) {
            return j.has("custom") && j.getAsJsonObject("custom").has(key);
        }

        public CustomValue getCustomValue(String key) {
            return containsCustomValue(key) ? new Cv(j.getAsJsonObject("custom").get(key)) : null;
        }
    }

    private record Cv(JsonElement e) implements CustomValue.CvObject, CustomValue.CvArray {
        public CvType getType() {
            return e.isJsonObject() ? CvType.OBJECT : e.isJsonArray() ? CvType.ARRAY : e.isJsonNull() ? CvType.NULL
                    : e.getAsJsonPrimitive().isString() ? CvType.STRING
                    : e.getAsJsonPrimitive().isNumber() ? CvType.NUMBER : CvType.BOOLEAN;
        }

        public CvObject getAsObject() { return this; }

        public CvArray getAsArray() { return this; }

        public String getAsString() { return e.getAsString(); }

        public CustomValue get(String key) {
            JsonElement v = e.getAsJsonObject().get(key);
            return v == null ? null : new Cv(v);
        }

        public Iterator<CustomValue> iterator() {
            return e.getAsJsonArray().asList().stream().map(v -> (CustomValue) new Cv(v)).iterator();
        }
    }
}
