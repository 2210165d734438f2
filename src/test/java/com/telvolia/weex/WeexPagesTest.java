/*
 * Robolectric tests cover the app's Weex pages and the native modules and components those pages
 * use, running against the class rule's server. Pages are opened the way the app opens them.
 * openStarted then takes the queued intent, requires that the manifest resolves it to the expected
 * activity, and builds that activity from it. Tests wait for the rendered bundle or the page's SDK
 * instance and reach that instance through lastInstance. They call module methods or create
 * components on it as a page's script would, collecting callback replies through into and reading
 * component events from the instance's fired events. The helpers are public and static so other
 * tests, such as WebPagesTest, reuse them.
 */
package com.telvolia.weex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvolia.BackendRule;
import com.telvolia.ScreenPng;
import com.telvolia.event.ProgressEvent;
import com.telvolia.utils.Constants;
import com.telvolia.weex.activity.WxBookPageActivity;
import com.telvolia.weex.audio.PlayInfoBean;
import com.telvolia.weex.activity.WxNavigatorActivity;
import com.telvolia.weex.activity.WxPageActivity;
import com.telvolia.weex.activity.WxPartActivity;
import com.telvolia.weex.page.WxAlertDialogActivity;
import com.telvolia.weex.utils.JrWeexUtils;
import com.telvolia.weex.widget.JrWeexBookView;
import com.telvolia.weex.widget.JrWeexEvalPnce;
import com.telvolia.weex.widget.JrWeexYButton;
import com.telvolia.weex.widget.TransportActivity;
import com.telvolia.web.base.JrActionActivity;

import de.greenrobot.event.EventBus;

import org.apache.weex.WXSDKInstance;
import org.apache.weex.WXSDKManager;
import org.apache.weex.bridge.JSCallback;
import org.apache.weex.ui.action.BasicComponentData;
import org.apache.weex.ui.component.WXComponent;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import telvolia.kids_iread.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WeexPagesTest {

    /**
     * A ClassRule gives the whole class one server, started before the first test and stopped
     * after the last.
     */
    @ClassRule
    public static final BackendRule backend = new BackendRule();

    /** The page the app's opener started, through the intent-filter that the manifest gives it. */
    public static ActivityController<? extends Activity> openStarted(Class<? extends Activity> expected) {
        Application app = RuntimeEnvironment.getApplication();
        // Each call takes one intent off the application's start queue, so a test that starts two
        // screens must open them in the order they were started.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        // The intent is resolved through the package manager, not read from its component, so an
        // implicit action intent passes only if the manifest's filter answers it; flags 0 asks for
        // no match options.
        ResolveInfo target = app.getPackageManager().resolveActivity(intent, 0);
        assertNotNull("no activity answers " + intent.getAction(), target);
        assertEquals(expected.getName(), target.activityInfo.name);
        // setup() runs create, start, post-create, resume and visible, so the returned controller
        // holds a screen already on show.
        return Robolectric.buildActivity(expected, intent).setup();
    }

    /**
     * Returns null when no instance exists; otherwise it returns the newest one, which tests take
     * to be the page they just opened.
     */
    public static WXSDKInstance lastInstance() {
        List<WXSDKInstance> all = WXSDKManager.getInstance().getWXRenderManager().getAllInstances();
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    /**
     * Whether this process still holds open a file whose name ends so, as /proc/self/fd lists them (a file deleted
     * while open keeps its name there, marked "(deleted)").
     */
    public static boolean holdsOpen(String end) {
        // Each entry is one open descriptor whose link gives the file path; for example, a link to
        // a file named take.mp3.eval matches the end ".mp3.eval".
        for (File fd : new File("/proc/self/fd").listFiles()) {
            try {
                if (Files.readSymbolicLink(fd.toPath()).toString().replace(" (deleted)", "").endsWith(end)) {
                    return true;
                }
            } catch (IOException closed) {
                // closed while listed
            }
        }
        // No descriptor matched, which includes an empty list.
        return false;
    }

    /**
     * Both the one-shot and the keep-alive paths store the answer, so a module using either one is
     * caught; each answer replaces the previous one, so a test reads it right after the call that
     * produced it.
     */
    public static JSCallback into(AtomicReference<Object> reply) {
        return new JSCallback() {
            @Override
            public void invoke(Object data) {
                reply.set(data);
            }

            @Override
            public void invokeAndKeepAlive(Object data) {
                reply.set(data);
            }
        };
    }

    @Test
    public void theVipPageLoadsItsBundleAndShowsWhenThePageEndsLoading() throws Exception {
        // openVipPage only queues the start; openStarted resolves the intent and builds the page.
        JrWeexUtils.openVipPage(RuntimeEnvironment.getApplication());
        ActivityController<? extends Activity> controller = openStarted(WxPageActivity.class);
        Activity page = controller.get();
        // The bundle is fetched from the stand-in and rendered into the page's container.
        ViewGroup container = page.findViewById(R.id.fl_container);
        // Rendered means the container holds a root view that has children of its own; the bundle
        // loads over the network, so this is polled.
        assertTrue(BackendRule.await(() -> container.getChildCount() > 0
                && ((ViewGroup) container.getChildAt(0)).getChildCount() > 0));
        WXSDKInstance instance = lastInstance();
        // The newest instance belongs to this page, not to an earlier one.
        assertEquals(page, instance.getContext());
        // The container stays invisible while the loading animation shows, even though it already
        // holds the rendered views.
        assertEquals(android.view.View.INVISIBLE, page.findViewById(R.id.fl_container).getVisibility());
        ScreenPng.save(page, "a19", "wx-page-loading");

        // The page ends its loading animation as its script does when it has drawn.
        instance.callModuleMethod("epage", "endWeexLoadingWithAni", 0);
        assertTrue(BackendRule.await(() -> page.findViewById(R.id.fl_container).getVisibility() == android.view.View.VISIBLE));
        // The failure text stays hidden because loading succeeded.
        assertEquals(android.view.View.GONE, page.findViewById(R.id.tv_loading_failed).getVisibility());

        // The page lists more buttons; the capsule's "More" opens them.
        instance.callModuleMethod("epage", "setWeexNavMoreBtns",
                "[{\"name\":\"Orders\",\"weexurl\":\"https://weex.storyapp.example/pro/tradeHistory/app/web/index.html?_wx_tpl=https://weex.storyapp.example/pro/tradeHistory/app/pages/index/entry.js\"}]");
        // The page keeps the list it was given, so tapping the menu view starts the navigator with
        // one button for each entry.
        page.findViewById(R.id.view_wx_menu).performClick();
        Activity menu = openStarted(WxNavigatorActivity.class).get();
        LinearLayout buttons = menu.findViewById(R.id.ll_container);
        // The button shows the entry's name.
        assertEquals("Orders", ((Button) buttons.getChildAt(0)).getText().toString());
        ScreenPng.save(menu, "a19", "wx-navigator");
        // A tap finishes the menu and starts a page for the entry's weexurl, which openStarted
        // requires to be a WxPageActivity.
        buttons.getChildAt(0).performClick();
        assertTrue(menu.isFinishing());
        openStarted(WxPageActivity.class);

        // Back finishes the page when no component has taken it over.
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void aBookOpensInTheBookPageAndIsRendered() throws Exception {
        // The id is appended to the page URL as the bookId parameter, checked below as the URL's
        // ending.
        JrWeexUtils.openBookDetailsNew(RuntimeEnvironment.getApplication(), "1001");
        Activity page = openStarted(WxBookPageActivity.class).get();
        ViewGroup container = page.findViewById(R.id.fl_container);
        assertTrue(BackendRule.await(() -> container.getChildCount() > 0
                && ((ViewGroup) container.getChildAt(0)).getChildCount() > 0));
        assertTrue(page.getIntent().getStringExtra("url").endsWith("&bookId=1001"));
    }

    @Test
    public void aPopupPageOpensOverThePageAndItsCloseButtonClosesIt() throws Exception {
        // With isPopup=1 this address opens in WxPartActivity, the screen openStarted requires
        // below.
        JrWeexUtils.openWeexPage(RuntimeEnvironment.getApplication(),
                "https://weex.storyapp.example/pro/teacherCenter/app/web/index.html?_wx_tpl=https://weex.storyapp.example/pro/teacherCenter/app/pages/student/PRE/entry.js&isPopup=1&bkid=3");
        Activity popup = openStarted(WxPartActivity.class).get();
        ViewGroup container = popup.findViewById(R.id.fl_container);
        assertTrue(BackendRule.await(() -> container.getChildCount() > 0
                && ((ViewGroup) container.getChildAt(0)).getChildCount() > 0));
        // The close view finishes the popup.
        popup.findViewById(R.id.view_wx_close).performClick();
        assertTrue(popup.isFinishing());
    }

    @Test
    public void aPageTheServerLacksFailsAndTryAgainLoadsItAgain() throws Exception {
        // The server has no bundle for noSuchPage, so rendering fails and the try-again view
        // appears.
        JrWeexUtils.openWeexPage(RuntimeEnvironment.getApplication(),
                "https://weex.storyapp.example/pro/noSuchPage/app/web/index.html?_wx_tpl=https://weex.storyapp.example/pro/noSuchPage/app/pages/index/entry.js");
        Activity page = openStarted(WxPageActivity.class).get();
        TextView tryAgain = page.findViewById(R.id.tv_try);
        assertTrue(BackendRule.await(() -> tryAgain.getVisibility() == android.view.View.VISIBLE));
        // The failure label shows its fixed text.
        assertEquals("加载失败", ((TextView) page.findViewById(R.id.tv_loading_failed)).getText().toString());
        ScreenPng.save(page, "a19", "wx-page-failed");

        // A tap hides try-again at once while the page reloads; the reload fails the same way, so
        // the view comes back.
        tryAgain.performClick();
        assertEquals(android.view.View.GONE, tryAgain.getVisibility());
        assertTrue(BackendRule.await(() -> tryAgain.getVisibility() == android.view.View.VISIBLE));
    }

    @Test
    public void aPageWhoseUrlNamesItsBackgroundColourIsRendered() throws Exception {
        // The bgcolor parameter must not stop the page from rendering; only the content is
        // checked, not the colour.
        JrWeexUtils.openWeexPage(RuntimeEnvironment.getApplication(),
                "https://weex.storyapp.example/pro/taskCenter/app/web/index.html?_wx_tpl=https://weex.storyapp.example/pro/taskCenter/app/pages/index/entry.js&bgcolor=white");
        Activity page = openStarted(WxPageActivity.class).get();
        ViewGroup container = page.findViewById(R.id.fl_container);
        assertTrue(BackendRule.await(() -> container.getChildCount() > 0
                && ((ViewGroup) container.getChildAt(0)).getChildCount() > 0));
    }

    @Test
    public void aPageStartedWithItsAddressAsDataIsRendered() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The address travels as the intent's data instead of an extra; the activity is built
        // straight from the intent, so no manifest resolution is checked here.
        Intent intent = new Intent(app.getPackageName() + ".action.open.jr.weex")
                .setData(Uri.parse("https://weex.storyapp.example/pro/taskCenter/app/web/index.html?_wx_tpl=https://weex.storyapp.example/pro/taskCenter/app/pages/index/entry.js"))
                .putExtra("needLogin", false);
        Activity page = Robolectric.buildActivity(WxPageActivity.class, intent).setup().get();
        ViewGroup container = page.findViewById(R.id.fl_container);
        assertTrue(BackendRule.await(() -> container.getChildCount() > 0
                && ((ViewGroup) container.getChildAt(0)).getChildCount() > 0));
    }

    @Test
    public void takingAPhotoWhereNoCameraAppAnswersReturnsCancelled() throws Exception {
        // Robolectric's package manager resolves no camera capture intent unless one is
        // registered, so the relay finishes at once and reports RESULT_CANCELED.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TransportActivity.class).putExtra("camera", true);
        Activity relay = Robolectric.buildActivity(TransportActivity.class, intent).setup().get();
        assertTrue(relay.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(relay).getResultCode());
    }

    @Test
    public void modulesDoTheirWorkWhenAPageCallsThem() throws Exception {
        BackendRule.signIn("parent01", "read1234");
        Activity page = openTaskCenter();
        WXSDKInstance instance = lastInstance();
        // One reference catches each reply in turn, always read right after the call that produced
        // it.
        AtomicReference<Object> reply = new AtomicReference<>();

        // jrdata: the signed-in user
        instance.callModuleMethod("jrdata", "getUinfo", into(reply));
        // The reply is a map holding a uinfo map; String.valueOf lets the id match whether it is
        // stored as a number or as text.
        Map<?, ?> uinfo = (Map<?, ?>) ((Map<?, ?>) reply.get()).get("uinfo");
        assertEquals("10001", String.valueOf(uinfo.get("userId")));

        // tempfile: store, read back, delete; a path out of the page's folder is refused
        instance.callModuleMethod("tempfile", "saveFile", "/notes/today.txt", "0", into(reply), "read 3 books");
        // Flag 1 marks a saved file; the content is the call's last argument.
        assertEquals(1, ((Map<?, ?>) reply.get()).get("flag"));
        instance.callModuleMethod("tempfile", "getFile", "/notes/today.txt", "0", into(reply));
        assertEquals("read 3 books", ((Map<?, ?>) reply.get()).get("data"));
        // delFile takes no callback, so the read that follows shows the outcome.
        instance.callModuleMethod("tempfile", "delFile", "/notes/today.txt");
        instance.callModuleMethod("tempfile", "getFile", "/notes/today.txt", "0", into(reply));
        // Flag 0 after the delete means the file is gone.
        assertEquals(0, ((Map<?, ?>) reply.get()).get("flag"));
        // A path that climbs out with ".." is refused with flag 0 instead of being written outside
        // the folder.
        instance.callModuleMethod("tempfile", "saveFile", "/../escape.txt", "0", into(reply), "x");
        assertEquals(0, ((Map<?, ?>) reply.get()).get("flag"));

        // epage.alert: the dialog opens over the page and answers with the tapped button
        instance.callModuleMethod("epage", "alert",
                "{\"title\":\"Leave?\",\"msg\":\"Your answers are kept.\",\"btns\":[\"Stay\",\"Leave\"]}", into(reply));
        // The alert starts its dialog for a result; Robolectric does not run started activities on
        // its own, so the test builds the dialog from that intent.
        Intent alertIntent = shadowOf(page).getNextStartedActivityForResult().intent;
        Activity alert = Robolectric.buildActivity(WxAlertDialogActivity.class, alertIntent).setup().get();
        ScreenPng.save(alert, "a19", "wx-alert");
        // tv_right is expected to be the second button, "Leave".
        alert.findViewById(R.id.tv_right).performClick();
        // The dialog's result is fed back to the page by hand, which runs the page's result
        // handling and answers the callback.
        shadowOf(page).receiveResult(alertIntent, shadowOf(alert).getResultCode(), shadowOf(alert).getResultIntent());
        assertEquals("Leave", ((Map<?, ?>) reply.get()).get("btnName"));

        // audio: the page's player plays the source it is given and reports it
        String src = backend.server().getBaseUrl() + "/res/audio/4001.mp3";
        // Robolectric's media player can be prepared only for a source whose info is registered;
        // 95_000 is the duration in milliseconds and 0 the preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(src), new ShadowMediaPlayer.MediaInfo(95_000, 0));
        instance.callModuleMethod("audio", "setSrc", "{\"src\":\"" + src + "\"}");
        // Playback starts asynchronously and is reported as a fired event whose type ends in
        // onPlay and whose src is this one, so this is polled.
        assertTrue(BackendRule.await(() -> instance.getFiredEvents().stream()
                .anyMatch(e -> e.type.endsWith("onPlay") && src.equals(e.params.get("src")))));
        instance.callModuleMethod("audio", "getCurrentPlayInfo", into(reply));
        // The play info arrives as a PlayInfoBean object inside the map, not as a nested map.
        assertEquals(src, ((PlayInfoBean) ((Map<?, ?>) reply.get()).get("infos")).getSrc());

        // jrevent's openers: each screen through its intent-filter
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        instance.callModuleMethod("jrevent", "toWebForUrl", "https://act.app.example/apiweb/oper/ireadoColor/index");
        assertStarted(JrActionActivity.class.getName());
        instance.callModuleMethod("jrevent", "toOpenAlbum", "301", into(reply));
        // Screens this class does not import are named by class name string; assertStarted accepts
        // either an explicit component or one resolved from the manifest.
        assertStarted("com.telvolia.category.ui.AlbumActivity");
        instance.callModuleMethod("jrevent", "toUserSpace", 10002L);
        assertStarted("com.telvolia.category.ui.CardActivity");
        instance.callModuleMethod("jrevent", "toOpenFilterResults", "{\"level\":\"A\"}", "Level A", into(reply));
        assertStarted("com.telvolia.ui.search.SearchResultActivity");
        instance.callModuleMethod("jrevent", "toLogin");
        assertStarted("com.fennolor.accountsdk.AccountActivity");
    }

    /**
     * A read-aloud evaluation ("evalpnce") on a page: asked for its kept reading before the child has read, it
     * answers with its group and no score; the page starts a recording and stops it, and the scoring engine,
     * absent on this phone, scores nothing, so the page still gets no score.
     */
    @Test
    public void anEvaluationTheEngineCannotScoreKeepsNoScore() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        openTaskCenter();
        // The ref and type are built by hand the way a render would build them, and the type
        // matches the name passed to createComponent.
        BasicComponentData data = new BasicComponentData("eval_1", "evalpnce", null);
        data.getAttrs().put("epType", "eval");
        data.getAttrs().put("group", "q1");
        // content carries the text to read and evalLimitTime as one JSON string.
        data.getAttrs().put("content", "{\"evalStr\":\"hello\",\"evalLimitTime\":5}");
        // createComponent builds whatever component is registered as evalpnce on the page's
        // instance, and the cast requires it to be JrWeexEvalPnce.
        JrWeexEvalPnce eval = (JrWeexEvalPnce) lastInstance().createComponent("evalpnce", data, null);
        AtomicReference<Object> reply = new AtomicReference<>();
        // Before any recording, the answer holds the group but no score key.
        eval.epGetLocalSrc(into(reply));
        assertEquals("q1", ((Map<?, ?>) reply.get()).get("group"));
        assertFalse(((Map<?, ?>) reply.get()).containsKey("score"));

        // Granted before the first click, which starts the recording.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // the microphone hands over silence at its own pace, as a phone's does
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                try {
                    Thread.sleep(sizeInBytes / 16);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag so the code that stops the recording thread
                    // still sees it.
                    Thread.currentThread().interrupt();
                }
                return sizeInBytes;
            }
        });
        // The first click starts recording and the second one stops it.
        eval.epClick();
        // the scoring runs at once, as soon as the recording stops
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        eval.epClick();
        // Runs what the stop posted to the main thread before the reading is asked for again.
        shadowOf(Looper.getMainLooper()).idle();
        eval.epGetLocalSrc(into(reply));
        assertFalse(((Map<?, ?>) reply.get()).containsKey("score"));
        // the recording's file is closed once its take has ended
        assertTrue(BackendRule.await(() -> !holdsOpen(".mp3.eval")));
    }

    @Test
    public void backClosesThePageAgainOnceThePageStopsTakingItOver() throws Exception {
        Activity page = openTaskCenter();
        // The pgevent component is created with no data; only the attributes set below matter.
        WXComponent pgevent = lastInstance().createComponent("pgevent", null, null);
        // With diySysGoback true, the page takes back over, so back leaves the screen open.
        pgevent.updateAttrs(Collections.<String, Object>singletonMap("diySysGoback", true));
        page.onBackPressed();
        assertFalse(page.isFinishing());

        // Setting it false gives back its default again, so the same press finishes the screen.
        pgevent.updateAttrs(Collections.<String, Object>singletonMap("diySysGoback", false));
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void aStrokeGivenOnlyItsWordDrawsIt() throws Exception {
        Activity page = openTaskCenter();
        BasicComponentData data = new BasicComponentData("stroke_1", "stroke", null);
        // Only the word is given; no stroke data comes with it.
        data.getAttrs().put("word", "人");
        WXComponent stroke = lastInstance().createComponent("stroke", data, null);
        ((ViewGroup) page.findViewById(R.id.fl_container)).addView(stroke.getHostView());
        // The looper's clock advances 300 ms so the drawing posted for later runs; idle() alone
        // runs only work already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // Drawing adds exactly one child to the component's host view.
        assertEquals(1, ((ViewGroup) stroke.getHostView()).getChildCount());
    }

    /** A book cover the page asks to fill in aspect ("SAFill") fills its view and is cropped; one asked to fit ("SAFit") shows whole. */
    @Test
    public void aBookCoverFillsOrFitsAsThePageAsks() throws Exception {
        openTaskCenter();
        BasicComponentData data = new BasicComponentData("book_1", "book", null);
        data.getAttrs().put("bookDic", "{\"book\":{\"bookId\":1001}}");
        data.getAttrs().put("content", "{\"imgModel\":\"SAFill\"}");
        // The view is built through its constructor instead of createComponent, and createView
        // makes the host view whose cover is read below.
        JrWeexBookView book = new JrWeexBookView(lastInstance(), null, data);
        book.createView();
        ImageView cover = book.getHostView().findViewById(R.id.iv_book_cover);
        // SAFill maps to CENTER_CROP, which fills the view and crops the overflow.
        assertEquals(ImageView.ScaleType.CENTER_CROP, cover.getScaleType());
        // Updating content with SAFit changes the same view in place to FIT_CENTER, so the whole
        // cover shows.
        book.updateAttrs(Collections.<String, Object>singletonMap("content", "{\"imgModel\":\"SAFit\"}"));
        assertEquals(ImageView.ScaleType.FIT_CENTER, cover.getScaleType());
    }

    @Test
    public void aScanThatAnswersWithoutDataIsReportedToThePage() throws Exception {
        // The scan page answers OK without data once it has joined the scanned class.
        scanWithAYButton("ybtn_1", null);
        // A null result still fires ybtnScanBackInfo to the page.
        assertTrue(lastInstance().getFiredEvents().stream().anyMatch(e -> "ybtnScanBackInfo".equals(e.type)));
    }

    /** A book that the page gives only by its own id, with no book inside, still reports that id when tapped. */
    @Test
    public void aBookGivenOnlyByItsIdReportsItsTap() throws Exception {
        // bookDic holds only bookId, with no book object inside it.
        JrWeexBookView book = bookWith("book_2", "bookDic", "{\"bookId\":\"1002\"}");
        book.getHostView().findViewById(R.id.iv_book_cover).performClick();
        assertTrue(lastInstance().getFiredEvents().stream().anyMatch(e -> "bookClicked".equals(e.type) && "1002".equals(e.params.get("bookId"))));
    }

    /** A book that the page names by its bookId, tapped before its details (bookDic) come, reports that id. */
    @Test
    public void aBookTappedBeforeItsDetailsReportsItsId() throws Exception {
        // Only the bookId attribute is set; no bookDic has arrived when the cover is tapped.
        JrWeexBookView book = bookWith("book_3", "bookId", "1003");
        book.getHostView().findViewById(R.id.iv_book_cover).performClick();
        assertTrue(lastInstance().getFiredEvents().stream().anyMatch(e -> "bookClicked".equals(e.type) && "1003".equals(e.params.get("bookId"))));
    }

    /** A book that the page gives only by its own id shows that book's download as it ends. */
    @Test
    public void aBookGivenOnlyByItsIdShowsItsDownloadEnding() throws Exception {
        JrWeexBookView book = bookWith("book_4", "bookDic", "{\"bookId\":\"1002\"}");
        // A finished-download event for book 1002 is posted on the default EventBus; the book view
        // must report it as onBookDowning with per equal to 1.
        ProgressEvent done = new ProgressEvent(ProgressEvent.refreshProcess);
        done.bookId = 1002;
        done.status = Constants.Status_DownloadOK;
        EventBus.getDefault().post(done);
        assertTrue(lastInstance().getFiredEvents().stream().anyMatch(e -> "onBookDowning".equals(e.type) && Integer.valueOf(1).equals(e.params.get("per"))));
    }

    @Test
    public void aScannedCodeIsReportedToThePage() throws Exception {
        // The scanned text travels in the scanResult extra and reaches the page as infoStr.
        scanWithAYButton("ybtn_2", new Intent().putExtra("scanResult", "class-2024"));
        assertTrue(lastInstance().getFiredEvents().stream().anyMatch(e -> "ybtnScanBackInfo".equals(e.type) && "class-2024".equals(e.params.get("infoStr"))));
    }

    /** Opens a page, taps a scan button on it and has the scan page answer OK with this result. */
    private static void scanWithAYButton(String ref, Intent result) throws Exception {
        Activity page = openTaskCenter();
        // Granted so the scan button can start the scan page.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        BasicComponentData data = new BasicComponentData(ref, "ybtn", null);
        // With acType scan, a click starts the scan page for a result.
        data.getAttrs().put("acType", "scan");
        // ybtnScanBackInfo is listed among the component's events so the tests can look for it in
        // the fired events.
        data.getEvents().add("ybtnScanBackInfo");
        JrWeexYButton ybtn = (JrWeexYButton) lastInstance().createComponent("ybtn", data, null);
        ybtn.clickYbtn();
        // The scan's intent is taken and the given result is fed back as RESULT_OK, as the scan
        // page would; result may be null, as when that page answers without data.
        Intent scan = shadowOf(page).getNextStartedActivityForResult().intent;
        shadowOf(page).receiveResult(scan, Activity.RESULT_OK, result);
    }

    /** A book component on an opened page, made with the one attribute that the page gives it. */
    private static JrWeexBookView bookWith(String ref, String attr, String value) throws Exception {
        // Each call opens a fresh task centre page, so lastInstance() is that page's instance.
        openTaskCenter();
        BasicComponentData data = new BasicComponentData(ref, "book", null);
        data.getAttrs().put(attr, value);
        JrWeexBookView book = new JrWeexBookView(lastInstance(), null, data);
        book.createView();
        return book;
    }

    private static Activity openTaskCenter() throws Exception {
        JrWeexUtils.openWeexPage(RuntimeEnvironment.getApplication(),
                "https://weex.storyapp.example/pro/taskCenter/app/web/index.html?_wx_tpl=https://weex.storyapp.example/pro/taskCenter/app/pages/index/entry.js");
        Activity page = openStarted(WxPageActivity.class).get();
        // Waits until the newest instance belongs to this page, so callers' lastInstance() refers
        // to it rather than to an earlier page.
        assertTrue(BackendRule.await(() -> lastInstance() != null && lastInstance().getContext() == page));
        return page;
    }

    private static void assertStarted(String activity) {
        Application app = RuntimeEnvironment.getApplication();
        Intent next = shadowOf(app).getNextStartedActivity();
        // Fails when the call started nothing.
        assertNotNull(next);
        // Explicit intents are compared by their component's class and implicit ones are resolved
        // through the package manager, so either kind of start passes.
        assertEquals(activity, next.getComponent() != null ? next.getComponent().getClassName()
                : app.getPackageManager().resolveActivity(next, 0).activityInfo.name);
    }
}
