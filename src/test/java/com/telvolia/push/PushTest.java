/*
 * Exercises push handling under Robolectric with the shared test backend. One test lets the main
 * screen run its push binding and waits until a non-empty preference is stored under the signed-in
 * user's uid. The other broadcasts the push service's receive intent as if a notification were
 * tapped. It then checks which screen, if any, the custom_content JSON starts.
 */
package com.telvolia.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;

import com.fennolor.accountsdk.UserData;
import com.telvolia.BackendRule;
import com.telvolia.ui.MainActivity;
import com.telvolia.category.ui.AlbumActivity;
import com.telvolia.util.PreferenceUtils;
import com.telvolia.web.base.JrActionActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @ClassRule
    public static final BackendRule backend = new BackendRule();

    /** What the push service hands the app's receiver when a notification is tapped. */
    private static void notificationTapped(String customContent) {
        Application app = RuntimeEnvironment.getApplication();
        // Uses the push service's receive action. setPackage limits delivery to this app's own
        // receivers.
        Intent tapped = new Intent("com.baidu.android.pushservice.action.RECEIVE");
        tapped.setPackage(app.getPackageName());
        // The method extra marks the broadcast as a notification tap; the title and description
        // only fill the payload.
        tapped.putExtra("method", "notification_clicked");
        tapped.putExtra("title", "New books");
        tapped.putExtra("description", "Come and read");
        tapped.putExtra("custom_content", customContent);
        app.sendBroadcast(tapped);
        // Running the main looper until idle delivers the broadcast and any activity start it
        // causes before the test reads the started-activity queue.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theMainScreenBindsPushAndTheChannelIsKeptForTheUser() throws Exception {
        BackendRule.signInReader("parent01", "read1234");
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(MainActivity.class).setup();
        // Advances the main looper's clock by six seconds, so work the main screen posts with a
        // delay inside that span also runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // The preference key is the uid as a decimal string.
        String uid = String.valueOf(UserData.getInstance(app).getUid());
        assertTrue(BackendRule.await(() -> !TextUtils.isEmpty(PreferenceUtils.getPrefString(app, uid))));
    }

    @Test
    public void aTappedNotificationOpensWhatItNames() throws Exception {
        BackendRule.signInReader("parent01", "read1234");
        Application app = RuntimeEnvironment.getApplication();
        // Clears activities queued during sign-in, so that each following read sees only what a
        // tap started.
        shadowOf(app).clearNextStartedActivities();

        notificationTapped("{\"normalLink\":\"https://act.app.example/notice/1\"}");
        // A normalLink payload opens JrActionActivity and passes the link in the "link" extra.
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(JrActionActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://act.app.example/notice/1", page.getStringExtra("link"));

        // A bannerModule of "album" opens AlbumActivity, with bannerValue passed on as the
        // "albumId" extra.
        notificationTapped("{\"bannerModule\":\"album\",\"bannerValue\":\"301\"}");
        Intent album = shadowOf(app).getNextStartedActivity();
        assertEquals(AlbumActivity.class.getName(), album.getComponent().getClassName());
        assertEquals("301", album.getStringExtra("albumId"));

        // a notification without content opens nothing
        notificationTapped("");
        // An empty custom_content string starts no activity at all, so the queue stays empty.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
