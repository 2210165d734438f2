package com.telvolia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.telvolia.ui.MainActivity;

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
 * to the privacy dialog, taps sign in on the entry screen, signs in as the seed account parent01, reaches the
 * main screen, and saves a PNG of each screen under target/screens.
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
        Activity entry = next(screen, "3-");
        if (entry instanceof MainActivity) {
            return;
        }
        // 登录入口：点“登录”，在账号页输入种子账号 parent01 / read1234，点登录按钮
        entry.findViewById(R.id.btnLogin).performClick();
        Activity account = next(entry, "4-");
        ((EditText) account.findViewById(R.id.etPhone)).setText("parent01");
        ((EditText) account.findViewById(R.id.etPassword)).setText("read1234");
        ((CheckBox) account.findViewById(R.id.cb_agreement)).setChecked(true);
        save(account.getWindow().getDecorView(), "5-" + account.getClass().getSimpleName() + "-typed");
        account.findViewById(R.id.btnConfirm).performClick();
        next(entry, "6-");
    }

    /** Builds the activity that from started, as the phone would, and saves its PNG. */
    private static Activity next(Activity from, String prefix) throws Exception {
        if (!BackendRule.await(() -> shadowOf(from).peekNextStartedActivity() != null)) {
            throw new AssertionError(from.getClass().getSimpleName() + " started no screen");
        }
        Intent next = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(type, next).setup().get();
        BackendRule.await(() -> false);
        save(screen.getWindow().getDecorView(), prefix + screen.getClass().getSimpleName());
        return screen;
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
