/*
 * Tests a signed-in reader's fans list and the search over their follows, against the shared
 * backend, opening screens through the Screens rule. The fans test reads the data rows between the
 * list's header and footer views and finds the fan with uid 10011. It follows that fan back from
 * their row, waits for the row's follow value to change from 1 to 4, and then checks the fan's
 * card. The search test types part of a name and waits for a single match.
 */
package com.telvolia.ui.userinfor;

import static com.telvolia.BackendRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telvolia.BackendRule;
import com.telvolia.Screens;
import com.telvolia.bean.AFans;
import com.telvolia.category.ui.CardActivity;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import telvolia.kids_iread.R;

/** A reader's follows and fans: the lists, following back, searching. */
@RunWith(RobolectricTestRunner.class)
public class FollowsAndFansTest {

    @ClassRule
    public static final BackendRule backend = new BackendRule();

    @Rule
    public final Screens screens = new Screens();

    @Test
    public void followingAFanBackMakesItMutual() throws Exception {
        BackendRule.signInReader("student01", "kid12345");
        // isFans selects the fans list; targetId names whose list it is, here user 10003.
        MyAttentionAndFansActivity fans = screens.open(MyAttentionAndFansActivity.class,
                new Intent().putExtra("isFans", true).putExtra("targetId", 10003L));
        // The pull-to-refresh wrapper holds the real ListView, whose adapter also counts header
        // and footer views.
        ListView list = ((PullToRefreshListView) fans.findViewById(R.id.pull_to_refresh_lv)).getRefreshableView();
        // Waits until at least one data row exists beyond the headers and footers.
        assertTrue(await(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount()));
        // 粉丝：Mia（互相关注）和 Tom（只他关注我）
        List<String> names = new ArrayList<>();
        int tom = -1;
        // Walks from the first data row up to the footers; tom keeps the adapter position, which
        // includes headers, not a data index.
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            AFans f = (AFans) list.getAdapter().getItem(i);
            names.add(f.nickname);
            if (f.uid == 10011) tom = i;
        }
        assertEquals(2, names.size());
        assertTrue(names.contains("Mia") && names.contains("Tom"));
        // getView binds a row for that position so its button and label can be used.
        View row = list.getAdapter().getView(tom, null, list);
        assertEquals(1, ((AFans) list.getAdapter().getItem(tom)).follow);
        row.findViewById(R.id.ll_follow_click).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // A confirm dialog is accepted only if one is showing, so the test holds whether or not
        // the click asks.
        if (confirm != null && confirm.isShowing()) {
            confirm.findViewById(R.id.btn_pos).performClick();
        }
        // Copied to a final local so the lambda can capture it.
        int at = tom;
        assertTrue(await(() -> ((AFans) list.getAdapter().getItem(at)).follow == 4));
        // The row bound earlier now reads as mutual following.
        assertEquals(fans.getString(R.string.my_afans_mutualfollowing),
                ((TextView) row.findViewById(R.id.tv_follow_text)).getText().toString());
        // Tom's card shows it too, with Lily as his one fan
        CardActivity card = screens.open(CardActivity.class, new Intent().putExtra("targetUserId", 10011L));
        assertTrue(await(() -> "Tom".equals(Screens.text(card, R.id.tv_user_nickname))));
        // The two labels joined by a space give the mutual label followed by a fan count of 1.
        assertEquals("相互关注 1", Screens.text(card, R.id.tv_attention) + " " + Screens.text(card, R.id.tv_fans_num));
    }

    @Test
    public void searchingTheFollowsFindsByName() throws Exception {
        BackendRule.signInReader("student01", "kid12345");
        // isSearch with isFans false searches the follows of user 10003.
        Intent intent = new Intent().putExtra("isSearch", true).putExtra("title", "Search").putExtra("isFans", false)
                .putExtra("targetId", 10003L);
        ACommendActivity search = screens.open(ACommendActivity.class, intent);
        ((EditText) search.findViewById(R.id.search_et)).setText("mi");
        search.findViewById(R.id.rl_search_ok).performClick();
        RecyclerView found = search.findViewById(R.id.afans_refreshview);
        // Exactly one follow matches.
        assertTrue(await(() -> found.getAdapter() != null && found.getAdapter().getItemCount() == 1));
    }



}
