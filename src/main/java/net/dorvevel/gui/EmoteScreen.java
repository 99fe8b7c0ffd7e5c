package net.dorvevel.gui;

import com.mojang.authlib.GameProfile;

import java.util.function.Supplier;

import net.minecraft.class_332;
import net.minecraft.class_8685;
import net.dorvevel.Keys;
import net.dorvevel.DorveVel;
import net.dorvevel.emote.Emote;
import net.dorvevel.emote.EmotePreviewState;
import net.dorvevel.emote.Emotes;

import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * Hold-the-key wheel. Releasing the key is the selection.
 */
public class EmoteScreen extends SnowScreen {
    private static final float R = 250f, R_IN = 100f;
    /**
     * Slot order is the enum's declaration order.
     */
    private static final Emote[] EMOTES = Emote.values();

    private int hovered = -1;
    private final EmotePreviewState[] previews = new EmotePreviewState[EMOTES.length];
    private Supplier<class_8685> skin;

    /** When set, stands in for whether the emote key is held. */
    public static Boolean holdOverride;

    public EmoteScreen() {
        super("Emotes");
        for (int i = 0; i < EMOTES.length; i++) {
            EmotePreviewState preview = new EmotePreviewState(EMOTES[i]);
            preview.field_53329 = 0.6f;
            preview.field_53330 = 1.8f;
            preview.field_61820 = 0x00F000F0;
            // Turned to face the viewer.
            preview.field_53446 = 180f;
            previews[i] = preview;
        }
    }

    /**
     * Draws one emote preview with the local player's skin, its box centred on
     * {@code cx/cy} and {@code h} tall, all in design px.
     */
    private void figure(class_332 ctx, EmotePreviewState preview, float cx, float cy, float h) {
        // The supplier is fetched once and kept, but get() runs on every draw.
        if (skin == null) {
            GameProfile profile = field_22787.method_53462();
            skin = field_22787.method_1582().method_73544(profile, false);
        }
        preview.field_53520 = skin.get();

        float z = Gfx.hudScale();
        float w = h * 0.8f;
        // hudScale is GUI px per design px, so dividing turns the design-px box into GUI
        // coordinates. With guiScale 2 and unit 1, cx 960 becomes 480.
        int x1 = Math.round((cx - w / 2) / z), y1 = Math.round((cy - h / 2) / z);
        int x2 = Math.round((cx + w / 2) / z), y2 = Math.round((cy + h / 2) / z);

        float size = (y2 - y1) / 2.3f;
        Quaternionf tilt = new Quaternionf().rotateX(0.08f);
        ctx.method_70856(preview, size, new Vector3f(0, preview.field_53330 / 2f + 0.0625f, 0),
                new Quaternionf().rotateZ((float) Math.PI).mul(tilt), tilt, x1, y1, x2, y2);
    }

    @Override protected float dim() { return 0.35f; }

    @Override protected void draw(class_332 ctx, float mx, float my) {
        float cx = Gfx.DW / 2f, cy = Gfx.DH / 2f;
        // This is recomputed on every draw, so pick() uses the slot under the cursor as of the
        // last drawn frame.
        hovered = slotAt(mx, my, cx, cy);

        Widgets.surface(ctx, cx - 78, cy - R - 90, 156, 40, 12, Gfx.GLASS, Gfx.BORDER, 0.8f);
        Gfx.centered(ctx, Gfx.Font.MEDIUM, 14, "Page 1", cx, cy - R - 70, Gfx.TEXT);

        // Drop shadow, then the ring, then the inner disc on top of it.
        Gfx.rect(ctx, cx - R - 6, cy - R - 6, (R + 6) * 2, (R + 6) * 2, R + 6, 0x30000000);
        Gfx.rect(ctx, cx - R, cy - R, R * 2, R * 2, R, 0xEE151A22);
        Gfx.rect(ctx, cx - R_IN, cy - R_IN, R_IN * 2, R_IN * 2, R_IN, 0xFF262D38);
        Gfx.icon(ctx, Gfx.MARK, cx, cy, 64, Gfx.TEXT);

        // Slots sit halfway between the inner and outer radius.
        float mid = (R + R_IN) / 2f;
        for (int i = 0; i < EMOTES.length; i++) {
            // Starting at -90 degrees puts slot 0 at the top. Screen y grows downward, so rising
            // angles run clockwise, the same order slotAt counts.
            double a = Math.toRadians(-90 + i * 360.0 / EMOTES.length);
            float x = cx + (float) Math.cos(a) * mid;
            float y = cy + (float) Math.sin(a) * mid;
            float t = Gfx.ease("emote:" + i, i == hovered ? 1 : 0, 140);
            if (t > 0.01f) Gfx.rect(ctx, x - 58, y - 58, 116, 116, 58, Gfx.alpha(0xFFFFFFFF, 0.12f * t));

            // The hovered figure grows from 118 to 128 design px as its ease reaches 1.
            figure(ctx, previews[i], x, y - 10, 118 + 10 * t);

            Gfx.centered(ctx, Gfx.Font.MEDIUM, 14, EMOTES[i].label, x, y + 52, Gfx.mix(Gfx.TEXT_2, Gfx.TEXT, t));
        }

        String hint = "Let go of " + Keys.name(DorveVel.get(Emotes.class).key)
                + " to play   ·   Esc to cancel";
        Gfx.centered(ctx, Gfx.Font.REGULAR, 13, hint, cx, cy + R + 60, Gfx.TEXT_3);
    }

    /**
     * Slot 0 is straight up and they count clockwise; outside the ring there is
     * no slot.
     */
    private static int slotAt(float mx, float my, float cx, float cy) {
        float dx = mx - cx, dy = my - cy;
        float d = (float) Math.sqrt(dx * dx + dy * dy);
        // Both radii count as inside the ring. The centre disc and anything past the ring give -1,
        // so a release there closes without playing.
        if (d < R_IN || d > R) return -1;
        // Adding 90 moves atan2's zero from the right to straight up. Half a slot's angle is added
        // so each wedge is centred on its slot. With 8 emotes, straight up gives -90 + 90 + 22.5 =
        // 22.5, which floors to slot 0.
        double deg = Math.toDegrees(Math.atan2(dy, dx)) + 90 + 180.0 / EMOTES.length;
        // Java's % keeps the dividend's sign, so the second modulo folds negative angles into 0 to
        // 360 before dividing by the wedge width.
        return (int) Math.floor(((deg % 360) + 360) % 360 / (360.0 / EMOTES.length));
    }

    private void pick() {
        if (hovered >= 0) Emotes.play(EMOTES[hovered]);
        method_25419();
    }

    /** Plays the hovered emote as soon as the key is no longer held. */
    @Override public void method_25393() {
        // A non-null override wins over the real key state.
        boolean held = holdOverride != null ? holdOverride
                : Keys.downAnywhere(DorveVel.get(Emotes.class).key);
        if (!held) pick();
    }

    // The wheel keeps its radial pick; clicking anywhere confirms it, so a
    // released-key gesture isn't the only way out.
    @Override protected boolean click(String hot, float mx, float my) { pick(); return true; }
}
