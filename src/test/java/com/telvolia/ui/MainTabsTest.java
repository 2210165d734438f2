/*
 * Drives MainActivity's bottom tabs against the BackendRule server and checks that, after each
 * tap, exactly one fragment is visible in the ll_contentview frame and that it has the tab's type.
 * The shown helper counts those fragments by filtering the fragment manager's list on visibility
 * and container id. At the end the frame holds three fragments in all, so switching back to a tab
 * reuses the fragment already added.
 */
package com.telvolia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.telvolia.BackendRule;
import com.telvolia.fragment.DiscoverFragment;
import com.telvolia.fragment.HomeFragment;
import com.telvolia.fragment.MineFragment;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import telvolia.kids_iread.R;

@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    /**
     * JUnit builds this rule once for the class, runs its setup before the first test and its
     * teardown after the last, so every test here shares one backend.
     */
    @ClassRule
    public static final BackendRule backend = new BackendRule();

    @Test
    public void tappingEachTabShowsItsFragmentAlone() throws Exception {
        BackendRule.signIn("parent01", "read1234");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Fragment transactions may commit after setup returns, so the count is awaited first;
        // only then is get(0) on the next line sure to exist.
        assertTrue(BackendRule.await(() -> shown(main).size() == 1));
        assertTrue(shown(main).get(0) instanceof HomeFragment);

        main.findViewById(R.id.rl_discover).performClick();
        assertTrue(BackendRule.await(() -> shown(main).size() == 1 && shown(main).get(0) instanceof DiscoverFragment));

        main.findViewById(R.id.rl_mine).performClick();
        assertTrue(BackendRule.await(() -> shown(main).size() == 1 && shown(main).get(0) instanceof MineFragment));

        main.findViewById(R.id.rl_home).performClick();
        assertTrue(BackendRule.await(() -> shown(main).size() == 1 && shown(main).get(0) instanceof HomeFragment));
        // the fragments are kept and shown again, not added a second time
        assertEquals(3, main.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment.getId() == R.id.ll_contentview).count());
    }

    /** The fragments in the content frame that a person sees. */
    private static List<Fragment> shown(MainActivity main) {
        List<Fragment> visible = new ArrayList<>();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible() && fragment.getId() == R.id.ll_contentview) {
                visible.add(fragment);
            }
        }
        return visible;
    }
}
