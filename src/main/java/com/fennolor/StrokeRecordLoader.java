package com.fennolor;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.io.File;
import java.util.Vector;

/**
 * Reads the stroke records of a character from stroke.db. Table tb_stroke has one row per contour
 * (code, strokeindex, strokename, x, y, type, endAngle, outline, midline; see
 * com.telvolia.stroke.db.StrokeDB), read in strokeindex order. outline and midline are arrays of
 * points, each two 16-bit little-endian values x then y. In type, bit 0 marks a contour of the
 * radical and bit 1 a contour that the stroke continues after (so not its end).
 */
public class StrokeRecordLoader {

    private static final String TABLE_STROKE = "tb_stroke";
    private static final int TYPE_BUSHOU = 1;
    private static final int TYPE_NOT_END = 2;

    /**
     * Opens the database read-only; null when the path is empty or the file cannot be opened.
     */
    public static SQLiteDatabase getReadableDB(String dbPath) {
        if (TextUtils.isEmpty(dbPath) || !new File(dbPath).isFile()) {
            return null;
        }
        try {
            return SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READONLY);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The records of code from the database file at dbPath; null when the file cannot be opened,
     * empty when the character is not in it.
     */
    public static Vector<StrokeRecord> loadFromFile(String dbPath, String code) {
        SQLiteDatabase db = getReadableDB(dbPath);
        if (db == null) {
            return null;
        }
        try {
            return loadFromDB(db, code);
        } finally {
            db.close();
        }
    }

    /**
     * The records of code, in writing order; null when db or code is missing or the query fails.
     */
    public static Vector<StrokeRecord> loadFromDB(SQLiteDatabase db, String code) {
        if (db == null || TextUtils.isEmpty(code)) {
            return null;
        }
        Vector<StrokeRecord> res = new Vector<>();
        Cursor cursor = null;
        try {
            cursor = db.query(TABLE_STROKE, new String[]{
                    "code", "strokeindex", "strokename", "x", "y", "type", "endAngle", "outline", "midline"
            }, "code=?", new String[]{code}, null, null, "strokeindex ASC");
            while (cursor.moveToNext()) {
                StrokeRecord record = new StrokeRecord();
                record.mCode = cursor.getString(0);
                record.mContourIndex = cursor.getInt(1);
                record.mStrokeName = cursor.getString(2);
                if (record.mStrokeName == null) {
                    record.mStrokeName = "";
                }
                record.mStartX = cursor.getInt(3);
                record.mStartY = cursor.getInt(4);
                int type = cursor.getInt(5);
                record.mBuShou = (type & TYPE_BUSHOU) != 0;
                record.mStrokeEnd = (type & TYPE_NOT_END) == 0;
                record.mEndAngle = cursor.getInt(6);
                record.mContourLine = loadShortPoint(cursor.getBlob(7));
                record.mMiddleLine = loadShortPoint(cursor.getBlob(8));
                res.add(record);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return res;
    }

    /**
     * Points from pairs of 16-bit little-endian values (x, y); a trailing partial point is
     * ignored. null for null data.
     */
    public static ShortPoint[] loadShortPoint(byte[] data) {
        if (data == null) {
            return null;
        }
        int n = data.length / 4;
        ShortPoint[] points = new ShortPoint[n];
        for (int i = 0; i < n; i++) {
            ShortPoint pt = new ShortPoint();
            pt.x = ByteStream.GetShort(data, i * 4);
            pt.y = ByteStream.GetShort(data, i * 4 + 2);
            points[i] = pt;
        }
        return points;
    }
}
