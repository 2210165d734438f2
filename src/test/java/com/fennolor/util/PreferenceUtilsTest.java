/*
 * Writes a string, an int and a boolean preference through PreferenceUtils and reads each back,
 * checking the default before the first write and the stored value after it.
 */
package com.fennolor.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferenceUtilsTest {

    /**
     * Robolectric's application for this test; its preferences start empty, so the first reads
     * meet unset keys.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void storedValuesAreReadBackByTypeAndDefault() {
        assertEquals("", PreferenceUtils.getPrefString(context, PreferenceUtils.KEY_DEFAULT_TEL_CODE));
        PreferenceUtils.setPrefString(context, PreferenceUtils.KEY_DEFAULT_TEL_CODE, "86");
        assertEquals("86", PreferenceUtils.getPrefString(context, PreferenceUtils.KEY_DEFAULT_TEL_CODE));

        // Default 7 on an unset key, then a stored 0 must win over it, so a zero value is not
        // taken for a missing one.
        assertEquals(7, PreferenceUtils.getPrefInt(context, "SET_SOUND_ENABLE", 7));
        PreferenceUtils.setPrefInt(context, "SET_SOUND_ENABLE", 0);
        assertEquals(0, PreferenceUtils.getPrefInt(context, "SET_SOUND_ENABLE", 7));

        assertTrue(PreferenceUtils.getPrefBoolean(context, PreferenceUtils.SET_TIRED, true));
        PreferenceUtils.setPrefBoolean(context, PreferenceUtils.SET_TIRED, false);
        assertFalse(PreferenceUtils.getPrefBoolean(context, PreferenceUtils.SET_TIRED, true));
    }
}
