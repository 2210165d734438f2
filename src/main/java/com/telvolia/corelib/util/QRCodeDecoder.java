/*
 * Decodes one barcode from an image file or a Bitmap with zxing's MultiFormatReader, limited to
 * the formats in HINTS. A file is first read at reduced size by getDecodeAbleBitmap. The pixels
 * are tried with HybridBinarizer, and if that throws, once more with GlobalHistogramBinarizer. A
 * result of null means no readable code was found or the image could not be used.
 */
package com.telvolia.corelib.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * 从图片解析二维码 / 条形码（zxing），耗时操作，需在子线程调用
 */
public class QRCodeDecoder {
    /**
     * The target for the longest side when a file is read at reduced size.
     */
    private static final int MAX_SIDE = 800;
    /**
     * Shared by every call. It is filled once in the static block and only read after that.
     */
    private static final Map<DecodeHintType, Object> HINTS = new EnumMap<>(DecodeHintType.class);

    static {
        List<BarcodeFormat> formats = new ArrayList<>();
        formats.add(BarcodeFormat.QR_CODE);
        formats.add(BarcodeFormat.DATA_MATRIX);
        formats.add(BarcodeFormat.CODE_128);
        formats.add(BarcodeFormat.CODE_39);
        formats.add(BarcodeFormat.EAN_13);
        formats.add(BarcodeFormat.EAN_8);
        formats.add(BarcodeFormat.UPC_A);
        HINTS.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        // TRY_HARDER spends more time on each image in exchange for better accuracy.
        HINTS.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        // The character set used to interpret the decoded content.
        HINTS.put(DecodeHintType.CHARACTER_SET, "utf-8");
    }

    private QRCodeDecoder() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 解析图片文件中的码，失败返回 null
     */
    public static String syncDecodeQRCode(String picturePath) {
        if (TextUtils.isEmpty(picturePath)) {
            return null;
        }
        return syncDecodeQRCode(getDecodeAbleBitmap(picturePath));
    }

    /**
     * 解析 Bitmap 中的码，失败返回 null
     */
    public static String syncDecodeQRCode(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        RGBLuminanceSource source = null;
        try {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // One int per pixel, so an 800x600 bitmap needs 480,000 ints, about 1.9 MB.
            int[] pixels = new int[width * height];
            // getPixels writes ARGB values row by row, with a stride equal to the width.
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            source = new RGBLuminanceSource(width, height, pixels);
            Result result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source)), HINTS);
            return result.getText();
        } catch (Exception e) {
            // source is null only if something failed before it was built, and then there is
            // nothing to retry with.
            if (source != null) {
                try {
                    // This binarizer thresholds the whole image with one global histogram, and it
                    // can succeed where the local hybrid pass failed.
                    Result result = new MultiFormatReader().decode(new BinaryBitmap(new GlobalHistogramBinarizer(source)), HINTS);
                    return result.getText();
                } catch (Exception e1) {
                    DebugLog.d("syncDecodeQRCode failed:" + e1);
                }
            }
            return null;
        }
    }

    /**
     * 按比例缩小读取图片，避免大图占用过多内存
     */
    private static Bitmap getDecodeAbleBitmap(String picturePath) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the dimensions and allocates no pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(picturePath, options);
            // Uses integer division. 4000x3000 gives 5, which BitmapFactory may round down to a
            // power of two (4), giving about 1000x750. A longest side under 1600 gives 0 or 1, so
            // the image is read at full size.
            int sampleSize = Math.max(options.outWidth, options.outHeight) / MAX_SIDE;
            options.inSampleSize = Math.max(sampleSize, 1);
            options.inJustDecodeBounds = false;
            // Returns null if the file cannot be decoded, and the Bitmap overload turns that into
            // a null result.
            return BitmapFactory.decodeFile(picturePath, options);
        } catch (Exception e) {
            DebugLog.e("getDecodeAbleBitmap:" + e.getMessage());
            return null;
        }
    }
}
