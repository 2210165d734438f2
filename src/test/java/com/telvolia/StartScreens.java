package com.telvolia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import telvolia.kids_iread.R;

/**
 * The README's start command: starts the app as a phone does, with the back-end stand-in running, agrees
 * to the privacy dialog, follows the screens it opens and saves a PNG of each under target/screens.
 * Not part of the test run: `mvn test -Dtest=StartScreens`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreens {

    @ClassRule
    public static final BackendRule backend = new BackendRule();

    @Test
    public void start() throws Exception {
        Activity screen = Robolectric.buildActivity(AppStart.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        save(screen.getWindow().getDecorView(), "1-" + screen.getClass().getSimpleName());
        Dialog privacy = ShadowDialog.getLatestDialog();
        if (privacy != null && privacy.isShowing()) {
            save(privacy.getWindow().getDecorView(), "2-privacy");
            privacy.findViewById(R.id.tv_agree).performClick();
        }
        for (int step = 3; step < 6; step++) {
            Activity from = screen;
            if (!BackendRule.await(() -> shadowOf(from).peekNextStartedActivity() != null)) {
                break;
            }
            Intent next = shadowOf(from).getNextStartedActivity();
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            screen = Robolectric.buildActivity(type, next).setup().get();
            BackendRule.await(() -> false);
            save(screen.getWindow().getDecorView(), step + "-" + screen.getClass().getSimpleName());
        }
    }

    private static void save(View view, String name) throws Exception {
        int width = view.getWidth() > 0 ? view.getWidth() : 480;
        int height = view.getHeight() > 0 ? view.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File out = new File("target/screens/" + name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("screen: " + out);
    }
}
