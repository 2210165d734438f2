/*
 * Downloads a URL on its own thread into a folder under external storage, then reports the saved
 * file's absolute path through DownloadCallback. The file name is the URL's last path segment, so
 * a second download of the same name returns the existing file without writing it again. Bytes go
 * to a .tmp sibling first and are renamed into place, so the final name never holds a partly
 * written file.
 */
package com.zalvobex.lib.net;

import android.content.Context;
import android.text.TextUtils;

import com.zalvobex.lib.utils.CloseUtils;
import com.zalvobex.lib.utils.LogUtils;
import com.zalvobex.lib.utils.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadThread extends Thread {

    private final String rootDir;
    private final String uri;
    private final String fileName;
    private final DownloadCallback callback;

    /**
     * uri must be empty or contain '/'. Otherwise lastIndexOf gives -1 and substring throws.
     * fileName keeps the slash: ".../a/b.png" gives "/b.png", which File(rootDir, fileName) still
     * resolves inside rootDir.
     */
    public DownloadThread(Context context, String uri, DownloadCallback callback) {
        // Fixed folder under external storage; it is created on first use if missing.
        this.rootDir = StorageUtils.getExternalStorageDirPath(context) + File.separator + "wawayayareader";
        this.uri = uri;
        //获取文件名
        this.fileName = TextUtils.isEmpty(uri) ? "" : uri.substring(uri.lastIndexOf("/"));
        LogUtils.d("uri:" + uri + " ,fileName:" + fileName);
        this.callback = callback;
    }

    @Override
    public void run() {
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            // A null or empty uri skips the network and reports an empty path.
            if (TextUtils.isEmpty(uri)) {
                if (callback != null)
                    callback.callback("");
                return;
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(uri).openConnection();
            connection.connect();
            is = connection.getInputStream();

            File dir = new File(rootDir);
            if (!dir.exists()) {
                dir.mkdir();
            }
            File file = new File(rootDir, fileName);
            // A file already under the final name counts as done: its path is reported and nothing
            // is written.
            if (file.exists()) {
                if (callback != null)
                    callback.callback(file.getAbsolutePath());
                return;
            }

            File tmp = new File(rootDir, fileName + ".tmp");
            fos = new FileOutputStream(tmp);
            byte data[] = new byte[4096];
            int len;
            // read returns -1 at end of stream, so any value not above zero ends the copy.
            while ((len = is.read(data)) > 0) {
                fos.write(data, 0, len);
                fos.flush();
            }
            // Closing before the rename ensures every byte is written under the tmp name; the
            // close in finally then has nothing left to do.
            fos.close();
            // The rename is what publishes the file. A failure is thrown into the catch below, so
            // no path is reported.
            if (!tmp.renameTo(file))
                throw new IOException("rename failed: " + tmp.getAbsolutePath());

            if (callback != null)
                callback.callback(file.getAbsolutePath());
        } catch (Exception e) {
            // Any failure is only printed, and the callback is not called.
            e.printStackTrace();
        } finally {
            CloseUtils.close(fos, is);
        }
    }


}
