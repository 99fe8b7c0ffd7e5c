/*
 * Drives the accounts screen on a 1920 by 1080 layout, then checks the game's current user and the
 * saved file.
 */
package net.dorvevel.gui;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class AccountsTest extends GameTest {
    /** The window's top with n accounts listed: it is centred and grows by 62 a row. */
    private static int top(int n) { return (1080 - (176 + 62 * n)) / 2; }

    private void add(int listed, String name) throws Exception {
        // The name field and the add button share the row 116 below the window's top.
        run("click 800 " + (top(listed) + 116), "type " + name, "click 1170 " + (top(listed) + 116));
    }

    @Test
    void addSwitchAndRemoveAccounts() throws Exception {
        start();
        assertEquals("AccountsScreen", run("click 60 56"));
        add(1, "Alex");
        add(2, "Steve");
        // A name of one space adds no row: the clicks below are laid out for three accounts.
        add(3, " ");
        int rows = top(3) + 152;
        // Rows: Player (current), Alex, Steve.
        run("click 800 " + (rows + 62 + 28));
        assertEquals("Alex", game.client.method_1548().method_1676());
        assertEquals(AccountsScreen.offline("Alex"), game.client.method_53462().id());
        // The control at the right end of the third row, Steve's, removes that account.
        run("click 1186 " + (rows + 124 + 28));
        assertEquals("MainMenuScreen", run("key escape"));
        String saved = config("accounts.json");
        assertTrue(saved.contains("Alex") && saved.contains("Player"));
        assertFalse(saved.contains("Steve"));
    }
}
