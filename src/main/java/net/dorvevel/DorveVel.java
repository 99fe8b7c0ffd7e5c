package net.dorvevel;

import java.util.List;

import net.dorvevel.cosmetic.Cosmetics;
import net.dorvevel.emote.Emotes;
import net.dorvevel.gui.EmoteScreen;
import net.dorvevel.gui.Gfx;
import net.dorvevel.gui.MainMenuScreen;
import net.dorvevel.hud.FpsCounter;
import net.dorvevel.hud.HudMod;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_310;
import net.minecraft.class_442;

/** The client entry point. */
public class DorveVel implements ClientModInitializer {
    /** The client's own mods, in the order Snow Mods lists them. */
    public static final List<Mod> MODS = List.of(new Emotes(), new FpsCounter());

    /** Whether the emote key was down at the last tick. */
    private boolean emoteKey;

    /** The one mod of that class in {@link #MODS}. */
    public static <T extends Mod> T get(Class<T> type) {
        for (Mod m : MODS) if (type.isInstance(m)) return type.cast(m);
        throw new IllegalArgumentException(type.getName());
    }

    @Override
    public void onInitializeClient() {
        Config.load(MODS, Config.last());
        Cosmetics.load();
        ClientTickEvents.END_CLIENT_TICK.register(this::tick);
        HudRenderCallback.EVENT.register((ctx, tickCounter) -> {
            Gfx.begin(ctx, class_310.method_1551());
            for (Mod m : MODS) if (m instanceof HudMod hud && hud.enabled) hud.render(ctx);
            Gfx.end(ctx);
        });
    }

    private void tick(class_310 mc) {
        if (mc.field_1755 instanceof class_442) mc.method_1507(new MainMenuScreen());
        Emotes emotes = get(Emotes.class);
        boolean down = Keys.downAnywhere(emotes.key);
        // Only a fresh press opens the wheel, so one cancelled with Escape stays shut while the key is still down.
        if (down && !emoteKey && emotes.enabled && mc.field_1724 != null && mc.field_1755 == null)
            mc.method_1507(new EmoteScreen());
        emoteKey = down;
    }
}
