/*
 * Draws and drives a cosmetics locker with a category sidebar, a searchable card grid (or the
 * selected cosmetic's settings while customizing) and a rotating player preview of the current
 * outfit. Each draw recomputes every layout field from Gfx.DW and Gfx.DH, and click, drag and
 * scroll hit-test against those same fields. click receives the hot key string of the widget drawn
 * under the pointer and maps it to changes of category, selection, mode or equipped state.
 * Cosmetic changes are saved on close, on every release and after each settings or swatch edit.
 */
package net.dorvevel.gui;

import com.mojang.authlib.GameProfile;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.function.Supplier;
import java.util.stream.Stream;

import net.minecraft.class_10055;
import net.minecraft.class_11905;
import net.minecraft.class_11908;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_8685;
import net.dorvevel.Mod;
import net.dorvevel.cosmetic.CosmeticPreviewState;
import net.dorvevel.cosmetic.Cosmetics;
import net.dorvevel.cosmetic.SnowCape;
import net.dorvevel.cosmetic.Wings;

import org.joml.Quaternionf;
import org.joml.Vector3f;
import org.lwjgl.glfw.GLFW;

public class CosmeticsScreen extends SnowScreen {

  /**
   * PAD is the inner margin, HEADER the space above the grid (also passed as the grid's wheel
   * step), SWATCH the side of a color preset circle.
   */
  private static final float PAD = 20, HEADER = 76, SWATCH = 30;

  /**
   * Only the low 24 bits of each preset are compared with or copied into the wing color. A swatch
   * key's number is an index into this array.
   */
  private static final int[] PRESETS = {
      0xFF5FAAF2, 0xFFF3F5F8, 0xFFA9E7FF, 0xFF7C6CF6, 0xFFE879F9,
      0xFFFF6B8B, 0xFFFF4D4D, 0xFFFF9F43, 0xFFFFD93D, 0xFF5CE07A,
      0xFF2ED3C2, 0xFF1B2230
  };

  private final class_437 parent;
  /**
   * Kept opened on the current selection: at construction, on each card click and when Customize
   * is pressed.
   */
  private final SettingsList settings = new SettingsList();
  private final TextInput search = new TextInput("search", "Search cosmetics...", Gfx.SEARCH, 48);
  private final Scroller gridScroll = new Scroller();
  /**
   * One state per cosmetic, built once in the constructor so every card renders with its own
   * state.
   */
  private final Map<Mod, CosmeticPreviewState> thumbnails = new HashMap<>();

  /**
   * null means all categories, which drives both the sidebar highlight and the grid contents.
   */
  private Cosmetics.Category category;
  private Mod selected = Cosmetics.WINGS;
  private final class_10055 preview = new class_10055();
  /**
   * The skin supplier is cached together with the profile id it was fetched for, and is replaced
   * only when that id changes.
   */
  private Supplier<class_8685> skin;
  private UUID skinFor;
  /**
   * turn is the preview yaw offset in degrees. A lastClock of 0 marks that no frame has been timed
   * yet. zoom stays within 0.5 to 3, and pan is clamped each frame by loadout.
   */
  private float turn = -25, lastClock, dragX, dragY, zoom = 1, pan;
  private boolean turning, equippedOnly, alphabetical, customizing;
  /**
   * Written by every draw and read by the input handlers, so hit-testing always matches the last
   * frame's layout.
   */
  private float wx, wy, ww, wh, gridX, gridY, gridW, gridH, previewX, previewY, previewW, previewH;

  public CosmeticsScreen(class_437 parent) {
    super("Cosmetics");
    this.parent = parent;
    settings.open(selected);
    initState(preview);
    // Only the loadout preview gets this value; the thumbnail states below keep the one from
    // initState.
    preview.field_53528 = Integer.MIN_VALUE;
    for (Mod cosmetic : Cosmetics.ALL) {
      CosmeticPreviewState state = new CosmeticPreviewState(cosmetic);
      initState(state);
      thumbnails.put(cosmetic, state);
    }
  }

  /**
   * Applies the same fixed values to the loadout preview and every thumbnail. renderPlayer later
   * uses field_53330 to find the model's vertical center.
   */
  private static void initState(class_10055 state) {
    state.field_53329 = 0.6f;
    state.field_53330 = 1.8f;
    state.field_61820 = 0xf000f0;
  }

  private class_8685 skin() {
    GameProfile profile = field_22787.method_53462();
    // The profile is read on every call, so a different profile id triggers a fresh lookup while
    // unchanged frames reuse the supplier.
    if (skin == null || !profile.id().equals(skinFor)) {
      skinFor = profile.id();
      skin = field_22787.method_1582().method_73544(profile, false);
    }
    return skin.get();
  }

  @Override
  public void method_25419() {
    // Saving comes before leaving, so the close button, Escape and a click outside the panel all
    // store edits.
    Cosmetics.save();
    field_22787.method_1507(parent);
  }

  /**
   * Filters by category, then by the Worn toggle, then by a case-insensitive substring of the
   * trimmed query; an empty query matches every name. A–Z uses plain String order on name, so
   * upper-case letters sort before lower-case ones. Otherwise the source list's order is kept.
   */
  private List<Mod> visible() {
    var query = search.value.trim().toLowerCase(Locale.ROOT);
    Stream<Mod> stream = (category == null ? Cosmetics.ALL : Cosmetics.in(category)).stream()
        .filter(c -> !equippedOnly || c.enabled)
        .filter(c -> c.name.toLowerCase(Locale.ROOT).contains(query));
    if (alphabetical) stream = stream.sorted(Comparator.comparing(c -> c.name));
    return stream.toList();
  }

  @Override
  protected void draw(class_332 ctx, float mx, float my) {
    // The window is capped at 1380 by 780, otherwise leaving 32 units per side horizontally and 48
    // vertically, and is centered. For DW 1000 and DH 700 this gives ww 936, wh 604, wx 32 and wy
    // 48.
    ww = Math.min(1380, Gfx.DW - 64);
    wh = Math.min(780, Gfx.DH - 96);
    wx = (Gfx.DW - ww) / 2;
    wy = (Gfx.DH - wh) / 2;

    // For ww 936: sideW is 168.48, previewW is 262.08, and the grid gets 936 − 168.48 − 262.08 −
    // 80 = 425.44.
    float sideW = Math.min(218, ww * 0.18f);
    previewW = Math.min(350, ww * 0.28f);
    gridX = wx + PAD + sideW + 20;
    gridW = ww - sideW - previewW - PAD * 4;
    gridY = wy + HEADER;
    gridH = wh - HEADER - PAD - 30;
    previewX = wx + ww - PAD - previewW;
    previewY = gridY + 42;
    // The 150 subtracted leaves room below the preview for the name, two description lines and the
    // Equip and Customize buttons.
    previewH = wh - HEADER - 42 - 150;

    Widgets.panel(ctx, wx, wy, ww, wh, 16);
    Gfx.icon(ctx, Gfx.COSMETICS, wx + PAD + 14, wy + 38, 27, Gfx.ACCENT);
    Gfx.textMid(ctx, Gfx.Font.SEMIBOLD, 23, "Locker", wx + PAD + 38, wy + 38, Gfx.TEXT);
    Gfx.textMid(ctx, Gfx.Font.SEMIBOLD, 18, "Your loadout", previewX + 8, wy + 38, Gfx.TEXT);
    Widgets.iconButton(ctx, "close", Gfx.CLOSE, "Back", wx + ww - PAD - 32, wy + 22, 32, false, mx, my);

    sidebar(ctx, wx + PAD, gridY, sideW, mx, my);
    // Search, sort and filter are not drawn here, and the text handlers also check customizing, so
    // typing cannot change the hidden query.
    if (customizing) {
      Widgets.button(ctx, "browse", "Back to cosmetics", Gfx.BACK, gridX, wy + 18, 190, 40, Widgets.Style.SECONDARY, true, mx, my);
      Gfx.frame(ctx, gridX, gridY, gridW, gridH, 12, Gfx.SURFACE, Gfx.BORDER);
      options(ctx, gridX + 14, gridY + 20, gridW - 28, gridH - 36, mx, my);
    } else {
      search.render(ctx, gridX, wy + 18, gridW - 160, mx, my);
      Widgets.button(ctx, "sort", alphabetical ? "A\u2013Z" : "Default", null, gridX + gridW - 150, wy + 18, 76, 40,
          Widgets.Style.SECONDARY, true, mx, my);
      Widgets.button(ctx, "filter", "Worn", null, gridX + gridW - 66, wy + 18, 66, 40,
          equippedOnly ? Widgets.Style.PRIMARY : Widgets.Style.SECONDARY, true, mx, my);
      grid(ctx, mx, my);
    }
    loadout(ctx, mx, my);
    Gfx.textMid(ctx, Gfx.Font.REGULAR, 12, "Visible to you in third person", gridX, wy + wh - PAD - 3, Gfx.TEXT_3);
  }

  private void sidebar(class_332 ctx, float x, float y, float w, float mx, float my) {
    // Category rows start 50 below the All row and step by 48 each. The key cat:<ordinal> is
    // parsed back into a category by click.
    categoryRow(ctx, "cat:all", "All cosmetics", Gfx.COSMETICS, Cosmetics.ALL.size(), category == null, x, y, w, mx, my);
    int i = 0;
    for (Cosmetics.Category c : Cosmetics.Category.values()) {
      // As a switch expression without a default, this must list every Category constant; adding a
      // constant breaks compilation until it gets an icon.
      categoryRow(ctx, "cat:" + c.ordinal(), c.label, switch (c) {
        case WINGS -> Gfx.icon("wings");
        case CAPES -> Gfx.LAYERS;
        case PETS -> Gfx.icon("pets");
        case HATS -> Gfx.icon("crown");
        case HAND -> Gfx.icon("firehands");
        case BACK -> Gfx.icon("katana");
      }, Cosmetics.in(c).size(), category == c, x, y + 50 + i++ * 48, w, mx, my);
    }

    Gfx.hline(ctx, x + 10, y + 308, w - 20, Gfx.BORDER);
    Gfx.text(ctx, Gfx.Font.MEDIUM, 12, "SNOW COLLECTION", x + 12, y + 332, Gfx.TEXT_3);
    Gfx.text(ctx, Gfx.Font.REGULAR, 13, "Make it yours.", x + 12, y + 357, Gfx.TEXT_2);

    // The summary box is anchored to the window bottom, not to the rows, and counts every enabled
    // cosmetic regardless of filters.
    float bottom = wy + wh - PAD - 70;
    Gfx.frame(ctx, x, bottom, w, 70, 10, Gfx.ACCENT_SOFT, Gfx.BORDER);
    Gfx.icon(ctx, Gfx.CHECK, x + 22, bottom + 24, 16, Gfx.ACCENT);
    var count = Cosmetics.ALL.stream().filter(c -> c.enabled).count();
    Gfx.textMid(ctx, Gfx.Font.MEDIUM, 14, count + " equipped", x + 40, bottom + 24, Gfx.TEXT);
    Gfx.textMid(ctx, Gfx.Font.REGULAR, 12, "Saved automatically", x + 14, bottom + 49, Gfx.TEXT_2);
  }

  private void categoryRow(class_332 ctx, String key, String title, class_2960 symbol, int count,
      boolean active, float x, float y, float w, float mx, float my) {
    boolean hover = Widgets.hover(key, x, y, w, 42, mx, my);
    // Each row eases its own hover fill under its key. The active row ignores this value and uses
    // the accent fill.
    float t = Gfx.ease(key, hover ? 1 : 0, 140);
    Gfx.rect(ctx, x, y, w, 42, 8, active ? Gfx.ACCENT_SOFT : Gfx.alpha(Gfx.SURFACE_HOVER, t));
    Gfx.icon(ctx, symbol, x + 22, y + 21, 20, active ? Gfx.ACCENT : Gfx.TEXT_2);
    Gfx.textMid(ctx, Gfx.Font.MEDIUM, 15, title, x + 43, y + 21, active ? Gfx.TEXT : Gfx.TEXT_2);
    Gfx.right(ctx, Gfx.Font.REGULAR, 13, Integer.toString(count), x + w - 12, y + 21, Gfx.TEXT_3);
  }

  private void grid(class_332 ctx, float mx, float my) {
    var shown = visible();
    // Three columns from a width of 530 upward, otherwise two. For gridW 425.44: two columns,
    // cardW (425.44 − 14) / 2 = 205.72, cardH min(202, 237.72) = 202, rowH 220.
    int columns = gridW >= 530 ? 3 : 2;
    float gap = 14, cardW = (gridW - gap * (columns - 1)) / columns, cardH = Math.min(202, cardW + 32);
    float rowH = cardH + 18;
    // Rows use ceiling division. contentH drops the gap after the last row and is 0 when the list
    // is empty; seven cosmetics in two columns give 4 rows and 862.
    int rows = (shown.size() + columns - 1) / columns;
    float contentH = Math.max(0, rows * rowH - 18);
    float offset = gridScroll.update(contentH, gridH);
    // Outside the grid, cards get an x of −1e9, so a card that extends past the grid edge does not
    // react to a pointer outside it.
    boolean over = Gfx.in(mx, my, gridX, gridY, gridW, gridH);

    ctx.method_44379((int) gridX, (int) gridY, (int) (gridX + gridW), (int) (gridY + gridH));
    for (int i = 0; i < shown.size(); i++) {
      // Cards fill row by row; with two columns, index 5 lands in column 1 of row 2, shifted up by
      // the scroll offset.
      float x = gridX + i % columns * (cardW + gap), y = gridY + i / columns * rowH - offset;
      // Cards wholly above or below the grid are skipped.
      if (y + cardH < gridY || y > gridY + gridH) continue;
      card(ctx, shown.get(i), x, y, cardW, cardH, over ? mx : -1e9f, my);
    }
    ctx.method_44380();
    Widgets.scrollbar(ctx, "locker.bar", gridX + gridW + 4, gridY, gridH, contentH, offset, over || gridScroll.active());

    if (shown.isEmpty()) {
      // Coming soon appears only when the chosen category holds no cosmetics at all. An empty
      // result caused by search or Worn gets the search hint instead.
      boolean soon = category != null && Cosmetics.in(category).isEmpty();
      Gfx.icon(ctx, soon ? Gfx.COSMETICS : Gfx.SEARCH, gridX + gridW / 2, gridY + 150, 42, Gfx.TEXT_3);
      Gfx.centered(ctx, Gfx.Font.SEMIBOLD, 19, soon ? "Coming soon" : "No cosmetics found", gridX + gridW / 2, gridY + 202, Gfx.TEXT);
      Gfx.centered(ctx, Gfx.Font.REGULAR, 13, soon ? category.label + " are not available yet." : "Try another search or turn off Worn.", gridX + gridW / 2, gridY + 234, Gfx.TEXT_3);
    }
  }

  private void card(class_332 ctx, Mod cosmetic, float x, float y, float w, float h, float mx, float my) {
    // The card's key cos:<id> selects it, and the toggle's key cos:<id>/on also flips it; click
    // splits both back into the id.
    var key = "cos:" + cosmetic.id;
    boolean hover = Widgets.hover(key, x, y, w, h, mx, my);
    float t = Gfx.ease(key, hover ? 1 : 0, 160);
    Gfx.frame(ctx, x, y, w, h - 40, 10, Gfx.mix(Gfx.SURFACE, Gfx.SURFACE_HOVER, t), selected == cosmetic ? Gfx.ACCENT : Gfx.BORDER);

    var state = thumbnails.get(cosmetic);
    // Back-worn cosmetics get yaw 25 and the rest 155, so their thumbnails show the player from
    // opposite sides.
    boolean back = cosmetic instanceof Wings || cosmetic instanceof SnowCape || Cosmetics.BACKS.contains(cosmetic);
    renderPlayer(ctx, state, x + 8, y + 10, w - 16, h - 58, back ? 25 : 155, 1, 0);

    Gfx.icon(ctx, Gfx.icon(cosmetic.id), x + 18, y + 18, 16, Gfx.TEXT_3);
    Widgets.toggle(ctx, key + "/on", x + w - 51, y + 12, cosmetic.enabled, mx, my);
    Gfx.centered(ctx, Gfx.Font.MEDIUM, 14, Gfx.clip(Gfx.Font.MEDIUM, 14, cosmetic.name, w - 8), x + w / 2, y + h - 21,
        selected == cosmetic ? Gfx.ACCENT : Gfx.TEXT_2);
  }

  private void loadout(class_332 ctx, float mx, float my) {
    Gfx.frame(ctx, previewX, gridY, previewW, previewH + 42, 12, 0xFF191C23, Gfx.BORDER);
    Gfx.textMid(ctx, Gfx.Font.MEDIUM, 14, "Current outfit", previewX + 16, gridY + 21, Gfx.TEXT_2);
    Widgets.iconButton(ctx, "view-reset", Gfx.RESET, "Reset camera", previewX + previewW - 36, gridY + 5, 30, false, mx, my);
    Gfx.hline(ctx, previewX, gridY + 42, previewW, Gfx.BORDER);

    Widgets.hover("preview", previewX, previewY, previewW, previewH, mx, my);
    // dt is 0 on the first timed frame and capped at 0.1 so a long gap cannot jump the model.
    // Auto-turn adds 12 degrees per clock unit and pauses while dragging.
    float now = Gfx.clock(), dt = lastClock == 0 ? 0 : Math.min(0.1f, now - lastClock);
    lastClock = now;
    if (!turning) turn = (turn + dt * 12) % 360;
    // The shown zoom eases toward the target set by scroll.
    float z = Gfx.ease("locker/zoom", zoom, 200);
    // Panning is allowed only while zoomed in. Zooming out keeps the outfit exactly centered.
    float limit = Math.max(0, z - 1) * 0.9f;
    // With z at 2 the limit is 0.9; at z of 1 or below it is 0, which pulls pan back to 0 every
    // frame.
    pan = Math.clamp(pan, -limit, limit);
    renderPlayer(ctx, preview, previewX + 4, previewY + 8, previewW - 8, previewH - 42, 180 + turn, z, pan);
    Gfx.centered(ctx, Gfx.Font.REGULAR, 12, "Drag to turn \u00b7 Scroll to zoom", previewX + previewW / 2, previewY + previewH - 20, Gfx.TEXT_3);

    float fy = previewY + previewH + 14;
    if (selected != null) {
      Gfx.textMid(ctx, Gfx.Font.SEMIBOLD, 16, selected.name, previewX + 4, fy + 12, Gfx.TEXT);
      Gfx.right(ctx, Gfx.Font.REGULAR, 12, selected.enabled ? "Equipped" : "Not equipped",
          previewX + previewW - 4, fy + 12, selected.enabled ? Gfx.ACCENT : Gfx.TEXT_3);
      // Only the first two wrapped lines are drawn.
      var description = Gfx.wrap(Gfx.Font.REGULAR, 12, selected.description, previewW - 8);
      for (int i = 0; i < Math.min(2, description.size()); i++)
        Gfx.text(ctx, Gfx.Font.REGULAR, 12, description.get(i), previewX + 4, fy + 34 + i * 17, Gfx.TEXT_3);

      Widgets.button(ctx, "equip", selected.enabled ? "Unequip" : "Equip", selected.enabled ? Gfx.CHECK : Gfx.PLUS,
          previewX, fy + 76, (previewW - 10) / 2, 40, selected.enabled ? Widgets.Style.SECONDARY : Widgets.Style.PRIMARY, true, mx, my);
      // This is the only button whose flag can be false, which happens for a cosmetic without
      // settings.
      Widgets.button(ctx, "customize", "Customize", Gfx.SETTINGS, previewX + (previewW + 10) / 2, fy + 76,
          (previewW - 10) / 2, 40, Widgets.Style.SECONDARY, !selected.settings().isEmpty(), mx, my);
    }
  }

  /**
   * Divides the rectangle by Gfx.hudScale and rounds it to integer bounds, then sizes the model to
   * fit span across and 2.5 down. For a 200 by 250 box at scale 2 with span 2.7, the bounds are
   * 100 by 125 and size is min(37.04, 50) times scale.
   */
  private void renderPlayer(class_332 ctx, class_10055 state, float x, float y, float w, float h,
      float yaw, float scale, float vertical) {
    // The skin is assigned on every call because all states share it.
    state.field_53520 = skin();
    state.field_53446 = yaw;
    float k = Gfx.hudScale();
    int x1 = Math.round(x / k), y1 = Math.round(y / k);
    int x2 = Math.round((x + w) / k), y2 = Math.round((y + h) / k);
    boolean thumbnail = state instanceof CosmeticPreviewState;
    // Wings need a wider horizontal span so they fit inside the frame.
    boolean wings = thumbnail ? ((CosmeticPreviewState) state).cosmetic instanceof Wings : Cosmetics.WINGS.enabled;
    // The wing span grows with the wings size but never drops below 3.8; a size of 1.2 gives 4.8.
    float span = wings ? Math.max(3.8f, 4f * (float) Cosmetics.WINGS.size) : (thumbnail ? 2.7f : 1.9f);
    float size = Math.min((x2 - x1) / span, (y2 - y1) / 2.5f) * scale;
    var tilt = new Quaternionf().rotateX(0.1f);
    ctx.method_44379((int) x, (int) y, (int) (x + w), (int) (y + h));
    // The vertical target is half of field_53330, plus 0.0625, plus the pan offset. The tilt is
    // composed after a half turn about Z and is also passed on its own.
    ctx.method_70856(state, size, new Vector3f(0, state.field_53330 / 2 + 0.0625f + vertical, 0), new Quaternionf().rotateZ((float) Math.PI).mul(tilt), tilt, x1, y1, x2, y2);
    ctx.method_44380();
  }

  private void options(class_332 ctx, float x, float y, float w, float h, float mx, float my) {
    if (selected == null) {
      Gfx.icon(ctx, Gfx.COSMETICS, x + w / 2, y + h / 2 - 40, 56, Gfx.TEXT_3);
      Gfx.centered(ctx, Gfx.Font.SEMIBOLD, 20, "Coming soon", x + w / 2, y + h / 2 + 16, Gfx.TEXT);
      Gfx.centered(ctx, Gfx.Font.REGULAR, 14, category.label + " will arrive in a future update.", x + w / 2, y + h / 2 + 44, Gfx.TEXT_3);
      return;
    }
    Gfx.textMid(ctx, Gfx.Font.SEMIBOLD, 18, selected.name, x + 12, y + 12, Gfx.TEXT);
    if (selected.settings().isEmpty()) {
      // Cosmetics without settings only get a short hint.
      Gfx.text(ctx, Gfx.Font.REGULAR, 14, "Nothing to adjust here. Equip it with the switch on its card;", x + 12, y + 44, Gfx.TEXT_2);
      Gfx.text(ctx, Gfx.Font.REGULAR, 14, category == Cosmetics.Category.HATS
          ? "it hides automatically while you wear a helmet." : "it rides along with everything you do.", x + 12, y + 64, Gfx.TEXT_2);
      return;
    }
    Widgets.button(ctx, "reset", "Reset", Gfx.RESET, x + w - 96, y - 4, 96, 36, Widgets.Style.SECONDARY, true, mx, my);
    float sy = y + 44;
    if (selected instanceof Wings wings) {
      Widgets.label(ctx, "Color presets", x + 12, sy); sy += 24;
      float gap = 8;
      // Adding one gap allows for the last swatch needing none. For w 397.44, (397.44 − 24 + 8) /
      // 38 rounds down to 10 per row, so 12 presets take two rows.
      int perRow = Math.max(1, (int) ((w - 24 + gap) / (SWATCH + gap)));
      for (int i = 0; i < PRESETS.length; i++) {
        int c = PRESETS[i];
        float sx = x + 12 + i % perRow * (SWATCH + gap), yy = sy + i / perRow * (SWATCH + gap);
        var key = "swatch:" + i;
        // Only RGB is compared, so a preset is marked even when the wing alpha differs.
        boolean on = (wings.color & 0xffffff) == (c & 0xffffff), hov = Widgets.hover(key, sx, yy, SWATCH, SWATCH, mx, my);
        float t = Gfx.ease(key, hov ? 1 : 0, 140), a = Gfx.ease(key + "/on", on ? 1 : 0, 200);
        Gfx.rect(ctx, sx, yy, SWATCH, SWATCH, 15, c);
        Gfx.frame(ctx, sx, yy, SWATCH, SWATCH, 15, 0, Gfx.mix(Gfx.mix(0x30000000, 0x60ffffff, t), Gfx.TEXT, a));
        // Swatches with luma below 140 get a TEXT-colored check; brighter ones get ON_ACCENT.
        if (on) Gfx.icon(ctx, Gfx.CHECK, sx + 15, yy + 15, 14, luma(c) < 140 ? Gfx.TEXT : Gfx.ON_ACCENT);
      }
      // Advances past every swatch row, using ceiling division, before the settings list.
      sy += ((PRESETS.length + perRow - 1) / perRow) * (SWATCH + gap) + 12;
      sy += 8;
    }
    settings.render(ctx, x, sy, w, y + h - sy, mx, my);
  }

  /**
   * Weighted brightness from 0 to 255. For 0xFF5FAAF2: (95·299 + 170·587 + 242·114) / 1000 = 155
   * in integer division.
   */
  private static int luma(int c) { return (((c >> 16) & 0xff) * 299 + ((c >> 8) & 0xff) * 587 + (c & 0xff) * 114) / 1000; }

  @Override
  protected boolean click(String hot, float mx, float my) {
    // Focus is recomputed on every click, so clicking anything but the field blurs it. A null hot
    // means empty space: outside the window this closes the screen, inside it does nothing.
    search.focused = "search".equals(hot);
    if (hot == null) { if (!Gfx.in(mx, my, wx, wy, ww, wh)) method_25419(); return true; }
    if (hot.startsWith("cat:")) {
      category = hot.equals("cat:all") ? null : Cosmetics.Category.values()[Integer.parseInt(hot.substring(4))];
      customizing = false;
      gridScroll.reset();
      return true;
    }
    if (hot.startsWith("cos:")) {
      // Strips cos: and any /suffix, so cos:abc/on yields abc. Every cosmetic with that id is
      // selected and opened, and the /on form also toggles it.
      String id = hot.substring(4, hot.contains("/") ? hot.indexOf('/') : hot.length());
      for (Mod c : Cosmetics.ALL) if (c.id.equals(id)) {
        selected = c;
        settings.open(c);
        if (hot.endsWith("/on")) Cosmetics.toggle(c);
      }
      return true;
    }
    if (customizing && hot.startsWith("swatch:")) {
      // Keeps the wing color's alpha byte and replaces its RGB with the preset's.
      Cosmetics.WINGS.color = (Cosmetics.WINGS.color & 0xff000000) | (PRESETS[Integer.parseInt(hot.substring(7))] & 0xffffff);
      Cosmetics.save();
      return true;
    }
    // Settings get the click only after this screen's own prefixes, and every change they accept
    // is saved.
    if (customizing && settings.click(hot, mx)) {
      Cosmetics.save();
      return true;
    }
    // Unknown keys fall to the empty default, but the click still counts as handled.
    switch (hot) {
      case "close" -> method_25419();
      case "browse" -> customizing = false;
      case "sort" -> { alphabetical = !alphabetical; gridScroll.reset(); }
      case "filter" -> { equippedOnly = !equippedOnly; gridScroll.reset(); }
      case "equip" -> { if (selected != null) Cosmetics.toggle(selected); }
      case "customize" -> { if (selected != null) { customizing = true; settings.open(selected); } }
      case "reset" -> { if (selected != null) { selected.reset(); Cosmetics.save(); } }
      case "view-reset" -> { turn = -25; zoom = 1; pan = 0; }
      // Starts a preview drag from this point; drag consumes it until release.
      case "preview" -> { turning = true; dragX = mx; dragY = my; }
      default -> { }
    }
    return true;
  }

  @Override
  protected void drag(float mx, float my) {
    // Turns 0.5 degrees per unit of horizontal motion and pans by dy / (hudScale · 100) · 1.8.
    // Moving the anchor each call keeps the deltas incremental.
    if (turning) { turn += (mx - dragX) * 0.5f; pan += (my - dragY) / (Gfx.hudScale() * 100) * 1.8f; dragX = mx; dragY = my; }
    else if (customizing) settings.drag(mx);
  }

  /**
   * Saving on every release stores slider drags once they finish.
   */
  @Override protected void release() { turning = false; settings.release(); Cosmetics.save(); }

  @Override
  protected boolean scroll(float mx, float my, double v) {
    // Each notch multiplies or divides zoom by 1.15 within 0.5 to 3, so two notches up from 1 give
    // 1.3225. The preview takes priority over the grid.
    if (Gfx.in(mx, my, previewX, previewY, previewW, previewH)) zoom = Math.clamp(zoom * (v > 0 ? 1.15f : 1 / 1.15f), 0.5f, 3.0f);
    else if (Gfx.in(mx, my, gridX, gridY, gridW, gridH)) {
      if (customizing) settings.scroll(v); else gridScroll.wheel(v, HEADER);
    }
    return true;
  }

  @Override
  public boolean method_25400(class_11905 input) {
    // A typed character changes the results, so the grid scrolls back to the top.
    if (!customizing && search.charTyped(input)) { gridScroll.reset(); return true; }
    return super.method_25400(input);
  }

  @Override
  public boolean method_25404(class_11908 input) {
    // Escape first leaves customize mode; a second press closes the screen.
    if (input.comp_4795() == GLFW.GLFW_KEY_ESCAPE) {
      if (customizing) customizing = false; else method_25419();
      return true;
    }
    if (!customizing && search.keyPressed(input)) { gridScroll.reset(); return true; }
    return super.method_25404(input);
  }

}
