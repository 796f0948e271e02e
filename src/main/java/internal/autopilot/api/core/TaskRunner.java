/*
 * One shared thread runs the tasks in the order given, so a slow task holds back every later one.
 */
package internal.autopilot.api.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the library's tasks one after another on one background thread.
 */
public class TaskRunner {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }
}
