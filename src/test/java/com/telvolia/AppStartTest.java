/*
 * Starts the app's launcher activity against the local back end and checks where it goes. On a
 * first run it shows the privacy dialog and, once the user agrees, opens the sign-in entry. A
 * stored agreement and a signed-in user go straight to the main screen, and a launch carrying a
 * rejected account shows a retry dialog. The tests after the first seed "jr_show_agreement" with 1
 * so the dialog is skipped.
 */
package com.telvolia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.telvolia.account.bean.AccountUser;
import com.telvolia.account.bean.JRUser;
import com.telvolia.account.manager.UserManager;
import com.telvolia.corelib.util.SPUtils;
import com.telvolia.ui.MainActivity;
import com.telvolia.ui.signIn.LoginEntryActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import telvolia.kids_iread.R;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * A class rule, so the server's addresses are set as system properties before any test's
     * application is created.
     */
    @ClassRule
    public static final BackendRule backend = new BackendRule();

    @Test
    public void firstRunAsksForAgreementThenOpensLoginEntryWhenSignedOut() throws Exception {
        // Drops any stored user so the launcher sees a signed-out state.
        UserManager.newInstance().clearUserCache();
        AppStart start = Robolectric.buildActivity(AppStart.class).setup().get();
        // Runs main-looper work due within 50 ms so the privacy dialog is up before it is looked
        // for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        // Nothing is started while the agreement is pending.
        assertNull(shadowOf(start).peekNextStartedActivity());

        privacy.findViewById(R.id.tv_agree).performClick();
        // The next screen is started only after replies that arrive on other threads, so the test
        // polls instead of checking once.
        assertTrue(BackendRule.await(() -> shadowOf(start).peekNextStartedActivity() != null));
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(LoginEntryActivity.class.getName(), next.getComponent().getClassName());
        // Agreeing stores a positive long under this key; the other tests write 1 to stand for an
        // earlier agreement.
        assertTrue(SPUtils.getInstance().getLong("jr_show_agreement", 0L) > 0);
    }

    @Test
    public void laterRunOfASignedInUserOpensTheMainScreen() throws Exception {
        SPUtils.getInstance().put("jr_show_agreement", 1L);
        // An account user and a reader user with the same uid 10001 together make up the stored
        // signed-in state.
        AccountUser account = new AccountUser();
        account.setUid(10001);
        UserManager.newInstance().updateAccountUser(account);
        JRUser reader = new JRUser();
        reader.setUserId(10001);
        UserManager.newInstance().updateJrUser(reader);

        AppStart start = Robolectric.buildActivity(AppStart.class).setup().get();
        assertTrue(BackendRule.await(() -> shadowOf(start).peekNextStartedActivity() != null));
        // Robolectric's dialog record starts empty for each test, so null means no privacy dialog
        // was shown on this run.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(MainActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aClassLaunchersAccountThatFailsToSignInOffersARetry() throws Exception {
        SPUtils.getInstance().put("jr_show_agreement", 1L);
        // Account extras as a class launcher sends them; the password is one the back end rejects,
        // so sign-in fails.
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), AppStart.class)
                .putExtra("username", "student01").putExtra("password", "wrong-password");
        Robolectric.buildActivity(AppStart.class, launch).setup();
        assertTrue(BackendRule.await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()));
        // The dialog's title view comes from the core library's resources, not the app's own R.
        TextView title = ShadowDialog.getLatestDialog().findViewById(com.telvolia.corelib.R.id.tv_dialog_title);
        assertEquals("登录失败，请重试", title.getText().toString());
    }
}
