/*
 * Ends a reader session in two ways and checks how the app reacts on its next authenticated
 * request, which is made by submitting feedback. home() builds MainActivity with the agreement
 * already recorded, lets its start-up work run and drains the screens that start opened. After
 * that, a later getNextStartedActivity sees only what the failed request triggers. One test logs
 * the same account in again through a raw HTTP POST; the other writes a token the server never
 * issued into the stored reader user.
 */
package com.telvolia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.telvolia.BackendRule;
import com.telvolia.Screens;
import com.telvolia.account.bean.JRUser;
import com.telvolia.account.manager.UserManager;
import com.telvolia.corelib.util.SPUtils;
import com.telvolia.ui.userinfor.FeedbackActivity;
import com.telvolia.ui.userinfor.SettingsActivityTest;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import telvolia.kids_iread.R;

/**
 * A token the stand-in no longer honours: flag 1001 (the account signed in on another device)
 * opens the re-login screen, flag 1010 (expired) the token-expired dialog.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReLoginActivityTest {

    @ClassRule
    public static final BackendRule backend = new BackendRule();

    /** The main screen, which listens for the session events, as after signing in. */
    private static MainActivity home() throws Exception {
        // A positive value under this key counts as agreed, so the privacy notice does not open at
        // start.
        SPUtils.getInstance().put("jr_show_agreement", 1L);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BackendRule.await(() -> false);
        // Each call consumes one queued start, so the empty body keeps looping until the queue is
        // empty.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // screens the start itself opened
        }
        return main;
    }

    private static FeedbackActivity sendFeedback() {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) feedback.findViewById(R.id.et_suggestions)).setText("Hello");
        ((EditText) feedback.findViewById(R.id.et_contact_way)).setText("parent@example.com");
        // Submitting sends a request to the server; that request is the one that meets the
        // invalidated session.
        feedback.findViewById(R.id.tv_fb_submit).performClick();
        return feedback;
    }

    @Test
    public void signingInOnAnotherDeviceOpensTheReLoginScreen() throws Exception {
        long uid = BackendRule.signInReader("parent01", "read1234");
        MainActivity main = home();
        // another device signs the same account in to the reader API
        HttpURLConnection other = (HttpURLConnection) new URL(backend.server().getBaseUrl() + "/api/server/user/login").openConnection();
        // setDoOutput makes HttpURLConnection send a POST with the body written below.
        other.setDoOutput(true);
        try (OutputStream out = other.getOutputStream()) {
            out.write(("userId=" + uid + "&caToken=" + URLEncoder.encode(UserManager.newInstance().getAccountToken(), "UTF-8"))
                    .getBytes(StandardCharsets.UTF_8));
        }
        // getResponseCode sends the request; a 200 means the second login was accepted before the
        // app makes its next request.
        assertEquals(200, other.getResponseCode());

        sendFeedback();
        // A one-element array lets the lambda below keep the intent it took from the queue.
        Intent[] next = new Intent[1];
        assertTrue(BackendRule.await(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null));
        assertEquals(ReLoginActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(next[0].getStringExtra("title").contains("another device"));
        // The reader login is already cleared by the time the re-login screen is started.
        assertFalse(UserManager.newInstance().isJrLoginSuccess());

        ReLoginActivity relogin = Robolectric.buildActivity(ReLoginActivity.class, next[0]).setup().get();
        SettingsActivityTest.save(relogin, "re-login");
        relogin.findViewById(R.id.tv_re_login_ok).performClick();
        assertNotNull(shadowOf(relogin).getNextStartedActivity());
    }

    @Test
    public void aTokenTheStandInNeverIssuedShowsTheTokenExpiredDialog() throws Exception {
        BackendRule.signInReader("parent01", "read1234");
        MainActivity main = home();
        JRUser jr = UserManager.newInstance().getJrUser();
        jr.setToken("not-a-token");
        // Writing the user back makes the stored reader user carry the unknown token into the
        // feedback request.
        UserManager.newInstance().updateJrUser(jr);

        sendFeedback();
        assertTrue(BackendRule.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && Screens.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Login expired")));
        assertFalse(UserManager.newInstance().isJrLoginSuccess());
        // No screen follows: this case ends at the dialog, not at ReLoginActivity.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }
}
