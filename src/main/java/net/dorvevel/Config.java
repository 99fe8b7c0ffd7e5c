package net.dorvevel;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.TreeSet;
import java.util.stream.Stream;

import net.fabricmc.loader.api.FabricLoader;

/** Settings profiles: one JSON file each under config/dorvevel/profiles, the current one named in config.json. */
public final class Config {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /** The current profile's name. */
    public static String profile = "Default";

    public static Path dir() { return FabricLoader.getInstance().getConfigDir().resolve("dorvevel"); }

    private static Path file(String name) { return dir().resolve("profiles").resolve(name + ".json"); }

    /** The saved profiles by name, "Default" and the current one always among them. */
    public static List<String> profiles() {
        TreeSet<String> names = new TreeSet<>(List.of("Default", profile));
        try (Stream<Path> files = Files.list(dir().resolve("profiles"))) {
            files.map(p -> p.getFileName().toString()).filter(n -> n.endsWith(".json"))
                    .forEach(n -> names.add(n.substring(0, n.length() - 5)));
        } catch (IOException ignored) { // no profiles written yet
        }
        return List.copyOf(names);
    }

    /** The profile the last start or pick left current. */
    public static String last() {
        JsonElement name = read(dir().resolve("config.json")).get("profile");
        return name != null && name.isJsonPrimitive() ? name.getAsString() : "Default";
    }

    /**
     * Makes {@code name} current, puts every mod at its defaults and then at the profile's saved values, and
     * remembers it for the next start. A profile not saved yet is written as it now stands.
     */
    public static void load(List<Mod> mods, String name) {
        profile = name;
        JsonObject saved = read(file(name));
        for (Mod m : mods) {
            m.read(m.fresh().write());
            if (saved.get(m.id) instanceof JsonObject values) m.read(values);
        }
        JsonObject current = new JsonObject();
        current.addProperty("profile", name);
        write(dir().resolve("config.json"), current);
        if (!Files.exists(file(name))) save(mods);
    }

    /** Writes the current profile. */
    public static void save(List<Mod> mods) {
        JsonObject json = new JsonObject();
        for (Mod m : mods) json.add(m.id, m.write());
        write(file(profile), json);
    }

    /** The object in a JSON file; empty when the file is missing or unreadable. */
    public static JsonObject read(Path path) {
        try {
            return JsonParser.parseString(Files.readString(path)).getAsJsonObject();
        } catch (IOException | RuntimeException e) {
            return new JsonObject();
        }
    }

    public static void write(Path path, JsonElement json) {
        try {
            Files.createDirectories(path.getParent());
            Files.writeString(path, GSON.toJson(json));
        } catch (IOException e) {
            System.err.println("[DorveVel] could not write " + path + ": " + e);
        }
    }

    private Config() {}
}
