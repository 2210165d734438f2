/*
 * Checks the sign-in form of AccountActivity: an empty phone is refused before any request, a
 * name-and-password sign-in stores the user, the exit button closes the role-choice screen, and
 * the delete key trims the name field. Only the role-choice test passes a flag extra; the others
 * get the default sign-in form.
 */
package com.fennolor.accountsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.telvolia.BackendRule;
import com.telvolia.account.manager.UserManager;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import telvolia.kids_iread.R;

@RunWith(RobolectricTestRunner.class)
public class AccountSignInTest {

    @ClassRule
    public static final BackendRule backend = new BackendRule();

    @Test
    public void emptyPhoneIsRefusedBeforeAnyRequest() throws Exception {
        UserManager.newInstance().clearUserCache();
        // The agreement box is ticked, so the empty phone is the only thing left to stop the
        // request.
        AccountActivity screen = Robolectric.buildActivity(AccountActivity.class).setup().get();
        ((CheckBox) screen.findViewById(R.id.cb_agreement)).setChecked(true);
        screen.findViewById(R.id.btnConfirm).performClick();
        // The condition never holds, so await only lets time pass for any request the click might
        // have started before the asserts run.
        BackendRule.await(() -> false);
        assertEquals(screen.getString(R.string.account_empty), ShadowToast.getTextOfLatestToast());
        // With the cache cleared above, exist() stays false only if no sign-in went through.
        assertFalse(UserData.getInstance(screen).exist());
    }

    @Test
    public void signingInWithNameAndPasswordKeepsTheUser() throws Exception {
        AccountActivity screen = Robolectric.buildActivity(AccountActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.etPhone)).setText("parent01");
        ((EditText) screen.findViewById(R.id.etPassword)).setText("read1234");
        ((CheckBox) screen.findViewById(R.id.cb_agreement)).setChecked(true);
        screen.findViewById(R.id.btnConfirm).performClick();
        // Waits for UserData to hold a user, then checks that its uid, stored as a long, is 10001.
        assertTrue(BackendRule.await(() -> UserData.getInstance(screen).exist()));
        assertEquals(10001L, UserData.getInstance(screen).getUid());
    }

    @Test
    public void theExitButtonClosesTheRoleChoiceScreen() throws Exception {
        Intent intent = new Intent().putExtra("flag", "select_identity");
        AccountActivity screen = Robolectric.buildActivity(AccountActivity.class, intent).setup().get();
        screen.findViewById(R.id.exitImgBtn).performClick();
        // isFinishing is already true right after the click, so no waiting is needed.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theDeleteKeyErasesTheNamesLastLetter() throws Exception {
        AccountActivity screen = Robolectric.buildActivity(AccountActivity.class).setup().get();
        EditText name = screen.findViewById(R.id.etPhone);
        name.setText("parent012");
        // The cursor is placed at the end, so the delete key removes the final 2 of parent012.
        name.setSelection(name.length());
        // Both the down and the up events are sent, as a real key press would send them.
        name.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        name.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
        assertEquals("parent01", name.getText().toString());
    }
}
