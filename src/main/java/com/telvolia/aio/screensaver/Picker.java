/*
 * Keeps the wallpaper picks in one static list shared across the process: getWrapperData replaces
 * it from SharedPreferences, AlbumActivity adds to it, and saveWrapperData writes it back as
 * newline-joined paths.
 */
package com.telvolia.aio.screensaver;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.util.ArrayList;

/**
 * 屏保壁纸：选中的图片，保存在 SharedPreferences 里（图片路径）
 */
public class Picker {

    public static final String localSPName = "screen_wrapper";
    private static final String KEY_PATHS = "wrapper_paths";
    /** 最多选几张 */
    public static final int MAX = 9;

    /**
     * Static, so it outlives any single activity, but without saveWrapperData it is gone when the
     * process ends.
     */
    private static final ArrayList<ImageItem> tempSelectBitmap = new ArrayList<>();

    public static ArrayList<ImageItem> getTempSelectBitmap() {
        return tempSelectBitmap;
    }

    public static boolean isSelected(String path) {
        for (ImageItem item : tempSelectBitmap) {
            if (item.imagePath.equals(path)) {
                return true;
            }
        }
        return false;
    }

    public static void getWrapperData(SharedPreferences sp) {
        tempSelectBitmap.clear();
        String paths = sp.getString(KEY_PATHS, "");
        // A missing or empty value leaves the list empty; otherwise two paths joined by a newline
        // yield two items.
        if (TextUtils.isEmpty(paths)) {
            return;
        }
        for (String path : paths.split("\n")) {
            tempSelectBitmap.add(new ImageItem(path));
        }
    }

    public static void saveWrapperData(SharedPreferences sp) {
        StringBuilder paths = new StringBuilder();
        for (ImageItem item : tempSelectBitmap) {
            if (paths.length() > 0) {
                paths.append('\n');
            }
            paths.append(item.imagePath);
        }
        // An empty list stores an empty string, which getWrapperData reads back as no picks; apply
        // writes to disk asynchronously.
        sp.edit().putString(KEY_PATHS, paths.toString()).apply();
    }

    /**
     * 一张图片：路径，和按需解码的缩略图
     */
    public static class ImageItem {
        public final String imagePath;
        private Bitmap bitmap;

        public ImageItem(String imagePath) {
            this.imagePath = imagePath;
        }

        public Bitmap getBitmap() {
            if (bitmap == null || bitmap.isRecycled()) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Decodes at a quarter of each side, e.g. 4000x3000 to 1000x750, a sixteenth of
                // the pixels; a failed decode returns null and is retried on the next call.
                options.inSampleSize = 4;
                bitmap = BitmapFactory.decodeFile(imagePath, options);
            }
            return bitmap;
        }

        public void recycle() {
            if (bitmap != null) {
                // Clearing the field makes getBitmap decode again if the item is shown later.
                bitmap.recycle();
                bitmap = null;
            }
        }
    }
}
