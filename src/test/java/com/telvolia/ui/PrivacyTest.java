/*
 * Covers the privacy notice and the privacy settings screen against the shared BackendRule server.
 * noticeShown plays the start-up path by hand and returns the activity the service started, or
 * null when it started none. Agreeing sets the jr_show_agreement preference, after which a second
 * run starts nothing. The other two tests sign in, then read and change the tb_fans and tb_school
 * switches, whose values arrive from the server.
 */
package com.telvolia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.telvolia.BackendRule;
import com.telvolia.ScreenPng;
import com.telvolia.account.bean.AccountUser;
import com.telvolia.account.manager.UserManager;
import com.telvolia.corelib.util.SPUtils;
import com.telvolia.service.PrivacyIntentService;
import com.telvolia.web.base.JrActionActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import telvolia.kids_iread.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PrivacyTest {

    @ClassRule
    public static final BackendRule backend = new BackendRule();

    /** What MainActivity does at start: the service asks for the notice and shows it when it is new. */
    private static Intent noticeShown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Without this, a start left over from earlier work would be returned below as if the
        // service had started it.
        shadowOf(app).clearNextStartedActivities();
        PrivacyIntentService.startActionPrivacy(app);
        // Robolectric only records the service start, so the intent is fetched here and the
        // service is run by hand.
        Intent service = shadowOf(app).getNextStartedService();
        Robolectric.buildIntentService(PrivacyIntentService.class, service).create().handleIntent();
        // The await result is ignored: when no notice is due, nothing starts and the next line
        // returns null, which the agreement test relies on.
        BackendRule.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void anUpdatedNoticeIsShownUntilThePersonAgrees() throws Exception {
        Intent shown = noticeShown();
        assertNotNull(shown);
        assertEquals(PrivacyActivity.class.getName(), shown.getComponent().getClassName());
        PrivacyActivity screen = Robolectric.buildActivity(PrivacyActivity.class, shown).setup().get();
        assertEquals("Privacy policy updated", ((TextView) screen.findViewById(R.id.tv_privacy_title)).getText().toString());
        ScreenPng.save(screen, "a19", "privacy-notice");

        // The user agreement opens as a web page (flag 6).
        screen.findViewById(R.id.tv_regulation).performClick();
        // The agreement page is started for a result, so it is read from the activity's for-result
        // queue rather than the application's.
        ShadowActivity.IntentForResult page = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(JrActionActivity.class.getName(), page.intent.getComponent().getClassName());
        assertEquals(6, page.intent.getIntExtra("flag", 0));

        screen.findViewById(R.id.tv_agree).performClick();
        assertTrue(screen.isFinishing());
        // Agreeing stores a positive long under this key; the default of 0 makes the check fail
        // when nothing was stored.
        assertTrue(SPUtils.getInstance().getLong("jr_show_agreement", 0L) > 0);
        // Agreed to, the same notice is not shown again.
        assertNull(noticeShown());
    }

    @Test
    public void privacySettingsShowTheUsersChoicesAndKeepAChangedOne() throws Exception {
        BackendRule.signIn("parent01", "read1234");
        PrivacySettingsActivity screen = Robolectric.buildActivity(PrivacySettingsActivity.class).setup().get();
        ToggleButton fans = screen.findViewById(R.id.tb_fans);
        ToggleButton school = screen.findViewById(R.id.tb_school);
        // The switches are filled after start, so the checked school switch is awaited; for this
        // account, fans starts off.
        assertTrue(BackendRule.await(school::isChecked));
        assertFalse(fans.isChecked());
        ScreenPng.save(screen, "a19", "privacy-settings");

        fans.setPressed(true);
        fans.performClick();
        fans.setPressed(false);
        BackendRule.await(() -> false);

        // A fresh screen reads the switches again, so fans being checked here proves the change
        // was stored and not only shown.
        PrivacySettingsActivity again = Robolectric.buildActivity(PrivacySettingsActivity.class).setup().get();
        ToggleButton fansAgain = again.findViewById(R.id.tb_fans);
        assertTrue(BackendRule.await(fansAgain::isChecked));
    }

    @Test
    public void aSaveThatTheServerRefusesPutsTheSwitchBack() throws Exception {
        BackendRule.signIn("parent01", "read1234");
        PrivacySettingsActivity screen = Robolectric.buildActivity(PrivacySettingsActivity.class).setup().get();
        ToggleButton school = screen.findViewById(R.id.tb_school);
        assertTrue(BackendRule.await(school::isChecked));
        // A token the server does not know (an expired sign-in): the save is refused and the
        // switch goes back.
        AccountUser user = UserManager.newInstance().getAccountUser();
        user.setToken("expired-token");
        UserManager.newInstance().updateAccountUser(user);
        school.setPressed(true);
        school.performClick();
        school.setPressed(false);
        // The click flips the switch at once, before the server answers; the refusal then puts it
        // back on.
        assertFalse(school.isChecked());
        assertTrue(BackendRule.await(school::isChecked));
    }
}
