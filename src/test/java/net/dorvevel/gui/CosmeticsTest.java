package net.dorvevel.gui;

import static org.junit.jupiter.api.Assertions.*;

import net.dorvevel.cosmetic.Cosmetics;

import org.junit.jupiter.api.Test;

class CosmeticsTest extends GameTest {
    @Test
    void equippedItemsAndTheirColourAndSizeAreSavedAndComeBack() throws Exception {
        start();
        assertEquals("CosmeticsScreen", run("click 960 661"));
        // The wings' card is first in the grid; its switch is at its top right.
        run("click 731 249");
        assertTrue(Cosmetics.WINGS.enabled);
        // The Equip button under the preview equips the selected card's item: the cape, second in the grid.
        run("click 880 300", "click 1365 890");
        assertTrue(Cosmetics.CAPE.enabled);
        // Customize the wings: the third preset, then drag the size slider to its right end.
        run("click 600 300", "click 1545 890", "click 645 329", "press 600 412", "drag 2000 412", "release 2000 412");
        assertEquals(0xFFA9E7FF, Cosmetics.WINGS.color);
        assertEquals(1.2, Cosmetics.WINGS.size);
        assertEquals("MainMenuScreen", run("key escape", "key escape"));
        start();
        assertTrue(Cosmetics.WINGS.enabled && Cosmetics.CAPE.enabled);
        assertEquals(0xFFA9E7FF, Cosmetics.WINGS.color);
        assertEquals(1.2, Cosmetics.WINGS.size);

        // Reset puts colour and size back, and leaves the wings on.
        run("click 960 661", "click 1545 890", "click 1170 260");
        assertEquals(0xFF5FAAF2, Cosmetics.WINGS.color);
        assertEquals(1.0, Cosmetics.WINGS.size);
        assertTrue(Cosmetics.WINGS.enabled);
    }
}
