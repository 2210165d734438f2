/*
 * Checks that the open-book broadcast starts no activity when it names no book, or a book id that
 * matches no downloaded book. While the broadcast is handled, the running-task list shows the main
 * screen on top. firstPartDownloaded sends the broadcast straight to the receiver class and then
 * lets the main looper run for a while, so any work the receiver posts gets its chance before the
 * test asserts.
 */
package com.telvolia.broadcast;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.telvolia.BackendRule;
import com.telvolia.ui.MainActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OpenBookBroadcastReceiverTest {

    @ClassRule
    public static final BackendRule backend = new BackendRule();

    /** What the book download sends once a book's first part is in (JrBookDownloadManager.deliverBroadcast). */
    private static void firstPartDownloaded(Intent extras) {
        Application app = RuntimeEnvironment.getApplication();
        Intent open = new Intent("com.telvolia.action.open.book").putExtras(extras);
        // The explicit class name delivers the broadcast to that receiver alone, with no intent
        // filter involved.
        open.setClassName(app, "com.telvolia.broadcast.OpenBookBroadcastReceiver");
        app.sendBroadcast(open);
        // Advancing the main looper by 1200 ms lets delayed work posted in that window run before
        // the test looks for a started activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
    }

    @Test
    public void theOpenBookBroadcastOpensNothingWithoutABookItKnows() throws Exception {
        BackendRule.signInReader("parent01", "read1234");
        Application app = RuntimeEnvironment.getApplication();
        // the person waits on the main screen while a book downloads
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(app, MainActivity.class);
        // With one task whose top activity is MainActivity, any running-task lookup sees the main
        // screen in front.
        shadowOf(app.getSystemService(ActivityManager.class)).setTasks(List.of(top));
        shadowOf(app).clearNextStartedActivities();

        // no book id
        firstPartDownloaded(new Intent());
        // getNextStartedActivity removes what it returns, so a null here means this broadcast
        // started nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
        // a book id that no downloaded book has
        firstPartDownloaded(new Intent().putExtra("bookId", 99999));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
