package com.telvolia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.telvolia.BackendRule;
import com.telvolia.Screens;
import com.telvolia.corelib.util.SPUtils;
import com.telvolia.ui.userinfor.SettingsActivityTest;
import com.telvolia.weex.activity.WxPageActivity;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import telvolia.kids_iread.R;

/**
 * Closing the first book a child reads earns the "first_read_book" coins: the stand-in grants them
 * once, the coin screen shows them and leads to the coin centre; the next book earns none.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WaWaCoinActivityTest {

    @ClassRule
    public static final BackendRule backend = new BackendRule();

    @Before
    public void musicServicesBind() {
        new ReadBookTest().musicServicesBind();
    }

    private static Intent coinScreenAfterClosing(ReadBookActivity reader) throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // a person reads a while before closing the book (a press within 1 s of the start is dropped)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        reader.onBackPressed();
        Intent[] coin = new Intent[1];
        BackendRule.await(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && WaWaCoinActivity.class.getName().equals(next.getComponent().getClassName())) {
                coin[0] = next;
            }
            return coin[0] != null;
        });
        return coin[0];
    }

    @Test
    public void theFirstBookReadEarnsCoinsOnce() throws Exception {
        BackendRule.signInReader("parent01", "read1234");
        // the main screen stays behind the books a child opens; it hands out the reward
        SPUtils.getInstance().put("jr_show_agreement", 1L);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BackendRule.await(() -> false);
        Intent coin = coinScreenAfterClosing(ReadBookTest.open(ReaderBook.put(2)).get());
        assertNotNull("the coin screen opens", coin);
        assertEquals(5, coin.getIntExtra("wawaCoins", 0));
        WaWaCoinActivity screen = Robolectric.buildActivity(WaWaCoinActivity.class, coin).setup().get();
        SettingsActivityTest.save(screen, "wawa-coin");
        assertTrue(((TextView) screen.findViewById(R.id.tv_wawa_coin)).getText().toString().endsWith("+5"));
        screen.findViewById(R.id.btn_go_coin_center).performClick();
        assertTrue(screen.isFinishing());
        Intent centre = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WxPageActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(centre, 0).activityInfo.name);
        assertTrue(centre.getDataString() + " " + centre.getExtras(), String.valueOf(centre.getExtras()).contains("exchangeCenter")
                || String.valueOf(centre.getData()).contains("exchangeCenter"));

        // the next book: the reward is had, no coin screen
        assertNull(coinScreenAfterClosing(ReadBookTest.open(ReaderBook.put(2)).get()));
        // the mine tab counts the coins granted
        main.findViewById(R.id.rl_mine).performClick();
        assertTrue(BackendRule.await(() -> "5".equals(Screens.text(main, R.id.tv_wawa_coin))));
    }
}
