package telvolia.kids_iread.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.telvolia.BackendRule;
import com.telvolia.account.manager.UserManager;
import com.telvolia.api.ApiResponseData;
import com.telvolia.api.interf.ApiResponseJsonListener;
import com.telvolia.api.remote.ApiConstans;
import com.telvolia.event.PayEvent;
import com.telvolia.pay.BillingManager;
import com.telvolia.readUtil.PreferenceUtils;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import server.SettingsPayRoutes;

/**
 * WeChat's answer to a payment comes back to WXPayEntryActivity through the WeChat SDK's channel.
 * No WeChat app is on the phone and no payment partner answers the stand-in: the order stays
 * unpaid and VIP stays off, whatever WeChat's answer says.
 */
@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

    @ClassRule
    public static final BackendRule backend = new BackendRule();

    private final List<PayEvent> events = new ArrayList<>();

    /**
     * This EventBus finds subscriber methods named onEvent, so each PayEvent posted while this
     * test is registered lands in events.
     */
    public void onEvent(PayEvent event) {
        events.add(event);
    }

    /** WeChat hands its answer to the app's pay entry, as the SDK's channel sends it. */
    private static Intent weChatAnswers(int errCode, String prepayId) {
        Application app = RuntimeEnvironment.getApplication();
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.prepayId = prepayId;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.bundle = bundle;
        // Robolectric does not start the activity; it records the Intent, which
        // getNextStartedActivity takes back so the test can build the activity itself.
        MMessageActV2.send(app, args);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(WXPayEntryActivity.class.getName(), started.getComponent().getClassName());
        return started;
    }

    private static WXPayEntryActivity answer(Intent intent) {
        // setup runs create, start, post-create, resume and visible, so the entry has handled the
        // Intent before get returns.
        return Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup().get();
    }

    @Test
    public void aCancelledWeChatPaymentLeavesTheOrderUnpaidAndVipOff() throws Exception {
        long uid = BackendRule.signInReader("parent01", "read1234");
        AtomicReference<ApiResponseData> order = new AtomicReference<>();
        BillingManager.createOrder("vip_month", ApiConstans.WECHATE_STR, true, null, new ApiResponseJsonListener() {
            @Override
            public void success(ApiResponseData data) {
                order.set(data);
            }

            @Override
            public void error(ApiResponseData data) {
                order.set(data);
            }
        });
        assertTrue(BackendRule.await(() -> order.get() != null));
        JSONObject wx = order.get().getRetinfo();
        String prepayId = wx.getString("prepay_id");
        // no WeChat on the phone: the request is not handed on
        assertFalse(BillingManager.payByWeiXin(RuntimeEnvironment.getApplication(), prepayId));

        // Registered only now, so events holds just the answers' PayEvents; the finally block
        // unregisters so the default bus keeps no hold on this test instance.
        EventBus.getDefault().register(this);
        try {
            WXPayEntryActivity entry = answer(weChatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL, prepayId));
            assertEquals("已取消支付", ShadowToast.getTextOfLatestToast());
            assertTrue(entry.isFinishing());
            // The cancel posts exactly one PayEvent with flag 0, and the failure below posts the
            // second, also with flag 0: only the toast tells the two apart.
            assertEquals(1, events.size());
            assertEquals(0, events.get(0).getFlag());

            // an error from WeChat is a failed payment, not a cancelled one
            answer(weChatAnswers(BaseResp.ErrCode.ERR_COMM, prepayId));
            // The failure text is read through the activity's resources, from the sharesdk
            // module's strings.
            assertEquals(entry.getString(com.fennolor.sharesdk.R.string.pay_fail), ShadowToast.getTextOfLatestToast());
            assertEquals(0, events.get(1).getFlag());
        } finally {
            EventBus.getDefault().unregister(this);
        }
        // Neither answer sets the stored WeChat-pay success flag.
        assertFalse(PreferenceUtils.getWinXinPaySuccess(RuntimeEnvironment.getApplication()));
        SettingsPayRoutes area = SettingsPayRoutes.of(backend.server());
        assertEquals(0, ((Number) area.order(wx.getString("order_no")).get("orderState")).intValue());
        assertEquals(wx.getString("order_no"), area.lastOrderOf(uid));
        assertFalse(UserManager.newInstance().isSVIP());
    }

    @Test
    public void anIntentNotFromWeChatIsIgnored() throws Exception {
        // The extras copy the names of the SDK's pay-answer extras, but the Intent is built here
        // directly and not sent through MMessageActV2.
        Intent forged = new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class)
                .putExtra("_wxapi_command_type", 5).putExtra("_wxapi_baseresp_errcode", 0);
        WXPayEntryActivity entry = answer(forged);
        // Unlike the answers sent through the SDK above, this one does not make the entry finish.
        assertFalse(entry.isFinishing());
        assertFalse(PreferenceUtils.getWinXinPaySuccess(RuntimeEnvironment.getApplication()));
    }
}
