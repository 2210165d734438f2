/*
 * Plays a stroke sound, fetched as WAV bytes from a content provider, through one reusable
 * AudioTrack. PlayWave finds the bytes either by stroke name, querying the provider for a row id,
 * or directly by id. It hands them to PlayData and derives a duration from their length. PlayData
 * skips the header located by WaveParser and streams the samples. The track is created on first
 * use and kept until closeWave releases it.
 */
package com.telvolia.stroke;

import android.content.ContentResolver;
import android.database.Cursor;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.Log;

import java.io.FileDescriptor;
import java.io.FileInputStream;

public class StrokeWave {
    public StrokeWave() {
    }

    /**
     * Negative ids are rejected with a log entry and a result of 0.
     */
    public int PlayWave(ContentResolver resolver, int strokeId, boolean blocked) {
        if (strokeId < 0) {
            Log.d("StrokeWave", "unexpected stroke index:" + strokeId);
            return 0;
        } else {
            return PlayWave(resolver, null, strokeId, blocked);
        }
    }

    /**
     * An empty name selects lookup by id. The result is the duration in tenths of a second,
     * rounded up. It is 0 when blocking, when loading or playback fails, or when the data is 44
     * bytes or shorter.
     */
    public int PlayWave(ContentResolver resolver, String strokeName, int strokeId, boolean blocked) {
        int res = 0;
        try {
            byte[] data;
            if (TextUtils.isEmpty(strokeName)) {
                data = loadFileContent(resolver, null, strokeId);
            } else {
                data = loadStrokeWave(resolver, strokeName);
            }
            if (data == null || data.length <= 44) {
                Log.d("StrokeWave", "data length=" + (data != null ? data.length : 0));
                return 0;
            }
            if (PlayData(data)) {
                // The whole byte length, header included, is treated as 16-bit mono samples at
                // 44100 Hz, and the result is nearly rounded up. For example, 88244 bytes give
                // 44122 samples, which is 1000.49 ms and becomes 1001; the return then turns that
                // into 11.
                int duration = (int) (data.length / 2 * 1000 / 44100.0 + 1.0 - 1.0E-5);
                // Blocking callers wait out the sound here and receive 0.
                if (blocked) {
                    Thread.sleep(duration);
                } else {
                    res = duration;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (res + 99) / 100;
    }

    /**
     * Requires the provider query to return exactly one row; zero or several rows, a null cursor
     * or an exception yield null. The cursor is closed in every case before the file is read.
     */
    protected static byte[] loadStrokeWave(ContentResolver resolver, String strokeName) {
        Cursor cursor = null;
        Uri uri;
        int id;
        try {
            uri = Uri.parse(STROKEPY_CP);
            String whereclause = "strokename='" + strokeName + "'";
            String[] Columns = {"_ID"};
            cursor = resolver.query(uri, Columns, whereclause, null, null);
            if (cursor == null) {
                return null;
            }

            if (cursor.moveToFirst() && cursor.getCount() == 1) {
                id = cursor.getInt(0);
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return loadFileContent(resolver, uri, id);
    }

    /**
     * Appends the id to the provider URI as a path segment, for example ".../pinyin/7", and reads
     * the whole file. Any failure leaves the result null.
     */
    protected static byte[] loadFileContent(ContentResolver resolver, Uri uri, int id) {
        byte[] wave = null;
        if (uri == null) {
            uri = Uri.parse(STROKEPY_CP);
            if (uri == null) {
                return null;
            }
        }
        uri = Uri.withAppendedPath(uri, "" + id);
        try {
            ParcelFileDescriptor fd = resolver.openFileDescriptor(uri, "r");
            if (fd == null) {
                return null;
            }
            FileDescriptor filedes = fd.getFileDescriptor();
            if (filedes != null) {
                wave = loadBytesFromFileDescriptor(filedes);
            }
            fd.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return wave;
    }

    /**
     * The buffer size comes from available(), and a descriptor reporting nothing gives null.
     */
    protected static byte[] loadBytesFromFileDescriptor(FileDescriptor fd) {
        byte[] buf = null;
        try {
            FileInputStream fis = new FileInputStream(fd);
            int size = fis.available();
            if (size <= 0) {
                fis.close();
                return null;
            }

            buf = new byte[size];
            fis.read(buf);
            fis.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return buf;
    }

    /**
     * Returns false only if the track is missing or a write reports ERROR_INVALID_OPERATION.
     */
    protected boolean PlayData(byte[] data) {
        if (mOutTrack == null) {
            // The buffer is three times the minimum size, but at least 10240 bytes, and playback
            // starts only once a full buffer is queued.
            mOutBufSize = AudioTrack.getMinBufferSize(44100, AudioFormat.CHANNEL_CONFIGURATION_MONO,
                    AudioFormat.ENCODING_PCM_16BIT) * 3;
            if (mOutBufSize < 10240) {
                mOutBufSize = 10240;
            }
            mOutTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 44100,
                    AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT,
                    mOutBufSize, AudioTrack.MODE_STREAM);
        }
        if (mOutTrack == null) {
            return false;
        }
        // Stopping first ends any sound still playing from an earlier call.
        mOutTrack.stop();
        int offset = WaveParser.getSkipBytes(data);
        int isPlay = 0, len = 0, end = data.length;
        boolean bFirst = true;
        // When a header was parsed, the four bytes before the samples hold the data chunk size,
        // which limits the write so that trailing chunks are not played. With a 44-byte header and
        // a size of 88200, end becomes at most 88244. If parsing failed, offset is 0 and the whole
        // array, header included, is written.
        if (offset > 4) {
            end = Math.min(WaveParser.getInt(data, offset - 4) + offset, end);
        }
        while (offset < end) {
            len = mOutTrack.write(data, offset, Math.min(end - offset, mOutBufSize));

            if (len == -3) {
                return false;
            }
            // ERROR_BAD_VALUE (-2) advances nothing, so the same write is tried again.
            if (len != -2) {
                offset += len;
                isPlay += len;
            }
            if (isPlay >= mOutBufSize && bFirst) {
                bFirst = false;
                mOutTrack.play();
            }
        }
        // Sounds shorter than the buffer are padded with silence, so that a full buffer is queued
        // before play starts.
        if (isPlay < mOutBufSize) {
            byte[] bZore = new byte[mOutBufSize - isPlay];
            for (int i = 0; i < bZore.length; ++i) {
                bZore[i] = 0;
            }
            mOutTrack.write(bZore, 0, bZore.length);
        }
        if (bFirst) {
            mOutTrack.play();
        }
        return true;
    }

    /**
     * After release, the next PlayData builds a new track.
     */
    public void closeWave() {
        if (mOutTrack != null) {
            mOutTrack.stop();
            mOutTrack.release();
            mOutTrack = null;
        }
    }

    private int mOutBufSize = 0;
    private AudioTrack mOutTrack = null;

    private static final String STROKEPY_CP = "content://com.fennolor.strokepinyinprovider/pinyin";
}
