/*
 * Copies an asset file, or by recursion a whole asset directory tree, into a directory on storage,
 * creating target directories as needed. A file is skipped when its existing copy's length matches
 * the asset's available byte count. Every IOException is printed and swallowed, so callers get no
 * sign that a copy failed.
 */
package com.telvolia.stroke.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 把 assets 中的文件或目录复制到存储卡目录
 */
public class AssetsFileUtils {

    /**
     * 复制 assetsPath（文件或目录，递归）到 sdCardPath 目录下；已存在且大小相同的文件不再复制
     */
    public static void putAssetsToSDCard(Context context, String assetsPath, String sdCardPath) {
        AssetManager assets = context.getAssets();
        try {
            String[] list = assets.list(assetsPath);
            // An empty listing means assetsPath is treated as a single file and copied into
            // sdCardPath under its last path segment.
            if (list == null || list.length == 0) {
                // 文件
                File dir = new File(sdCardPath);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // Example: "fonts/a.ttf" gives "a.ttf"; a path without '/' gives lastIndexOf -1,
                // so the whole path is used.
                String name = assetsPath.substring(assetsPath.lastIndexOf('/') + 1);
                copyFile(assets, assetsPath, new File(dir, name));
            } else {
                File dir = new File(sdCardPath);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                for (String name : list) {
                    String child = assetsPath + "/" + name;
                    String[] sub = assets.list(child);
                    // A child that has entries of its own is a subdirectory and gets its own
                    // target directory, for example "fonts/b" goes to sdCardPath/b.
                    if (sub != null && sub.length > 0) {
                        putAssetsToSDCard(context, child, sdCardPath + File.separator + name);
                    } else {
                        copyFile(assets, child, new File(dir, name));
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static void copyFile(AssetManager assets, String assetFile, File target) {
        InputStream is = null;
        OutputStream os = null;
        try {
            is = assets.open(assetFile);
            // Returns early, without writing, when the target exists with a length equal to
            // is.available(); the finally block still closes the input stream.
            if (target.exists() && target.length() == is.available()) {
                return;
            }
            os = new FileOutputStream(target);
            // Copies in 8 KB chunks. read returns -1 at the end of the asset, and only the len
            // bytes actually read are written each time.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = is.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
            os.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null) is.close();
                if (os != null) os.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
