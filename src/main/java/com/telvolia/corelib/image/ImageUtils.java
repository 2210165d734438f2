/*
 * Static bitmap helpers: parse hash-mark colour strings into ARGB ints, decode files, streams and
 * byte arrays into bitmaps, paint a Paint over a whole bitmap, read image size, pick a
 * power-of-two sample size, and test whether every pixel is transparent. Most decoders set
 * inMutable, decode, and set density to 160 when CommonUtils.showDialogStyle() is true. The file
 * and byte-array decoders log exceptions and OutOfMemoryError and return null instead of throwing.
 * Mutable output lets changeBitmapColor and kokBitmapFile draw onto the result through a Canvas.
 */
package com.telvolia.corelib.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;

import com.telvolia.api.interf.Callback;
import com.telvolia.corelib.util.CloseUtils;
import com.telvolia.corelib.util.CommonUtils;
import com.telvolia.corelib.util.DebugLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class ImageUtils {

    /**
     * 将标记颜色的字符串转换成色值：
     *
     * @param str 标记颜色的字符串，例如\#ff00ff
     * @param defaultColor 无法解析时返回的色值
     * @return 色值，例如0xffff00ff
     */
    public static int hashMarkColorStr2ColorInt(String str, int defaultColor) {
        // Normalises to eight hex digits, alpha first: "#ff00ff" (7 chars) becomes "ffff00ff",
        // "#80ff0000" (9) drops the hash, and "ff0000" (6) gets an opaque "ff" prefix. An
        // eight-character string passes through unchanged; any other length ends in defaultColor.
        if (!TextUtils.isEmpty(str)) {
            if (7 == str.length()) { //  #ff0000型色值
                str = str.replace("#", "ff");
            } else if (9 == str.length()) { //#ffff0000
                str = str.replace("#", "");
            } else if (6 == str.length()) { // ff0000
                str = "ff" + str;
            }
            // Lowercasing lets upper-case input such as "#FF00FF" parse.
            return lowercasehexstrtocolor(str.toLowerCase(), defaultColor);
        } else {
            return defaultColor;
        }
    }

    /**
     * 将8位字符串转换成色值int
     *
     * @param str 有8位16进制小写字符组成的字符串
     */
    private static int lowercasehexstrtocolor(String str, int defaultColor) {
        // Builds the int digit by digit, shifting character i left by (7 - i) * 4 bits, so
        // "ffff00ff" yields 0xffff00ff. A leading 'f' fills the sign bits and gives a negative
        // int, the usual ARGB form. A non-hex character or a length other than 8 returns
        // defaultColor.
        int value = 0x0;
        if (null != str && 8 == str.length()) {
            for (int i = 0; i < 8; i++) {
                char c = str.charAt(i);
                if ('0' <= c && c <= '9') {
                    value += (c - '0') << (8 - (i + 1)) * 4;
                } else if ('a' <= c && c <= 'f') {
                    value += (c - 'a' + 0x0a) << (8 - (i + 1)) * 4;
                } else {
                    return defaultColor;
                }
            }
        } else {
            return defaultColor;
        }
        return value;
    }

    /**
     * 改变bitmap颜色
     */
    public static void changeBitmapColor(Bitmap bitmap, Paint paint) {
        // Paints over every pixel with a full-size rectangle, so the result depends on the paint's
        // colour, filter or transfer mode. Canvas only accepts a mutable bitmap.
        if (null == bitmap) {
            return;
        }
        Canvas canvas = new Canvas(bitmap);
        canvas.drawRect(new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), paint);
    }

    /**
     * 图片从给定路径解码,直接返回
     */
    public static Bitmap decodeBitmapFromFile(String path, int inSampleSize) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        // RGB_565 uses half the memory of ARGB_8888 but drops alpha. inMutable keeps the result
        // drawable by changeBitmapColor. An inSampleSize of 2 decodes at half width and half
        // height.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;//降低质量
        options.inSampleSize = inSampleSize;
        options.inMutable = true;
        Bitmap ret = null;
        try {
            ret = BitmapFactory.decodeFile(path, options);
            if (CommonUtils.showDialogStyle()) {
                ret.setDensity(160);
            }
        } catch (Exception e) {
            // Decode failures, including running out of memory, are logged and leave ret null.
            DebugLog.e(e.getMessage());
        } catch (OutOfMemoryError e) {
            DebugLog.e(e.getMessage());
        }

        return ret;
    }

    /**
     * 图片从给定路径解码,直接返回
     */
    public static Bitmap decodeBitmapFromFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;//降低质量
        options.inMutable = true;
        //火火兔减低质量，节省内存
        if (CommonUtils.isHuoHuoTu()) {
            options.inSampleSize = 2;
        }
        Bitmap ret = null;
        try {
            ret = BitmapFactory.decodeFile(path, options);
            if (CommonUtils.showDialogStyle()) {
                ret.setDensity(160);
            }
        } catch (Exception e) {
            DebugLog.e(e.getMessage());
        } catch (OutOfMemoryError e) {
            DebugLog.e(e.getMessage());
        }

        return ret;
    }

    public static Bitmap decodeBitmapFromByteArray(byte[] bytes, int inSampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;//降低质量
        options.inSampleSize = inSampleSize;
        options.inMutable = true;
        Bitmap ret = null;
        try {
            // A null bytes array throws inside the try and, like any other failure, is logged and
            // gives null.
            ret = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            if (CommonUtils.showDialogStyle()) {
                ret.setDensity(160);
            }
        } catch (Exception e) {
            DebugLog.e(e.getMessage());
        } catch (OutOfMemoryError e) {
            DebugLog.e(e.getMessage());
        }

        return ret;
    }

    public static Bitmap safedecodebitmapfile(String localPath, BitmapFactory.Options options) {

        Bitmap ret = null;
        try {
            // The caller's Options is modified, with inMutable forced true, and its other settings
            // such as inPreferredConfig and inSampleSize are honoured. If null is passed, a
            // default Options is created.
            if (options == null) {
                options = new BitmapFactory.Options();
            }
            options.inMutable = true;
            try {
                ret = BitmapFactory.decodeFile(localPath, options);
                if (CommonUtils.showDialogStyle()) {
                    ret.setDensity(160);
                }
            } catch (Exception e) {
                DebugLog.e(e.getMessage());
            } catch (OutOfMemoryError e) {
                DebugLog.e(e.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            DebugLog.e(e.getMessage());
        }
        return ret;
    }

    public static Bitmap safeDecodeBitmapByteArray(byte[] bytes, BitmapFactory.Options options) {

        Bitmap ret = null;
        try {
            if (options == null) {
                options = new BitmapFactory.Options();
            }
            // Same contract as safedecodebitmapfile, over a byte array; the passed options are
            // modified in the same way.
            options.inMutable = true;
            try {
                ret = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
                if (CommonUtils.showDialogStyle()) {
                    ret.setDensity(160);
                }
            } catch (Exception e) {
                DebugLog.e(e.getMessage());
            } catch (OutOfMemoryError e) {
                DebugLog.e(e.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            DebugLog.e(e.getMessage());
        }
        return ret;
    }

    public static void changeBitmapToColorNew(Bitmap bitmap, Paint paint) {
        changeBitmapColor(bitmap, paint);
    }

    public static Bitmap getBitmapByOption(String localPath, BitmapFactory.Options options) {
        Bitmap ret = null;
        File file = null;
        FileInputStream inStream = null;

        try {
            // 加载路径对应的图像
            options.inJustDecodeBounds = false;
            //火火兔减低质量，节省内存
            if (CommonUtils.isHuoHuoTu()) {
                options.inSampleSize = 2;
            }
            file = new File(localPath);
            inStream = new FileInputStream(file);
            ret = BitmapFactory.decodeStream(inStream, null, options);

            if (ret != null && CommonUtils.showDialogStyle()) {
                ret.setDensity(160);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {

            e.printStackTrace();
        } finally {
            CloseUtils.close(inStream);
        }
        return ret;
    }

    public static Bitmap kokBitmapFile(String localPath, BitmapFactory.Options options, Paint paint) {
        Bitmap ret = null;
        try {
            if (options == null) {
                options = new BitmapFactory.Options();
            }
            options.inMutable = true;
            //火火兔减低质量，节省内存
            if (CommonUtils.isHuoHuoTu()) {
                options.inSampleSize = 2;
            }
            try {
                // Decodes, then paints over the whole bitmap as changeBitmapColor does. A failed
                // decode returns null before any drawing.
                ret = BitmapFactory.decodeFile(localPath, options);
                if (ret == null) {
                    return null;
                }
                Canvas canvas = new Canvas(ret);
                canvas.drawRect(new Rect(0, 0, ret.getWidth(), ret.getHeight()), paint);
            } catch (Exception e) {
                DebugLog.e(e.getMessage());
            } catch (OutOfMemoryError e) {
                DebugLog.e(e.getMessage());
            }
        } catch (Exception e) {
            DebugLog.e(e.getMessage());
        } catch (OutOfMemoryError e) {
            DebugLog.e(e.getMessage());
        }
        return ret;
    }

    /**
     * 获取图片的尺寸
     * ([0]:width [1]:height)
     */
    public static int[] getImgFileWithAHeight(String imgPath) {
        // Only bounds are read, so no pixel memory is allocated. When decoding fails,
        // BitmapFactory reports -1 for both values.
        int[] finalWH = new int[2];
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imgPath, options);
        finalWH[0] = options.outWidth;
        finalWH[1] = options.outHeight;
        return finalWH;
    }

    /**
     * @param options 原始宽高以及类型等说明
     * @param reqWidth
     * @param reqHeight
     * @return 2的幂次的采样率
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int reqWidth, int reqHeight) {
        // originl height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        // Returns 1 when the image already fits. Otherwise it doubles while both halves still
        // reach the request. For example, a 4000x3000 image asked for 1000x750 has halves
        // 2000x1500; the check passes at 1 and 2, fails at 4 (375 < 750), and 4 is returned,
        // decoding to 1000x750. options must come from a bounds pass so outWidth and outHeight are
        // set.
        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            // Calculate the largest inSampleSize value that is a power of 2 and
            // keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) >= reqHeight
                    && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        DebugLog.d("width:" + "inSampleSize:" + inSampleSize);
        return inSampleSize;
    }

    //透明图返回true
    public static boolean isPicTransparent(String filePath) {
        // A missing path, missing file, directory or undecodable file all count as transparent, so
        // false means visible content was found.
        if (TextUtils.isEmpty(filePath)) {
            return true;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            return true;
        }
        if (file.isFile()) {
            Bitmap bitmap = BitmapFactory.decodeFile(filePath);
            return isTransparent(bitmap);
        }
        //透明图返回true
        return true;
    }

    //透明图返回true
    public static boolean isTransparent(Bitmap bitmap) {
        if (bitmap == null) {
            return true;
        }

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width == 0 || height == 0) {
            return true;
        }
        // Stops at the first pixel whose ARGB value is not 0, so one faint pixel makes the bitmap
        // non-transparent. A fully transparent bitmap costs one getPixel call per pixel.
        for (int i = 0; i < width; i++) {
            for (int j = 0; j < height; j++) {
                if (bitmap.getPixel(i, j) != Color.TRANSPARENT)
                    return false;
            }
        }
        return true;
    }

    //开启线程判断是否透明图
    public static void isTransparent(final Bitmap bitmap, final Callback<Bitmap> callback) {
        // Runs the pixel scan on a new thread. callback.onSuccess is called on that thread and
        // only for non-transparent bitmaps; transparent or null ones report nothing.
        new Thread(() -> {
            if (!isTransparent(bitmap)) {
                callback.onSuccess(bitmap);
            }
        }).start();
    }
}
