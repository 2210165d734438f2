/*
 * Signs in on PrimaryLoginActivity by each route: account and password, guest, an account pending
 * cancellation, and the scan tab's QR code. Each test checks where the route ends, which is home,
 * the bind-phone screen or the expired-code view. The scan tests read the token out of the
 * rendered QR bitmap and call the backend's scan-login methods to mark it scanned or confirmed for
 * a user id, or to shorten its lifetime. Before each test, bindService is wired to a real
 * MusicPlayService binder for the home screen and the cached user is cleared, so every test starts
 * signed out.
 */
package com.telvolia.primary.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvolia.BackendRule;
import com.telvolia.ScreenPng;
import com.telvolia.Screens;
import com.telvolia.account.manager.UserManager;
import com.telvolia.music.service.MusicPlayService;
import com.telvolia.ui.MainActivity;
import com.telvolia.ui.signIn.SignInChoicesTest;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;
import telvolia.kids_iread.R;

@RunWith(RobolectricTestRunner.class)
public class PrimarySignInTest {

    @ClassRule
    public static final BackendRule backend = new BackendRule();

    /** Going home binds the music service: the binding hands over the service's own binder, as on a device. */
    @Before
    public void musicServiceBinds() {
        // setComponentNameAndServiceForBindService makes a bind to this component return the
        // binder from onBind on a freshly created service.
        ComponentName service = new ComponentName(RuntimeEnvironment.getApplication(), MusicPlayService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(service,
                Robolectric.buildService(MusicPlayService.class).create().get().onBind(null));
        // Without this, a user cached by an earlier test would already count as signed in.
        UserManager.newInstance().clearUserCache();
    }

    /** Waits until the screen opens the next one; returns its class name. */
    private static String awaitNext(Activity screen) throws InterruptedException {
        // Returns null on a timeout instead of failing, so the caller's assertEquals reports what
        // was expected.
        Intent[] next = new Intent[1];
        BackendRule.await(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        return next[0] == null ? null : next[0].getComponent().getClassName();
    }

    private static PrimaryLoginActivity signIn(String name, String pwd) {
        PrimaryLoginActivity screen = Robolectric.buildActivity(PrimaryLoginActivity.class).setup().get();
        // tv_account is tapped before the fields are filled, then tv_user_login submits them. The
        // result arrives asynchronously, so callers wait on it.
        screen.findViewById(R.id.tv_account).performClick();
        ((EditText) screen.findViewById(R.id.et_user_name)).setText(name);
        ((EditText) screen.findViewById(R.id.et_user_pwd)).setText(pwd);
        screen.findViewById(R.id.tv_user_login).performClick();
        return screen;
    }

    @Test
    public void signingInWithAccountAndPasswordOpensHome() throws Exception {
        PrimaryLoginActivity screen = signIn("parent01", "read1234");
        assertEquals(MainActivity.class.getName(), awaitNext(screen));
        // parent01 is user 10001 on the backend.
        assertEquals("10001", UserManager.newInstance().getUserId());
        assertTrue(UserManager.newInstance().isJrLoginSuccess());
        // A successful sign-in also closes the login screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anAccountWithoutAPhoneIsAskedToBindOneAndSkipIsTheWayOut() throws Exception {
        PrimaryLoginActivity screen = signIn("student01", "kid12345");
        ShadowActivity.IntentForResult[] bind = new ShadowActivity.IntentForResult[1];
        // An account without a phone gets the bind-phone screen started for a result, not home.
        assertTrue(BackendRule.await(() -> (bind[0] = shadowOf(screen).getNextStartedActivityForResult()) != null));
        // The bind screen is built from the started intent, so it sees the same extras the login
        // screen gave it.
        PrimaryBindPhoneActivity phone = Robolectric.buildActivity(PrimaryBindPhoneActivity.class, bind[0].intent).setup().get();
        ScreenPng.save(phone, "i44", "activity_bind_phone_primary");
        // no Back that the screen never binds
        assertFalse(Screens.shows(phone.getWindow().getDecorView(), phone.getString(R.string.back)));
        // The back icon is hidden, which leaves tv_skip as the only way out, and tapping it closes
        // the screen.
        assertFalse(phone.findViewById(R.id.iv_back).isShown());
        phone.findViewById(R.id.tv_skip).performClick();
        assertTrue(phone.isFinishing());
    }

    @Test
    public void guestSignInOpensHomeAsANewGuest() throws Exception {
        PrimaryLoginActivity screen = Robolectric.buildActivity(PrimaryLoginActivity.class).setup().get();
        screen.findViewById(R.id.tv_guest).performClick();
        assertEquals(MainActivity.class.getName(), awaitNext(screen));
        assertTrue(UserManager.newInstance().isGuest());
        assertTrue(UserManager.newInstance().isJrLoginSuccess());
    }

    @Test
    public void pendingCancellationAsksFirstAndContinuingSignsIn() throws Exception {
        PrimaryLoginActivity screen = signIn("leaving01", "bye12345");
        // An account pending cancellation gets an UnregisterDialog before anything else, and the
        // sign-in waits for it.
        assertTrue(BackendRule.await(() -> ShadowDialog.getLatestDialog() instanceof UnregisterDialog));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's info text must contain 15.
        assertTrue(((TextView) dialog.findViewById(R.id.tv_unregister_info)).getText().toString().contains("15"));
        // Continuing finishes the sign-in, and the user becomes 10020.
        dialog.findViewById(R.id.tv_continue_login).performClick();
        assertEquals(MainActivity.class.getName(), awaitNext(screen));
        assertEquals("10020", UserManager.newInstance().getUserId());
        assertTrue(UserManager.newInstance().isJrLoginSuccess());
    }

    /** The scan tab's code, read as the phone reads it; returns the token in its link. */
    private static String scanTabToken(PrimaryLoginActivity screen) throws Exception {
        // Waits for the code to be drawn, decodes the bitmap and returns the token query parameter
        // of the link.
        ImageView code = screen.findViewById(R.id.iv_qr_code);
        assertTrue(BackendRule.await(() -> code.getDrawable() instanceof BitmapDrawable));
        String link = SignInChoicesTest.decode(((BitmapDrawable) code.getDrawable()).getBitmap());
        return Uri.parse(link).getQueryParameter("token");
    }

    @Test
    @Config(qualifiers = "w960dp-h540dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aScannedCodeWaitsForThePhoneAndItsConfirmationSignsThatUserIn() throws Exception {
        // In China (the IP lookup's default): parent01's phone is bound, so no bind-phone screen
        PrimaryLoginActivity screen = Robolectric.buildActivity(PrimaryLoginActivity.class).setup().get();
        // The token identifies this screen's login attempt to the backend's scan-login calls.
        String token = scanTabToken(screen);
        ScreenPng.save(screen, "a41", "primary_login_scan_code");
        // A scanned but unconfirmed token switches the screen to the waiting view.
        backend.server().scanLoginScanned(token);
        assertTrue(BackendRule.await(() -> screen.findViewById(R.id.ll_wait_for_author).getVisibility() == View.VISIBLE));
        ScreenPng.save(screen, "a41", "primary_login_scan_waiting");
        // Confirming the token for user 10001 signs that user in and opens home.
        backend.server().scanLoginConfirmed(token, 10001);
        assertEquals(MainActivity.class.getName(), awaitNext(screen));
        assertEquals("10001", UserManager.newInstance().getUserId());
        assertTrue(UserManager.newInstance().isJrLoginSuccess());
    }

    @Test
    @Config(qualifiers = "w960dp-h540dp")
    public void aScannedAccountWithoutAPhoneIsAskedToBindOneAndSkipSignsItIn() throws Exception {
        PrimaryLoginActivity screen = Robolectric.buildActivity(PrimaryLoginActivity.class).setup().get();
        // Confirming for 10003, an account without a phone, opens the bind-phone screen first.
        backend.server().scanLoginConfirmed(scanTabToken(screen), 10003);
        assertEquals(PrimaryBindPhoneActivity.class.getName(), awaitNext(screen));
        // A new intent for the same component is used both to build the screen and in
        // receiveResult, so the login screen takes the skip result as coming from the screen it
        // started.
        Intent bind = new Intent(screen, PrimaryBindPhoneActivity.class);
        PrimaryBindPhoneActivity phone = Robolectric.buildActivity(PrimaryBindPhoneActivity.class, bind).setup().get();
        phone.findViewById(R.id.tv_skip).performClick();
        // Passes on whatever result code and intent the bind screen set when skipped; with that
        // the sign-in goes on to home as 10003.
        shadowOf(screen).receiveResult(bind, shadowOf(phone).getResultCode(), shadowOf(phone).getResultIntent());
        assertEquals(MainActivity.class.getName(), awaitNext(screen));
        assertEquals("10003", UserManager.newInstance().getUserId());
        assertTrue(UserManager.newInstance().isJrLoginSuccess());
    }

    @Test
    @Config(qualifiers = "w960dp-h540dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aCodePastItsTimeShowsTheExpiredView() throws Exception {
        PrimaryLoginActivity screen = Robolectric.buildActivity(PrimaryLoginActivity.class).setup().get();
        // The token is not needed; the call only waits until the code is shown.
        scanTabToken(screen);
        // A lifetime of 0 makes the current code expire at once.
        backend.server().setScanLoginLifetime(0);
        try {
            assertTrue(BackendRule.await(() -> screen.findViewById(R.id.ll_expired).getVisibility() == View.VISIBLE));
        } finally {
            // Restoring the default lifetime in finally keeps other tests from getting codes that
            // expire immediately, even when the wait fails.
            backend.server().setScanLoginLifetime(BackendServer.SCAN_LOGIN_LIFETIME);
        }
        // The expired hint must match this exact text from the app's strings.
        assertEquals("二维码已经失效", ((TextView) screen.findViewById(R.id.tv_expired_hint)).getText().toString());
        ScreenPng.save(screen, "a41", "primary_login_scan_expired");
    }
}
