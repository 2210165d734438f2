/*
 * Stand-in for org.libpag.PAGImage (libpag, not served by Maven Central): an image to put in a PAG
 * file's replaceable image slot; it keeps the bitmap.
 */
package org.libpag;

import android.graphics.Bitmap;

public class PAGImage {

    private final Bitmap bitmap;

    private PAGImage(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * Null for a null bitmap, as the real loader gives for no image.
     */
    public static PAGImage FromBitmap(Bitmap bitmap) {
        return bitmap == null ? null : new PAGImage(bitmap);
    }
}
