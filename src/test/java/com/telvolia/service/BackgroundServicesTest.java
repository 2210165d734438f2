/*
 * Tests the app's background work under Robolectric against the class's backend server. The app's
 * screens queue the services they start, and the tests run those services by hand. startedServices
 * drains the application's queue of started services, so each call sees only services started
 * since the previous call. Each service is run with its own captured intent through a Robolectric
 * controller, and BackendRule.await waits for the asynchronous results. The results are checked in
 * shared preferences, the local database, files and the server's recorded state. Some tests change
 * process-wide state, such as NetConstants' standby flag, the capture listener registry and
 * RxJava's io scheduler, and restore it before they end.
 */
package com.telvolia.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.Display;

import com.fennolor.util.CommonUtils;
import com.liulishuo.filedownloader.FileDownloader;
import com.telvolia.AppStart;
import com.telvolia.BackendRule;
import com.telvolia.abroadlibrary.bean.UsageStatistics;
import com.telvolia.abroadlibrary.db.UsageStatisticsDbUtils;
import com.telvolia.account.usage.UsageUploadService;
import com.telvolia.bean.ReadRecord;
import com.telvolia.capture.CaptureStatusListener;
import com.telvolia.capture.CaptureStatusManager;
import com.telvolia.capture.ScreenCaptureWatchService;
import com.telvolia.corelib.cache.ConfigUtils;
import com.telvolia.corelib.http.IpAddress;
import com.telvolia.corelib.util.BookDataUtils;
import com.telvolia.corelib.util.SPUtils;
import com.telvolia.corelib.util.StorageUtils;
import com.telvolia.db.ReaderDB;
import com.telvolia.ui.MainActivity;
import com.telvolia.weex.utils.WeexCacheUtils;
import com.telvolia.util.NetConstants;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDisplayManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import server.ReaderState;
import server.ServiceRoutes;

/**
 * Services are not run automatically here; a test must build each queued service itself and hand
 * it its intent.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundServicesTest {

    @ClassRule
    public static final BackendRule backend = new BackendRule();

    /** The services started since the last call, by class name (the last intent of each). */
    private static Map<String, Intent> startedServices() {
        // getNextStartedService removes each intent it returns, so the queue is empty once this
        // loop ends.
        Application app = RuntimeEnvironment.getApplication();
        Map<String, Intent> started = new HashMap<>();
        Intent next;
        while ((next = shadowOf(app).getNextStartedService()) != null) {
            // Keyed by class name, so a service started twice keeps only its later intent.
            started.put(next.getComponent().getClassName(), next);
        }
        return started;
    }

    /**
     * Runs the two services the start screen queues and checks the stored IP, the region and the
     * once-a-day standby-domain check.
     */
    @Test
    public void appStartFindsTheIpUploadsTheRegionAndAsksForTheStandbyDomain() throws Exception {
        // Stored before the start screen is built, so the screen reads it during setup.
        SPUtils.getInstance().put("jr_show_agreement", 1L);
        ActivityController<AppStart> start = Robolectric.buildActivity(AppStart.class).setup();
        // Fifty milliseconds of main-looper time let the start screen's posted service starts run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        Map<String, Intent> started = startedServices();
        Intent ip = started.get(IpUploadIntentService.class.getName());
        Intent standby = started.get(DomainStandbyIntentService.class.getName());
        assertNotNull(ip);
        assertNotNull(standby);

        // ip-api's answer on the stand-in: the caller's address, in China
        Robolectric.buildIntentService(IpUploadIntentService.class, ip).create().handleIntent();
        // The IP lookup finishes asynchronously; the loopback address is what the test server
        // reports for the caller.
        assertTrue(BackendRule.await(() -> "127.0.0.1".equals(IpAddress.getInstance().getIp())));
        assertFalse(CommonUtils.ipForeign(RuntimeEnvironment.getApplication()));

        // Set to true first so the assertion that follows can only pass if the service cleared it.
        NetConstants.setDomainStandby(true);
        Robolectric.buildIntentService(DomainStandbyIntentService.class, standby).create().handleIntent();
        // A positive time stored under the service's name shows the check has run and when.
        assertTrue(BackendRule.await(() -> SPUtils.getInstance().getLong("DomainStandbyIntentService", 0) > 0));
        assertFalse(NetConstants.getDomainStandby());

        // asked once a day: a second start the same day leaves the answer as it is
        NetConstants.setDomainStandby(true);
        // Runs again with the same intent; after the first run's stored time the service does not
        // ask again the same day.
        Robolectric.buildIntentService(DomainStandbyIntentService.class, standby).create().handleIntent();
        // An await whose condition never holds simply waits out its full time, its false result
        // ignored, so any late answer would already have landed.
        BackendRule.await(() -> false);
        assertTrue(NetConstants.getDomainStandby());
        // The standby flag is static, so it is reset here rather than left to leak into other
        // tests.
        NetConstants.setDomainStandby(false);
        // the app goes to the background (the count of resumed screens is the process's, as on a phone)
        start.pause().stop();
    }

    /**
     * Checks the services the main screen starts, the kept server config and a two-step upload of
     * main-screen usage time.
     */
    @Test
    public void theMainScreenStartsItsServicesAndTheUsageTimeIsUploaded() throws Exception {
        // The signed-in reader's uid is what the server later records usage under.
        long uid = BackendRule.signInReader("parent01", "read1234");
        Application app = RuntimeEnvironment.getApplication();
        // Storage permissions are granted here, unlike in the test below, which checks the
        // services start without them.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Nine seconds of main-looper time let the main screen's delayed service starts run before
        // the queue is drained.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        Map<String, Intent> started = startedServices();
        assertTrue(started.containsKey(ScreenCaptureWatchService.class.getName()));
        assertTrue(started.containsKey(WeexPreLoadService.class.getName()));
        assertTrue(started.containsKey(BaseDataIntentService.class.getName()));
        assertTrue(started.containsKey(PrivacyIntentService.class.getName()));
        Intent usage = started.get(UsageUploadService.class.getName());
        assertNotNull(usage);
        // the server's config is kept, and the hosts of the app's files come from it
        assertTrue(BackendRule.await(() -> SPUtils.getInstance().getBoolean("ConfigCacheRequest", false)));
        // A cover's URL is the server's base URL plus /res/cover/ and the file name.
        assertEquals(backend.server().getBaseUrl() + "/res/cover/81450.jpg", ConfigUtils.getBookCoverRealUrl("81450.jpg"));

        // the time on the main screen: entered on resume, still open when the main screen's upload runs
        Robolectric.buildIntentService(UsageUploadService.class, usage).create().handleIntent();
        // The session opened on resume still has no exit at this upload, so it stays in the
        // database instead of being sent.
        assertFalse(BackendRule.await(() -> UsageStatisticsDbUtils.queryLimit(20).isEmpty()));
        // left when the app goes to the background; the next start's upload sends its enter and exit times
        main.pause().stop();
        // The stored exit time is read here, so the expected upload matches it exactly.
        UsageStatistics session = UsageStatisticsDbUtils.queryLimit(20).get(0);
        Map<String, Object> times = new LinkedHashMap<>();
        // The uid is sent as a string, so it is stored in the expected map as one.
        times.put("uid", String.valueOf(uid));
        times.put("enter", session.getEnter());
        times.put("exit", session.getExit());
        // The second run of the same intent finds the closed session and sends it.
        Robolectric.buildIntentService(UsageUploadService.class, usage).create().handleIntent();
        // Passes only when the server holds this uid, enter and exit and the local rows have been
        // removed.
        assertTrue(BackendRule.await(() -> ServiceRoutes.of(backend.server()).usageOf(uid).contains(times)
                && UsageStatisticsDbUtils.queryLimit(20).isEmpty()));
    }

    /** Android 10 and later keep the app's own folders without the storage permissions, which this phone (SDK 35) doesn't grant. */
    @Test
    public void theMainScreenStartsTheBaseDataServiceWithoutTheOldStoragePermissions() throws Exception {
        // No storage permissions are granted in this test.
        BackendRule.signInReader("student01", "kid12345");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Map<String, Intent> started = startedServices();
        // The screen is paused and stopped before the assertions, so it is sent to the background
        // even when one of them fails.
        main.pause().stop();
        assertTrue(started.containsKey(WeexPreLoadService.class.getName()));
        assertTrue(started.containsKey(BaseDataIntentService.class.getName()));
    }

    /**
     * An added display showing the screen is reported as one start and one stop; a change to the
     * phone's own display is not reported.
     */
    @Test
    public void theCaptureWatchTellsWhenAnAddedDisplayStartsAndStopsShowingTheScreen() throws Exception {
        List<String> told = new ArrayList<>();
        CaptureStatusListener listener = new CaptureStatusListener() {
            @Override
            public void startCapture() {
                told.add("start");
            }

            @Override
            public void stopCapture() {
                told.add("stop");
            }
        };
        // The listener is registered before the service exists, so it hears the first change the
        // service reports.
        CaptureStatusManager.getInstance().registerListener(listener);
        ServiceController<ScreenCaptureWatchService> watch = Robolectric.buildService(ScreenCaptureWatchService.class).create();
        // the phone's own display changing is no capture
        ShadowDisplayManager.changeDisplay(Display.DEFAULT_DISPLAY, "w400dp");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(told.isEmpty());

        // An added display is changed and then removed, and the loop runs only afterwards.
        int mirror = ShadowDisplayManager.addDisplay("w800dp-h600dp");
        ShadowDisplayManager.changeDisplay(mirror, "w1024dp-h768dp");
        ShadowDisplayManager.removeDisplay(mirror);
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly "start" then "stop", so the resize of the added display reports nothing more.
        assertEquals(Arrays.asList("start", "stop"), told);
        // The watch is destroyed and the listener removed from the shared manager, so neither
        // outlasts this test.
        watch.destroy();
        CaptureStatusManager.getInstance().unregisterListener(listener);
    }

    /**
     * Runs the preload service and checks that a page named in the server's config ends up in the
     * encrypted bundle cache.
     */
    @Test
    public void thePreloadKeepsThePagesTheConfigNames() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the phone's download service, bound from the main thread (FileDownloader binds it from its own thread)
        FileDownloader.getImpl().unBindService();
        FileDownloader.getImpl().bindService();
        // The downloads wait on the downloader's service, so the test waits until it is connected.
        assertTrue(BackendRule.await(() -> FileDownloader.getImpl().isServiceConnected()));
        // start only queues the service's intent; it is taken from the queue and run on the next
        // two lines.
        WeexPreLoadService.start(app);
        Intent preload = startedServices().get(WeexPreLoadService.class.getName());
        Robolectric.buildIntentService(WeexPreLoadService.class, preload).create().handleIntent();
        // the stand-in's /pro-cf/jr.json names its mini programs' configs
        String named = backend.server().getBaseUrl() + "/mp/__UNI__READ01/__UNI__READ01.json";
        // The cached file's path is derived from the config's URL by
        // WeexCacheUtils.getEnCacheBundlePath.
        assertTrue(BackendRule.await(() -> new File(WeexCacheUtils.getEnCacheBundlePath(named)).isFile()));
    }

    @Test
    public void theLogoConfigIsKept() throws Exception {
        BackendRule.signInReader("parent01", "read1234");
        Application app = RuntimeEnvironment.getApplication();
        LogoConfigService.startAction(app);
        Intent logo = startedServices().get(LogoConfigService.class.getName());
        Robolectric.buildIntentService(LogoConfigService.class, logo).create().handleIntent();
        // Waits until something is stored, then requires exactly the server's logo config string.
        assertTrue(BackendRule.await(() -> !com.fennolor.util.PreferenceUtils.getPrefString(app, "Logo_config").isEmpty()));
        assertEquals("{\"show\":\"1\"}", com.fennolor.util.PreferenceUtils.getPrefString(app, "Logo_config"));
    }

    /**
     * An upload under an expired token fails, and the recorded usage is kept for a later upload.
     */
    @Test
    public void usageTimeOfAnExpiredSignInStaysToBeSentLater() throws Exception {
        BackendRule.signInReader("parent01", "read1234");
        // One enter and one exit for the same id make one finished record to send.
        UsageStatisticsDbUtils.recordEnter("10001");
        UsageStatisticsDbUtils.recordExit("10001");
        com.telvolia.account.bean.JRUser reader = com.telvolia.account.manager.UserManager.newInstance().getJrUser();
        // The current user's token is replaced, so the server refuses the upload.
        reader.setToken("expired-token");
        com.telvolia.account.manager.UserManager.newInstance().updateJrUser(reader);
        UsageUploadService.startAction(RuntimeEnvironment.getApplication());
        Intent usage = startedServices().get(UsageUploadService.class.getName());
        Robolectric.buildIntentService(UsageUploadService.class, usage).create().handleIntent();
        // Waits out await's full time, its result ignored, so the refused request has had time to
        // answer.
        BackendRule.await(() -> false);
        assertFalse(UsageStatisticsDbUtils.queryLimit(20).isEmpty());
    }

    /** A reading closed while the earlier ones are being sent goes in the next batch, not out with them. */
    @Test
    public void aReadingRecordedDuringAnUploadIsSentNext() throws Exception {
        // Two reading records for the same uid: one inserted before the upload runs and one
        // inserted while its answer is still waiting.
        long uid = BackendRule.signInReader("student02", "kid23456");
        // The first reading runs from ten to five minutes ago, the second from 200 seconds ago
        // until now.
        long now = System.currentTimeMillis();
        // the database and the request run at once; the upload's answer waits for the main looper
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        // The trampoline scheduler runs io work on the calling thread, so the database read and
        // request happen inside onHandleIntent.
        try {
            new ReaderDB().insertReadRecord(new ReadRecord(uid, 417, now - 600_000, now - 300_000));
            Robolectric.buildIntentService(ReadRecordUploadService.class).create().get().onHandleIntent(new Intent());
            // Inserted after the upload is sent but before the main looper delivers its answer.
            new ReaderDB().insertReadRecord(new ReadRecord(uid, 81450, now - 200_000, now));
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // Done in finally so later tests get the normal io scheduler back even if this one
            // fails.
            RxJavaPlugins.setIoSchedulerHandler(null);
        }
        // The server holds both records, so the first batch did not take the second reading with
        // it.
        assertEquals(2, ReaderState.records(backend.server(), uid).size());
    }

    @Test
    public void aDownloadedBooksJsonIsEncryptedAndStillReads() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The book's folder sits under the app's external storage path, and its name starts with a
        // dot.
        File book = new File(StorageUtils.getExternalStorageDirPath(app) + "/wawayayareader/books/.81450");
        // mkdirs returns false when the folder already exists, so isDirectory also accepts a
        // folder left by another run.
        assertTrue(book.mkdirs() || book.isDirectory());
        String json = "{\"bookId\":81450,\"name\":\"The Red Kite\"}";
        Files.write(new File(book, "book.json").toPath(), json.getBytes(StandardCharsets.UTF_8));

        BookDataEncryptService.startBookDataEncrypt(book.getPath(), "81450", "book.json");
        Intent encrypt = startedServices().get(BookDataEncryptService.class.getName());
        assertNotNull(encrypt);
        // A started service, not an intent service: create, then startCommand with flags 0 and
        // start id 1.
        Robolectric.buildService(BookDataEncryptService.class, encrypt).create().startCommand(0, 1);
        // Encryption writes book.cbk and removes book.json; both must hold before the test goes
        // on.
        assertTrue(BackendRule.await(() -> new File(book, "book.cbk").isFile() && !new File(book, "book.json").exists()));
        // BookDataUtils.readBookJson reads the encrypted file back to the exact JSON that was
        // written.
        assertEquals(json, BookDataUtils.readBookJson(book.getPath(), "81450"));

        // already encrypted: the service is not started again
        Files.write(new File(book, "book.json").toPath(), json.getBytes(StandardCharsets.UTF_8));
        // book.json is back, but book.cbk already exists.
        BookDataEncryptService.startBookDataEncrypt(book.getPath(), "81450", "book.json");
        // The queue was emptied above, so null means this call queued no service.
        assertNull(shadowOf(app).getNextStartedService());
    }
}
