/*
 * Static helpers that swap the text or image content of a PAGFile layer chosen by index. Every
 * overload funnels into one of two core methods, which return silently when the file or view is
 * null or the index is not below the file's count; the view is only null-checked and never
 * otherwise used. Image overloads first decode a Bitmap from a file path or a resource id, then
 * hand it to the Bitmap version.
 */
package com.telvolia.weex.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.libpag.PAGFile;
import org.libpag.PAGImage;
import org.libpag.PAGText;
import org.libpag.PAGView;

public class PAGUtils {

    public static void replaceText(PAGFile pagFile, PAGView pagView, int index, String newText) {
        if (pagFile == null || pagView == null) {
            return;
        }
        // An index equal to the count is already out of range; with 2 texts, index 2 is skipped
        // and nothing changes.
        if (pagFile.numTexts() <= index) {
            return;
        }
        // The existing text data is fetched and only its text field is overwritten, so the other
        // settings held in that PAGText object are passed back unchanged.
        PAGText newPagText = pagFile.getTextData(index);
        if (newPagText != null) {
            newPagText.text = newText;
            pagFile.replaceText(index, newPagText);
        }
    }

    public static void replaceText(PAGFile pagFile, PAGView pagView, String newText) {
        replaceText(pagFile, pagView, 0, newText);
    }

    public static void replaceText(PAGFile pagFile, PAGView pagView, String newText1, String newText2) {
        if (pagFile == null || pagView == null) {
            return;
        }
        // Only one text is required here; with exactly one text, the second call is dropped by the
        // index check inside the core method.
        if (pagFile.numTexts() <= 0) {
            return;
        }
        replaceText(pagFile, pagView, 0, newText1);
        replaceText(pagFile, pagView, 1, newText2);
    }

    public static void replaceImg(PAGFile pagFile, PAGView pagView, int index, String path) {
        replaceImg(pagFile, pagView, index, BitmapFactory.decodeFile(path));
    }

    public static void replaceImg(Context context, PAGFile pagFile, PAGView pagView, int resourceId) {
        replaceImg(context, pagFile, pagView, 0, resourceId);
    }

    public static void replaceImg(Context context, PAGFile pagFile, PAGView pagView, int index, int resourceId) {
        replaceImg(pagFile, pagView, index, BitmapFactory.decodeResource(context.getResources(), resourceId));
    }

    public static void replaceImg(PAGFile pagFile, PAGView pagView, int index, Bitmap bitmap) {
        if (pagFile == null || pagView == null) {
            return;
        }
        // Same bound as for texts: with 3 images, indexes 0 to 2 are replaced and 3 or more are
        // ignored.
        if (pagFile.numImages() <= index) {
            return;
        }
        pagFile.replaceImage(index, PAGImage.FromBitmap(bitmap));
    }

}
