/*
 * Checks widget rules without starting the game: hover stacking, scroll bounds, easing, text input
 * and slider mapping.
 */
package net.dorvevel.gui;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Field;
import java.util.List;

import net.minecraft.class_11905;
import net.minecraft.class_11908;
import net.dorvevel.Mod;

import org.junit.jupiter.api.Test;

class GuiRulesTest {
    /**
     * 259 is GLFW's Backspace key code, the one TextInput.keyPressed compares against.
     */
    private static final class_11908 BACKSPACE = new class_11908(259, 0, 0);

    @Test
    void laterHoverWinsAndOutsideLeavesNull() {
        Widgets.hot = null;
        // x = 10 lies on the far edge of a box spanning 0 to 10 and counts as outside.
        assertFalse(Widgets.hover("a", 0, 0, 10, 10, 10, 5));
        assertNull(Widgets.hot);
        assertTrue(Widgets.hover("a", 0, 0, 10, 10, 5, 5));
        assertTrue(Widgets.hover("b", 2, 2, 6, 6, 5, 5));
        assertEquals("b", Widgets.hot);
    }

    @Test
    void scrollerStaysWithinContent() throws InterruptedException {
        // Scrolling up from the top stays at 0; far down stops at 1000 - 400 = 600; when the
        // content shrinks to 500, the offset settles at 500 - 400 = 100. The sleeps let the
        // animation arrive.
        Scroller s = new Scroller();
        assertEquals(0, s.update(1000, 400));
        s.wheel(3, 96);
        assertEquals(0, s.update(1000, 400));
        s.wheel(-100, 96);
        Thread.sleep(500);
        assertEquals(600, s.update(1000, 400));
        s.update(500, 400);
        Thread.sleep(500);
        assertEquals(100, s.update(500, 400));
    }

    @Test
    void easeMovesEachFrameOnAClockTenDaysIn() throws ReflectiveOperationException {
        // The private clock is set to ten days in milliseconds (864,000,000) plus one. The first
        // ease call starts at 0; after 16 ms it has moved 1 - e^(-16·3/140), about 0.29.
        Field now = Gfx.class.getDeclaredField("now");
        now.setAccessible(true);
        now.setLong(null, 864_000_001L);
        assertEquals(0, Gfx.ease("late", 1, 140, 0));
        now.setLong(null, 864_000_017L);
        assertEquals(1 - (float) Math.exp(-16 * 3f / 140), Gfx.ease("late", 1, 140, 0), 1e-4);
    }

    @Test
    void textInputTakesPrintableCharsWhileFocusedUpToItsLength() {
        // A limit of 3 chars: "x" plus "abcd" keeps only "xab".
        TextInput in = new TextInput("t", "", null, 3);
        assertFalse(in.charTyped(new class_11905('a', 0)));
        in.value = "x";
        assertFalse(in.keyPressed(BACKSPACE));
        in.focused = true;
        assertFalse(in.charTyped(new class_11905('\n', 0)));
        for (char c : "abcd".toCharArray()) in.charTyped(new class_11905(c, 0));
        assertEquals("xab", in.value);
        assertTrue(in.keyPressed(BACKSPACE));
        assertEquals("xa", in.value);
        in.value = "";
        assertFalse(in.keyPressed(BACKSPACE));
        assertEquals("", in.value);
    }

    @Test
    void sliderFollowsThePointerClampedAndRounded() {
        double[] v = {1};
        Mod mod = new Mod("m", "M", "", true) {
            @Override
            public List<Setting> settings() { return List.of(new Setting("Size", 0.5, 1.2, () -> v[0], x -> v[0] = x)); }
        };
        SettingsList list = new SettingsList();
        list.open(mod);
        list.trackX = 100;
        list.trackW = 200;
        assertFalse(list.click("close", 200));
        assertTrue(list.click("setting:0", 200));
        assertEquals(0.85, v[0]);
        list.drag(133);
        assertEquals(0.62, v[0]);
        list.drag(1000);
        assertEquals(1.2, v[0]);
        list.drag(-50);
        assertEquals(0.5, v[0]);
        list.release();
        list.drag(300);
        assertEquals(0.5, v[0]);
    }
}
