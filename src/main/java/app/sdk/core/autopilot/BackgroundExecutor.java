/*
 * Runs each task on a shared cached pool, so tasks may run at the same time and in any order.
 */
package app.sdk.core.autopilot;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs short tasks off the calling thread.
 */
public class BackgroundExecutor {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }
}
