/*
 * Drives AccountActivity through phone registration, email registration, password recovery and
 * password change, then checks each outcome by signing in again through LoginProtocol. Each test
 * opens the activity with a "flag" extra, types into the views of the holder on top of its content
 * stack, and taps buttons. Verification codes are read back from the backend's issued-code record,
 * so a test must wait for the send request to reach the server before reading the code.
 * BackendRule.await polls a condition so the asynchronous requests can finish before the asserts
 * run.
 */
package com.fennolor.accountsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.fennolor.accountsdk.net.account.LoginProtocol;
import com.fennolor.util.CommonUtils;
import com.telvolia.BackendRule;
import com.telvolia.account.bean.AccountUser;
import com.telvolia.account.manager.UserManager;
import com.telvolia.api.interf.CommonCallback;
import com.telvolia.corelib.view.CommonHintDialog;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import telvolia.kids_iread.R;

@RunWith(RobolectricTestRunner.class)
public class AccountPasswordTest {

    /**
     * As a class rule, the backend is set up once around all tests of this class rather than once
     * per test.
     */
    @ClassRule
    public static final BackendRule backend = new BackendRule();

    /**
     * setup() creates, starts and resumes the activity, so its views can be found right after this
     * returns.
     */
    private static AccountActivity open(String flag) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountActivity.class).putExtra("flag", flag);
        return Robolectric.buildActivity(AccountActivity.class, intent).setup().get();
    }

    /** The holder on top: the last view in the holder stack's container. */
    private static View top(AccountActivity screen) {
        // With an empty container the index would be -1, and getChildAt would return null.
        ViewGroup holders = screen.findViewById(R.id.layoutContent);
        return holders.getChildAt(holders.getChildCount() - 1);
    }

    /**
     * The id is looked up only inside the top holder, so a view with the same id in a holder
     * underneath is not the one typed into.
     */
    private static void type(AccountActivity screen, int id, String text) {
        ((EditText) top(screen).findViewById(id)).setText(text);
    }

    /** Signs in through the account API; returns the uid, or the server's message on failure. */
    private static String signIn(String name, String pwd) throws Exception {
        // The callback may run off the test thread, so the result goes through an AtomicReference
        // that both the callback and this method can reach.
        AtomicReference<String> result = new AtomicReference<>();
        LoginProtocol.login(name, pwd, "86", new CommonCallback<AccountUser>() {
            @Override public void onSuccess(AccountUser user) { result.set(String.valueOf(user.getUid())); }
            // Only the message is kept, without the code, so callers compare against the bare
            // text, as in 'Incorrect account or password' below.
            @Override public void onFailed(int code, String msg) { result.set(msg); }
        });
        // The result of await is ignored, so on a timeout this method returns null.
        BackendRule.await(() -> result.get() != null);
        return result.get();
    }

    @Test
    public void registeringAPhoneWithTheIssuedCodeSignsTheNewUserIn() throws Exception {
        // Clears any cached user, so the exist() checks below reflect only this registration.
        UserManager.newInstance().clearUserCache();
        AccountActivity screen = open("mobile_register");
        type(screen, R.id.etPhone, "13900000011");
        type(screen, R.id.etPassword, "abc12345");
        screen.findViewById(R.id.btnSendCode).performClick();
        // Waits until the backend has recorded a code of kind mreg for this phone, which happens
        // only once the send request has reached it.
        assertTrue(BackendRule.await(() -> backend.server().issuedCode("mreg", "13900000011") != null));
        ((CheckBox) screen.findViewById(R.id.cb_agreement)).setChecked(true);
        String code = backend.server().issuedCode("mreg", "13900000011");
        // Types a code that cannot match the issued one: if the server issued 000000 the test
        // types 111111, otherwise it types 000000.
        type(screen, R.id.etCode, code.equals("000000") ? "111111" : "000000");
        screen.findViewById(R.id.buttonOK).performClick();
        assertTrue(BackendRule.await(() -> "Incorrect or expired verification code".equals(ShadowToast.getTextOfLatestToast())));
        // The refused code must leave no stored user.
        assertFalse(UserData.getInstance(screen).exist());

        type(screen, R.id.etCode, code);
        screen.findViewById(R.id.buttonOK).performClick();
        assertTrue(BackendRule.await(() -> UserData.getInstance(screen).exist()));
        String uid = String.valueOf(UserData.getInstance(screen).getUid());
        assertEquals("13900000011", UserManager.newInstance().getAccountUser().getMobile());
        // A fresh sign-in with the new phone and password must return the same uid that was stored
        // at registration.
        assertEquals(uid, signIn("13900000011", "abc12345"));
    }

    @Test
    public void registeringAnEmailAccountAbroadSignsTheNewUserIn() throws Exception {
        UserManager.newInstance().clearUserCache();
        // With the saved IP status set to true, the same mobile_register flag leads to a form with
        // nickname, username and password fields, which the next lines fill.
        CommonUtils.saveIpStatus(RuntimeEnvironment.getApplication(), true);
        AccountActivity screen = open("mobile_register");
        type(screen, R.id.editTextNickname, "Tom");
        type(screen, R.id.editTextUsername, "tom@example.com");
        type(screen, R.id.editTextPassword, "tom12345");
        top(screen).findViewById(R.id.buttonOK).performClick();
        assertTrue(BackendRule.await(() -> UserData.getInstance(screen).exist()));
        assertEquals(String.valueOf(UserData.getInstance(screen).getUid()), signIn("tom@example.com", "tom12345"));
    }

    @Test
    public void findingThePasswordByPhoneLetsThePhoneSignInWithTheNewOne() throws Exception {
        UserManager.newInstance().clearUserCache();
        // No flag extra is given, so the default screen opens, and that screen offers the
        // find-password link.
        AccountActivity screen = Robolectric.buildActivity(AccountActivity.class).setup().get();
        screen.findViewById(R.id.tvFindPassword).performClick();
        type(screen, R.id.etPhone, "13800000002");
        type(screen, R.id.etPassword, "fresh5678");
        // After the link is tapped, the recovery form is the top holder, so its buttons are
        // reached through top().
        top(screen).findViewById(R.id.btnSendCode).performClick();
        assertTrue(BackendRule.await(() -> backend.server().issuedCode("mrpwd", "13800000002") != null));
        type(screen, R.id.etCode, backend.server().issuedCode("mrpwd", "13800000002"));
        top(screen).findViewById(R.id.btnConfirm).performClick();
        String done = screen.getString(R.string.account_set_new_password_success);
        // Waits for the newest dialog to be a CommonHintDialog showing the success string; the
        // instanceof test is false while no dialog exists yet, so the message view is never read
        // too early.
        assertTrue(BackendRule.await(() -> ShadowDialog.getLatestDialog() instanceof CommonHintDialog && done.equals(
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_message_tv)).getText().toString())));
        assertEquals("10002", signIn("13800000002", "fresh5678"));
        // The account's previous password must now be refused.
        assertEquals("Incorrect account or password", signIn("13800000002", "teach1234"));
    }

    @Test
    public void changingThePasswordChecksTheOldOneAndKeepsTheNewOne() throws Exception {
        // Confirms that the account still has its old password before the change screen is opened.
        assertEquals("10001", signIn("parent01", "read1234"));
        AccountActivity screen = open("modify_password");
        type(screen, R.id.editTextOldPassword, "wrong123");
        type(screen, R.id.editTextPassword, "newer1234");
        type(screen, R.id.editTextPassword2, "newer1234");
        screen.findViewById(R.id.buttonOK).performClick();
        // A wrong old password is refused with a toast and the screen stays open, so only the
        // old-password field needs retyping below.
        assertTrue(BackendRule.await(() -> "Incorrect old password".equals(ShadowToast.getTextOfLatestToast())));

        type(screen, R.id.editTextOldPassword, "read1234");
        screen.findViewById(R.id.buttonOK).performClick();
        // The screen finishing is the sign that the change went through.
        assertTrue(BackendRule.await(screen::isFinishing));
        assertEquals("10001", signIn("parent01", "newer1234"));
    }
}
