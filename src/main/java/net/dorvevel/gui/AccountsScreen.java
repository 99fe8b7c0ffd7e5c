/*
 * Lists offline accounts as rows under a name field and keeps them in accounts.json under the key
 * "accounts". When opened, it adds the current session if no saved account has its UUID. Both draw
 * and click rerun layout, so the panel's bounds follow the list's length. Row widgets are named
 * "acc:<index>" and "acc:<index>/del", and click parses that index back to find the account.
 * Picking a row swaps the client's session by reflection and deleting removes the row; either,
 * like adding, rewrites the file. Typed characters and keys reach the name field before the
 * screen.
 */
package net.dorvevel.gui;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import com.mojang.authlib.GameProfile;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.dorvevel.Config;
import net.minecraft.class_11905;
import net.minecraft.class_11908;
import net.minecraft.class_310;
import net.minecraft.class_320;
import net.minecraft.class_332;
import net.minecraft.class_437;

/** Offline accounts, saved in config/dorvevel/accounts.json; picking one makes it the client's session. */
public class AccountsScreen extends SnowScreen {
    /**
     * Header height, inner padding and row height in GUI units; layout and draw both step rows by
     * ROW plus a gap of 6.
     */
    private static final float HEADER = 72f, PAD = 24f, ROW = 56f;
    private static final Gson GSON = new Gson();

    /**
     * Compared as a record, by name and UUID together; add relies on this to skip a repeat.
     */
    record Account(String name, UUID uuid) {}

    private final class_437 parent;
    private final List<Account> accounts = new ArrayList<>();
    private final TextInput name = new TextInput("name", "Player name", Gfx.PLUS, 16);
    private float wx, wy, ww, wh;

    public AccountsScreen(class_437 parent) {
        super("Accounts");
        this.parent = parent;
        JsonElement saved = Config.read(file()).get("accounts");
        // A missing or unreadable file gives an empty object from Config.read, so there is no key
        // and nothing is added.
        if (saved != null) accounts.addAll(GSON.fromJson(saved, new TypeToken<List<Account>>() {}.getType()));
        // The session the game started with is an account too, so there is always one to switch back to.
        class_320 s = class_310.method_1551().method_1548();
        // Matched by UUID only and put first, so a saved entry with the same UUID under another
        // name counts as present.
        if (accounts.stream().noneMatch(a -> a.uuid.equals(s.method_44717()))) accounts.add(0, new Account(s.method_1676(), s.method_44717()));
    }

    private static Path file() { return Config.dir().resolve("accounts.json"); }

    private void save() {
        JsonObject json = new JsonObject();
        json.add("accounts", GSON.toJsonTree(accounts));
        Config.write(file(), json);
    }

    /** The game's UUID for an offline player of that name. */
    static UUID offline(String name) {
        // The same name always gives the same UUID: "Steve" maps to the hash of
        // "OfflinePlayer:Steve", so adding a name twice builds an equal record.
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    /** The game has no setter for its session, so the field is replaced as a mod must. */
    private void use(Account a) {
        try {
            // Every declared field of the session's type is replaced, not just the first one
            // found; if setting fails, the message is printed and the remaining fields are
            // skipped.
            for (Field f : class_310.class.getDeclaredFields()) {
                if (f.getType() != class_320.class) continue;
                f.setAccessible(true);
                // The new session carries the account's name and UUID, an empty token string and
                // no optional values.
                f.set(field_22787, new class_320(a.name, a.uuid, "", Optional.empty(), Optional.empty()));
            }
        } catch (ReflectiveOperationException e) {
            System.err.println("[DorveVel] could not switch account: " + e);
        }
    }

    /**
     * Decided by UUID alone against the live session, so it follows any switch made by use.
     */
    private boolean current(Account a) { return a.uuid.equals(field_22787.method_1548().method_44717()); }

    private void layout() {
        ww = Math.min(560, Gfx.DW - 128);
        // Height grows by 62 per account and is capped at DH - 96; two accounts give 72 + 24 + 40
        // + 16 + 124 + 24 = 300.
        wh = Math.min(HEADER + PAD + 40 + 16 + accounts.size() * (ROW + 6) + PAD, Gfx.DH - 96);
        wx = (Gfx.DW - ww) / 2f;
        wy = (Gfx.DH - wh) / 2f;
    }

    @Override
    public void method_25419() { field_22787.method_1507(parent); }

    @Override
    protected void draw(class_332 ctx, float mx, float my) {
        layout();
        Widgets.panel(ctx, wx, wy, ww, wh, 16);
        float cy = wy + HEADER / 2f;
        Gfx.textMid(ctx, Gfx.Font.SEMIBOLD, 18, "Accounts", wx + PAD, cy, Gfx.TEXT);
        Widgets.iconButton(ctx, "close", Gfx.CLOSE, null, wx + ww - PAD - 36, cy - 18, 36, false, mx, my);
        Gfx.hline(ctx, wx + 1, wy + HEADER, ww - 2, Gfx.BORDER);

        float x = wx + PAD, w = ww - PAD * 2, y = wy + HEADER + PAD;
        name.render(ctx, x, y, w - 100, mx, my);
        Widgets.button(ctx, "add", "Add", Gfx.PLUS, x + w - 92, y, 92, 40, Widgets.Style.PRIMARY, !name.value.isBlank(), mx, my);
        y += 40 + 16;
        for (int i = 0; i < accounts.size(); i++, y += ROW + 6) {
            Account a = accounts.get(i);
            boolean on = current(a), hov = Widgets.hover("acc:" + i, x, y, w, ROW, mx, my);
            Gfx.rect(ctx, x, y, w, ROW, 12, on ? Gfx.ACCENT_SOFT : Gfx.mix(Gfx.SURFACE, Gfx.CARD_HOVER, Gfx.ease("acc:" + i, hov ? 1 : 0, 140)));
            Widgets.avatar(ctx, field_22787.method_1582().method_73544(new GameProfile(a.uuid, a.name), false).get(), x + 12, y + 12, 32);
            Gfx.textMid(ctx, Gfx.Font.MEDIUM, 15, a.name, x + 56, y + 20, Gfx.TEXT);
            Gfx.textMid(ctx, Gfx.Font.REGULAR, 12, "Offline account", x + 56, y + 38, Gfx.TEXT_3);
            // The current account gets a chip instead of a remove button, so it cannot be deleted
            // from here.
            if (on) Widgets.chip(ctx, "Current", x + w - 14, y + ROW / 2, Gfx.ACCENT);
            else Widgets.iconButton(ctx, "acc:" + i + "/del", Gfx.TRASH, "Remove", x + w - 46, y + 12, 32, false, mx, my);
        }
    }

    @Override
    protected boolean click(String hot, float mx, float my) {
        // Recomputed here too, so the outside-click test uses bounds for the present list and
        // display size.
        layout();
        // Any click elsewhere takes focus away from the name field.
        name.focused = "name".equals(hot);
        if (hot == null) {
            if (!Gfx.in(mx, my, wx, wy, ww, wh)) method_25419();
            return true;
        }
        if (hot.equals("close")) method_25419();
        else if (hot.equals("add")) add();
        else if (hot.startsWith("acc:")) {
            // For hot "acc:3/del", substring(4) gives "3/del" and the replace leaves "3"; a plain
            // "acc:3" parses directly.
            Account a = accounts.get(Integer.parseInt(hot.substring(4).replace("/del", "")));
            // Removal goes by record equality, so the first equal entry is dropped.
            if (hot.endsWith("/del")) accounts.remove(a); else use(a);
            save();
        }
        return true;
    }

    private void add() {
        // Spaces around the name are trimmed before the UUID is made, so " Alex " and "Alex" are
        // one account.
        String n = name.value.trim();
        if (n.isEmpty()) return;
        Account a = new Account(n, offline(n));
        if (!accounts.contains(a)) accounts.add(a);
        name.value = "";
        save();
    }

    @Override
    public boolean method_25400(class_11905 input) { return name.charTyped(input) || super.method_25400(input); }

    @Override
    public boolean method_25404(class_11908 input) {
        // The name field sees each key first; only keys it does not take reach the screen's usual
        // handling.
        return name.keyPressed(input) || super.method_25404(input);
    }
}
