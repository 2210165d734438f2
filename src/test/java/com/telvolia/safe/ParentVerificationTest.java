/*
 * Drives a member page's buy call into the parent check and checks what the check sends back, run
 * under Robolectric against the class's backend. buyFromAPage signs in, opens the VIP Weex page
 * and calls the jrpay module's buy method on that page's instance. It then takes the
 * ParentVerificationActivity intent the page started for a result and builds that activity. Each
 * test reads the two operands shown in the dialog, taps digit keys and submits or closes.
 * answerToPage hands the finished activity's result back to the page. The page, instance and
 * verification fields are filled by buyFromAPage, and leave() tears the verification screen down
 * after each test.
 */
package com.telvolia.safe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.telvolia.BackendRule;
import com.telvolia.ScreenPng;
import com.telvolia.pay.PayChooseActivity;
import com.telvolia.weex.WeexPagesTest;
import com.telvolia.weex.activity.WxPageActivity;
import com.telvolia.weex.utils.JrWeexUtils;

import org.apache.weex.WXSDKInstance;
import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import telvolia.kids_iread.R;

/**
 * NATIVE graphics mode draws views with real Android graphics, so the dialog has actual pixels
 * when ScreenPng.save is called on it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ParentVerificationTest {

    /**
     * As a class rule, one backend is set up once and shared by every test in this class.
     */
    @ClassRule
    public static final BackendRule backend = new BackendRule();

    /**
     * A single character's position in this string is read as its digit value, so the fourth
     * character gives 3.
     */
    private static final String CAPITALS = "零壹贰叁肆伍陆柒捌玖";

    /**
     * The page that issued the buy call; answerToPage delivers the verification result to it.
     */
    private Activity page;
    /**
     * The Weex instance of that page; its fired events show what the page was told.
     */
    private WXSDKInstance instance;
    /**
     * Kept in a field even when a test ignores buyFromAPage's return value, so leave() can always
     * destroy the screen.
     */
    private ActivityController<ParentVerificationActivity> verification;

    /** The question screen goes away as on a phone, which lets go of its dialog. */
    @After
    public void leave() {
        // Null when buyFromAPage failed before building the activity; there is then nothing to
        // tear down.
        if (verification != null) {
            verification.pause().stop().destroy();
        }
    }

    /** A member page whose buy button asks for a parent first (jrpay.buy). */
    private ActivityController<ParentVerificationActivity> buyFromAPage() throws Exception {
        BackendRule.signIn("parent01", "read1234");
        JrWeexUtils.openVipPage(RuntimeEnvironment.getApplication());
        // Opening the VIP page queues a WxPageActivity start, which WeexPagesTest.openStarted
        // turns into a running activity.
        page = WeexPagesTest.openStarted(WxPageActivity.class).get();
        // Waits until the latest Weex instance belongs to this page, so a leftover instance from
        // an earlier page is never used.
        assertTrue(BackendRule.await(() -> WeexPagesTest.lastInstance() != null
                && WeexPagesTest.lastInstance().getContext() == page));
        instance = WeexPagesTest.lastInstance();
        // The buy arguments are a JSON string of product id, product code, pay type and channel.
        instance.callModuleMethod("jrpay", "buy", "{\"pid\":\"vip12\",\"pCode\":\"vip12\",\"payType\":\"vip\",\"payChannel\":\"auto\"}");
        // The buy does not go straight to payment; it starts the parent check for a result, which
        // is taken from the page's shadow.
        ShadowActivity.IntentForResult asked = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(ParentVerificationActivity.class.getName(), asked.intent.getComponent().getClassName());
        // The check is built from the exact intent the page sent, so it sees the same extras the
        // page passed.
        verification = Robolectric.buildActivity(ParentVerificationActivity.class, asked.intent).setup();
        return verification;
    }

    /**
     * A one-character label found in CAPITALS gives its index; any other label is parsed as a
     * decimal number, so "12" gives 12, and a label that is neither throws NumberFormatException.
     */
    private static int operand(Dialog dialog, int id) {
        String text = ((TextView) dialog.findViewById(id)).getText().toString();
        return text.length() == 1 && CAPITALS.contains(text) ? CAPITALS.indexOf(text) : Integer.parseInt(text);
    }

    private static void type(Dialog dialog, int number) {
        // The key ids are ordered so that keys[d] is the key for digit d.
        int[] keys = {R.id.tv_0, R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4, R.id.tv_5, R.id.tv_6, R.id.tv_7, R.id.tv_8, R.id.tv_9};
        // Each decimal digit is clicked in order, so 42 clicks tv_4 and then tv_2; the number must
        // not be negative, because '-' minus '0' is not a valid index.
        for (char c : String.valueOf(number).toCharArray()) {
            dialog.findViewById(keys[c - '0']).performClick();
        }
    }

    private void answerToPage(ActivityController<ParentVerificationActivity> verification) {
        ParentVerificationActivity screen = verification.get();
        // Running the main looper lets the screen's posted work finish it before isFinishing is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        // The result code and intent are handed to the page by hand. The request intent names the
        // same activity the page started for a result, so that pending request is the one
        // answered.
        shadowOf(page).receiveResult(new Intent(page, ParentVerificationActivity.class),
                shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /**
     * Types a wrong answer and then the right one, checking the refusal, the flag sent back and
     * the move on to paying.
     */
    @Test
    public void aParentWhoSolvesTheSumGoesOnToPayAndAWrongAnswerIsRefused() throws Exception {
        ActivityController<ParentVerificationActivity> verification = buyFromAPage();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ScreenPng.save(dialog, "a19", "parent-verification");
        // The expected answer is the product of the two operands, e.g. 7 and 8 give 56.
        int product = operand(dialog, R.id.tv_multiplier) * operand(dialog, R.id.tv_multiplicand);

        // One more than the product is always wrong.
        type(dialog, product + 1);
        dialog.findViewById(R.id.tv_submit).performClick();
        assertEquals("计算错误，请重新计算", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        // Reset is pressed first so the right answer is not typed after the digits of the wrong
        // one.
        dialog.findViewById(R.id.tv_reset).performClick();
        type(dialog, product);
        dialog.findViewById(R.id.tv_submit).performClick();
        assertFalse(dialog.isShowing());
        // A flag of "1" in the result intent marks a solved check.
        assertEquals("1", shadowOf(verification.get()).getResultIntent().getStringExtra("flag"));

        // Verified, the page's purchase goes on to the pay-choice screen; nothing is paid here.
        answerToPage(verification);
        // Once the page has the result, the next activity started through the application is the
        // pay-choice screen.
        Intent pay = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PayChooseActivity.class.getName(), pay.getComponent().getClassName());
    }

    /**
     * Closing the dialog without an answer sends flag "0" back, and the page passes that on to its
     * Weex code as a payBack event.
     */
    @Test
    public void closingTheQuestionTellsThePageThePurchaseFailed() throws Exception {
        ActivityController<ParentVerificationActivity> verification = buyFromAPage();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.iv_close).performClick();
        assertEquals("0", shadowOf(verification.get()).getResultIntent().getStringExtra("flag"));
        answerToPage(verification);
        // The last event fired on the page's instance is the one raised by the returned result.
        WXSDKInstance.FiredEvent last = instance.getFiredEvents().get(instance.getFiredEvents().size() - 1);
        assertEquals("jrpay.payBack", last.type);
        assertEquals("0", last.params.get("flag"));
    }

    /**
     * Submitting with no digits typed gives a prompt toast and leaves the dialog open.
     */
    @Test
    public void anEmptyAnswerAsksForOne() throws Exception {
        buyFromAPage();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_submit).performClick();
        assertEquals("请输入计算结果", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
    }
}
