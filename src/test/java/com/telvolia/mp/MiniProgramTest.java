/*
 * Drives the mini-program feature end to end against the stub backend, under Robolectric. Each
 * test starts from a simulated phone on Wi-Fi with free storage and a bound download service, with
 * the mini-program switch on and the SDK started. Tests open a mini program from a Weex page, run
 * the preload service, ask for an app the server lacks, and call mini-program modules that answer
 * with user data or a parent check. Completion of any download is judged by the mini-program
 * database row being marked as released, and by the version the SDK reports afterwards.
 */
package com.telvolia.mp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.liulishuo.filedownloader.FileDownloader;
import com.telvolia.BackendRule;
import com.telvolia.abroadlibrary.bean.MpResourceInfo;
import com.telvolia.download.JrDownloadManager;
import com.telvolia.mp.ui.UniAppJumpActivity;
import com.telvolia.safe.ParentVerificationActivity;
import com.telvolia.service.UniMpPreLoadService;
import com.telvolia.weex.WeexPagesTest;
import com.telvolia.weex.activity.WxPageActivity;
import com.telvolia.weex.utils.JrWeexUtils;

import org.apache.weex.WXSDKInstance;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import io.dcloud.feature.sdk.DCUniMPSDK;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import telvolia.kids_iread.R;

@RunWith(RobolectricTestRunner.class)
public class MiniProgramTest {

    /**
     * Shared by every test in the class, so the stub server and its data live for the whole class
     * rather than per test.
     */
    @ClassRule
    public static final BackendRule backend = new BackendRule();

    /** The edition with mini programs; MainActivity starts the SDK. */
    @Before
    public void miniProgramEdition() throws Exception {
        // the phone: Wi-Fi, free storage where the mini programs are kept, the download service
        Application app = RuntimeEnvironment.getApplication();
        // An active, connected Wi-Fi network is installed on the connectivity shadow, so download
        // code that checks for a network sees one.
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Registers disk stats for the SDK's app base path: 1,000,000 blocks in total, with
        // 500,000 free and 500,000 available, so any free-space check on that folder passes.
        ShadowStatFs.registerStats(DCUniMPSDK.getInstance().getAppBasePath(app), 1_000_000, 500_000, 500_000);
        // Downloads need the downloader service bound; the await below blocks setup until the
        // download manager reports ready, and the test fails early if it never does.
        FileDownloader.getImpl().bindService();
        assertTrue(BackendRule.await(JrDownloadManager::isReady));
        // The switch is turned on before the manager is initialised, so initialisation runs with
        // mini programs enabled.
        UniMpManager.USE_UNI = true;
        UniMpManager.initUniMp(RuntimeEnvironment.getApplication());
    }

    @After
    public void plainEdition() {
        // Undoes setup in reverse: forgets opened apps, turns the switch off and unbinds the
        // downloader, so the next test starts from a plain edition.
        UniMpManager.clearOpenAppMap();
        UniMpManager.USE_UNI = false;
        FileDownloader.getImpl().unBindService();
    }

    /**
     * A mini program counts as unpacked only once its database row exists and is flagged as
     * released; a null row, as for an app never fetched, gives false.
     */
    private static boolean unpacked(String appid) {
        MpResourceInfo info = com.telvolia.abroadlibrary.db.MpResourceDbUtils.queryMpResourceInfoByAppId(appid);
        return info != null && info.isReleaseWgt();
    }

    @Test
    public void aPageOpensAMiniProgramThatIsFetchedAndUnpackedFirst() throws Exception {
        // The page URL carries its Weex template in the _wx_tpl query parameter; the page activity
        // is then started from that request.
        JrWeexUtils.openWeexPage(RuntimeEnvironment.getApplication(),
                "https://weex.storyapp.example/pro/taskCenter/app/web/index.html?_wx_tpl=https://weex.storyapp.example/pro/taskCenter/app/pages/index/entry.js");
        Activity page = WeexPagesTest.openStarted(WxPageActivity.class).get();
        // Waits for the newest Weex instance to be the one rendered inside this page, so module
        // calls below go through the page's own instance.
        assertTrue(BackendRule.await(() -> WeexPagesTest.lastInstance() != null
                && WeexPagesTest.lastInstance().getContext() == page));
        WXSDKInstance instance = WeexPagesTest.lastInstance();
        AtomicReference<Object> reply = new AtomicReference<>();
        // The appurl points at the stub server's JSON for the app, and apppage names the page to
        // open inside it; the reply is captured through the callback.
        instance.callModuleMethod("unimp", "openApp",
                "{\"appurl\":\"" + backend.server().getBaseUrl() + "/mp/__UNI__READ01/__UNI__READ01.json\",\"apppage\":\"pages/game/index\"}",
                WeexPagesTest.into(reply));
        // A flag of 1 in the reply map is the module's acceptance of the request.
        assertEquals(1, ((Map<?, ?>) reply.get()).get("flag"));

        // The module hands off to a trampoline activity, which is started here so the fetch and
        // unpack can go on.
        Activity jump = WeexPagesTest.openStarted(UniAppJumpActivity.class).get();
        assertTrue(BackendRule.await(() -> unpacked("__UNI__READ01")));
        JSONObject version = DCUniMPSDK.getInstance().getAppVersionInfo("__UNI__READ01");
        // The SDK reads the unpacked app's version; name 1.0.1 shows the package served by the
        // stub was the one installed.
        assertEquals("1.0.1", version.optString("name"));
        // The trampoline closes itself once the mini program is on its way.
        assertTrue(BackendRule.await(jump::isFinishing));
    }

    @Test
    public void thePreloadServiceFetchesEveryMiniProgramOfTheConfig() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Starting the service only queues an intent on the shadow application, so the intent is
        // looked up and run by hand.
        UniMpPreLoadService.start(app);
        Intent service = shadowOf(app).getNextStartedService();
        // Other services may have been started before, for example the downloader bound in setup,
        // so intents are skipped until one names the preload service.
        while (!UniMpPreLoadService.class.getName().equals(service.getComponent().getClassName())) {
            service = shadowOf(app).getNextStartedService();
        }
        // handleIntent runs the service's work on the test thread, which then fetches every mini
        // program listed in the config.
        Robolectric.buildIntentService(UniMpPreLoadService.class, service).create().handleIntent();
        // Both apps of the config must end up unpacked; the second one's version name 2.1.0
        // confirms its own package was installed.
        assertTrue(BackendRule.await(() -> unpacked("__UNI__READ01") && unpacked("__UNI__READ02")));
        assertEquals("2.1.0", DCUniMPSDK.getInstance().getAppVersionInfo("__UNI__READ02").optString("name"));
    }

    @Test
    public void aMiniProgramTheServerDoesNotHaveIsReportedAndNothingIsKept() throws Exception {
        // Clears earlier toasts so the check below can only match one shown by this attempt.
        ShadowToast.reset();
        // The resource points at an app id the server has no JSON for; the second argument is
        // empty.
        UniMpManager.startUniMp(RuntimeEnvironment.getApplication(),
                new com.telvolia.mp.resource.MpResource(backend.server().getBaseUrl() + "/mp/__UNI__NONE/__UNI__NONE.json", ""));
        // The failure is reported to the user with this exact toast text.
        assertTrue(BackendRule.await(() -> "失败，请重试".equals(ShadowToast.getTextOfLatestToast())));
        // No database row is left for the missing app, so a failed fetch keeps nothing behind.
        assertNull(com.telvolia.abroadlibrary.db.MpResourceDbUtils.queryMpResourceInfoByAppId("__UNI__NONE"));
    }

    @Test
    public void aMiniProgramsModulesAnswerItAndAskForAParent() throws Exception {
        // Signs in as a parent, so the user-info module has an account to answer with.
        BackendRule.signIn("parent01", "read1234");
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // A bare activity hosts a module instance of the classic Weex package, the kind the
        // mini-program modules are called through.
        com.taobao.weex.WXSDKInstance mp = new com.taobao.weex.WXSDKInstance(screen);
        AtomicReference<Object> reply = new AtomicReference<>();
        // Both callback paths write to the same reference, so the test reads the latest answer
        // however the module replies.
        UniJSCallback callback = new UniJSCallback() {
            @Override
            public void invoke(Object data) {
                reply.set(data);
            }

            @Override
            public void invokeAndKeepAlive(Object data) {
                reply.set(data);
            }
        };
        mp.callModuleMethod("jrdata", "getUinfo", callback);
        // The reply nests the user map under uinfo; String.valueOf lets the id compare as 10001
        // whether it comes back as a number or as text.
        assertEquals("10001", String.valueOf(((Map<?, ?>) ((Map<?, ?>) reply.get()).get("uinfo")).get("userId")));

        mp.callModuleMethod("jrevent", "parentConfirm", "{\"type\":0}", callback);
        // The parent check is started for a result, so the started intent is taken from the
        // for-result queue and used to build the verification screen.
        Intent asked = shadowOf(screen).getNextStartedActivityForResult().intent;
        ParentVerificationActivity verify = Robolectric.buildActivity(ParentVerificationActivity.class, asked).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog asks for a product of two shown numbers; for 7 and 8 the answer is 56, typed
        // below as keys 5 and 6.
        int product = Integer.parseInt(((TextView) dialog.findViewById(R.id.tv_multiplier)).getText().toString())
                * Integer.parseInt(((TextView) dialog.findViewById(R.id.tv_multiplicand)).getText().toString());
        int[] keys = {R.id.tv_0, R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4, R.id.tv_5, R.id.tv_6, R.id.tv_7, R.id.tv_8, R.id.tv_9};
        for (char c : String.valueOf(product).toCharArray()) {
            // c - '0' turns a digit character into its index in keys, so '5' presses the key with
            // id tv_5.
            dialog.findViewById(keys[c - '0']).performClick();
        }
        dialog.findViewById(R.id.tv_submit).performClick();
        // Runs the queued main-thread work, so the verification screen has set its result before
        // it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The mini program's screen hands the answer on to its modules, as the SDK's does.
        mp.onActivityResult(100, shadowOf(verify).getResultCode(), shadowOf(verify).getResultIntent());
        // A flag of 1 means the parent check passed and the module reported it back through the
        // callback.
        assertEquals("1", String.valueOf(((Map<?, ?>) reply.get()).get("flag")));
    }
}
