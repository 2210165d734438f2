package com.telvolia.shots;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.fennolor.accountsdk.AccountActivity;
import com.telvolia.BackendRule;
import com.telvolia.ui.signIn.LoginEntryActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

/** Local check only (not committed): draws a13's layouts into target/screens-a13. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LayoutShots {
    @ClassRule
    public static final BackendRule backend = new BackendRule();

    @Test
    public void layouts() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        String only = System.getProperty("shots", "");
        List<String> names = Files.readAllLines(Paths.get("/work/plan/layouts-a13.txt"));
        for (String name : names) {
            name = name.trim();
            if (name.isEmpty() || (!only.isEmpty() && !only.contains(name))) continue;
            int id = host.getResources().getIdentifier(name, "layout", host.getPackageName());
            try {
                FrameLayout parent = new FrameLayout(host);
                View v = LayoutInflater.from(host).inflate(id, parent, false);
                parent.addView(v);
                int w = 720, h = 1280;
                parent.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.AT_MOST));
                int mh = Math.max(parent.getMeasuredHeight(), 40);
                parent.layout(0, 0, w, mh);
                save(parent, name, w, mh);
            } catch (Throwable t) {
                System.out.println("shot FAIL " + name + ": " + t);
            }
        }
    }

    @Test
    public void screens() throws Exception {
        if (!System.getProperty("shots", "").isEmpty()) return;
        Activity a = Robolectric.buildActivity(LoginEntryActivity.class).setup().get();
        BackendRule.await(() -> false);
        View d = a.getWindow().getDecorView();
        save(d, "screen-LoginEntry", d.getWidth(), d.getHeight());
        a = Robolectric.buildActivity(AccountActivity.class).setup().get();
        BackendRule.await(() -> false);
        d = a.getWindow().getDecorView();
        save(d, "screen-Account", d.getWidth(), d.getHeight());
    }

    static void save(View view, String name, int w, int h) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(w, 1), Math.max(h, 1), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.MAGENTA);
        view.draw(new Canvas(bitmap));
        File out = new File("target/screens-a13/" + name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream s = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, s);
        }
    }
}
