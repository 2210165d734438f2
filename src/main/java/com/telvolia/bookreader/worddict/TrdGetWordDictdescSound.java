/*
 * Runs on its own thread to download each of a word's sound files to its local path, then reports
 * the whole set through the callback once every file is present and non-empty. run walks the
 * entries in order, deleting any old copy before downloading, and stops at the first failed
 * download after removing that download's partial file. mContinue is passed into every download
 * and cleared by toPause or pauseFinal, so a stop ends the run without a callback. mIsRunning is
 * set for the length of the loop so that pauseFinal can wait for run to return.
 */
package com.telvolia.bookreader.worddict;

import android.text.TextUtils;

import com.telvolia.bookreader.Imutualaction;
import com.telvolia.bookreader.bean.BooleanHolder;
import com.telvolia.bookreader.bean.StringDouble;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.FileUtils;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

public class TrdGetWordDictdescSound extends Thread {

    private final int mViewId;
    private final String mBaseWord;
    private final StringDouble[] m_sdSounds;
    private final Imutualaction m_callback;  //用于发数据到前台的接口
    /**
     * Starts true. Once it is cleared, run returns at its next check without calling back.
     */
    private final BooleanHolder mContinue = new BooleanHolder(true);
    private final AtomicBoolean mIsRunning = new AtomicBoolean(false);
    private final int mBookId;
    private final long mOriginalId;

    private static final int HTTPCONNECTION_CONNECTIONTIMEOUT = 10000;
    private static final int HTTPCONNECTION_READTIMEOUT = 6000;

    public TrdGetWordDictdescSound(long originalId, int bookId, int viewId, String baseword
            , StringDouble[] sdSounds, Imutualaction callback){
        super();
        this.mOriginalId = originalId;
        this.mBookId = bookId;
        this.mViewId = viewId;
        this.mBaseWord = baseword;
        this.m_sdSounds = sdSounds;
        this.m_callback = callback;
    }

    public void toPause(){
        DebugLog.d("Sound toPause " + mBaseWord);
        mContinue.set(false);
    }

    /**
     * Clears the stop flag like toPause. When called from another thread, it then polls mIsRunning
     * at most 10 times, 100 ms apart, so it waits about a second at most. When called on this
     * thread it returns at once, because run cannot finish while its own thread sleeps.
     */
    public void pauseFinal(){
        mContinue.set(false);
        DebugLog.d("Sound pauseFinal " + mBaseWord);
        if (Thread.currentThread().equals(this)){
            return;
        }
        int i = 0;
        while (mIsRunning.get() && (i++ < 10)) {
            try {
                Thread.sleep(100);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void run(){
        final StringDouble[] sounds = m_sdSounds;
        // A null or empty list returns before mIsRunning is set, so pauseFinal has nothing to wait
        // for.
        if (sounds == null || sounds.length <= 0)
            return;
        DebugLog.d("Sound start "  + mBaseWord);
        mIsRunning.set(true);
        try {
            for (StringDouble sd : sounds) {
                // Entries lacking a source (m_sVal1) or a target path (m_sVal2) are skipped here.
                // An entry with a null path still fails the completeness check later and blocks
                // the callback.
                if (TextUtils.isEmpty(sd.m_sVal1) || TextUtils.isEmpty(sd.m_sVal2)) {
                    continue;
                }
                try {
                    // Removing the old copy first keeps a stale file from passing the existence
                    // check after the loop.
                    FileUtils.deleteFile(new File(sd.m_sVal2));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (Simpledownloadonesmallfile.downloadonefile(sd.m_sVal1, sd.m_sVal2, mContinue
                            , HTTPCONNECTION_CONNECTIONTIMEOUT, HTTPCONNECTION_READTIMEOUT)) {
                        DebugLog.d("Sound downloadOneFile return true");
                        // A stop that arrives during a successful download still discards that
                        // file before returning.
                        if (!mContinue.get()) {
                            try {
                                FileUtils.deleteFile(new File(sd.m_sVal2));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return;
                        }
                        if (!mContinue.get())
                            return;
                    } else {
                        // One failed download ends the whole run: its partial file is removed and
                        // the remaining entries are not tried.
                        DebugLog.d("Sound downloadOneFile return false");
                        try {
                            FileUtils.deleteFile(new File(sd.m_sVal2));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return;
                    }
                } catch (Exception e) {
                    // An exception from the helper is only logged, and the loop moves on to the
                    // next entry; the check below then decides from the files on disk.
                    e.printStackTrace();
                }
            }
            if (!mContinue.get())
                return;
            if (m_callback != null) {
                boolean bret = true;
                // Every entry, including skipped ones, must name a path whose file exists with a
                // length above zero. The first entry that fails suppresses the callback.
                for (StringDouble sd : sounds) {
                    if (sd.m_sVal2 == null) {
                        bret = false;
                        break;
                    }
                    File file = new File(sd.m_sVal2);
                    if (!file.exists() || file.length() <= 0) {
                        bret = false;
                        break;
                    }
                }
                if (bret) {
                    // Hands back the same array it was given, whose paths now hold the downloaded
                    // files.
                    m_callback.postWordDictSound(mOriginalId, mBookId, mViewId, mBaseWord, m_sdSounds);
                }
            }

        } finally {
            // Runs on every exit, including the early returns, so pauseFinal stops waiting once
            // run has left.
            mIsRunning.set(false);
        }
    }
}
