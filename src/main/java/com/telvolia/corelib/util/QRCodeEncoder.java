/*
 * Turns text into black-and-white Bitmaps of QR codes and CODE_128 barcodes with ZXing. The two
 * public builders differ only in their format and hint map, and both pass to encode. encode checks
 * the input, asks MultiFormatWriter for a BitMatrix and hands it to toBitmap. Bad input and
 * encoder exceptions give null instead of an exception, so callers must check the result.
 */
package com.telvolia.corelib.util;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * 生成二维码、条形码图片（zxing）
 */
public class QRCodeEncoder {

    private QRCodeEncoder() {
        // Throwing here makes even reflective construction fail, since the class only holds static
        // helpers.
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 二维码，失败返回 null
     */
    public static Bitmap createQRCode(String content, int width, int height) {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // Level H is the highest recovery level, so the same text needs more modules here than at
        // the level M used by QRCodeUtils.
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        // Leaves a quiet zone one module wide around the symbol.
        hints.put(EncodeHintType.MARGIN, 1);
        return encode(content, BarcodeFormat.QR_CODE, width, height, hints);
    }

    /**
     * 条形码（CODE_128），失败返回 null
     */
    public static Bitmap createBarcode(String content, int width, int height) {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // No blank border is added, so any quiet zone the scanner needs has to come from the
        // surrounding layout.
        hints.put(EncodeHintType.MARGIN, 0);
        return encode(content, BarcodeFormat.CODE_128, width, height, hints);
    }

    /**
     * Package-private so QRCodeUtils can reuse it with its own hints.
     */
    static Bitmap encode(String content, BarcodeFormat format, int width, int height, Map<EncodeHintType, Object> hints) {
        // Empty content or a non-positive size returns null before the writer runs; for example,
        // width 0 gives null rather than an exception.
        if (TextUtils.isEmpty(content) || width <= 0 || height <= 0) {
            return null;
        }
        try {
            // The matrix can come back larger than width x height when the content needs more
            // modules, and the bitmap follows the matrix size.
            BitMatrix matrix = new MultiFormatWriter().encode(content, format, width, height, hints);
            return toBitmap(matrix);
        } catch (Exception e) {
            DebugLog.e("encode " + format + " failed:" + e.getMessage());
            return null;
        }
    }

    static Bitmap toBitmap(BitMatrix matrix) {
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        // One int per pixel, so 500x500 needs 250000 ints, about 1 MB, until setPixels copies them
        // into the bitmap.
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            // Row-major layout: pixel (x, y) lives at y * w + x.
            int offset = y * w;
            for (int x = 0; x < w; x++) {
                pixels[offset + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // A stride of w matches the row layout filled above.
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }
}
