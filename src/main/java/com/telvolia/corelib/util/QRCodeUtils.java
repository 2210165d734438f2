/*
 * Builds square QR code bitmaps through QRCodeEncoder.encode, with a one-module margin, and
 * returns null on empty content, a non-positive size or encoder failure.
 */
package com.telvolia.corelib.util;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * 二维码工具
 */
public class QRCodeUtils {

    private QRCodeUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 生成 size x size 的二维码，失败返回 null
     */
    public static Bitmap generateQRCode(String content, int size) {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // Level M keeps the symbol smaller than level H, so the same text gets larger modules at a
        // given size.
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.M);
        hints.put(EncodeHintType.MARGIN, 1);
        return QRCodeEncoder.encode(content, BarcodeFormat.QR_CODE, size, size, hints);
    }
}
