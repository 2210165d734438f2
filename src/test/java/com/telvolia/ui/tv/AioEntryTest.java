/*
 * Runs AppStart as the all-in-one launcher calls it, where the extras target, username and pwd
 * decide which screen follows and which account signs in. startEntry grants storage, builds
 * AppStart and waits for its first started activity, and launchScreensaverPage adds the wait
 * target and returns that intent. The tests follow the screensaver page into the album picker and
 * back, a crash log from a dying thread out to the upload service, a launch with no target to the
 * home, and a wrong password to the sign-in screen with a toast. Picker's selection list, reached
 * through a static getter, outlives the screens, so the screensaver test clears it before
 * reopening.
 */
package com.telvolia.ui.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ToggleButton;

import com.telvolia.BackendRule;
import com.telvolia.CrashHandler;
import com.telvolia.aio.screensaver.AlbumActivity;
import com.telvolia.aio.screensaver.Picker;
import com.telvolia.aio.screensaver.ScreenWaitActivity;
import com.telvolia.account.manager.UserManager;
import com.telvolia.primary.account.PrimaryLoginActivity;
import com.telvolia.primary.home.PrimaryHomeActivity;
import com.telvolia.corelib.util.StorageUtils;
import com.telvolia.service.CrashLogUploadService;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import telvolia.kids_iread.R;

/**
 * The all-in-one device's entry: its launcher starts ui.tv.AppStart with a target page and the device
 * user's account; the screensaver page keeps the pictures picked from the phone's album.
 */
@RunWith(RobolectricTestRunner.class)
public class AioEntryTest {

    @ClassRule
    public static final BackendRule backend = new BackendRule();

    @Test
    public void theLauncherOpensTheScreensaverPageSignedInAndAPickedPictureStays() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent next = launchScreensaverPage(app, "teacher01", "teach1234");
        assertEquals(ScreenWaitActivity.class.getName(), next.getComponent().getClassName());
        // The entry stores the launcher's username under aio_login_name.
        assertEquals("teacher01", com.telvolia.corelib.util.SPUtils.getInstance().getString("aio_login_name"));

        ActivityController<ScreenWaitActivity> wait = Robolectric.buildActivity(ScreenWaitActivity.class, next).setup();
        GridView pictures = wait.get().findViewById(R.id.gv_wrapper_picture);
        // With nothing picked the grid holds one cell, and clicking position 0 opens the album
        // picker.
        assertEquals(1, pictures.getAdapter().getCount());
        pictures.performItemClick(null, 0, 0);
        Intent album = shadowOf(wait.get()).getNextStartedActivity();
        assertEquals(AlbumActivity.class.getName(), album.getComponent().getClassName());

        // Inserts one image into MediaStore before the picker is built, so its grid lists exactly
        // that one.
        String picture = aPictureInTheAlbum(app);
        ActivityController<AlbumActivity> picker = Robolectric.buildActivity(AlbumActivity.class, album).setup();
        GridView grid = picker.get().findViewById(R.id.myGrid);
        assertEquals(1, grid.getAdapter().getCount());
        ((ToggleButton) grid.getAdapter().getView(0, null, grid).findViewById(R.id.toggle_button)).setChecked(true);
        picker.get().findViewById(R.id.ok_button).performClick();
        assertTrue(picker.get().isFinishing());
        // Both screens are destroyed, so the next ScreenWaitActivity is a new instance that has to
        // load the kept picks itself.
        picker.destroy();
        wait.destroy();

        // 再次打开：图片仍在，删除模式下去掉它
        Picker.getTempSelectBitmap().clear();
        ScreenWaitActivity again = Robolectric.buildActivity(ScreenWaitActivity.class).setup().get();
        GridView kept = again.findViewById(R.id.gv_wrapper_picture);
        // One cell more than the empty grid, for the kept picture.
        assertEquals(2, kept.getAdapter().getCount());
        assertEquals(picture, Picker.getTempSelectBitmap().get(0).imagePath);
        // The delete button turns on delete mode; the row's choosedbt then removes the picture,
        // leaving the single cell again.
        again.findViewById(R.id.ibtn_delete_wrapper).performClick();
        kept.getAdapter().getView(0, null, kept).findViewById(R.id.choosedbt).performClick();
        assertEquals(1, kept.getAdapter().getCount());
    }

    @Test
    public void theLauncherSendsTheLogOfACrashToTheDevicesFolder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the device's storage, as on a phone
        // CrashHandler ends the process 3 s after a crash, and this JVM with it: the test does not take that path
        assertFalse(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        // The uncaught exception goes to the installed default handler, which writes the crash
        // log; join waits for that before the folder is listed.
        Thread worker = new Thread(() -> {
            throw new IllegalStateException("worker crashed");
        });
        worker.start();
        worker.join();
        // Exactly one log is expected; listFiles returns null for a missing folder, which would
        // fail here with a NullPointerException.
        File[] logs = new File(StorageUtils.getExternalStorageDirPath(app) + "/wawayayareader/crash").listFiles();
        assertEquals(1, logs.length);

        // A second device user; only the services this launch starts are used.
        launchScreensaverPage(app, "teacher02", "teach5678");
        List<String> started = new ArrayList<>();
        // Drains every queued service start, because the upload service need not be the first.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            started.add(i.getComponent().getClassName());
        }
        assertTrue(started.contains(CrashLogUploadService.class.getName()));
        // Robolectric does not run started services by itself, so the upload is run by hand.
        Robolectric.buildIntentService(CrashLogUploadService.class).create().handleIntent();
        // sent to the device user's folder of the all-in-one edition, then deleted here
        String key = "/joyreader/telvolia/crash/" + UserManager.newInstance().getUserId() + "_ytj/" + logs[0].getName();
        // The local log is deleted after the upload, so waiting for that also waits for the
        // upload.
        assertTrue(BackendRule.await(() -> !logs[0].exists()));
        // try-with-resources closes the directory stream that Files.walk opens; findFirst().get()
        // throws if no file matches.
        try (Stream<Path> cos = Files.walk(new File(app.getFilesDir(), "cos").toPath())) {
            Path sent = cos.filter(f -> f.toString().endsWith(key)).findFirst().get();
            assertTrue(new String(Files.readAllBytes(sent), StandardCharsets.UTF_8)
                    .contains("java.lang.IllegalStateException: worker crashed"));
        }
    }

    @Test
    public void theLauncherWithoutATargetOpensTheHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // No target extra, so the entry falls back to the home.
        AppStart start = startEntry(app, new Intent(app, AppStart.class).putExtra("username", "teacher01").putExtra("pwd", "teach1234"));
        assertEquals(PrimaryHomeActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        assertTrue(start.isFinishing());
    }

    @Test
    public void aWrongPasswordFromTheLauncherIsToldAndTheSignInOpens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppStart start = startEntry(app, new Intent(app, AppStart.class)
                .putExtra("target", "wait").putExtra("username", "teacher01").putExtra("pwd", "wrong1234"));
        // Sign-in fails, so the entry opens the login screen and finishes itself.
        assertEquals(PrimaryLoginActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        assertTrue(start.isFinishing());
        assertEquals("Incorrect account or password", ShadowToast.getTextOfLatestToast());
    }

    /** The launcher starts the entry with the device user's account and the screensaver page: the page it opens. */
    private static Intent launchScreensaverPage(Application app, String username, String pwd) throws Exception {
        AppStart start = startEntry(app, new Intent(app, AppStart.class)
                .putExtra("target", "wait").putExtra("username", username).putExtra("pwd", pwd));
        return shadowOf(start).getNextStartedActivity();
    }

    /** The entry, granted storage as the device grants it, started with the launcher's intent until it starts the next screen. */
    private static AppStart startEntry(Application app, Intent launch) throws Exception {
        // Granted before setup so the entry goes on without a permission prompt; READ_MEDIA_IMAGES
        // covers newer API levels.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES);
        AppStart start = Robolectric.buildActivity(AppStart.class, launch).setup().get();
        // peek rather than get, so the intent stays queued for the caller to take.
        assertTrue(BackendRule.await(() -> shadowOf(start).peekNextStartedActivity() != null));
        return start;
    }

    private static String aPictureInTheAlbum(Context context) throws Exception {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "photo.png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // The DATA column gives the file path that the picker later keeps as imagePath, which the
        // test compares.
        try (Cursor c = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            assertTrue(c.moveToFirst());
            return c.getString(0);
        }
    }
}
