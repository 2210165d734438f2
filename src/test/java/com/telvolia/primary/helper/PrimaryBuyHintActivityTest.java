package com.telvolia.primary.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.telvolia.BackendRule;
import com.telvolia.business.CopyrightExpiredActivity;
import com.telvolia.ui.userinfor.SettingsActivityTest;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import telvolia.kids_iread.R;

/**
 * The hints a book that may not be opened leads to: the buy hint (become a VIP) and the
 * copyright-expired notice.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PrimaryBuyHintActivityTest {

    @ClassRule
    public static final BackendRule backend = new BackendRule();

    @Test
    public void theBuyHintOffersVipAndCloses() throws Exception {
        // The buy hint is checked as a signed-in user.
        BackendRule.signInReader("parent01", "read1234");
        PrimaryBuyHintActivity hint = Robolectric.buildActivity(PrimaryBuyHintActivity.class).setup().get();
        SettingsActivityTest.save(hint, "buy-hint");
        // the official channel's hint: its second button only closes (others offer an activation code)
        TextView cancel = hint.findViewById(R.id.tv_cancel);
        // The label must be the app's own cancel string, not the activation-code wording.
        assertEquals(hint.getString(R.string.cancel), cancel.getText().toString());

        hint.findViewById(R.id.tv_ok).performClick();
        assertTrue(shadowOf(hint).getNextStartedActivity() != null);
        // tv_ok starts a screen but leaves the hint open; only cancel finishes it.
        assertFalse(hint.isFinishing());

        cancel.performClick();
        assertTrue(hint.isFinishing());
    }

    @Test
    public void theCopyrightNoticeShowsTheServersWordsAndCloses() throws Exception {
        // The notice gets its text only from these two extras.
        Intent intent = new Intent().putExtra("msg", "This book's copyright ended on 2026-01-01").putExtra("btnMsg", "Back to the shelf");
        CopyrightExpiredActivity expired = Robolectric.buildActivity(CopyrightExpiredActivity.class, intent).setup().get();
        SettingsActivityTest.save(expired, "copyright-expired");
        // The message is shown exactly as passed, and so is the button label below.
        assertEquals("This book's copyright ended on 2026-01-01", ((TextView) expired.findViewById(R.id.tv_expired_hint)).getText().toString());
        TextView sure = expired.findViewById(R.id.sure);
        assertEquals("Back to the shelf", sure.getText().toString());
        sure.performClick();
        assertTrue(expired.isFinishing());
    }
}
