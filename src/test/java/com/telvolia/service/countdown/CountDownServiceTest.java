/*
 * Tests the count-down service as the audio player's sleep timer starts it. countDown sets a time
 * and interval on the shared CountDownManager and starts it. It then runs the service the manager
 * queued, binds to get its controller and attaches a listener recording "tick" and "finish". The
 * main looper is run for the whole time plus one interval, then the service is destroyed and the
 * manager released so the next count-down begins fresh. A 3000/1000 count ends on "finish" after
 * ticks; a 1000/1000 count is heard from not at all.
 */
package com.telvolia.service.countdown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CountDownServiceTest {

    /** Starts a count-down as the audio player's sleep timer does, and runs the service it starts. */
    private static List<String> countDown(long millisInFuture, long interval) {
        Application app = RuntimeEnvironment.getApplication();
        CountDownManager manager = CountDownManager.getInstance();
        manager.setCountDownTime(millisInFuture, interval);
        manager.startCountDown();
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(CountDownService.class.getName(), start.getComponent().getClassName());

        List<String> heard = new ArrayList<>();
        ServiceController<CountDownService> service = Robolectric.buildService(CountDownService.class, start).create().startCommand(0, 1);
        // onBind is called directly on the created service, and the binder it returns is used as
        // the controller.
        CountDownController controller = (CountDownController) service.get().onBind(start);
        // The listener is attached before the main looper runs, so no tick or finish can be
        // missed.
        controller.setCountDownListener(new CountDownListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                heard.add("tick");
            }

            @Override
            public void onFinish() {
                heard.add("finish");
            }
        });
        // The looper runs one interval past the end, e.g. 4000 ms for 3000 and 1000, so the finish
        // has time to arrive.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millisInFuture + interval));
        service.destroy();
        // The manager is a singleton, so releasing it keeps one test's timer out of the next.
        manager.release();
        return heard;
    }

    @Test
    public void theSleepTimerTicksAndFinishes() {
        List<String> heard = countDown(3000, 1000);
        assertTrue(heard.contains("tick"));
        // "finish" is the last thing heard, after every tick.
        assertEquals("finish", heard.get(heard.size() - 1));
    }

    @Test
    public void aTimeNoLongerThanItsIntervalStartsNoTimer() {
        // A time equal to its interval starts no timer, so no ticks and no finish are heard.
        assertTrue(countDown(1000, 1000).isEmpty());
    }
}
