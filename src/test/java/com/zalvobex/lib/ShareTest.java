/*
 * Exercises sharing from a Weex page. The helper opens a series page and waits until the last
 * WXSDKInstance belongs to the started WxPageActivity. It then calls the jrevent module's
 * shareInfo with a title, description, picture and link, and returns the SharePlatformActivity
 * sheet this opens. tap lays the sheet's list out by hand and clicks the row whose label matches.
 * Each test follows one platform: QQ absent on the device, the system chooser, and WeChat replies
 * delivered to WXEntryActivity. The page's answer reaches the reply field as a map whose "flag" is
 * 0 after the QQ failure and 1 after a WeChat success.
 */
package com.zalvobex.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvolia.BackendRule;
import com.telvolia.ScreenPng;
import com.telvolia.weex.WeexPagesTest;
import com.telvolia.weex.activity.WxPageActivity;
import com.telvolia.weex.utils.JrWeexUtils;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.zalvobex.lib.share.CklShareActivity;
import com.zalvobex.lib.ui.SharePlatformActivity;

import org.apache.weex.WXSDKInstance;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import telvolia.kids_iread.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareTest {

    @ClassRule
    public static final BackendRule backend = new BackendRule();

    /**
     * Receives what the page's shareInfo callback is given, through WeexPagesTest.into; JUnit
     * makes a new test object per test, so it starts null each time.
     */
    private final AtomicReference<Object> reply = new AtomicReference<>();

    /** A page's share button (jrevent.shareInfo with no platform): the sheet of platforms. */
    private Activity shareSheetFromAPage() throws Exception {
        // The default picture is served by the class-wide backend, so its URL depends on that
        // server's base address.
        return shareSheetFromAPage(backend.server().getBaseUrl() + "/res/share/series3.png");
    }

    /** The same, with the page's picture {@code img}. */
    private Activity shareSheetFromAPage(String img) throws Exception {
        JrWeexUtils.openWeexPage(RuntimeEnvironment.getApplication(),
                "https://weex.storyapp.example/pro/seriesPage/app/web/index.html?_wx_tpl=https://weex.storyapp.example/pro/seriesPage/app/pages/index/entry.js&bgId=3");
        Activity page = WeexPagesTest.openStarted(WxPageActivity.class).get();
        // Waiting for the instance's context to be this very page keeps shareInfo from going to an
        // instance left over from an earlier page.
        assertTrue(BackendRule.await(() -> WeexPagesTest.lastInstance() != null
                && WeexPagesTest.lastInstance().getContext() == page));
        WXSDKInstance instance = WeexPagesTest.lastInstance();
        // The JSON is built by concatenation, so an empty img yields "img":"", the case the
        // no-picture test relies on.
        instance.callModuleMethod("jrevent", "shareInfo",
                "{\"title\":\"Bedtime Stories\",\"desc\":\"Read with me\",\"img\":\"" + img
                        + "\",\"url\":\"https://d.example/share/1/book-share/?bgId=3\"}",
                WeexPagesTest.into(reply));
        return WeexPagesTest.openStarted(SharePlatformActivity.class).get();
    }

    private static void tap(Activity sheet, String name) {
        RecyclerView list = sheet.findViewById(R.id.rv_share);
        // A RecyclerView has no child rows until it is measured and laid out, so without these two
        // calls the loop below would find nothing; a 1080x1920 area lays out the platform rows.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView label = list.getChildAt(i).findViewById(R.id.tv_platform_name);
            // contentEquals compares the String with the label's CharSequence text by content.
            if (name.contentEquals(label.getText())) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        // Also reached when the matching row lies outside the laid-out area and so has no child
        // view.
        throw new AssertionError("no " + name + " on the sheet");
    }

    @Test
    public void qqWhichThePhoneLacksFailsAndThePageIsTold() throws Exception {
        Activity sheet = shareSheetFromAPage();
        RecyclerView list = sheet.findViewById(R.id.rv_share);
        // The adapter holds 7 platforms in all, whether or not each row fits the laid-out area.
        assertEquals(7, list.getAdapter().getItemCount());
        ScreenPng.save(sheet, "a19", "share-sheet");

        tap(sheet, "QQ");
        Activity share = WeexPagesTest.openStarted(CklShareActivity.class).get();
        // Idling runs the work CklShareActivity posts, after which it has finished and the page's
        // callback has been given flag 0.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(share.isFinishing());
        assertEquals(0, ((Map<?, ?>) reply.get()).get("flag"));
    }

    @Test
    public void theSystemShareHandsTheLinkToTheChooser() throws Exception {
        Activity sheet = shareSheetFromAPage();
        tap(sheet, "系统分享");
        // The system share closes the sheet itself before any chooser appears.
        assertTrue(sheet.isFinishing());
        WeexPagesTest.openStarted(CklShareActivity.class);
        // The chooser is the activity started after the CklShareActivity that openStarted
        // consumed.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent in EXTRA_INTENT, and its text must contain the page's
        // link.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("https://d.example/share/1/book-share/?bgId=3"));
    }

    @Test
    public void weChatsAnswerReachesThePageThroughTheEntryActivity() throws Exception {
        Activity sheet = shareSheetFromAPage();
        tap(sheet, "微信好友");
        WeexPagesTest.openStarted(CklShareActivity.class);
        // WeChat answers the app's entry activity when the person comes back from it.
        SendMessageToWX.Resp ok = new SendMessageToWX.Resp();
        ok.errCode = BaseResp.ErrCode.ERR_OK;
        telvolia.kids_iread.wxapi.WXEntryActivity entry =
                Robolectric.buildActivity(telvolia.kids_iread.wxapi.WXEntryActivity.class).create().get();
        // The response is handed to onResp directly, without an intent from the WeChat app; the
        // entry activity both finishes and passes flag 1 back to the page.
        entry.onResp(ok);
        assertTrue(entry.isFinishing());
        assertEquals(1, ((Map<?, ?>) reply.get()).get("flag"));
    }

    @Test
    public void aLinkWithoutAPictureStillGoesToWeChat() throws Exception {
        // An empty picture URL exercises the branch that sends the link without a thumbnail.
        Activity sheet = shareSheetFromAPage("");
        tap(sheet, "微信好友");
        // no picture to make the thumbnail of: the link goes without one
        WeexPagesTest.openStarted(CklShareActivity.class);
        SendMessageToWX.Resp ok = new SendMessageToWX.Resp();
        ok.errCode = BaseResp.ErrCode.ERR_OK;
        Robolectric.buildActivity(telvolia.kids_iread.wxapi.WXEntryActivity.class).create().get().onResp(ok);
        assertEquals(1, ((Map<?, ?>) reply.get()).get("flag"));
    }
}
