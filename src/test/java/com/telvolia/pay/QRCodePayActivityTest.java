/*
 * Creates a WeChat order through BillingManager.createOrder and opens QRCodePayActivity for it
 * with payByQRCode. While the order's state stays 0 the screen keeps its success panel hidden and
 * VIP stays off. Once area.markPaid flips the order, the screen shows the success hint and
 * finishes about four seconds later. order() turns the listener-based call into a return value: it
 * waits for either callback and gives back retinfo, or null on error. The unknown-product test
 * checks that a rejected order leaves the user's latest order unchanged.
 */
package com.telvolia.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvolia.BackendRule;
import com.telvolia.account.manager.UserManager;
import com.telvolia.api.remote.ApiConstans;
import com.telvolia.api.ApiResponseData;
import com.telvolia.api.interf.ApiResponseJsonListener;
import com.telvolia.ui.userinfor.SettingsActivityTest;

import org.json.JSONObject;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import server.SettingsPayRoutes;
import telvolia.kids_iread.R;

/**
 * Buying VIP with a WeChat QR code: the order is made at the stand-in, the pay screen shows the code
 * and polls the order, which stays unpaid (so VIP stays off) until the test itself marks it paid.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QRCodePayActivityTest {

    /**
     * One backend serves both tests, so the second one compares against whatever order the first
     * left as latest.
     */
    @ClassRule
    public static final BackendRule backend = new BackendRule();

    /**
     * Returns the success retinfo, which carries order_no and code_url, or null when the error
     * callback fires.
     */
    private static JSONObject order(String productId) throws Exception {
        AtomicReference<ApiResponseData> ok = new AtomicReference<>();
        AtomicReference<ApiResponseData> failed = new AtomicReference<>();
        // Each callback only records its data; the test thread waits on the references below.
        BillingManager.createOrder(productId, ApiConstans.WECHATE_STR, true, null, new ApiResponseJsonListener() {
            @Override
            public void success(ApiResponseData data) {
                ok.set(data);
            }

            @Override
            public void error(ApiResponseData data) {
                failed.set(data);
            }
        });
        // Fails the test if neither callback arrives within the wait.
        assertTrue(BackendRule.await(() -> ok.get() != null || failed.get() != null));
        return ok.get() == null ? null : ok.get().getRetinfo();
    }

    @Test
    public void orderStaysUnpaidUntilMarkedPaidThenThePayScreenCloses() throws Exception {
        long uid = BackendRule.signInReader("parent01", "read1234");
        JSONObject wx = order("vip_month");
        String orderNo = wx.getString("order_no");
        SettingsPayRoutes area = SettingsPayRoutes.of(backend.server());
        // The backend has already recorded the order as this user's newest.
        assertEquals(orderNo, area.lastOrderOf(uid));

        BillingManager.payByQRCode(RuntimeEnvironment.getApplication(), orderNo,
                wx.getString("code_url"), "VIP 1 month", "18.00");
        // The screen is started through the application context, so the application's shadow holds
        // the intent.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(QRCodePayActivity.class.getName(), started.getComponent().getClassName());
        // The screen is built from the very intent payByQRCode started, so it receives the order
        // number, code URL, title and price extras.
        ActivityController<QRCodePayActivity> controller = Robolectric.buildActivity(QRCodePayActivity.class, started).setup();
        QRCodePayActivity pay = controller.get();
        // The condition never holds, so this only pauses long enough for the code to be drawn and
        // the first poll to run.
        BackendRule.await(() -> false);
        SettingsActivityTest.save(pay, "pay-qr-code");
        // A BitmapDrawable in the image view shows the QR code was rendered from code_url.
        assertTrue(((ImageView) pay.findViewById(R.id.iv_pay_qr_code)).getDrawable() instanceof BitmapDrawable);
        assertEquals("18.00", ((TextView) pay.findViewById(R.id.tv_price)).getText().toString());

        // the payment stand-ins never answer: the screen keeps polling, the order is unpaid, no VIP
        for (int i = 0; i < 5; i++) BackendRule.await(() -> false);
        // After five further pauses the order is still 0 on the backend.
        assertEquals(0, ((Number) area.order(orderNo).get("orderState")).intValue());
        // A hidden auto-close panel means the screen has not treated the order as paid.
        assertEquals(View.GONE, pay.findViewById(R.id.ll_auto_close).getVisibility());
        assertFalse(UserManager.newInstance().isSVIP());

        // The next poll after this sees the paid state.
        area.markPaid(orderNo);
        assertTrue(BackendRule.await(() -> pay.findViewById(R.id.ll_auto_close).getVisibility() == View.VISIBLE));
        // The success hint names the product title passed to payByQRCode.
        assertTrue(((TextView) pay.findViewById(R.id.tv_pay_success_hint)).getText().toString().contains("VIP 1 month"));
        // Advancing the main looper's clock by 4 seconds runs the delayed close; isFinishing then
        // shows the screen closed itself.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(pay.isFinishing());
    }

    @Test
    public void unknownProductMakesNoOrder() throws Exception {
        long uid = BackendRule.signInReader("parent01", "read1234");
        SettingsPayRoutes area = SettingsPayRoutes.of(backend.server());
        // The latest order before the attempt; assertEquals also handles null if the user has
        // none.
        String last = area.lastOrderOf(uid);
        // vip_forever is rejected, so the error callback fires and order() returns null.
        assertNull(order("vip_forever"));
        assertEquals(last, area.lastOrderOf(uid));
    }
}
