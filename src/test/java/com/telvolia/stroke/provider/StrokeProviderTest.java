/*
 * Tests the stroke content provider over the stroke database downloaded through Settings.
 * StrokeProvider.loadDB reports whether that database is present: false before the download and
 * true after it. The provider is then registered, and it is queried by a character's row id and by
 * a stroke name. The id comes from codeId, built from the character's GBK bytes. The provider's
 * type answer and its refusal of unknown paths are checked too, and the open database is closed at
 * the end.
 */
package com.telvolia.stroke.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;

import com.telvolia.BackendRule;
import com.telvolia.stroke.db.StrokeDB;
import com.telvolia.ui.userinfor.SettingsActivityTest;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.Charset;

@RunWith(RobolectricTestRunner.class)
public class StrokeProviderTest {

    /**
     * One backend serves the whole class; it supplies the download of stroke.db.
     */
    @ClassRule
    public static final BackendRule backend = new BackendRule();

    /** The row id of a character in the provider's URIs: its two GBK bytes, low byte first. */
    private static long codeId(String character) {
        // The character must have two GBK bytes; a one-byte character would throw at gbk[1].
        byte[] gbk = character.getBytes(Charset.forName("GBK"));
        // Masking with 0xFF reads each byte as 0 to 255. The second byte goes into the high eight
        // bits, so bytes 0x12 and 0x34 give 0x3412.
        return (gbk[0] & 0xFF) + ((gbk[1] & 0xFF) << 8);
    }

    @Test
    public void theStrokesOfACharacterAreAnsweredOnceTheDownloadedDbIsThere() throws Exception {
        // loadDB's second argument is false in both calls here.
        Application app = RuntimeEnvironment.getApplication();
        // before the stroke data is downloaded the reader shows no stroke box
        assertFalse(StrokeProvider.loadDB(app, false));

        // Settings → Update basic data puts the stand-in's stroke.db in the stroke folder
        BackendRule.signInReader("parent01", "read1234");
        // SettingsActivityTest.downloadSupportFiles is called once the reader has signed in.
        SettingsActivityTest.downloadSupportFiles();
        assertTrue(StrokeProvider.loadDB(app, false));

        // Registers the provider under its authority, so the resolver below reaches it.
        Robolectric.setupContentProvider(StrokeProvider.class, StrokeProvider.PROVIDER_NAME);
        ContentResolver resolver = app.getContentResolver();
        Uri wind = ContentUris.withAppendedId(StrokeProvider.CONTENT_URI, codeId("风"));
        // Only the stroke-name column is asked for, sorted by stroke index.
        try (Cursor strokes = resolver.query(wind, new String[]{StrokeDB.COLUMN_NAME}, null, null, StrokeDB.COLUMN_INDEX)) {
            assertEquals(4, strokes.getCount());
            // The last row in index order is the character's final stroke.
            strokes.moveToLast();
            assertEquals("点", strokes.getString(0));
        }
        // An id URI is answered with the item MIME type.
        assertEquals("vnd.android.cursor.item/vnd.creative.provider", resolver.getType(wind));

        // Querying the base URI with a selection on the stroke name matches rows across
        // characters; two rows name this stroke.
        try (Cursor named = resolver.query(StrokeProvider.CONTENT_URI, new String[]{StrokeDB.COLUMN_CODE},
                StrokeDB.COLUMN_NAME + " = ?", new String[]{"撇"}, StrokeDB.COLUMN_INDEX)) {
            assertEquals(2, named.getCount());
        }

        try {
            // An unknown path is refused with IllegalArgumentException, and the query does not
            // return.
            resolver.query(Uri.parse("content://" + StrokeProvider.PROVIDER_NAME + "/pinyin"), null, null, null, null);
            fail("an unknown uri is refused");
        } catch (IllegalArgumentException expected) {
            // the provider answers only stroke and stroke/#
        }
        // Not in a finally block, so a failed assertion above leaves the database open.
        StrokeProvider.close();
    }
}
