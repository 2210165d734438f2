/*
 * Downloads one file for a book page on an AsyncTask background thread. It then updates that
 * page's record in RecordDB and reports the saved path to the Imutualaction. initTaskInfo must be
 * called before execute, because doInBackground reads only the fields it sets and ignores its
 * arguments. A failed download skips both the database update and the callback.
 */
package com.telvolia.download;

import android.os.AsyncTask;

import com.telvolia.bean.Record;
import com.telvolia.bookreader.Imutualaction;
import com.telvolia.corelib.SuperApplication;
import com.telvolia.corelib.util.CloseUtils;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.db.RecordDB;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ReaderRecordTask extends AsyncTask<String, Integer, String> {

    private String recordUrl;
    private String recordfolder;
    private int pageIndex;
    private Imutualaction imutualaction;
    private final long mBookId;
    private final long userId;
    /**
     * The book and user ids select which RecordDB entry downLoadEnd updates.
     */
    public ReaderRecordTask(long mBookId, long userId) {
        super();
        this.mBookId = mBookId;
        this.userId = userId;
    }

    public void initTaskInfo(String recordUrl, String recordfolder, int pageIndex, Imutualaction imutualaction) {
        this.recordUrl = recordUrl;
        this.recordfolder = recordfolder;
        this.pageIndex = pageIndex;
        this.imutualaction = imutualaction;
    }

    @Override
    protected void onPostExecute(String integer) {

    }

    @Override
    protected void onCancelled(String s) {
        super.onCancelled(s);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
    }


    @Override
    protected String doInBackground(String... strings) {
        Record record = initDownLoad(recordUrl, recordfolder, pageIndex);
        if (record != null) {
            downLoadEnd(record);
        }
        return "";
    }

    private void mypublishProgress(int processLength) {
        publishProgress(processLength);
    }


    private Record initDownLoad(String recordUrl, String recordfolder, int pageIndex) {
        Record record = new Record();
        InputStream is = null;
        BufferedOutputStream bis = null;
        HttpURLConnection connection = null;
        int contentLength = 0;
        String filename = "";
        try {
            URL url = new URL(recordUrl);
            connection = (HttpURLConnection) url.openConnection();
            is = connection.getInputStream();
            contentLength = connection.getContentLength();
            // The file name is the last URL path segment; for example, "a/b/rec.mp3" gives
            // "rec.mp3".
            filename = recordUrl.substring(recordUrl.lastIndexOf("/") + 1);
            File file = new File(recordfolder, filename);
            DebugLog.d("下载 recordfolder:" + recordfolder + ",filename:" + filename);
            // Any existing file with that name is removed first, so the download replaces an
            // earlier copy.
            if (file.exists()) {
                try {
                    DebugLog.d("delete:" + file.delete());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            byte[] bytes = new byte[1024];
            int count;
            long total = 0;
            bis = new BufferedOutputStream(new FileOutputStream(file));
            while ((count = is.read(bytes)) != -1) {
                bis.write(bytes, 0, count);
                total += count;
                // Percent of bytes received so far; for example, 512 of 2048 bytes gives 25. The
                // multiplication is done in long so that large files do not overflow int.
                int currentProgress = (int) (total * 100 / (long) contentLength);
                mypublishProgress(currentProgress);
            }
            is.close();
            bis.close();
        } catch (IOException e) {
            e.printStackTrace();
            record.recordUrl = null;
            return null;
        } finally {
            // These run on both success and failure. On success, these fields are the ones
            // downLoadEnd and the callback use.
            record.recordUrl = recordUrl;
            record.recordPath = recordfolder + File.separator + filename;
            record.pageIndex = pageIndex;
            // Closing again after the explicit closes covers the exception path, where those
            // closes were skipped.
            CloseUtils.close(is, bis);
            if (connection != null) {
                connection.disconnect();
            }
        }
        return record;
    }


    public void downLoadEnd(Record record) {
        DebugLog.d("------ReaderRecordTask-----");
        int pageIndex = record.pageIndex;
        // This runs before the cancel check, so the database is updated even for a cancelled task,
        // and it runs on the background thread.
        new RecordDB(SuperApplication.newInstance().getApplicationContext()).updateBookPageRecord(mBookId, userId,pageIndex, 3, null);
        // The callback is skipped once cancel() has been called. It is invoked from the background
        // thread, not the main thread.
        if (!isCancelled()) {
            imutualaction.downloadAudioSuccess(pageIndex, record.getRecordPath());
        }

    }
}
