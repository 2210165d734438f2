/*
 * Checks two scheduling utilities of the core library. One test fills a TasksQueue with three
 * StepTask descriptors and runs it. Each task receives the previous task's result through
 * onNewParameters, and the single callback report carries the last task's id and the joined trail.
 * A second run of the same queue must report RESULT_CODE_NO_TASK. The other test registers a
 * poller task with PollersManager, waits for two results, removes it and checks that the run count
 * stays still afterwards.
 */
package com.zenlerel.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zenlerel.core.orderlytasks.SyncTask;
import com.zenlerel.core.orderlytasks.TaskCallBack;
import com.zenlerel.core.orderlytasks.TaskShuckBean;
import com.zenlerel.core.orderlytasks.TasksQueue;
import com.zenlerel.core.orderlytasks.bean.ParameterBean;
import com.zenlerel.core.orderlytasks.bean.TaskResultBean;
import com.zenlerel.core.poller.PollersManager;
import com.zenlerel.core.poller.ResultMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class TasksAndPollersTest {

    /**
     * Static, because the queue is given a class and an id rather than task instances, so the
     * tasks can only report through shared state; the queue test clears it first.
     */
    static final List<Integer> ran = new ArrayList<>();

    public static class Trail extends TaskResultBean {
        final String path;

        Trail(String path) {
            this.path = path;
        }
    }

    /** Appends its id to the trail it was handed by the task before it. */
    public static class StepTask extends SyncTask<Trail> {
        /**
         * Empty for the first task, so task 1's trail is just "1".
         */
        private String before = "";

        public StepTask(TasksQueue queue) {
            super(queue);
        }

        @Override
        public Trail onRunTask() {
            ran.add(getTaskId());
            return new Trail(before + getTaskId());
        }

        @Override
        public void onFillParameters(ParameterBean parameter) {
        }

        @Override
        public void onNewParameters(ParameterBean result) {
            // Trace: task 1 returns "1", so task 2's prefix is "1>" and it returns "1>2"; task 3
            // then returns "1>2>3", the path in the expected report.
            before = ((Trail) result).path + ">";
        }
    }

    /**
     * Builds a descriptor naming the task class and its id instead of an instance of the task.
     */
    private static TaskShuckBean shuck(int id) {
        TaskShuckBean shuck = new TaskShuckBean();
        shuck.clazz = StepTask.class;
        shuck.id = id;
        return shuck;
    }

    @Test
    public void queueRunsTasksInOrderAndReportsTheLastResult() {
        ran.clear();
        TasksQueue queue = new TasksQueue(7);
        for (int id = 1; id <= 3; id++) {
            queue.addTask(shuck(id));
        }
        List<String> reports = new ArrayList<>();
        queue.setTaskCallBack((queueId, resultCode, taskId, result) ->
                reports.add(queueId + "/" + resultCode + "/" + taskId + "/" + ((Trail) result).path));
        queue.startRun();

        // Checked straight after startRun, so these assertions hold only because the run has
        // finished by the time startRun returns.
        assertEquals(List.of(1, 2, 3), ran);
        // One report only: the queue id 7, the success code, the last task id 3 and that task's
        // trail.
        assertEquals(List.of("7/" + TaskCallBack.RESULT_CODE_SUCCESS + "/3/1>2>3"), reports);

        List<Integer> codes = new ArrayList<>();
        queue.setTaskCallBack((queueId, resultCode, taskId, result) -> codes.add(resultCode));
        queue.startRun();
        assertEquals(List.of(TaskCallBack.RESULT_CODE_NO_TASK), codes);
    }

    @Test
    public void pollerRunsUntilItsTaskIsRemoved() throws InterruptedException {
        CountDownLatch ticks = new CountDownLatch(2);
        AtomicInteger runs = new AtomicInteger();
        com.zenlerel.core.poller.SyncTask tick = new com.zenlerel.core.poller.SyncTask() {
            @Override
            protected ResultMessage doInBackground() {
                runs.incrementAndGet();
                return new ResultMessage();
            }
        };
        tick.setResultCallBack(message -> ticks.countDown());
        PollersManager pollers = PollersManager.getInstance();

        // A delay of 0 and a period of 20 are passed as given; the 5-second await below bounds the
        // wait for two ticks.
        assertTrue(pollers.addTask("tick", tick, 0, 20));
        assertTrue(ticks.await(5, TimeUnit.SECONDS));
        pollers.remove("tick");
        assertFalse(pollers.isExistedTask("tick"));
        int stopped = runs.get();
        // The run count taken after removal must not grow over 100 ms, which shows the poller
        // stopped rather than merely that it is unregistered.
        Thread.sleep(100);
        assertEquals(stopped, runs.get());
    }
}
