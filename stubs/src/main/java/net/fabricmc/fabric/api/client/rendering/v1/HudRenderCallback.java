// Stand-in for Fabric API's HudRenderCallback: drawn over the world each frame.
package net.fabricmc.fabric.api.client.rendering.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_332;
import net.minecraft.class_9779;

@FunctionalInterface
public interface HudRenderCallback {
    Event<HudRenderCallback> EVENT = new Event<HudRenderCallback>(all -> (ctx, counter) -> {
        for (HudRenderCallback l : all.get()) l.onHudRender(ctx, counter);
    }) {};

    void onHudRender(class_332 drawContext, class_9779 tickCounter);
}
