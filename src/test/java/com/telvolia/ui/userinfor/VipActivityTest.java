/*
 * Robolectric tests drive the VIP screen against the server run by the class rule. The first test
 * signs in a reader and waits for the membership list to fill. It checks the join button on the
 * single row, follows that button to the web pay screen, and fetches the pay page over HTTP to
 * find its order link. It then checks through the server's order routes that this link placed an
 * order that is still unpaid. The second test opens the screen on its coin exchange and checks the
 * seven-day price and the disabled redeem button.
 */
package com.telvolia.ui.userinfor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvolia.BackendRule;
import com.telvolia.account.manager.UserManager;
import com.telvolia.web.base.JrActionActivity;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import server.SettingsPayRoutes;
import telvolia.kids_iread.R;

/**
 * The member centre of a user who has bought nothing: no membership is listed as held, the kinds
 * on offer show a join button that leads to the VIP payment page, whose WeChat link makes an unpaid order.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VipActivityTest {

    /**
     * A ClassRule is set up once before the first test and torn down after the last, so both tests
     * share one server, its data and its base URL.
     */
    @ClassRule
    public static final BackendRule backend = new BackendRule();

    @Test
    public void anUnpaidUserIsOfferedVipAndHoldsNone() throws Exception {
        // The returned id is the signed-in user's, kept to look up that user's last order at the
        // end.
        long uid = BackendRule.signInReader("parent01", "read1234");
        VipActivity vip = Robolectric.buildActivity(VipActivity.class).setup().get();
        RecyclerView list = vip.findViewById(R.id.rlv_vip_info);
        // The list is bound after the membership kinds arrive, so the test polls until exactly one
        // row exists before reading it.
        assertTrue(BackendRule.await(() -> list.getChildCount() == 1));
        SettingsActivityTest.save(vip, "vip");
        View row = list.getChildAt(0);
        assertEquals("SVIP", ((TextView) row.findViewById(R.id.tv_vip_title)).getText().toString());
        TextView join = row.findViewById(R.id.tv_vip);
        assertEquals(View.VISIBLE, join.getVisibility());
        assertEquals(vip.getString(R.string.set_account_vip_kt), join.getText().toString());
        assertFalse(UserManager.newInstance().isSVIP());

        // Empties the queue of intents already started during setup, so the next intent read is
        // the one the click starts; without this the check below could read an earlier start.
        while (shadowOf(vip).getNextStartedActivity() != null) {
            // screens started so far
        }
        join.performClick();
        Intent pay = shadowOf(vip).getNextStartedActivity();
        assertEquals(JrActionActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("vip", pay.getStringExtra("payStyle"));

        // the pay page is the stand-in's choice page; its WeChat link makes an order, which stays unpaid
        String link = pay.getStringExtra("link");
        // The link itself is the failure message, so a mismatch shows the address sent; it must
        // point at the rule's server, or the plain fetch below could not reach it.
        assertTrue(link, link.startsWith(backend.server().getBaseUrl() + "/server/pay/page/choose?"));
        String page;
        // The same page the web view would load is read directly, so its HTML can be searched for
        // the order link.
        try (InputStream in = new URL(link).openStream()) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Matcher weixin = Pattern.compile("href=\"(jr://localcall[^\"]*weixin[^\"]*)\"").matcher(page);
        assertTrue(page, weixin.find());
        // The pay screen is built from the very intent the click started, so it receives the same
        // link and extras.
        JrActionActivity web = Robolectric.buildActivity(JrActionActivity.class, pay).setup().get();
        WebView view = web.findViewById(R.id.wvContent);
        // The URL reaches the web view through posted main-thread work, so the looper is idled
        // before the last loaded URL is read.
        shadowOf(Looper.getMainLooper()).idle();
        String loaded = shadowOf(view).getLastLoadedUrl();
        // Only the path before "?" must match the fetched link; the query may differ, but it must
        // carry payType=vip.
        assertTrue(loaded, loaded.startsWith(link.substring(0, link.indexOf('?'))) && loaded.contains("payType=vip"));
        SettingsActivityTest.save(web, "vip-pay-page");
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, weixin.group(1)));
        SettingsPayRoutes orders = SettingsPayRoutes.of(backend.server());
        // The order is recorded asynchronously, so the test polls until the server holds one for
        // this user.
        assertTrue(BackendRule.await(() -> orders.lastOrderOf(uid) != null));
        // The state is read through Number so the check holds whatever numeric type the map
        // stores; 0 is the value this test requires of an order that was never paid.
        assertEquals(0, ((Number) orders.order(orders.lastOrderOf(uid)).get("orderState")).intValue());
        assertFalse(UserManager.newInstance().isSVIP());
    }
    @Test
    public void theCoinExchangeOffersItsDaysAndRefusesWithTooFewCoins() throws Exception {
        BackendRule.signInReader("parent01", "read1234");
        // With isVipShow false, the screen opens on its coin exchange section instead of the
        // membership list.
        Intent exchange = new Intent().putExtra("isVipShow", false);
        VipActivity vip = Robolectric.buildActivity(VipActivity.class, exchange).setup().get();
        TextView sevenDays = vip.findViewById(R.id.tv_translate_sevenbits);
        // Prices come from the server, so the test polls until the seven-day option reads 50.
        assertTrue(BackendRule.await(() -> "50".equals(sevenDays.getText().toString())));
        SettingsActivityTest.save(vip, "vip-exchange");
        assertEquals(View.VISIBLE, vip.findViewById(R.id.rl_exchange_vip).getVisibility());
        TextView redeem = vip.findViewById(R.id.tv_trans_seven_online);
        // A freshly signed-in reader cannot afford that price, so redeem is disabled and shows the
        // failure label.
        assertFalse(redeem.isEnabled());
        assertEquals(vip.getString(R.string.vip_translate_tfaild), redeem.getText().toString());
    }
}
