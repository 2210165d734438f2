package com.telvolia.stroke.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.telvolia.stroke.db.StrokeDB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.Charset;

@RunWith(RobolectricTestRunner.class)
public class StrokeProviderTest {

    /** The row id of a character in the provider's URIs: its two GBK bytes, low byte first. */
    private static long codeId(String character) {
        byte[] gbk = character.getBytes(Charset.forName("GBK"));
        return (gbk[0] & 0xFF) + ((gbk[1] & 0xFF) << 8);
    }

    private static void stroke(SQLiteDatabase db, String code, int index, String name) {
        ContentValues row = new ContentValues();
        row.put(StrokeDB.COLUMN_CODE, code);
        row.put(StrokeDB.COLUMN_INDEX, index);
        row.put(StrokeDB.COLUMN_NAME, name);
        row.put(StrokeDB.COLUMN_PTX, 10 * index);
        row.put(StrokeDB.COLUMN_PTY, 20);
        row.put(StrokeDB.COLUMN_TYPE, 1);
        row.put(StrokeDB.COLUMN_ANGLE, 0);
        db.insert(StrokeDB.TABLE_STROKE, null, row);
    }

    @Test
    public void theStrokesOfACharacterAreAnsweredOnceTheDownloadedDbIsThere() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // before the stroke data is downloaded the reader shows no stroke box
        assertFalse(StrokeProvider.loadDB(app, false));

        // the support file download puts stroke.db in the stroke folder
        File folder = new File(FileUtil.getireadckclocalstrokedatafolder(app));
        assertTrue(folder.mkdirs() || folder.isDirectory());
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(new File(folder, "stroke.db"), null);
        db.execSQL("CREATE TABLE tb_stroke(code text not null, strokeindex integer not null, strokename text not null,"
                + " x integer not null, y integer not null, type integer not null, endAngle integer not null,"
                + " outline blob, midline blob, PRIMARY KEY(code, strokeindex))");
        stroke(db, "大", 0, "横");
        stroke(db, "大", 1, "撇");
        stroke(db, "大", 2, "捺");
        stroke(db, "人", 0, "撇");
        db.setVersion(1);
        db.close();
        assertTrue(StrokeProvider.loadDB(app, false));

        Robolectric.setupContentProvider(StrokeProvider.class, StrokeProvider.PROVIDER_NAME);
        ContentResolver resolver = app.getContentResolver();
        Uri big = ContentUris.withAppendedId(StrokeProvider.CONTENT_URI, codeId("大"));
        try (Cursor strokes = resolver.query(big, new String[]{StrokeDB.COLUMN_NAME}, null, null, StrokeDB.COLUMN_INDEX)) {
            assertEquals(3, strokes.getCount());
            strokes.moveToLast();
            assertEquals("捺", strokes.getString(0));
        }
        assertEquals("vnd.android.cursor.item/vnd.creative.provider", resolver.getType(big));

        try (Cursor named = resolver.query(StrokeProvider.CONTENT_URI, new String[]{StrokeDB.COLUMN_CODE},
                StrokeDB.COLUMN_NAME + " = ?", new String[]{"撇"}, StrokeDB.COLUMN_CODE)) {
            assertEquals(2, named.getCount());
        }

        try {
            resolver.query(Uri.parse("content://" + StrokeProvider.PROVIDER_NAME + "/pinyin"), null, null, null, null);
            fail("an unknown uri is refused");
        } catch (IllegalArgumentException expected) {
            // the provider answers only stroke and stroke/#
        }
        StrokeProvider.close();
    }
}
