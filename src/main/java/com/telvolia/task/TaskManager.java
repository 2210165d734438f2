/*
 * Keeps one lazily created, shared thread pool and runs each Runnable passed to executeTask on it,
 * with getInstance building the instance under a class lock the first time it is needed.
 */
package com.telvolia.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskManager {
    public static TaskManager mManager = null;
    private final ExecutorService executor;

    private TaskManager() {
        // With zero core threads and an unbounded deque, the queue never rejects a task, so the
        // pool never grows past one worker and tasks run one after another; the zero keep-alive
        // lets that worker exit as soon as the queue is empty.
        executor = new ThreadPoolExecutor(0, Integer.MAX_VALUE,
                0L, TimeUnit.SECONDS,
                new LinkedBlockingDeque<Runnable>());
    }

    public static TaskManager getInstance() {
        if (mManager == null) {
            synchronized (TaskManager.class) {
                if (mManager == null)
                    mManager = new TaskManager();
            }
        }
        return mManager;
    }

    public void executeTask(Runnable runnable) {
        executor.execute(runnable);
    }

    public void release() {
    }
}
