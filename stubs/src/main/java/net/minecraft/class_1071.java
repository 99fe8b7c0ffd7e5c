// Stand-in for Minecraft's PlayerSkinProvider: a plain skin coloured from the profile's UUID (no Mojang art).
package net.minecraft;

import com.mojang.authlib.GameProfile;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Supplier;

public class class_1071 {
    private final class_1060 textures;
    private final Map<UUID, class_8685> made = new HashMap<>();

    class_1071(class_1060 textures) { this.textures = textures; }

    /**
     * requireSecure is ignored in this stub. Each UUID gets one generated skin, made and
     * registered on first request and then reused, rather than one loaded from the profile's
     * textures as in the game.
     */
    public Supplier<class_8685> method_73544(GameProfile profile, boolean requireSecure) {
        class_8685 skin = made.computeIfAbsent(profile.id(), this::make);
        return () -> skin;
    }

    private class_8685 make(UUID id) {
        long bits = id.getMostSignificantBits() ^ id.getLeastSignificantBits();
        int shirt = 0xFF000000 | (int) bits & 0xFFFFFF, hair = 0xFF000000 | (int) (bits >>> 32) & 0x5F5F5F;
        int face = 0xFFC08A68 + ((int) (bits >>> 56) & 0x1F) * 0x010101, eyes = 0xFF000000 | (int) (bits >>> 24) & 0x3F7FFF;
        class_1011 img = new class_1011(64, 64, true);
        for (int y = 0; y < 64; y++)
            for (int x = 0; x < 64; x++) {
                // Top right is the hat layer: left clear.
                if (x >= 32 && y < 16) continue;
                boolean head = y < 16;
                boolean front = x >= 8 && x < 16 && y >= 8 && y < 16;
                img.method_61940(x, y, !head ? shirt : front && y >= 10 ? (y == 12 && (x == 9 || x == 14) ? eyes : face) : hair);
            }
        class_2960 tex = class_2960.method_60655("minecraft", "skins/" + id.toString().replace("-", ""));
        textures.method_4616(tex, new class_1043(() -> "skin " + id, img));
        return new class_8685(tex);
    }
}
