/*
 * Renders a screen's view tree into a PNG at target/screens-<area>/<name>.png so a person can look
 * at it. The Activity and Dialog overloads pass their window's decor view to the View overload.
 * That overload runs pending main-looper work, draws the view into an ARGB bitmap and writes it
 * out as a PNG.
 */
package com.telvolia;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.robolectric.Shadows;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Saves what a screen shows as target/screens-&lt;area&gt;/&lt;name&gt;.png, for a person to look at
 * (tests that draw run in Robolectric's native graphics mode).
 */
public final class ScreenPng {

    private ScreenPng() {
    }

    public static void save(Activity screen, String area, String name) throws Exception {
        save(screen.getWindow().getDecorView(), area, name);
    }

    public static void save(Dialog dialog, String area, String name) throws Exception {
        save(dialog.getWindow().getDecorView(), area, name);
    }

    static void save(View view, String area, String name) throws Exception {
        // Runs the tasks queued on the main looper, such as posted layout passes, so the picture
        // shows the settled screen.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // A view that was never laid out has width or height 0, so it is drawn into a 480x800
        // bitmap instead of a zero-sized one.
        int width = view.getWidth() > 0 ? view.getWidth() : 480;
        int height = view.getHeight() > 0 ? view.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File out = new File("target/screens-" + area + "/" + name + ".png");
        // Creates the per-area folder on first use; a later save under the same name overwrites
        // the file.
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
    }
}
