/*
 * Robolectric tests cover the app's web screens, each opened the way the app opens it: through a
 * helper, a tap or an action intent. The started intent goes through WeexPagesTest.openStarted, so
 * the manifest's intent filter must resolve it. Most checks idle the main looper and read the web
 * view's last loaded URL. Some tests then fetch that URL from the class rule's server to inspect
 * the page it returns. Others call the screen's script interface or its web view client directly,
 * as a page's script or link would, and check the views, intents or URLs that follow.
 */
package com.telvolia.web.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.telvolia.BackendRule;
import com.telvolia.ScreenPng;
import com.telvolia.util.UIHelper;
import com.telvolia.api.remote.ApiConstans;
import com.telvolia.base.BaseJsToJava;
import com.telvolia.library.booklibrary.BookLibActivity;
import com.telvolia.ui.NoticeLinkActivity;
import com.telvolia.ui.userinfor.AboutActivity;
import com.telvolia.ui.userinfor.UserScanCodeActivity;
import com.telvolia.weex.WeexPagesTest;
import com.telvolia.weexcommon.module.JREventModule;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import telvolia.kids_iread.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WebPagesTest {

    /**
     * A ClassRule gives every test in the class one shared server, started before the first test
     * and stopped after the last.
     */
    @ClassRule
    public static final BackendRule backend = new BackendRule();

    /**
     * Screens hand URLs to the web view through posted work, so the looper is idled first; without
     * it the last loaded URL could be null or stale.
     */
    private static String lastUrl(Activity screen, int webViewId) {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf((WebView) screen.findViewById(webViewId)).getLastLoadedUrl();
    }

    /** A page as the web view gets it: the address it loads, with a form's fields posted when given. */
    private static String page(String url, String form) throws Exception {
        // No method is set: HttpURLConnection sends GET by default, and writing to the output
        // stream after setDoOutput(true) turns the request into a POST, so a null form fetches the
        // page and a form posts it.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (form != null) {
            connection.setDoOutput(true);
            // The form is sent as its UTF-8 bytes exactly as given, e.g. "code=JR-SHELF-0002",
            // with no encoding of its own.
            connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        }
        // A status other than 200, or a content type not beginning with text/html, fails the test
        // before the body is read.
        assertEquals(200, connection.getResponseCode());
        assertTrue(connection.getContentType().startsWith("text/html"));
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void theBackEndsContactAboutAndCodePagesComeBackAsPages() throws Exception {
        BackendRule.signInReader("parent01", "read1234");
        // Me → Contact us, after the parent check (flag 11)
        Bundle contact = new Bundle();
        contact.putInt("flag", 11);
        // UIHelper.showActionActive queues the web screen's start; the next line takes that
        // intent, builds the screen and fetches the page it loads.
        UIHelper.showActionActive(RuntimeEnvironment.getApplication(), contact);
        assertTrue(page(lastUrl(WeexPagesTest.openStarted(JrActionActivity.class).get(), R.id.wvContent), null).contains("help@telvolia.example"));
        // Settings → About → About the app: the app's name and the version the request carries
        Robolectric.buildActivity(AboutActivity.class).setup().get().findViewById(R.id.rl_user_set_about).performClick();
        assertTrue(page(lastUrl(WeexPagesTest.openStarted(JrActionActivity.class).get(), R.id.wvContent), null).contains("TelvoLia 4.7.1"));
        // Settings → Scan → Enter code: a code field and a button; the code sent is named
        // (the phone on silent, so the scan screen plays no beep)
        ((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
        // Granted before the scan screen is built, so it starts with camera access already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        Robolectric.buildActivity(UserScanCodeActivity.class).setup().get().findViewById(R.id.tv_scan_code_input).performClick();
        // The enter-code tap queues the web screen that is taken and built here.
        Activity codePage = WeexPagesTest.openStarted(JrActionActivity.class).get();
        ScreenPng.save(codePage, "a19", "web-scan-code");
        String url = lastUrl(codePage, R.id.wvContent);
        // Without a form the request is a GET, and the page answers with the empty code form.
        assertTrue(page(url, null).contains("<input name=\"code\"><button>"));
        // Posting a known code returns the shelf it names; the whole page is the failure message,
        // so a mismatch shows what came back.
        String shelf = page(url, "code=JR-SHELF-0002");
        assertTrue(shelf, shelf.contains("The Red Kite") && shelf.contains("小熊过河"));
        // An unknown code still returns status 200 and HTML, as page() requires, with the
        // not-known message inside.
        assertTrue(page(url, "code=NOT-A-CODE-42").contains("This code is not known"));
    }

    @Test
    public void aLinkFromAPageOpensTheWebScreenWhoseScriptInterfaceAnswers() throws Exception {
        BackendRule.signInReader("parent01", "read1234");
        Application app = RuntimeEnvironment.getApplication();
        String link = "https://act.app.example/apiweb/oper/ireadoColor/index?activityId=12";
        JREventModule.toWebForUrl(app, link);
        Activity web = WeexPagesTest.openStarted(JrActionActivity.class).get();
        // The page gets the link signed with the user's common parameters.
        String loaded = lastUrl(web, R.id.wvContent);
        // Prefix and parameters are checked apart because the screen adds the common parameters to
        // the link's own query, so their order after "?" is not fixed; userId 10001 is the id
        // expected for the signed-in reader.
        assertTrue(loaded, loaded.startsWith("https://act.app.example/apiweb/oper/ireadoColor/index?")
                && loaded.contains("activityId=12") && loaded.contains("userId=10001"));
        assertEquals(View.VISIBLE, web.findViewById(R.id.iv_back).getVisibility());
        ScreenPng.save(web, "a19", "web-action");

        // What the page's script calls on "stub".
        BaseJsToJava stub = (BaseJsToJava) shadowOf((WebView) web.findViewById(R.id.wvContent)).getJavascriptInterface("stub");
        assertNotNull(stub);
        stub.setUinfoCallback();
        // setUinfoCallback answers by loading a javascript: URL, so the reply is read as the last
        // loaded URL and must carry the user id.
        String reply = lastUrl(web, R.id.wvContent);
        assertTrue(reply, reply.startsWith("javascript:setUinfoCallbackAndroid(") && reply.contains("10001"));
        // A bubble model with one entry shows the right-hand button; the idle lets the posted view
        // change take effect before the check.
        stub.titleBarRightAndroid("{\"model\":\"bubble\",\"value\":[{\"nameZh\":\"规则\",\"nameEn\":\"Rules\",\"url\":\"https://act.app.example/rules\"}]}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, web.findViewById(R.id.iv_trash).getVisibility());
        // A none model hides the button again.
        stub.titleBarRightAndroid("{\"model\":\"none\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, web.findViewById(R.id.iv_trash).getVisibility());
        // A reply that is not JSON leaves the bar as it is.
        stub.titleBarRightAndroid("share please");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, web.findViewById(R.id.iv_trash).getVisibility());
        // the page's link to a library tab opens the library
        WebView view = web.findViewById(R.id.wvContent);
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "jr://localcall::_0_::action::_2_::toBookLibSub::_1_::subCode::_2_::english");
        // The library starts asynchronously, so the test polls with peek, which leaves the intent
        // queued for the get that follows.
        assertTrue(BackendRule.await(() -> shadowOf(app).peekNextStartedActivity() != null));
        assertEquals(BookLibActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Back finishes the web screen.
        web.findViewById(R.id.iv_back).performClick();
        assertTrue(web.isFinishing());
    }

    /** A picture from the album that the cloud storage does not take lets the page put its progress away. */
    @Test
    public void aPictureThatFailsToUploadHidesThePagesProgress() throws Exception {
        BackendRule.signInReader("parent01", "read1234");
        BackendRule.fetchConfig();
        JREventModule.toWebForUrl(RuntimeEnvironment.getApplication(), "https://act.app.example/apiweb/oper/ireadoColor/index?activityId=12");
        BaseWebViewActivity web = (BaseWebViewActivity) WeexPagesTest.openStarted(JrActionActivity.class).get();
        File picture = new File(web.getCacheDir(), "album.jpg");
        // Three bytes are enough, since the upload fails on the connection, not on the picture's
        // content.
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        // the storage's host, the back-end stand-in, cannot be reached
        System.setProperty("kids_iread.server", "http://127.0.0.1:1");
        // The property is reset in finally so a failing check does not leave later tests, which
        // share the JVM's system properties, pointed at the dead address.
        try {
            // The file name is passed in before postFile is called.
            web.sendLocalParams(Collections.singletonMap("fileName", "album"));
            web.postFile(picture.getPath());
            // On failure the screen loads javascript:hideProgress(), so polling the last loaded
            // URL sees the page told to hide its progress.
            assertTrue(BackendRule.await(() -> "javascript:hideProgress()".equals(lastUrl(web, R.id.wvContent))));
        } finally {
            System.setProperty("kids_iread.server", backend.server().getBaseUrl());
        }
    }

    @Test
    public void aWebLinkWithAMailAddressInItsQueryLoadsAsAPage() throws Exception {
        BackendRule.signInReader("parent01", "read1234");
        Application app = RuntimeEnvironment.getApplication();
        JREventModule.toWebForUrl(app, "https://act.app.example/apiweb/oper/ireadoColor/index?activityId=12");
        Activity web = WeexPagesTest.openStarted(JrActionActivity.class).get();
        WebView view = web.findViewById(R.id.wvContent);
        // The web view loads the page itself; no mail is written to the whole address.
        assertFalse(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view,
                "https://act.app.example/apiweb/invite/index?parent=parent01@telvolia.example"));
        // Nothing was started, so the queue is empty and this returns null.
        assertNull(shadowOf(app).getNextStartedActivity());
        // A mail link still opens a mail to its address.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "mailto:help@telvolia.example");
        // A mailto: link instead starts an ACTION_SENDTO intent.
        assertEquals(Intent.ACTION_SENDTO, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void theAgreementAndPrivacyLinksOfTheSignInScreenOpenTheirPages() throws Exception {
        // No one is signed in here, since the links are reached from the sign-in screen.
        Application app = RuntimeEnvironment.getApplication();
        // As the account sign-in screen's two links send it (flag 6 user agreement, 7 privacy).
        for (int flag : new int[]{6, 7}) {
            // FLAG_ACTIVITY_NEW_TASK is needed because the application context, not an activity,
            // starts the screen.
            Intent intent = new Intent(app.getPackageName() + ".action.jr.webview");
            intent.putExtra("flag", flag);
            app.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            Activity page = WeexPagesTest.openStarted(WebViewActivity.class).get();
            // The loop runs once for each flag: 6 must load the terms URL and 7 the privacy URL
            // that ApiConstans gives.
            assertEquals(flag == 6 ? ApiConstans.getTermsOfUse() : ApiConstans.getPrivacyPolicy(), lastUrl(page, R.id.webView));
            if (flag == 6) {
                ScreenPng.save(page, "a19", "web-terms");
            }
            // Back must finish each page before the next flag opens another one.
            page.findViewById(R.id.iv_back).performClick();
            assertTrue(page.isFinishing());
        }
    }

    @Test
    public void aNoticeShowsItsLinkAndItsCloseButtonClosesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Bundle bundle = new Bundle();
        bundle.putString("link", "https://act.app.example/apiweb/notice/index");
        // showNoticeActive queues the notice screen with the link in its bundle; openStarted then
        // requires that the manifest resolves it to NoticeLinkActivity.
        UIHelper.showNoticeActive(app, bundle);
        Activity notice = WeexPagesTest.openStarted(NoticeLinkActivity.class).get();
        // The link gains a query when loaded, so only the part up to "?" is fixed.
        assertTrue(lastUrl(notice, R.id.action_webcontent).startsWith("https://act.app.example/apiweb/notice/index?"));
        // The notice page gets the same "stub" script interface as the web screens.
        assertNotNull(shadowOf((WebView) notice.findViewById(R.id.action_webcontent)).getJavascriptInterface("stub"));
        ScreenPng.save(notice, "a19", "web-notice");
        notice.findViewById(R.id.fl_notice_close).performClick();
        assertTrue(notice.isFinishing());
    }
}
