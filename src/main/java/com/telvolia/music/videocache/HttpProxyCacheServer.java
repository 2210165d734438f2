/*
 * Caches remote audio to disk, one URL at a time, on a single background thread. getProxyUrl
 * answers from disk when the final file exists; otherwise it queues a download and returns the URL
 * unchanged. The caching set, guarded by its own lock, keeps a URL from being queued twice while
 * its download is pending or running. download writes into a temp file, reports whole-percent
 * progress, and renames it to the final name only after a 200 response and a complete body, so an
 * existing final file marks a finished download. Listeners are kept per URL and called on the main
 * thread.
 */
package com.telvolia.music.videocache;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.telvolia.corelib.util.DebugLog;
import com.telvolia.music.videocache.file.DiskUsage;
import com.telvolia.music.videocache.file.FileNameGenerator;
import com.telvolia.music.videocache.file.Md5FileNameGenerator;
import com.telvolia.music.videocache.file.UnlimitedDiskUsage;
import com.telvolia.music.videocache.sourcestorage.NoSourceInfoStorage;
import com.telvolia.music.videocache.sourcestorage.SourceInfoStorage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Local cache for audio URLs. getProxyUrl returns the cached file when a URL is fully cached;
 * otherwise it returns the URL itself, to be played from the network, and caches it in the
 * background into cacheRoot (file names from the FileNameGenerator), reporting progress to the
 * listeners registered for that URL on the main thread.
 */
public class HttpProxyCacheServer {

    /**
     * Suffix of the partial file; getProxyUrl and isCached check only the final name, so a partial
     * file never counts as cached.
     */
    private static final String TEMP_POSTFIX = ".download";

    private final File cacheRoot;
    private final FileNameGenerator fileNameGenerator;
    private final DiskUsage diskUsage;
    private final SourceInfoStorage sourceInfoStorage;
    /**
     * Keyed by the exact URL string, so listeners for one spelling of a URL hear nothing about
     * another.
     */
    private final Map<String, Set<CacheListener>> listeners = new ConcurrentHashMap<>();
    /**
     * A plain HashSet, read and changed only inside synchronized(caching).
     */
    private final Set<String> caching = new HashSet<>();
    /**
     * One worker, so downloads run one after another in the order queued.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public HttpProxyCacheServer(Context context) {
        // getExternalCacheDir returns null when shared storage is unavailable; the internal cache
        // dir is then used.
        File root = context.getExternalCacheDir();
        if (root == null) {
            root = context.getCacheDir();
        }
        this.cacheRoot = new File(root, "audio-cache");
        this.fileNameGenerator = new Md5FileNameGenerator();
        this.diskUsage = new UnlimitedDiskUsage();
        this.sourceInfoStorage = new NoSourceInfoStorage();
    }

    /**
     * The cached file's path when url is fully cached, else url (and caching starts).
     */
    public String getProxyUrl(String url) {
        // Only http and https URLs are cached; anything else, such as a local path, is returned as
        // is.
        if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return url;
        }
        File cacheFile = getCacheFile(url);
        if (cacheFile.exists()) {
            // Each hit is passed to diskUsage.touch; a failure there is only logged.
            touchFileSafely(cacheFile);
            return cacheFile.getAbsolutePath();
        }
        startCaching(url);
        return url;
    }

    public boolean isCached(String url) {
        return url != null && getCacheFile(url).exists();
    }

    public void registerCacheListener(CacheListener cacheListener, String url) {
        if (cacheListener == null || url == null) {
            return;
        }
        Set<CacheListener> set = listeners.get(url);
        // Listeners may register before or after caching starts; each notify reaches only those
        // present when it runs.
        if (set == null) {
            set = new CopyOnWriteArraySet<>();
            listeners.put(url, set);
        }
        set.add(cacheListener);
    }

    public void unregisterCacheListener(CacheListener cacheListener) {
        // Removes the listener from every URL's set; sets left empty stay in the map.
        for (Set<CacheListener> set : listeners.values()) {
            set.remove(cacheListener);
        }
    }

    public void shutdown() {
        listeners.clear();
        // shutdownNow drops queued downloads and interrupts the worker; a running download that
        // ends in an exception deletes its temp file.
        executor.shutdownNow();
        sourceInfoStorage.release();
    }

    private File getCacheFile(String url) {
        return new File(cacheRoot, fileNameGenerator.generate(url));
    }

    private void startCaching(String url) {
        synchronized (caching) {
            // Check and add under one lock, so two concurrent calls for the same URL queue a
            // single download.
            if (caching.contains(url)) {
                return;
            }
            caching.add(url);
        }
        try {
            executor.execute(() -> {
                try {
                    download(url);
                } finally {
                    synchronized (caching) {
                        caching.remove(url);
                    }
                }
            });
        } catch (Exception e) {
            synchronized (caching) {
                caching.remove(url);
            }
        }
    }

    private void download(String url) {
        File cacheFile = getCacheFile(url);
        File tempFile = new File(cacheRoot, cacheFile.getName() + TEMP_POSTFIX);
        HttpURLConnection conn = null;
        InputStream is = null;
        FileOutputStream os = null;
        boolean done = false;
        try {
            if (!cacheRoot.exists() && !cacheRoot.mkdirs()) {
                throw new IOException("cannot create " + cacheRoot);
            }
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setInstanceFollowRedirects(true);
            // Only 200 is accepted; a 206 or 404, for example, aborts with no file kept.
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("response " + code + " for " + url);
            }
            // -1 when the server sends no length; progress reports and the completeness check are
            // then skipped.
            long length = conn.getContentLengthLong();
            sourceInfoStorage.put(url, new SourceInfo(url, length, conn.getContentType()));
            is = conn.getInputStream();
            os = new FileOutputStream(tempFile);
            byte[] buffer = new byte[8192];
            long total = 0;
            int lastPercent = -1;
            int read;
            while ((read = is.read(buffer)) != -1) {
                os.write(buffer, 0, read);
                total += read;
                if (length > 0) {
                    // Integer division gives whole percent: 3,000,000 of 12,000,000 bytes is 25.
                    // Values of 100 are held back so 100 is reported once, after the rename.
                    int percent = (int) (total * 100 / length);
                    if (percent != lastPercent && percent < 100) {
                        lastPercent = percent;
                        notifyListeners(tempFile, url, percent);
                    }
                }
            }
            os.flush();
            // Closed before the length check and rename so every byte is written; os is nulled so
            // finally does not close it again.
            ProxyCacheUtils.close(os);
            os = null;
            // A short body, e.g. 900 of 1000 bytes, is discarded rather than cached.
            if (length > 0 && total != length) {
                throw new IOException("incomplete " + total + "/" + length + " for " + url);
            }
            // renameTo reports failure by returning false, not by throwing.
            if (!tempFile.renameTo(cacheFile)) {
                throw new IOException("cannot rename " + tempFile);
            }
            touchFileSafely(cacheFile);
            done = true;
            // The 100 report carries the final file; earlier reports carry the temp file.
            notifyListeners(cacheFile, url, 100);
        } catch (Exception e) {
            DebugLog.e("cache " + url + " failed: " + e.getMessage());
        } finally {
            ProxyCacheUtils.close(os);
            ProxyCacheUtils.close(is);
            if (conn != null) {
                conn.disconnect();
            }
            // Every failure path removes the partial file, so a retry starts from zero.
            if (!done && tempFile.exists()) {
                tempFile.delete();
            }
        }
    }

    private void notifyListeners(File file, String url, int percent) {
        Set<CacheListener> set = listeners.get(url);
        if (set == null || set.isEmpty()) {
            return;
        }
        // Runs on the main thread; the copy-on-write set lets listeners be added or removed while
        // it iterates.
        mainHandler.post(() -> {
            for (CacheListener listener : set) {
                listener.onCacheAvailable(file, url, percent);
            }
        });
    }

    private void touchFileSafely(File file) {
        try {
            diskUsage.touch(file);
        } catch (IOException e) {
            DebugLog.e("touch " + file + " failed: " + e.getMessage());
        }
    }
}
