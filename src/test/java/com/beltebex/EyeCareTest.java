/*
 * Drives the eye-care rest screen under Robolectric with native graphics. It reads which colour
 * the screen asks for, checks the title names it, then sorts the nine colour tiles into the right
 * one and a wrong one by comparing each tile's tag with ChangeColorView.clickRandom. With the
 * shared timer stopped first, it checks that a wrong tap keeps the screen open and the timer
 * unregistered, and that the right tap finishes the screen and registers the timer again.
 */
package com.beltebex;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvolia.ui.userinfor.SettingsActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import telvolia.kids_iread.R;

/**
 * The eye-care rest screen that CalculateTimer opens when the reading time is up: it asks for one
 * colour; a wrong tile keeps the screen, the asked one closes it and starts the timer again.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EyeCareTest {

    @Test
    public void onlyTheAskedColourClosesTheRestScreen() throws Exception {
        BelteBexActivity rest = Robolectric.buildActivity(BelteBexActivity.class).setup().get();
        SettingsActivityTest.save(rest, "eye-care");
        ChangeColorView colours = rest.findViewById(R.id.change_view);
        String asked = colours.getTextColorStr();
        assertTrue(((TextView) rest.findViewById(R.id.tv_eye_time_title2)).getText().toString().contains(asked));

        View right = null;
        View wrong = null;
        // Tiles are looked up by resource name, tv_change_color1 to tv_change_color9; wrong ends
        // up as the last tile whose tag differs from clickRandom.
        for (int i = 1; i <= 9; i++) {
            View tile = rest.findViewById(rest.getResources().getIdentifier("tv_change_color" + i, "id", rest.getPackageName()));
            if ((int) tile.getTag() == colours.clickRandom) right = tile; else wrong = tile;
        }
        // Stopping first gives a known baseline, so the isRegister checks below see only what the
        // clicks did.
        CalculateTimer.getInstance().stop();
        wrong.performClick();
        assertFalse(rest.isFinishing());
        assertFalse(CalculateTimer.isRegister);
        right.performClick();
        assertTrue(rest.isFinishing());
        assertTrue(CalculateTimer.isRegister);
        // The timer is static state; stopping it again keeps it from leaking into later tests.
        CalculateTimer.getInstance().stop();
    }
}
