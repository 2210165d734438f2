/*
 * Runs one support-file download on an AsyncTask worker thread. doInBackground streams the URL
 * into the archive at zipSavePath, unpacks it into savePath unless the key is "flowbook", and
 * returns "succ", "notfound", "error" or "cancelled". Progress flows through publishProgress to
 * onProgressUpdate, which scales it by DownloadManager's static task count and posts events to two
 * screens. onPostExecute passes the outcome to DownloadManager, which advances the queue.
 * initTaskInfo must run before execute, since every step reads its fields.
 */
package com.telvolia.service.support;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.telvolia.bean.Support;
import com.telvolia.corelib.MyLifecycleHandler;
import com.telvolia.corelib.SuperApplication;
import com.telvolia.corelib.util.CloseUtils;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.RandomAccessFileCheckUtils;
import com.telvolia.service.download.DownloadManager;
import com.telvolia.service.event.SupportFileDownloadEvent;
import com.telvolia.util.FileUtil;

import de.greenrobot.event.EventBus;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Downloads one support file to zipSavePath, extracts it into savePath once fully downloaded unless
 * its key is "flowbook", and then reports to DownloadManager.
 */
public class SupportTask extends AsyncTask<String, Integer, String> {
    private Support supportFile;
    private String savePath;
    private DownloadManager downloadManager;
    /**
     * Last value passed to toProgress, republished by doInBackground on success.
     */
    private int m_iprogressend = 0;
    private String zipSavePath;
    private boolean isQuiz = false;
    /**
     * Starts at -1 so the first value, even 0, is handled; a value equal to the last one is
     * ignored.
     */
    private int preProgress = -1;

    public void initTaskInfo(Support supportFile, String savePath, String zipSavePath) {
        this.supportFile = supportFile;
        this.savePath = savePath;
        this.zipSavePath = zipSavePath;
        downloadManager = DownloadManager.getInstance(SuperApplication.newInstance().getApplicationContext());
    }

    public boolean isQuiz() {
        return isQuiz;
    }

    public void setIsQuiz(boolean isQuiz) {
        this.isQuiz = isQuiz;
    }

    @Override
    protected String doInBackground(String... params) {
        DebugLog.d("DownloadTask : doInBackground ........ ");
        // 0 means the body was read, -1 a status other than 200 or 206, -2 an exception or a
        // cancel seen inside the loop.
        int result = initDownload();
        if (isCancelled())
            return "cancelled";
        if (result == -1)
            return "notfound";

        // A download that broke off (-2) leaves a partial archive, which is not unpacked over the data there.
        // An archive that fails to unpack gives -2 as well.
        if (result == 0 && !supportFile.getSfKey().equals("flowbook"))
            result = unzip();
        if (isCancelled())
            return "cancelled";

        if (result == -2)
            return "error";
        if (isCancelled())
            return "cancelled";
        // If this equals the value already handled, onProgressUpdate ignores it, so a 100 from the
        // read loop is counted once. With an unknown length it stays 0 and the task never reaches
        // the completion step.
        toProgress(m_iprogressend);
        return "succ";
    }

    /**
     * 进度展示
     *
     * @param progress 当前进度
     */
    @Override
    protected void onProgressUpdate(Integer... progress) {
        super.onProgressUpdate(progress);
        Integer value = progress[0];
        // Set by pareDownload; the zero case posts (100, 3) instead of dividing.
        int taskSize = DownloadManager.totalSupportTaskSize;

        if (isCancelled() || taskSize == 0) {
            sendProgress(100, 3);
            return;
        }

        if (preProgress != value.intValue()) {
            preProgress = value;
            // Each task owns 1/taskSize of the bar. Example: 4 tasks, one done (total 25), current
            // at 60: 60 / 4 = 15, so 40 is posted with id 1.
            int temProgress = value.intValue() / taskSize;
            sendProgress(DownloadManager.totalSupportFileProgress + temProgress, 1);

            // At 100 the task's share is added to the total; with 3 tasks integer division gives
            // 33 each. This task stays at the queue head until onPostExecute, so a size of 1 means
            // it is the last: (100, 2) is posted and the total reset.
            if (value == 100) {
                DownloadManager.totalSupportFileProgress = DownloadManager.totalSupportFileProgress + 100 / taskSize;
                int task_size = downloadManager.getSupportTasks().size();
                if (task_size == 1) {
                    sendProgress(100, 2);
                    DownloadManager.totalSupportFileProgress = 0;
                }
            }
        }
    }
    /**
     * Posts only when the current activity's simple name contains one of these two strings, so
     * other screens get no event, and none is posted once the app has no screen left.
     */
    private void sendProgress(int progress ,int messageID){
        Activity activity = MyLifecycleHandler.getCurrentActivity();
        if (activity == null)
            return;
        String className = activity.getClass().getSimpleName();
        if (className.contains("SettingsActivity") || className.contains("UpdateDataActivity")) {
            EventBus.getDefault().post(new SupportFileDownloadEvent(progress,messageID));
        }
    }

    /**
     * 下载完毕
     */
    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        DebugLog.d(" DownloadTask : onPostExecute : " + m_iprogressend);

        // Only "succ" makes DownloadManager record the edition as finished; any other result still
        // advances the queue.
        downloadManager.downloadSupportOk(supportFile.getEdition(), supportFile.getSfKey(),result.contentEquals("succ"));
    }

    /**
     * 进度更新
     */
    private void toProgress(int progress) {
        m_iprogressend = progress;
        publishProgress(progress);
    }

    /**
     * 初始化下载
     */
    private int initDownload() {
        RandomAccessFile _localRandomAccessFile = null;
        InputStream httpinputstream = null;
        HttpURLConnection httpconn = null;
        try {
            DebugLog.d("zipSavePath:"+zipSavePath+" sfkey url......."+supportFile.getSfUrl() +" savePath........"+ savePath);
            URL createURL = new URL(supportFile.getSfUrl());
            File filelocation = new File(zipSavePath);
              httpconn = (HttpURLConnection) createURL.openConnection();
            httpconn.setAllowUserInteraction(true);
            // Only the connect timeout is set; reads use the connection's default.
            httpconn.setConnectTimeout(5 * 1000);
            httpconn.setRequestMethod("GET");
            httpconn.connect();
            int clength;
            int TTT_CHUNK_SIZE = 4 * 1024;
            byte[] ttb = new byte[TTT_CHUNK_SIZE];
            int lenTemp = 0;
            int downloaded = 0;
            int responseCode = httpconn.getResponseCode();
            DebugLog.d("DownloadTask :responseCode：" + responseCode);

            if (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_PARTIAL) {
                if (httpconn.getResponseCode() == 416) {
                    if (isCancelled())
                        return -2;
                    else
                        return 0;
                }

                if (isCancelled()) {
                    return -2;
                }

                clength =   httpconn.getContentLength();
                httpinputstream         =   httpconn.getInputStream();
                RandomAccessFileCheckUtils.checkFileExists(filelocation);
                // Opened "rw" and written from offset 0, and no Range header is sent, so each run
                // fetches the whole body again.
                _localRandomAccessFile = new RandomAccessFile(filelocation, "rw");
                // Pre-sizes the file to Content-Length. getContentLength gives -1 when the length
                // is unknown; the file then starts empty and grows as it is written.
                _localRandomAccessFile.setLength(Math.max(clength, 0));


                while ((lenTemp = httpinputstream.read(ttb)) != -1) {

                    if (isCancelled()) {
                        // Leaving here returns 0, but doInBackground then sees isCancelled and
                        // returns "cancelled".
                        break;
                    }

                    downloaded += lenTemp;
                    if (clength > 0) {
                        if (isCancelled()) {
                            return -2;
                        } else {
                            // Float division keeps fractions from truncating to 0. Example: 1 MiB
                            // of 4 MiB gives 25; this is published before the chunk is written.
                            int iProgress = (int) ((float) downloaded / clength * 100);
                            toProgress(iProgress);
                        }
                    }

                    _localRandomAccessFile.write(ttb, 0, lenTemp);
                }
            } else {
                // A 404 removes the archive at zipSavePath; other failure codes leave it and
                // return -1.
                if (404 == responseCode) {
                    try {
                        File file=new File(zipSavePath);
                        FileUtil.clearDirorFile(file);
                        if(file.exists()) file.delete();

                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                return -1;
            }

        } catch (Exception exception) {
            exception.printStackTrace();
            return -2;
        } finally {
            CloseUtils.close(_localRandomAccessFile);
            CloseUtils.close(httpinputstream);
            if (httpconn != null)
                try {
                    httpconn.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }

        }
        return 0;
    }
    /**
     * A missing archive returns 0 with nothing unpacked. On an I/O error it returns -2 and the
     * archive stays; after a cancel, the loop stops and the archive is deleted.
     */
    private int unzip() {
        String zipFilePath = zipSavePath;
        String destDirectory = savePath;
        final int BUFFER_SIZE = 10 * 1024;
        ZipInputStream zin =null;
        FileOutputStream fileOutputStream=null;
        try {
            File file = new File(destDirectory);
            file.mkdirs();
            if (new File(zipFilePath).exists()) {
                FileInputStream fileInputStream = new FileInputStream(zipFilePath);
                zin  = new ZipInputStream(new BufferedInputStream(fileInputStream));
                // The trailing separator makes the prefix check reject a sibling folder whose name
                // begins with the target's name.
                String destCanonical = file.getCanonicalPath() + File.separator;
                ZipEntry entry;
                entry = zin.getNextEntry();
                while (entry != null && !isCancelled() && !isCancelled()) {
                    String entryName = entry.getName();
                    if(TextUtils.isEmpty(entryName)) {
                        zin.closeEntry();
                        entry = zin.getNextEntry();
                        continue;
                    }
                    // Backslashes become slashes so Windows-style entry names create subfolders.
                    entryName=entryName.replace("\\","/");
                    File newFile = new File(destDirectory,entryName);
                    // skip entries that would be written outside the target folder
                    if (!newFile.getCanonicalPath().startsWith(destCanonical)) {
                        zin.closeEntry();
                        entry = zin.getNextEntry();
                        continue;
                    }
                    if (!entry.isDirectory()) {
                        String filePath = newFile.getAbsolutePath();
                        // Creates the entry's parent folders, since a file entry can come before
                        // any entry for its folder.
                        int index = filePath.lastIndexOf("/");
                        if (index > 0) {
                            filePath = filePath.substring(0, index);
                            File newFilea = new File(filePath);
                            newFilea.mkdirs();
                        }
                        fileOutputStream = new FileOutputStream(newFile);
                        int n;
                        byte[] data = new byte[BUFFER_SIZE];
                        while ((n = zin.read(data, 0, BUFFER_SIZE)) > 0 && !isCancelled()) {
                            fileOutputStream.write(data, 0, n);
                        }
                        fileOutputStream.close();

                    } else {
                        newFile.mkdirs();
                    }
                    zin.closeEntry();
                    entry = zin.getNextEntry();
                }
                DebugLog.d("DELETE file zipSavePath....."+zipSavePath);

                File filezip = new File(zipSavePath);

                FileUtil.clearDirorFile(filezip);

                if (filezip.exists()) {
                    filezip.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return -2;
        } finally {

            CloseUtils.close(zin);
            CloseUtils.close(fileOutputStream);
            isCancelled();
        }
        return 0;
    }
}
