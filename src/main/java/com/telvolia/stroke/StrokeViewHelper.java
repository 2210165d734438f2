/*
 * Supplies a stroke view with stroke records and guide points read from local SQLite databases,
 * and plays a sound for each stroke as it finishes. getRecord opens the read database lazily
 * through checkLoadReadableDB and keeps it in mdbRead until close is called. Records and points
 * are stored at CHN_METRICS size and are scaled to the requested view size. OnFinishedListener
 * looks up the guide string in mStrokeNameTable to pick an asset file, starts playback and turns
 * the sound's length into whole seconds. An optional StrokeStatusInterface receives finish and
 * click notifications.
 */
package com.telvolia.stroke;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.os.Build;
import android.text.TextUtils;

import com.fennolor.ShortPoint;
import com.fennolor.StrokeRecord;
import com.fennolor.StrokeRecordLoader;
import com.telvolia.stroke.provider.FileUtil;

import java.util.Locale;
import java.util.Vector;

public class StrokeViewHelper implements StrokeView.QueryStroke, StrokeEventInterface {
    public StrokeViewHelper(Context context) {
        mContext = context;
    }

    /**
     * Builds a new vector of scaled copies and leaves the input as it was. X and Y are scaled
     * separately, so a 534 by 267 target gives factors of 2.0 and 1.0.
     */
    private static Vector<StrokeRecord> getScaleStrokeRecords(Vector<StrokeRecord> records,
                                                              int width, int height) {
        int nCount = records.size();
        Vector<StrokeRecord> res = new Vector<>();

        res.ensureCapacity(nCount);

        float fScaleX = (float) width / CHN_METRICS;
        float fScaleY = (float) height / CHN_METRICS;

        for (int j = 0; j < nCount; ++j) {
            res.add(records.get(j).createScale(fScaleX, fScaleY));
        }

        return res;
    }

    /**
     * Reads only the first column of the first row. A missing row, a null or empty blob, or a
     * length that is not a multiple of four (10 bytes, say) yields null instead of parsed points.
     */
    private static ShortPoint[] loadGuideData(Cursor cursor) {
        if (!cursor.moveToFirst()) {
            return null;
        }
        byte[] data = cursor.getBlob(0);
        if (data == null || data.length <= 0 || (data.length & 3) != 0) {
            return null;
        }
        return StrokeRecordLoader.loadShortPoint(data);
    }

    /**
     * Clearing the field lets a later getRecord reopen the database through checkLoadReadableDB.
     */
    public void close() {
        if (mdbRead != null) {
            mdbRead.close();
            mdbRead = null;
        }
    }

    public void setStatusInterface(StrokeStatusInterface statusInterface) {
        this.statusInterface = statusInterface;
    }

    /**
     * With no guide string, the listener is told the animation finished and 11 is returned.
     * Otherwise the sound length in milliseconds becomes seconds, truncated, with a floor of 1:
     * 2500 ms gives 2, and 0 ms from a muted or unmatched stroke gives 1.
     */
    @Override
    public int OnFinishedListener(Object o, String sGuideString, String sBlankString) {
        if (TextUtils.isEmpty(sGuideString)) {
            if (null != statusInterface) {
                statusInterface.onFinished();
            }
            return 11;
        }
        float duration = playStrokeSoundAndGetDuration(sGuideString) / 1000.0f;
        if (duration < 1) {
            duration = 1;
        }
        return (int) duration;
    }

    @Override
    public boolean OnClickView(Object o) {
        if (null != statusInterface) {
            statusInterface.onClickView(o);
        }
        return false;
    }

    @Override
    public Vector<StrokeRecord> getRecord(String sBlank, int width, int height) {
        if (!checkLoadReadableDB()) {
            return null;
        }
        Vector<StrokeRecord> res = StrokeRecordLoader.loadFromDB(mdbRead, sBlank);
        // Scaling is skipped when both dimensions already equal CHN_METRICS, which avoids copying
        // every record.
        if (res != null && 0 != res.size() && (width != CHN_METRICS || height != CHN_METRICS)) {
            res = getScaleStrokeRecords(res, width, height);
        }
        return res;
    }

    /**
     * Opens the database only once. If opening failed, mdbRead stays null and the next call tries
     * again.
     */
    private boolean checkLoadReadableDB() {
        if (mdbRead == null) {
            String dbFullPath = getLocalDBFullPath();
            if (TextUtils.isEmpty(dbFullPath)) {
                return false;
            }
            mdbRead = StrokeRecordLoader.getReadableDB(dbFullPath);
        }
        return mdbRead != null;
    }

    private String getLocalDBFullPath() {
        return FileUtil.getStrokeDbPath(mContext, false);
    }

    @Override
    public ShortPoint[] getChnGuide(String strBlank, int index, int width, int height) {
        if (mdbFill == null) {
            return null;
        }
        String sWhere = String.format(Locale.getDefault(), "idx=%d AND code=?", index);
        Cursor cursor = mdbFill.query("tb_guide", new String[]{
                "data"
        }, sWhere, new String[]{String.valueOf(strBlank)}, "", "", "");
        ShortPoint[] points = null;
        if (cursor != null) {
            points = loadGuideData(cursor);
            cursor.close();
        }
        if (points == null || 0 == points.length) {
            return points;
        }
        if (width == CHN_METRICS && height == CHN_METRICS) {
            return points;
        }
        float fscaleX = (float) width / CHN_METRICS;
        float fscaleY = (float) height / CHN_METRICS;
        return StrokeRecord.createScalePoint(points, fscaleX, fscaleY);
    }

    public void setPlayStrokeSound(boolean playStrokeSound) {
        this.playStrokeSound = playStrokeSound;
    }

    /**
     * Returns 0 when sounds are off, the string is empty or no table entry matches exactly;
     * otherwise it plays the matching asset.
     */
    private int playStrokeSoundAndGetDuration(String sGuideString) {
        if (TextUtils.isEmpty(sGuideString) || !playStrokeSound) {
            return 0;
        }
        for (int i = 0; i < mStrokeNameTable.length; ++i) {
            if (!mStrokeNameTable[i].equals(sGuideString)) {
                continue;
            }
            // Only index 0 uses an mp3 file; any other match, such as index 3, loads "3.ogg".
            String resourceName = i == 0 ? "0.mp3" : i + ".ogg";
            return playResourceAndGetDuration(resourceName);
        }
        return 0;
    }

    /**
     * Returns the length in milliseconds: 1000 when the player reports none, and 1 if opening or
     * preparing throws. Playback continues asynchronously, and the completion listener closes the
     * asset descriptor and releases the player.
     */
    private int playResourceAndGetDuration(String name) {
        try {
            final AssetFileDescriptor mPlayerSource = mContext.getAssets()
                    .openFd("strokeogg/" + name);
            MediaPlayer mPlayer = new MediaPlayer();
            mPlayer.setOnCompletionListener(mediaPlayer -> {
                try {
                    mPlayerSource.close();
                    mediaPlayer.stop();
                    mediaPlayer.release();
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            });
            mPlayer.reset();
            // The AssetFileDescriptor overload of setDataSource exists only from API 24. Older
            // versions need the descriptor, offset and length, because the asset lies inside a
            // larger file.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                mPlayer.setDataSource(mPlayerSource);
            } else {
                mPlayer.setDataSource(mPlayerSource.getFileDescriptor(), mPlayerSource.getStartOffset(),
                        mPlayerSource.getLength());
            }
            mPlayer.prepare();
            int max = mPlayer.getDuration();
            mPlayer.start();
            if (max <= 0) {
                max = 1000;
            }
            return max;
        } catch (Exception e) {
            e.printStackTrace();
            return 1;
        }
    }

    // Stroke names; the matching index selects the sound file under strokeogg/
    private final String[] mStrokeNameTable = {
            "点", "横",
            "横钩", "横撇", "横撇弯钩", "横撇折折钩",
            "横折", "横折钩", "横折提",
            "横折弯", "横折弯钩", "横折斜钩",
            "横折折", "横折折撇", "横折折折钩",
            "捺",
            "撇", "撇点", "撇折",
            "竖", "竖钩", "竖提",
            "竖弯", "竖弯钩", "竖折",
            "竖折撇", "竖折竖", "竖折折钩",
            "竖折折撇", "竖折折折",
            "提",
            "弯钩", "卧钩", "斜钩", "左弯钩"
    };
    /**
     * Edge length, on both axes, at which stored records and guide points need no scaling.
     */
    private static final int CHN_METRICS = 267;
    private final Context mContext;
    private SQLiteDatabase mdbFill = null;
    private SQLiteDatabase mdbRead = null;
    private StrokeStatusInterface statusInterface;
    private boolean playStrokeSound = true;
}
