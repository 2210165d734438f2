package com.telvolia.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.telvolia.BackendRule;
import com.telvolia.ScreenPng;
import com.telvolia.account.bean.AccountUser;
import com.telvolia.api.remote.ApiTelvolia;
import com.telvolia.corelib.util.SPUtils;
import com.telvolia.ui.MainActivity;
import com.telvolia.ui.search.SearchActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.concurrent.atomic.AtomicReference;

import telvolia.kids_iread.R;

/**
 * The main screen's home tab, signed in: its channel tabs and the modules of the first channel
 * come from the back-end stand-in; the discover and mine tabs fill too.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTabTest {

    @ClassRule
    public static final BackendRule backend = new BackendRule();

    @Test
    public void homeTabShowsTheChannelsAndTheModulesOfTheDefaultChannel() throws Exception {
        SPUtils.getInstance().put("jr_show_agreement", 1L);
        signInReader("parent01", "read1234");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.viewPager);
        assertTrue(BackendRule.await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2));
        assertEquals(0, pager.getCurrentItem());
        assertTrue(BackendRule.await(() -> itemCount(main.findViewById(R.id.rv_category)) > 0));
        ScreenPng.save(main, "a14", "home");
        main.findViewById(R.id.rl_search_home).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        main.findViewById(R.id.rl_discover).performClick();
        assertTrue(BackendRule.await(() -> itemCount(main.findViewById(R.id.rv_discover)) > 0));
        ScreenPng.save(main, "a14", "discover");

        main.findViewById(R.id.rl_mine).performClick();
        BackendRule.await(() -> false);
        ScreenPng.save(main, "a14", "mine");
    }

    /** Signs in as the app's sign-in does before it opens the main screen: the account, then the reader API. */
    public static void signInReader(String name, String pwd) throws InterruptedException {
        AccountUser user = BackendRule.signIn(name, pwd);
        AtomicReference<Object> jr = new AtomicReference<>();
        ApiTelvolia.loginJR(RuntimeEnvironment.getApplication(), String.valueOf(user.getUid()), user.getToken(),
                BackendRule.callback(jr, jr));
        assertTrue(BackendRule.await(() -> jr.get() != null));
    }

    public static int itemCount(View list) {
        return list instanceof RecyclerView && ((RecyclerView) list).getAdapter() != null
                ? ((RecyclerView) list).getAdapter().getItemCount() : 0;
    }
}
