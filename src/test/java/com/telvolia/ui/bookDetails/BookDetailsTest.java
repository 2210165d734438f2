package com.telvolia.ui.bookDetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.liulishuo.filedownloader.FileDownloader;
import com.telvolia.BackendRule;
import com.telvolia.ScreenPng;
import com.telvolia.abroadlibrary.db.BookDbUtils;
import com.telvolia.business.CopyrightExpiredActivity;
import com.telvolia.ui.PortReadBookActivity;
import com.telvolia.corelib.util.StorageUtils;
import com.telvolia.download.JrBookDownloadManager;
import com.telvolia.util.BookUtils;
import com.telvolia.util.FileUtil;
import com.telvolia.account.manager.UserManager;
import com.telvolia.primary.account.PrimaryLoginActivity;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import telvolia.kids_iread.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BookDetailsTest {

    @ClassRule
    public static final BackendRule backend = new BackendRule();

    @Before
    public void signIn() throws Exception {
        phoneSignedIn();
    }

    /** parent01 signs in on the sign-in screen, on a phone with Wi-Fi and free storage. */
    public static void phoneSignedIn() throws Exception {
        phone();
        UserManager.newInstance().clearUserCache();
        PrimaryLoginActivity login = Robolectric.buildActivity(PrimaryLoginActivity.class).setup().get();
        login.findViewById(R.id.tv_account).performClick();
        ((EditText) login.findViewById(R.id.et_user_name)).setText("parent01");
        ((EditText) login.findViewById(R.id.et_user_pwd)).setText("read1234");
        login.findViewById(R.id.tv_user_login).performClick();
        assertTrue(BackendRule.await(() -> UserManager.newInstance().isJrLoginSuccess()));
        BackendRule.await(() -> false);
        while (shadowOf(login).getNextStartedActivity() != null) ;
    }

    /** A phone with Wi-Fi and free storage, on which the app may download books. */
    public static void phone() throws Exception {
        // a new phone: FileDownloader's static client lets go of an earlier test's service, and binds its
        // service here on the main thread (it would bind from a worker thread, where Robolectric can't create it)
        FileDownloader.getImpl().unBindService();
        FileDownloader.getImpl().bindService();
        assertTrue(BackendRule.await(() -> FileDownloader.getImpl().isServiceConnected()));
        openLater();
        // the person allows storage when the screen asks
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the phone: Wi-Fi and free storage
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        String sd = StorageUtils.getExternalStorageDirPath(RuntimeEnvironment.getApplication());
        ShadowStatFs.registerStats(sd + "/", 1_000_000, 500_000, 500_000);
    }

    /** The book details screen as a book item opens it: the app's implicit action with jrBookId. */
    static PrimaryBookDetailsActivity openDetails(String jrBookId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication().getPackageName() + ".action.primary.bookDetails");
        intent.putExtra("jrBookId", jrBookId);
        intent.putExtra("inner", true);
        ComponentName target = intent.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager());
        assertEquals(PrimaryBookDetailsActivity.class.getName(), target.getClassName());
        return Robolectric.buildActivity(PrimaryBookDetailsActivity.class, intent.setComponent(target)).setup().get();
    }

    /**
     * BookUtils drops an open within 1 s of the last one: the phone's clock restarts with each test, BookUtils'
     * static does not. Lets an earlier book's late opens (after unpacking) pass first.
     */
    public static void openLater() throws Exception {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(25);
        }
        Field openTime = BookUtils.class.getDeclaredField("openTime");
        openTime.setAccessible(true);
        openTime.setLong(null, 0L);
    }

    /** The task list the app reads before it opens a book by itself: the screen is on top. */
    public static void onTop(Activity screen) {
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = screen.getComponentName();
        shadowOf(screen.getSystemService(ActivityManager.class)).setTasks(List.of(top));
    }

    /** The next screen the app starts, after the stand-in's replies have arrived. */
    public static Intent next(Activity screen) throws Exception {
        // a book that is still unpacking is opened again 1.2 s later: wait up to three rounds
        for (int round = 0; round < 3 && shadowOf(screen).peekNextStartedActivity() == null; round++) {
            BackendRule.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        }
        assertNotNull(shadowOf(screen).peekNextStartedActivity());
        return shadowOf(screen).getNextStartedActivity();
    }

    /** The reader the screen opens next: with this book, which is on the phone by then. */
    public static Intent readerOpens(Activity screen, long bookId) throws Exception {
        Intent reader = next(screen);
        assertEquals(PortReadBookActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals(bookId, reader.getLongExtra("bookId", 0));
        assertTrue(JrBookDownloadManager.isBookDownloaded(bookId, String.valueOf(bookId), "jr"));
        return reader;
    }

    /** Downloads the book through its download screen (BookDownloadActivity), as a link to it does, until the reader opens. */
    public static void download(String bookId) throws Exception {
        Intent intent = new Intent().putExtra("bookId", bookId);
        com.telvolia.primary.home.BookDownloadActivity screen = Robolectric.buildActivity(com.telvolia.primary.home.BookDownloadActivity.class, intent).setup().get();
        onTop(screen);
        next(screen); // the reader, once the book is on the phone
        openLater();
    }

    @Test
    public void freeBookShowsItsDetailsAndReadDownloadsIt() throws Exception {
        PrimaryBookDetailsActivity screen = openDetails("81450");
        TextView name = screen.findViewById(R.id.tv_des_book_name);
        assertTrue(BackendRule.await(() -> "The Red Kite".contentEquals(name.getText())));
        BackendRule.await(() -> false);
        ScreenPng.save(screen, "a15", "book-details");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_read).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.ll_open_vip).getVisibility());
        onTop(screen);

        screen.findViewById(R.id.ll_read).performClick();
        Intent reader = readerOpens(screen, 81450);
        assertEquals(81450, reader.getIntExtra("originalId", 0));
        assertEquals(0, reader.getIntExtra("landscape", -1));
        String dir = FileUtil.getBookZipsDownloadedFolder("81450");
        assertTrue(new File(dir, "book.json").isFile());
        assertTrue(new File(dir, "p1/page.json").isFile());
        assertEquals(dir, reader.getStringExtra("bookPath"));
        assertEquals("The Red Kite", BookDbUtils.queryBookById(81450).getNameEn());
    }

    @Test
    public void paidBookOffersVipAndDoesNotOpen() throws Exception {
        PrimaryBookDetailsActivity screen = openDetails("81451");
        View openVip = screen.findViewById(R.id.ll_open_vip);
        assertTrue(BackendRule.await(() -> openVip.getVisibility() == View.VISIBLE));
        ScreenPng.save(screen, "a15", "book-details-paid");
        assertEquals(View.GONE, screen.findViewById(R.id.ll_read).getVisibility());
        screen.findViewById(R.id.iv_book_cover).performClick();
        BackendRule.await(() -> false);
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void copyrightExpiredBookSaysSoAndLeadsToTheCopyrightPage() throws Exception {
        PrimaryBookDetailsActivity screen = openDetails("81454");
        TextView openVip = screen.findViewById(R.id.tv_open_vip);
        TextView des = screen.findViewById(R.id.tv_des);
        assertTrue(BackendRule.await(() -> des.getText().toString().startsWith("版权到期")));
        assertEquals("版权争取中...", openVip.getText().toString());
        screen.findViewById(R.id.ll_open_vip).performClick();
        assertEquals(CopyrightExpiredActivity.class.getName(), next(screen).getComponent().getClassName());
    }

    @Test
    public void unknownBookShowsTheReloadView() throws Exception {
        PrimaryBookDetailsActivity screen = openDetails("99999");
        View reload = screen.findViewById(R.id.ll_main_hasnothing);
        assertTrue(BackendRule.await(() -> reload.getVisibility() == View.VISIBLE));
        ScreenPng.save(screen, "a15", "book-details-unknown");
        assertEquals(View.GONE, screen.findViewById(R.id.cl_function).getVisibility());
    }
}
