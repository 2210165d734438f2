/*
 * Opens BookDownloadActivity the way book items do, through its implicit action, for free,
 * preview, unknown, failing and paid books. open() checks that the package manager resolves the
 * action to this activity before building it. The failing-part test points the zip_file config at
 * a local HttpServer that always answers 500, then counts requests. It restores the config, pauses
 * downloads and stops the server in finally. The paid book ends at a Weex VIP page with nothing
 * downloaded.
 */
package com.telvolia.primary.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.telvolia.BackendRule;
import com.telvolia.ScreenPng;
import com.telvolia.corelib.util.StorageUtils;
import com.telvolia.datautils.AccessTestManager;
import com.telvolia.download.JrBookDownloadManager;
import com.telvolia.event.ProgressEvent;
import com.telvolia.ui.LandReadBookActivity;
import com.telvolia.ui.bookDetails.BookDetailsTest;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

import de.greenrobot.event.EventBus;

import telvolia.kids_iread.ConfigCache;
import telvolia.kids_iread.ConfigCacheDbUtils;
import telvolia.kids_iread.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BookDownloadTest {

    @ClassRule
    public static final BackendRule backend = new BackendRule();

    @Before
    public void signIn() throws Exception {
        // Each test runs as a phone-signed-in user.
        BookDetailsTest.phoneSignedIn();
    }

    /** The download screen as the app's book items open it: the implicit action with bookId or bookOriginalId. */
    private static BookDownloadActivity open(String key, String id) {
        // The action is the package name plus .action.book.single.download.
        Intent intent = new Intent(RuntimeEnvironment.getApplication().getPackageName() + ".action.book.single.download");
        intent.putExtra(key, id);
        // Resolving first proves the manifest routes this action to BookDownloadActivity; the
        // resolved component is then set so buildActivity can launch it.
        ComponentName target = intent.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager());
        assertEquals(BookDownloadActivity.class.getName(), target.getClassName());
        BookDownloadActivity screen = Robolectric.buildActivity(BookDownloadActivity.class, intent.setComponent(target)).setup().get();
        BookDetailsTest.onTop(screen);
        return screen;
    }

    @Test
    public void freeAndPreviewBooksAreFetchedUnpackedAndOpened() throws Exception {
        BookDownloadActivity screen = open("bookId", "81452");
        TextView name = screen.findViewById(R.id.tv_book_name);
        // The name arrives from the server, so the check waits for it rather than reading it at
        // once.
        assertTrue(BackendRule.await(() -> "小熊过河".contentEquals(name.getText())));
        ScreenPng.save(screen, "a15", "book-download");
        BookDetailsTest.readerOpens(screen, 81452);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_downloaded).getVisibility());
        // A free book is not recorded as a preview (access-test) book.
        assertFalse(AccessTestManager.getInstance().isAccessTestBook("81452"));

        // a preview book opens as a preview, a landscape one (seed "screen" 2) in the landscape reader
        BookDetailsTest.openLater();
        BookDownloadActivity preview = open("bookOriginalId", "81455");
        assertEquals(LandReadBookActivity.class.getName(), BookDetailsTest.next(preview).getComponent().getClassName());
        // Opening 81455 through bookOriginalId records it as a preview book.
        assertTrue(AccessTestManager.getInstance().isAccessTestBook("81455"));
    }

    /** A download's progress, arriving for a book whose info the server doesn't have, leaves the screen as it is. */
    @Test
    public void aProgressEventWithoutTheBooksInfoIsIgnored() throws Exception {
        // Book 99999 has no info on the server, so the screen never learns its details.
        open("bookId", "99999");
        ProgressEvent event = new ProgressEvent(ProgressEvent.refreshProcess);
        event.bookId = 81452;
        // The event is for a different book, 81452, than the open screen's.
        EventBus.getDefault().post(event);
        // the bus logs a subscriber that throws, naming its class
        assertTrue(ShadowLog.getLogsForTag("Event").stream().noneMatch(log -> log.msg.contains(BookDownloadActivity.class.getName())));
    }

    /** A part that the server answers with an error stops there, as a missing one (404) does, and isn't asked for again and again. */
    @Test
    public void aPartTheServerFailsIsNotAskedForOverAndOver() throws Exception {
        // The server's handler runs on its own thread, hence the atomic counter.
        AtomicInteger asked = new AtomicInteger();
        // Port 0 lets the system pick a free port; the real one is read back with
        // getAddress().getPort().
        HttpServer zips = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        zips.createContext("/", exchange -> {
            asked.incrementAndGet();
            // A 500 with length -1 sends no body.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        zips.start();
        // a phone that has used the app: a book already in its folder
        File kite = new File(StorageUtils.getExternalStorageDirPath(RuntimeEnvironment.getApplication()) + "/wawayayareader/books/.81450");
        // The folder must not exist yet; mkdirs returns false otherwise, and the test fails here.
        assertTrue(kite.mkdirs());
        Files.write(new File(kite, "book.json").toPath(), "{\"bookId\":81450}".getBytes(StandardCharsets.UTF_8));
        // Config is fetched first so zip_file has an entry that can be saved and put back.
        BackendRule.fetchConfig();
        ConfigCache kept = ConfigCacheDbUtils.getConfigCacheByKey("zip_file");
        try {
            // Only the zip base URL changes, pointing at the local server's /res/zip/ path.
            ConfigCacheDbUtils.updateConfigCacheList(Collections.singletonList(
                    new ConfigCache("", "", "http://127.0.0.1:" + zips.getAddress().getPort() + "/res/zip/", "zip_file")));
            open("bookId", "81456");
            // The pause gives the downloader time for its first request and all retries.
            BackendRule.await(() -> false);
            // asked once and again on each of the downloader's 3 retries, then left
            assertEquals(4, asked.get());
        } finally {
            // Downloads are paused, the config put back and the server stopped even when the count
            // is wrong.
            JrBookDownloadManager.getInstance().pauseDownload();
            ConfigCacheDbUtils.updateConfigCacheList(Collections.singletonList(kept));
            zips.stop(0);
        }
    }

    @Test
    public void aPaidBookAsksForVipInsteadOfDownloading() throws Exception {
        BookDownloadActivity screen = open("bookId", "81451");
        Intent next = BookDetailsTest.next(screen);
        // A paid book opens the Weex action with a URL under /vip/ instead of downloading.
        assertEquals(screen.getPackageName() + ".action.open.jr.weex", next.getAction());
        assertTrue(next.getStringExtra("url").contains("/vip/"));
        // The book must not be on disk after the screen redirected.
        assertFalse(JrBookDownloadManager.isBookDownloaded(81451, "81451", "jr"));
    }
}
