/*
 * File-backed text store: static get returns one instance per absolute directory path from a
 * synchronized map, and each instance maps a key to a file named by the key's MD5 hex digest. put
 * writes the UTF-8 text over any old file, getAsString reads it back whole, and the JSON methods
 * wrap these two. Reads and writes on one instance are serialized by its monitor; failures are
 * logged and turn into no write or a null result.
 */
package com.telvolia.cache;

import android.content.Context;
import android.text.TextUtils;

import com.telvolia.corelib.util.DebugLog;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

/**
 * 本地数据缓存：接口返回的 json 等文本按 key 存成文件，一个 key 一个文件，文件名为 key 的摘要。
 * 同一目录只有一个实例。
 */
public class LocalDataCache {

    private static final String CACHE_DIR_NAME = "LocalDataCache";
    /**
     * Keyed by the absolute path string, so two File objects for the same path share one instance
     * while differently spelled paths do not.
     */
    private static final Map<String, LocalDataCache> sInstances = new HashMap<>();

    private final File mCacheDir;

    private LocalDataCache(File cacheDir) {
        mCacheDir = cacheDir;
        // Created here and again in put, so a directory removed later, for example when the cache
        // is cleared, is recreated on the next write.
        if (!mCacheDir.exists()) {
            mCacheDir.mkdirs();
        }
    }

    /**
     * The cache in the app's cache folder.
     */
    public static LocalDataCache get(Context context) {
        return get(new File(context.getCacheDir(), CACHE_DIR_NAME));
    }

    /**
     * The cache kept in the given folder.
     */
    public static LocalDataCache get(File cacheDir) {
        synchronized (sInstances) {
            String path = cacheDir.getAbsolutePath();
            LocalDataCache cache = sInstances.get(path);
            if (cache == null) {
                cache = new LocalDataCache(cacheDir);
                sInstances.put(path, cache);
            }
            return cache;
        }
    }

    /**
     * Stores the text under the key, replacing what was there.
     */
    public synchronized void put(String key, String value) {
        // Empty keys and null values are ignored, so storing null cannot be used to delete an
        // entry.
        if (TextUtils.isEmpty(key) || value == null) {
            return;
        }
        if (!mCacheDir.exists()) {
            mCacheDir.mkdirs();
        }
        File file = fileOf(key);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(value.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            DebugLog.e("LocalDataCache put " + key + ": " + e);
        } finally {
            close(out);
        }
    }

    public void put(String key, JSONObject value) {
        if (value == null) {
            return;
        }
        put(key, value.toString());
    }

    /**
     * The text stored under the key, or null when there is none.
     */
    public synchronized String getAsString(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        File file = fileOf(key);
        if (!file.exists()) {
            return null;
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            // The buffer is sized from the file length and filled in a loop because one read may
            // return fewer bytes; if the file ends early only the bytes read are decoded.
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(data, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            DebugLog.e("LocalDataCache get " + key + ": " + e);
            return null;
        } finally {
            close(in);
        }
    }

    /**
     * The stored text read as a JSON object, or null when there is none or it is not an object.
     */
    public JSONObject getAsJSONObject(String key) {
        String json = getAsString(key);
        // A missing or empty entry and text that is not a JSON object both give null.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            return null;
        }
    }

    private File fileOf(String key) {
        return new File(mCacheDir, digest(key));
    }

    private static String digest(String key) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] bytes = md.digest(key.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Each of the 16 digest bytes becomes two hex digits, giving a 32-character file
                // name.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // If MD5 were unavailable the name falls back to the key's hashCode, which different
            // keys can share.
            return String.valueOf(key.hashCode());
        }
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
