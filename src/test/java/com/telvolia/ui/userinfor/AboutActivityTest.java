/*
 * Covers the about screen, which opens from settings only after a parent answers a multiplication
 * check, and its rate row, which pays coins once. operand and answer play the check dialog by
 * reading its two numbers and tapping its keypad. The ParentVerificationManager singleton is
 * released after each test, so a check left open does not carry into the next one.
 */
package com.telvolia.ui.userinfor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.telvolia.BackendRule;
import com.telvolia.Screens;
import com.telvolia.corelib.util.SPUtils;
import com.telvolia.ui.MainActivity;
import com.telvolia.safe.ParentVerificationManager;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import telvolia.kids_iread.R;

/** The about screen, behind the parent check of the settings' about row. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AboutActivityTest {

    @ClassRule
    public static final BackendRule backend = new BackendRule();

    /**
     * Each character's position is the digit operand reads it as, from 0 to 9.
     */
    private static final String CAPITALS = "零壹贰叁肆伍陆柒捌玖";

    @After
    public void letGo() {
        ParentVerificationManager.getInstance().release();
    }

    private static int operand(Dialog dialog, int id) {
        String text = ((TextView) dialog.findViewById(id)).getText().toString();
        // A single character from CAPITALS maps to its index, so the fourth character gives 3; any
        // other text, such as "12", parses as a number.
        return text.length() == 1 && CAPITALS.contains(text) ? CAPITALS.indexOf(text) : Integer.parseInt(text);
    }

    private static void answer(Dialog dialog, int number) {
        // keys[d] is the button for digit d, so c - '0' picks it.
        int[] keys = {R.id.tv_0, R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4, R.id.tv_5, R.id.tv_6, R.id.tv_7, R.id.tv_8, R.id.tv_9};
        // Reset first clears an earlier entry, so a second answer is not appended to the first.
        dialog.findViewById(R.id.tv_reset).performClick();
        // For 42 this taps the 4 key and then the 2 key.
        for (char c : String.valueOf(number).toCharArray()) {
            dialog.findViewById(keys[c - '0']).performClick();
        }
        dialog.findViewById(R.id.tv_submit).performClick();
    }

    @Test
    public void aParentWhoSolvesTheSumSeesAboutAndAWrongSumDoesNot() throws Exception {
        BackendRule.signInReader("parent01", "read1234");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.rl_user_about).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The operands vary each time, so they are read from the dialog.
        int product = operand(dialog, R.id.tv_multiplier) * operand(dialog, R.id.tv_multiplicand);

        // product + 1 can never be right: the error toast shows and nothing opens.
        answer(dialog, product + 1);
        assertEquals("计算错误，请重新计算", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(settings).getNextStartedActivity());

        answer(dialog, product);
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(AboutActivity.class.getName(), next.getComponent().getClassName());
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, next).setup().get();
        // The condition is never true and the result is not checked, so the line serves only as a
        // wait before the screenshot.
        BackendRule.await(() -> false);
        SettingsActivityTest.save(about, "about-after-check");
        assertTrue(((TextView) about.findViewById(R.id.tv_app_version)).getText().length() > 0);
        about.findViewById(R.id.iv_back).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void ratingTheAppEarnsItsCoinsOnce() throws Exception {
        BackendRule.signInReader("parent01", "read1234");
        SPUtils.getInstance().put("jr_show_agreement", 1L);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // Two taps on the rate row; the coin check below shows the reward counted once.
        about.findViewById(R.id.rl_set_grade).performClick();
        about.findViewById(R.id.rl_set_grade).performClick();
        BackendRule.await(() -> false);
        // the mine tab counts the coins: the rating's reward is granted once
        main.findViewById(R.id.rl_mine).performClick();
        // Waits until the mine tab's coin text reads 10.
        assertTrue(BackendRule.await(() -> "10".equals(Screens.text(main, R.id.tv_wawa_coin))));
    }
}
