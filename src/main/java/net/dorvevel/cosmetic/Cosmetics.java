package net.dorvevel.cosmetic;

import com.google.gson.JsonObject;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import net.dorvevel.Config;
import net.dorvevel.Mod;

/** The locker's items, saved apart from the profiles in config/dorvevel/cosmetics.json. */
public final class Cosmetics {
    public enum Category {
        WINGS("Wings"), CAPES("Capes"), PETS("Pets"), HATS("Hats"), HAND("Hand effects"), BACK("Back items");

        public final String label;

        Category(String label) { this.label = label; }
    }

    public static final Wings WINGS = new Wings();
    public static final SnowCape CAPE = new SnowCape();
    /** Ids match the sidebar's icons. */
    public static final Mod CROWN = new Mod("crown", "Frost Crown", "An icy crown that sits above your head.", false);
    public static final Mod FIRE_HANDS = new Mod("firehands", "Fire Hands", "Flames that dance around your hands.", false);
    public static final Mod KATANA = new Mod("katana", "Katana", "A sheathed blade slung across your back.", false);

    /** Items worn on the back. */
    public static final List<Mod> BACKS = List.of(KATANA);
    /** Every item, in the locker's default order. */
    public static final List<Mod> ALL = List.of(WINGS, CAPE, CROWN, FIRE_HANDS, KATANA);
    private static final Map<Category, List<Mod>> BY_CATEGORY = Map.of(
            Category.WINGS, List.of(WINGS), Category.CAPES, List.of(CAPE), Category.PETS, List.of(),
            Category.HATS, List.of(CROWN), Category.HAND, List.of(FIRE_HANDS), Category.BACK, BACKS);

    public static List<Mod> in(Category category) { return BY_CATEGORY.get(category); }

    /** Equips or unequips. */
    public static void toggle(Mod cosmetic) { cosmetic.enabled = !cosmetic.enabled; }

    private static Path file() { return Config.dir().resolve("cosmetics.json"); }

    /** Writes every item's enabled state and values. */
    public static void save() {
        JsonObject json = new JsonObject();
        for (Mod m : ALL) json.add(m.id, m.write());
        Config.write(file(), json);
    }

    /** Applies what {@link #save} wrote; called at start. Nothing is worn that the file does not say. */
    public static void load() {
        JsonObject json = Config.read(file());
        for (Mod m : ALL) {
            m.enabled = false;
            m.reset();
            if (json.get(m.id) instanceof JsonObject values) m.read(values);
        }
    }

    private Cosmetics() {}
}
