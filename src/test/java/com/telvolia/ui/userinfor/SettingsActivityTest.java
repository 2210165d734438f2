package com.telvolia.ui.userinfor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.robolectric.RuntimeEnvironment;

import com.telvolia.BackendRule;
import com.telvolia.ScreenPng;
import com.telvolia.account.bean.AccountUser;
import com.telvolia.api.remote.ApiTelvolia;
import com.telvolia.appwidget.channel.WidgetChannelActivity;
import com.telvolia.corelib.util.SPUtils;
import com.telvolia.ui.MainActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import server.SettingsPayRoutes;
import telvolia.kids_iread.R;

/**
 * Settings from the mine tab: the eye-care reminder's choice, the rows that open the other settings
 * screens, and feedback sent to the back-end stand-in. Each screen is saved under target/screens-a20.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsActivityTest {

    @ClassRule
    public static final BackendRule backend = new BackendRule();

    /** Signs in to the account and then the reader API, as the sign-in screens do; returns the uid. */
    public static long signInReader(String name, String pwd) throws Exception {
        AccountUser user = BackendRule.signIn(name, pwd);
        AtomicReference<Object> jr = new AtomicReference<>();
        ApiTelvolia.loginJR(RuntimeEnvironment.getApplication(), String.valueOf(user.getUinfo().getUid()),
                user.getToken(), BackendRule.callback(jr, jr));
        assertTrue(BackendRule.await(() -> jr.get() != null));
        return user.getUinfo().getUid();
    }

    /** Saves the screen under target/screens-a20. */
    public static void save(Activity screen, String name) throws Exception {
        ScreenPng.save(screen, "a20", name);
    }

    private static <T extends Activity> T open(Activity from, int row, Class<T> type, String png) throws Exception {
        from.findViewById(row).performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        T screen = Robolectric.buildActivity(type, next).setup().get();
        BackendRule.await(() -> false);
        save(screen, png);
        return screen;
    }

    @Test
    public void eyeCareChoiceIsStoredAndTurningItOffHidesTheChoices() throws Exception {
        signInReader("parent01", "read1234");
        // from the main screen's mine tab
        SPUtils.getInstance().put("jr_show_agreement", 1L);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rl_mine).performClick();
        BackendRule.await(() -> false);
        while (shadowOf(main).getNextStartedActivity() != null) {
            // screens the start itself opened
        }
        SettingsActivity settings = open(main, R.id.rl_settings, SettingsActivity.class, "settings");
        ToggleButton tired = settings.findViewById(R.id.tb_set_tired);
        assertTrue(tired.isChecked());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.ll_tired_toast).getVisibility());

        settings.findViewById(R.id.tv_tired_msg45).performClick();
        assertEquals(45, SPUtils.getInstance().getInt("SET_TIRED_ENABLE", 0));

        tired.performClick();
        assertFalse(SPUtils.getInstance().getBoolean("SET_TIRED_SWITCH", true));
        assertEquals(View.INVISIBLE, settings.findViewById(R.id.ll_tired_toast).getVisibility());
        tired.performClick();
        assertTrue(SPUtils.getInstance().getBoolean("SET_TIRED_SWITCH", false));
    }

    @Test
    public void settingsRowsOpenTheirScreens() throws Exception {
        signInReader("parent01", "read1234");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        SpaceFreeActivity space = open(settings, R.id.rl_user_set_free_space, SpaceFreeActivity.class, "space-free");
        open(space, R.id.tv_select_delete, SpaceFreeDetialActivity.class, "space-free-detail");
        UpdateDataActivity update = open(settings, R.id.rl_update_data, UpdateDataActivity.class, "update-data");
        assertTrue(((TextView) update.findViewById(R.id.tv_start_update)).getText().length() > 0
                || update.findViewById(R.id.tv_update_info).getVisibility() == View.VISIBLE);
        open(settings, R.id.rl_shortcut, WidgetChannelActivity.class, "widget-channel");
        AccountActivity account = open(settings, R.id.rl_user_account_info, AccountActivity.class, "account");
        assertEquals(View.VISIBLE, account.findViewById(R.id.tv_ac_logout).getVisibility());
    }

    @Test
    public void feedbackReachesTheStandInAndEmptyFeedbackIsRefused() throws Exception {
        long uid = signInReader("parent01", "read1234");
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        save(feedback, "feedback");
        SettingsPayRoutes area = SettingsPayRoutes.of(backend.server());
        int before = area.feedbacksOf(uid).size();

        // whitespace only: the screen refuses it and sends nothing
        ((EditText) feedback.findViewById(R.id.et_suggestions)).setText("   ");
        ((EditText) feedback.findViewById(R.id.et_contact_way)).setText("parent@example.com");
        feedback.findViewById(R.id.tv_fb_submit).performClick();
        assertEquals(feedback.getString(R.string.settings_input_suggestion_hint), ShadowToast.getTextOfLatestToast());
        BackendRule.await(() -> false);
        assertEquals(before, area.feedbacksOf(uid).size());
        assertFalse(feedback.isFinishing());

        ((EditText) feedback.findViewById(R.id.et_suggestions)).setText("More animal books, please");
        feedback.findViewById(R.id.tv_fb_submit).performClick();
        assertTrue(BackendRule.await(feedback::isFinishing));
        List<Map<String, Object>> sent = area.feedbacksOf(uid);
        assertEquals(before + 1, sent.size());
        assertEquals("More animal books, please", sent.get(sent.size() - 1).get("content"));
        assertEquals("parent@example.com", sent.get(sent.size() - 1).get("contact"));
    }
}
