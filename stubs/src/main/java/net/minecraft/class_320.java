// Stand-in for Minecraft's Session: the signed-in account.
package net.minecraft;

import java.util.Optional;
import java.util.UUID;

public class class_320 {
    private final String username, accessToken;
    private final UUID uuid;

    public class_320(String username, UUID uuid, String accessToken, Optional<String> xuid, Optional<String> clientId) {
        this.username = username;
        this.uuid = uuid;
        this.accessToken = accessToken;
    }

    public String method_1676() { return username; }

    public UUID method_44717() { return uuid; }

    public String method_1674() { return accessToken; }
}
