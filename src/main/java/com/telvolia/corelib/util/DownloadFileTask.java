/*
 * Downloads one file over HTTP on an AsyncTask worker into a fixed path under external storage and
 * reports percent progress to a DownloadPrecess listener. doInBackground ignores its arguments and
 * runs initDownload with the URL given to the constructor, turning its boolean into "success" or
 * "fail". onPostExecute then calls complete with the saved path only on success. Cancelling the
 * task stops the copy loop and makes the download report failure.
 */
package com.telvolia.corelib.util;

import android.os.AsyncTask;

import com.telvolia.corelib.SuperApplication;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.URL;

public class DownloadFileTask extends AsyncTask<String, Integer, String> {
    private DownloadPrecess precess;
    private String savePath;
    private String url;

    public DownloadFileTask(String url, DownloadPrecess precess) {
        this.url = url;
        this.precess = precess;
    }

    private boolean initDownload(String url) {
        String storageDir = StorageUtils.getExternalStorageDirPath(SuperApplication.newInstance().getApplicationContext());
        File file = new File(storageDir + "/xwalk");
        if (!file.exists()) {
            file.mkdirs();
        }

        savePath = storageDir + "/xwalk/XWalkRuntimeLibarmeabi-v7a.apk";
        HttpURLConnection httpConnection = null;
        InputStream is = null;
        RandomAccessFile fos = null;

        try {
            URL downloadUrl = new URL(url);
            File saveFile = new File(savePath);

            httpConnection = (HttpURLConnection) downloadUrl.openConnection();
            httpConnection.setAllowUserInteraction(true);
            // Only the connect phase is bounded, to 5000 ms; no read timeout is set here.
            httpConnection.setConnectTimeout(5000);
            httpConnection.setRequestMethod("GET");

            httpConnection.connect();
            final int responseCode = httpConnection.getResponseCode();

            if (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_PARTIAL) {
                if (httpConnection.getResponseCode() == 416) {
                    return !this.isCancelled();
                }

                if (this.isCancelled()) {
                    return false;
                }

                int fileLength = httpConnection.getContentLength();
                is = httpConnection.getInputStream();
                fos = new RandomAccessFile(saveFile, "rw");
                // Sizes the file to the reported length before writing from offset 0. An unknown
                // length (-1) becomes 0, and any bytes left from an older, longer file are cut
                // off.
                fos.setLength(Math.max(fileLength, 0));

                final byte[] buffer = new byte[4096];
                int len;
                int total = 0;

                try {
                    while ((len = is.read(buffer)) != -1 && !this.isCancelled()) {
                        total += len;
                        if (fileLength > 0) {
                            if (this.isCancelled()) return false;
                            // This runs on the worker thread, not the UI thread, because the
                            // listener is called directly rather than through publishProgress.
                            // Example: 2048 of 8192 bytes gives (float) 0.25 * 100 = 25.
                            precess.process((int) ((float) total / fileLength * 100));
                        }
                        fos.write(buffer, 0, len);

                    }
                } catch (SocketException e) {
                    e.printStackTrace();
                    return false;
                }

                return !this.isCancelled();
            } else if (404 == responseCode) {
                // On 404, any file left at the save path is removed so no partial download
                // remains.
                try {
                    File tFile = new File(savePath);
                    FileUtils.clearDirOrFile(tFile);
                    if (tFile.exists()) {
                        tFile.delete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return false;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // The streams are closed before the connection is disconnected, on every return path.
            CloseUtils.close(fos);
            CloseUtils.close(is);

            if (httpConnection != null) {
                try {
                    httpConnection.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }



    @Override
    protected String doInBackground(String... strings) {
        boolean success = initDownload(url);
        return success ? "success" : "fail";
    }

    @Override
    protected void onPostExecute(String result) {
        // result is never null here, since doInBackground returns only one of two strings.
        if (result.equals("success")) precess.complete(savePath);
    }
}
