package com.selsatra.common.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.selsatra.AppTestCase;

import net.grandcentrix.tray.core.ItemNotFoundException;

import org.junit.Test;

/**
 * AppPrefs as the app uses it: strings, flags and longs read back as written; missing keys give the default.
 */
public class AppPrefsTest extends AppTestCase {

    private static final String KEY = "AppPrefsTest.";

    @Test
    public void valuesReadBackAsWrittenAndMissingOnesGiveTheDefault() throws Exception {
        AppPrefs.remove(KEY + "name");
        assertEquals("", AppPrefs.getString(KEY + "name"));
        assertEquals("none", AppPrefs.getString(KEY + "name", "none"));
        AppPrefs.putString(KEY + "name", "演示云 \"A\"");
        assertEquals("演示云 \"A\"", AppPrefs.getString(KEY + "name", "none"));
        AppPrefs.remove(KEY + "name");
        assertEquals("none", AppPrefs.getString(KEY + "name", "none"));

        assertTrue(AppPrefs.getBoolean(KEY + "missing", true));
        AppPrefs.putBoolean(KEY + "flag", true);
        assertTrue(AppPrefs.getBoolean(KEY + "flag"));
        AppPrefs.putBoolean(KEY + "flag", false);
        assertFalse(AppPrefs.getBoolean(KEY + "flag", true));

        // CloudManagerActivity writes the chosen cloud's id with putLong and reads it back with e().
        AppPrefs.putLong(KEY + "id", 1234567890123L);
        assertEquals(1234567890123L, AppPrefs.getPrefs().getLong(KEY + "id"));
        try {
            AppPrefs.getPrefs().getLong(KEY + "missing");
            fail("a missing long is not found");
        } catch (ItemNotFoundException expected) {
            // CloudManagerActivity then shows no cloud selected
        }
    }
}
