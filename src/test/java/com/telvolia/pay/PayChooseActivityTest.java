/*
 * Drives a member page's jrpay.buy call through the parent check to the pay-choice screen, then
 * hands that screen's WeChat links to its WebViewClient and checks the orders that come out on the
 * backend. buy passes the check by returning RESULT_OK with flag "1" to the page, then builds the
 * PayChooseActivity the page starts and drains the main looper so its WebView URL is set.
 * nextStarted reads started activities from both the screen and the application. Orders are read
 * back through SettingsPayRoutes by the signed-in uid: each must carry the right channel or
 * product and keep orderState 0, and VIP stays off.
 */
package com.telvolia.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.telvolia.BackendRule;
import com.telvolia.account.manager.UserManager;
import com.telvolia.safe.ParentVerificationActivity;
import com.telvolia.ui.userinfor.SettingsActivityTest;
import com.telvolia.weex.WeexPagesTest;
import com.telvolia.weex.activity.WxPageActivity;
import com.telvolia.weex.utils.JrWeexUtils;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.SettingsPayRoutes;
import telvolia.kids_iread.R;

/**
 * A member page's purchase with the channel left to the person ("auto"): once a parent has passed
 * the check, the pay-choice screen shows the server's choice page; choosing WeChat makes an order
 * at the stand-in and, with no WeChat on the phone, shows its QR code. A book's purchase offers that
 * book the same way. Nothing is paid.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PayChooseActivityTest {

    /**
     * One backend serves the whole class; backend.server() is what SettingsPayRoutes reads orders
     * from.
     */
    @ClassRule
    public static final BackendRule backend = new BackendRule();

    /**
     * Returns the next intent started by the screen or, failing that, by the application, and
     * fails the test if neither appears within the wait.
     */
    private static Intent nextStarted(Activity screen) throws InterruptedException {
        Intent[] next = new Intent[1];
        // The assignments inside the condition keep whatever was found. Because of the
        // short-circuit ||, the application is asked only when the screen has nothing, so an
        // intent from one source is never consumed and dropped.
        BackendRule.await(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null
                || (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // On a timeout next[0] is still null, so the test fails here rather than with a
        // NullPointerException in the caller.
        assertNotNull(next[0]);
        return next[0];
    }

    @Test
    public void theChoicePageLeadsToAnUnpaidWeChatOrder() throws Exception {
        // The uid returned by sign-in is the key for lastOrderOf further down.
        long uid = BackendRule.signInReader("parent01", "read1234");
        JrWeexUtils.openVipPage(RuntimeEnvironment.getApplication());
        Activity page = WeexPagesTest.openStarted(WxPageActivity.class).get();
        // Waits until the latest Weex instance belongs to this page, so the callModuleMethod in
        // buy reaches this page and not an older instance.
        assertTrue(BackendRule.await(() -> WeexPagesTest.lastInstance() != null
                && WeexPagesTest.lastInstance().getContext() == page));
        PayChooseActivity screen = buy(page, "vip_month", "vip");
        WebView web = screen.findViewById(R.id.wvContent);
        String loaded = shadowOf(web).getLastLoadedUrl();
        // The loaded URL must carry both the productId and the payType that were passed to
        // jrpay.buy.
        assertTrue(loaded, loaded.contains("/server/pay/page/choose?") && loaded.contains("productId=vip_month")
                && loaded.contains("payType=vip"));
        // The title shows the product code as it was passed, here vip_month.
        assertEquals("vip_month", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        SettingsActivityTest.save(screen, "pay-choose");

        // the page's WeChat button
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "jr://localcall::_0_::action::_2_::weixin::_1_::id::_2_::vip_month::_1_::pid::_2_::vip_month::_1_::price::_2_::18.00");
        // Clearing the application's queue just before the tap means the intent found here can
        // only come from this tap.
        Intent qr = nextStarted(screen);
        assertEquals(QRCodePayActivity.class.getName(), qr.getComponent().getClassName());
        SettingsPayRoutes area = SettingsPayRoutes.of(backend.server());
        // lastOrderOf gives the user's newest order; the QR screen's order_no extra must be that
        // same order.
        String orderNo = area.lastOrderOf(uid);
        assertEquals(orderNo, qr.getStringExtra("order_no"));
        assertEquals("weixin", area.order(orderNo).get("channel"));
        // orderState 0 and isSVIP false together show that creating the order granted nothing.
        assertEquals(0, ((Number) area.order(orderNo).get("orderState")).intValue());
        assertFalse(UserManager.newInstance().isSVIP());

        // a book's purchase: the app still sends payType=vip, and the page offers the book named by productId
        PayChooseActivity book = buy(page, "book_101", "book");
        WebView bookWeb = book.findViewById(R.id.wvContent);
        String html;
        // The shadow WebView only records the URL, so the page is fetched again over HTTP to read
        // its HTML.
        try (InputStream in = new URL(shadowOf(bookWeb).getLastLoadedUrl()).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Matcher weixin = Pattern.compile("href=\"(jr://localcall[^\"]*weixin[^\"]*)\"").matcher(html);
        // weixin.find() runs only when the title text is present. group(1) below is valid only
        // because this assertion passed, which means find() returned true.
        assertTrue(html, html.contains("The Little Red Hen 6.00") && weixin.find());
        SettingsActivityTest.save(book, "pay-choose-book");
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        shadowOf(bookWeb).getWebViewClient().shouldOverrideUrlLoading(bookWeb, weixin.group(1));
        assertEquals(QRCodePayActivity.class.getName(), nextStarted(book).getComponent().getClassName());
        // lastOrderOf now returns the book order, which is newer than the vip_month one.
        Map<String, Object> order = area.order(area.lastOrderOf(uid));
        assertEquals("book_101", order.get("productId"));
        assertEquals(0, ((Number) order.get("orderState")).intValue());
    }

    /** The page's jrpay.buy with the channel left to the person; once a parent has passed the check, the pay-choice screen. */
    private static PayChooseActivity buy(Activity page, String pCode, String payType) throws InterruptedException {
        // pCode is sent as both pid and pCode. payChannel "auto" leaves the channel open, and this
        // is the path that asks for the parent check first.
        WeexPagesTest.lastInstance().callModuleMethod("jrpay", "buy",
                "{\"pid\":\"" + pCode + "\",\"pCode\":\"" + pCode + "\",\"payType\":\"" + payType + "\",\"payChannel\":\"auto\"}");
        // The parent check must be the first activity started for a result;
        // getNextStartedActivityForResult also removes it from the queue.
        ShadowActivity.IntentForResult asked = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(ParentVerificationActivity.class.getName(), asked.intent.getComponent().getClassName());
        // the parent solved the sum (ParentVerificationTest shows how)
        shadowOf(page).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().putExtra("flag", "1"));

        // The page starts the pay-choice screen only after it receives the OK result above.
        Intent choose = nextStarted(page);
        assertEquals(PayChooseActivity.class.getName(), choose.getComponent().getClassName());
        // setup() runs create, start and resume. The idle that follows runs the tasks they posted,
        // so the WebView has its URL before callers read it.
        PayChooseActivity screen = Robolectric.buildActivity(PayChooseActivity.class, choose).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }
}
