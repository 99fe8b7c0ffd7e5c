// Stand-in for Minecraft's MinecraftClient: the window, textures, session, current screen and the frame/tick steps.
package net.minecraft;

import com.mojang.authlib.GameProfile;

import java.awt.image.DataBufferInt;
import java.util.ArrayDeque;
import java.util.Arrays;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;

public class class_310 {
    private static class_310 instance;

    public class_437 field_1755;
    public final class_315 field_1690 = new class_315();
    public class_746 field_1724;
    public final class_327 field_1772 = new class_327();
    private final class_1041 window = new class_1041();
    private final class_1060 textures = new class_1060();
    private final class_1071 skins = new class_1071(textures);
    private final class_9779 tickCounter = new class_9779() {};
    /** A plain instance field: the mod swaps the session by reflection, as it must in the game. */
    private final class_320 session;
    private final ArrayDeque<Long> frames = new ArrayDeque<>();
    private boolean running = true;

    /** Stand-in game only: a fresh client, which becomes the instance. */
    public class_310(class_320 session) {
        this.session = session;
        instance = this;
    }

    public static class_310 method_1551() { return instance; }

    public class_1041 method_22683() { return window; }

    public class_1060 method_1531() { return textures; }

    public class_1071 method_1582() { return skins; }

    public class_320 method_1548() { return session; }

    public GameProfile method_53462() { return new GameProfile(session.method_44717(), session.method_1676()); }

    /** Frames drawn over the last second. */
    public int method_47599() { return frames.size(); }

    public void method_1507(class_437 screen) {
        // Without a world there is nothing to show behind: the title screen comes back.
        if (screen == null && field_1724 == null) screen = new class_442();
        field_1755 = screen;
        if (screen != null) screen.method_25423(this, window.method_4486(), window.method_4502());
    }

    public void method_1592() { running = false; }

    /** Stand-in game only: false once the game has been asked to stop. */
    public boolean running() { return running; }

    /** Stand-in game only: one tick. */
    public void tick() {
        if (field_1755 != null) field_1755.method_25393();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    /** Stand-in game only: one frame, the pointer in GUI units. */
    public void render(int mouseX, int mouseY, float delta) {
        int[] px = ((DataBufferInt) window.frame.getRaster().getDataBuffer()).getData();
        Arrays.fill(px, field_1724 == null ? 0xFF121418 : 0xFF4F6F8F);
        class_332 ctx = new class_332(this, px);
        if (field_1724 != null) HudRenderCallback.EVENT.invoker().onHudRender(ctx, tickCounter);
        if (field_1755 != null) field_1755.method_25394(ctx, mouseX, mouseY, delta);
        ctx.paint();
        long now = class_156.method_658();
        frames.add(now);
        while (frames.peekFirst() <= now - 1000) frames.poll();
    }
}
