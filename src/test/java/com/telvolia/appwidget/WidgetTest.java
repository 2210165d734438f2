/*
 * Tests the large and medium home-screen widgets through Robolectric's widget shadow. Placing a
 * widget records a start of its service. The test builds and runs that service, then reads the
 * content broadcast it sends and the texts, images and click targets of the widget's view. Further
 * tests cover the medium widget's shortcut buttons, and covers whose pending intents share a
 * request code but still carry their own book.
 */
package com.telvolia.appwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvolia.BackendRule;
import com.telvolia.abroadlibrary.bean.Book;
import com.telvolia.appwidget.large.WidgetLargeBroadcastReceiver;
import com.telvolia.appwidget.large.WidgetLargeService;
import com.telvolia.appwidget.medium.WidgetMediumBroadcastReceiver;
import com.telvolia.appwidget.medium.WidgetMediumService;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.ArrayList;
import java.util.function.IntFunction;

import telvolia.kids_iread.R;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

    @ClassRule
    public static final BackendRule backend = new BackendRule();

    /** The last content broadcast the widget's service sent, or null. */
    private static Intent content(String action) {
        // The shadow lists broadcasts in the order they were sent, so keeping each match returns
        // the newest one when the service sends several updates.
        Intent found = null;
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (action.equals(sent.getAction())) found = sent;
        }
        return found;
    }

    @Test
    public void theLargeWidgetShowsTheHotBooksAndTheReadingDays() throws Exception {
        BackendRule.signInReader("student01", "kid12345");
        Application app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // Creating the widget runs the receiver's update, which starts the widget's service; the
        // shadow only records that start.
        int id = widgets.createWidget(WidgetLargeBroadcastReceiver.class, R.layout.widget_large_layout);

        // placing the widget starts its foreground service, which asks the stand-in for the books
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(WidgetLargeService.class.getName(), service.getComponent().getClassName());
        // Because the start was only recorded, the test builds the service from that intent and
        // runs one start command itself (flags 0, start id 1).
        Robolectric.buildService(WidgetLargeService.class, service).create().startCommand(0, 1);
        String action = "com.telvolia.large.UPDATE_POETRY_CONTENT";
        // The service fetches the books in the background, so the broadcast is polled for until it
        // arrives.
        assertTrue(BackendRule.await(() -> content(action) != null));
        ArrayList<Book> books = content(action).getParcelableArrayListExtra("books");
        assertEquals(6, books.size());
        // The book's toString is the failure message, so a wrong cover address shows the whole
        // book.
        assertTrue(books.get(0).toString(), books.get(0).getThumb().endsWith("/res/cover/81450.jpg"));
        // student01 read on two days (seed.json "readings")
        assertEquals("2", content(action).getStringExtra("userReadingDays"));

        // The widget's view changes only after the broadcast is handled, so its reading-days text
        // is polled for rather than read once.
        assertTrue(BackendRule.await(() -> ((TextView) widgets.getViewFor(id).findViewById(R.id.tv_read_large))
                .getText().toString().equals("已坚持阅读2天")));
        assertEquals(View.VISIBLE, widgets.getViewFor(id).findViewById(R.id.tv_read_large).getVisibility());
        // the reader's avatar (the stand-in's picture at its address)
        assertTrue(BackendRule.await(() -> ((ImageView) widgets.getViewFor(id).findViewById(R.id.iv_header_large)).getDrawable() instanceof BitmapDrawable));

        // a cover, once loaded, opens its book
        shadowOf(app).clearNextStartedActivities();
        // The click is repeated inside the wait because, until the cover has loaded, a click
        // starts nothing.
        assertTrue(BackendRule.await(() -> {
            widgets.getViewFor(id).findViewById(R.id.iv_large_book_0).performClick();
            return shadowOf(app).peekNextStartedActivity() != null;
        }));
        // its book's details page
        String page = shadowOf(app).getNextStartedActivity().getStringExtra("url");
        // The page for the first hot book must be the details script with that book's id.
        assertTrue(page, page.endsWith("book/entry.js&bookId=" + books.get(0).getBookId()));
    }

    @Test
    public void coversBoundInTheSameMillisecondOpenTheirOwnBooks() {
        Application app = RuntimeEnvironment.getApplication();
        WidgetLargeBroadcastReceiver receiver = new WidgetLargeBroadcastReceiver();
        // Builds one cover's pending intent for a given book id, the way the receiver binds a
        // cover.
        IntFunction<PendingIntent> cover = bookId -> {
            Book book = new Book();
            book.setBookId(bookId);
            Bundle bundle = new Bundle();
            bundle.putSerializable("book", book);
            return receiver.getPendingIntent(app, WidgetLargeBroadcastReceiver.class, bundle);
        };
        // Request codes only collide when two covers are bound close enough together in time. The
        // loop binds up to 100 pairs to catch such a collision.
        for (int i = 0; i < 100; i++) {
            PendingIntent first = cover.apply(81450);
            PendingIntent second = cover.apply(81451);
            // Even with equal request codes, each pending intent's saved intent must still carry
            // the book it was built for.
            if (shadowOf(first).getRequestCode() == shadowOf(second).getRequestCode()) {
                assertEquals(81450, ((Book) shadowOf(first).getSavedIntent().getSerializableExtra("book")).getBookId());
                assertEquals(81451, ((Book) shadowOf(second).getSavedIntent().getSerializableExtra("book")).getBookId());
                return;
            }
        }
        // Fails rather than passing when no collision occurred, since the check would otherwise
        // never have run.
        fail("no two covers were bound in the same millisecond");
    }

    @Test
    public void theMediumWidgetsButtonsOpenWhatTheyName() throws Exception {
        BackendRule.signInReader("parent01", "read1234");
        Application app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int id = widgets.createWidget(WidgetMediumBroadcastReceiver.class, R.layout.widget_medium_layout);
        // Only the service start is checked; this test never runs the service and relies on the
        // buttons the widget shows.
        assertEquals(WidgetMediumService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        View shown = widgets.getViewFor(id);
        TextView first = shown.findViewById(R.id.bt_medium_1);
        assertEquals(DefaultDates.getMediumBtn1Name(), first.getText().toString());
        // Clearing earlier starts ensures the intent awaited next comes from this click.
        shadowOf(app).clearNextStartedActivities();
        first.performClick();
        assertTrue(BackendRule.await(() -> shadowOf(app).peekNextStartedActivity() != null));
        Intent opened = shadowOf(app).getNextStartedActivity();
        // filterEquals compares action, data, type, component and categories but not extras; the
        // message prints both URIs if they differ.
        assertTrue(opened.toUri(0) + " / " + DefaultDates.covertShortcutToIntent(app, DefaultDates.SHORTCUT_TASK).toUri(0), DefaultDates.covertShortcutToIntent(app, DefaultDates.SHORTCUT_TASK).filterEquals(opened));

        // No clearing is needed here: getNextStartedActivity above already took the first button's
        // intent off the queue.
        shown.findViewById(R.id.bt_medium_2).performClick();
        assertTrue(BackendRule.await(() -> shadowOf(app).peekNextStartedActivity() != null));
        assertTrue(DefaultDates.covertShortcutToIntent(app, DefaultDates.SHORTCUT_RECENTLY_READ).filterEquals(shadowOf(app).getNextStartedActivity()));
    }

    @Test
    public void theMediumWidgetSuggestsBooksNotReadYet() throws Exception {
        BackendRule.signInReader("student01", "kid12345");
        Application app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int id = widgets.createWidget(WidgetMediumBroadcastReceiver.class, R.layout.widget_medium_layout);
        Intent service = shadowOf(app).getNextStartedService();
        // As in the large widget test, the recorded start is run by hand so the service sends its
        // content.
        Robolectric.buildService(WidgetMediumService.class, service).create().startCommand(0, 1);
        String action = "com.telvolia.medium.UPDATE_POETRY_CONTENT";
        assertTrue(BackendRule.await(() -> content(action) != null));
        // student01 has read 81450 and 81451
        ArrayList<Book> books = content(action).getParcelableArrayListExtra("books");
        // The first suggestion is 81452, the first seed book student01 has not read.
        assertEquals(81452, books.get(0).getOriginalId());
        assertTrue(BackendRule.await(() -> ((TextView) widgets.getViewFor(id).findViewById(R.id.tv_read_medium))
                .getText().toString().equals("已坚持阅读2天")));
    }
}
