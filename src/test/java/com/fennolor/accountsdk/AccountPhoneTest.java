/*
 * Covers binding a phone, changing a phone, signing in to an account that is awaiting
 * cancellation, the invite code screen and the country picker, all against the class rule's
 * backend. Tests sign in through signIn, which clears the cached user first and records either the
 * user or the failure text. They then open AccountActivity with a flag and work on the holder on
 * top of its content stack. sendAndConfirm runs the shared sequence: send the code, wait for the
 * backend to record it, type it and confirm.
 */
package com.fennolor.accountsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fennolor.accountsdk.net.account.CancelUnregisterProtocol;
import com.fennolor.accountsdk.net.account.LoginProtocol;
import com.telvolia.BackendRule;
import com.telvolia.account.bean.AccountUser;
import com.telvolia.account.bean.DeRegAcctBean;
import com.telvolia.account.manager.UserManager;
import com.telvolia.api.JRResponseData;
import com.telvolia.corelib.util.JsonUtils;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import telvolia.kids_iread.R;

@RunWith(RobolectricTestRunner.class)
public class AccountPhoneTest {

    @ClassRule
    public static final BackendRule backend = new BackendRule();

    /**
     * Holds failure text from the BackendRule callbacks. JUnit makes a new instance per test, so
     * it starts as null in each test, but within one test it keeps the last failure across calls.
     */
    private final AtomicReference<String> reply = new AtomicReference<>();

    private AccountUser signIn(String name, String pwd) throws Exception {
        UserManager.newInstance().clearUserCache();
        AtomicReference<AccountUser> user = new AtomicReference<>();
        // A name starting with 1 is treated as a phone number and sent with area code 86; any
        // other name, such as student01, goes with an empty area code.
        LoginProtocol.login(name, pwd, name.startsWith("1") ? "86" : "", BackendRule.callback(user, reply));
        // Returns null when sign-in failed, since then only reply was set.
        assertTrue(BackendRule.await(() -> user.get() != null || reply.get() != null));
        return user.get();
    }

    private AccountActivity open(String flag) {
        Intent intent = new Intent().putExtra("flag", flag);
        return Robolectric.buildActivity(AccountActivity.class, intent).setup().get();
    }

    /** The holder on top: each new holder's views are added after the earlier ones. */
    private static View top(AccountActivity screen) {
        ViewGroup content = screen.findViewById(R.id.layoutContent);
        return content.getChildAt(content.getChildCount() - 1);
    }

    /** Types the phone, asks for its code, types the code the server sent (or a wrong one), confirms. */
    private String sendAndConfirm(View holder, String phone, String kind, boolean rightCode, int confirmId)
            throws Exception {
        // A null phone leaves the field as it is and takes the number from the signed-in user's
        // cached mobile, which is how the change-phone test reaches the old number.
        if (phone != null) ((EditText) holder.findViewById(R.id.etPhone)).setText(phone);
        holder.findViewById(R.id.btnSendCode).performClick();
        String mobile = phone != null ? phone : UserManager.newInstance().getAccountUser().getMobile();
        // Waits until the backend holds a code of the given kind for that number. With rightCode
        // false, the fixed text 12345 is typed instead of that code.
        assertTrue(BackendRule.await(() -> backend.server().issuedCode(kind, mobile) != null));
        ((EditText) holder.findViewById(R.id.etCode)).setText(rightCode ? backend.server().issuedCode(kind, mobile) : "12345");
        // The confirm button id differs between screens: btnConfirm when binding a phone, buttonOK
        // when changing one.
        holder.findViewById(confirmId).performClick();
        return mobile;
    }

    @Test
    public void bindingAPhoneRefusesAWrongCodeThenTheRightOneLetsThePhoneSignIn() throws Exception {
        signIn("student01", "kid12345");
        View holder = top(open("bind_phone"));
        // A wrong code is sent first; the retry below reuses the same issued code.
        sendAndConfirm(holder, "13900000003", "mbind", false, R.id.btnConfirm);
        assertTrue(BackendRule.await(() -> "Incorrect or expired verification code".equals(ShadowToast.getTextOfLatestToast())));
        ((EditText) holder.findViewById(R.id.etCode)).setText(backend.server().issuedCode("mbind", "13900000003"));
        holder.findViewById(R.id.btnConfirm).performClick();
        // The cached account user picks up the new mobile once binding succeeds.
        assertTrue(BackendRule.await(() -> "13900000003".equals(UserManager.newInstance().getAccountUser().getMobile())));
        // The bound phone now signs in with the account's existing password and yields uid 10003.
        assertEquals(10003, signIn("13900000003", "kid12345").getUid());
    }

    @Test
    public void changingAPhoneTakesTheOldNumbersCodeThenTheNewOnes() throws Exception {
        signIn("teacher01", "teach1234");
        AccountActivity screen = open("unbind_phone");
        // First step: the current number, taken from the cached user, with code kind mold.
        sendAndConfirm(top(screen), null, "mold", true, R.id.buttonOK);
        // The phone field of the top holder becoming focusable marks that the new-number step is
        // ready.
        assertTrue(BackendRule.await(() -> top(screen).findViewById(R.id.etPhone).isFocusable()));
        sendAndConfirm(top(screen), "13900000002", "mbind", true, R.id.buttonOK);
        assertTrue(BackendRule.await(screen::isFinishing));
        assertEquals(10002, signIn("13900000002", "teach1234").getUid());
        // The old number no longer signs in, so signIn returns null.
        assertNull(signIn("13800000002", "teach1234"));
    }

    @Test
    public void signingInDuringTheCoolingOffShowsItAndContinuingCancelsTheCancellationOnce() throws Exception {
        UserManager.newInstance().clearUserCache();
        AccountSdk.getInstance().resetListener();
        // Opened on its own, not above the sign-in entry (which an earlier test may have marked shown).
        com.telvolia.corelib.util.SPUtils.getInstance().put("LoginEntryShow", false);
        // An empty flag opens the sign-in form.
        AccountActivity screen = open("");
        ((EditText) screen.findViewById(R.id.etPhone)).setText("leaving01");
        ((EditText) screen.findViewById(R.id.etPassword)).setText("bye12345");
        ((android.widget.CheckBox) screen.findViewById(R.id.cb_agreement)).setChecked(true);
        screen.findViewById(R.id.btnConfirm).performClick();
        // Waits for the unregister info view to appear, which is the screen's reaction to signing
        // in to this account.
        assertTrue(BackendRule.await(() -> screen.findViewById(R.id.tv_unregister_info) != null));
        // Checks only that the text mentions 15.
        assertTrue(((TextView) screen.findViewById(R.id.tv_unregister_info)).getText().toString().contains("15"));
        screen.findViewById(R.id.tv_continue_login).performClick();
        assertTrue(BackendRule.await(screen::isFinishing));
        // Asking to cancel for uid 10020 again must fail, which shows that continuing the login
        // already cancelled the pending cancellation. The failure arrives as code and message
        // joined by a colon.
        CancelUnregisterProtocol.cancelUnRegister("10020", BackendRule.callback(new AtomicReference<JRResponseData>(), reply));
        assertTrue(BackendRule.await(() -> reply.get() != null));
        assertEquals("2007:This account has no pending cancellation", reply.get());
    }

    @Test
    public void theInviteCodeShowsAsTextAndQrCodeAndCopies() throws Exception {
        signIn("parent01", "read1234");
        AccountActivity screen = open("my_invite_code");
        // The code shown for parent01 is U10001, and the same text must reach the clipboard below.
        assertEquals("U10001", ((TextView) screen.findViewById(R.id.tv_invitecode)).getText().toString());
        // Only the presence of a drawable is checked, not what it shows.
        assertNotNull(((ImageView) screen.findViewById(R.id.iv_2dcode)).getDrawable());
        screen.findViewById(R.id.bn_copy_invitecode).performClick();
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("U10001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void tappingTheCountryPickersUsualHeadingKeepsThePickerOpen() throws Exception {
        signIn("student01", "kid12345");
        View holder = top(open("bind_phone"));
        holder.findViewById(R.id.ivSelectCountry).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ListView countries = picker.findViewById(R.id.country_lv_list);
        // Row 0 is built with getView so the click has a view to pass along. The picker must stay
        // open afterwards.
        countries.performItemClick(countries.getAdapter().getView(0, null, countries), 0, 0); // the heading above the usual countries
        assertTrue(picker.isShowing());
    }
}
