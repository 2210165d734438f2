/*
 * Drives the hidden server switch screen with a signed-in reader: it opens on stored choice 2, the
 * test-server button writes 1 both to TopControl.CURRENT_SERVER and to the evn_jr preference, and
 * the open button signs out, starts AppStart and finishes. CURRENT_SERVER is a static shared
 * across the JVM, so the test restores it in finally.
 */
package com.telvolia.ui.signIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.telvolia.AppStart;
import com.telvolia.BackendRule;
import com.telvolia.account.manager.UserManager;
import com.telvolia.corelib.util.SPUtils;
import com.telvolia.corelib.util.TopControl;
import com.telvolia.ui.userinfor.SettingsActivityTest;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import telvolia.kids_iread.R;

/**
 * Switching the server (the sign-in screen's hidden entry, action com.telvolia.action.switch.evn):
 * the choice is kept, the user is signed out and the app starts again.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SwitchEvnActivityTest {

    @ClassRule
    public static final BackendRule backend = new BackendRule();

    @Test
    public void choosingTheTestServerSignsOutAndRestarts() throws Exception {
        // Saved so that later tests in this JVM get back the server they started with, even when
        // an assertion fails.
        int server = TopControl.CURRENT_SERVER;
        try {
            BackendRule.signInReader("parent01", "read1234");
            // Opened by its action, limited to the app's own package, as the hidden entry opens
            // it.
            Intent open = new Intent("com.telvolia.action.switch.evn").setPackage("telvolia.kids_iread");
            SwitchEvnActivity screen = Robolectric.buildActivity(SwitchEvnActivity.class, open).setup().get();
            SettingsActivityTest.save(screen, "switch-evn");
            // Before any click the stored choice is 2.
            assertEquals(2, SPUtils.getInstance().getInt("evn_jr", -1));

            screen.findViewById(R.id.rb_release_test).performClick();
            // The click changes the live static and the stored preference together.
            assertEquals(1, TopControl.CURRENT_SERVER);
            assertEquals(1, SPUtils.getInstance().getInt("evn_jr", -1));

            screen.findViewById(R.id.bt_open).performClick();
            assertFalse(UserManager.newInstance().isJrLoginSuccess());
            // Signing out must happen before the restart, so the new start finds no logged-in
            // user.
            assertEquals(AppStart.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
            assertTrue(screen.isFinishing());
        } finally {
            TopControl.CURRENT_SERVER = server;
        }
    }
}
