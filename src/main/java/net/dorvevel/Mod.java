package net.dorvevel;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.function.DoubleConsumer;
import java.util.function.DoubleSupplier;

/**
 * A part of the client the player can turn on and off. Its public, non-final fields are what the
 * player can change, so they are what a profile saves and what {@link #reset} restores.
 */
public class Mod {
    private static final Gson GSON = new Gson();

    public final transient String id, name, description;
    public boolean enabled;

    public Mod(String id, String name, String description, boolean enabled) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.enabled = enabled;
    }

    /** A slider row of SettingsList: a number between min and max, read and written through get/set. */
    public record Setting(String name, double min, double max, DoubleSupplier get, DoubleConsumer set) {}

    /** The rows SettingsList shows; none by default. */
    public List<Setting> settings() { return List.of(); }

    /** Every value the player can change, but {@code enabled}, back to what a fresh instance starts with. */
    public void reset() {
        boolean on = enabled;
        read(fresh().write());
        enabled = on;
    }

    /** The saved form: {@code enabled} and every value the player can change. */
    public JsonObject write() { return GSON.toJsonTree(this).getAsJsonObject(); }

    /** Applies saved values; fields the JSON lacks keep theirs. */
    public void read(JsonObject json) {
        for (Class<?> c = getClass(); c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                JsonElement v = json.get(f.getName());
                int m = f.getModifiers();
                if (v == null || Modifier.isStatic(m) || Modifier.isFinal(m) || Modifier.isTransient(m)) continue;
                try {
                    f.setAccessible(true);
                    f.set(this, GSON.fromJson(v, f.getType()));
                } catch (ReflectiveOperationException | RuntimeException ignored) { // a bad value keeps the old one
                }
            }
        }
    }

    /** Defaults come from a new instance, so each mod states them once, in its constructor. */
    Mod fresh() {
        try {
            var c = getClass().getDeclaredConstructor();
            c.setAccessible(true);
            return c.newInstance();
        } catch (NoSuchMethodException e) {
            // A plain Mod has no value but enabled, so it is its own default.
            return this;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
