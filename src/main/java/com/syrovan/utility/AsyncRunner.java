package com.syrovan.utility;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the app's background work, one task after another, off the main thread.
 */
public final class AsyncRunner
{
    private static final AsyncRunner INSTANCE = new AsyncRunner();

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public static AsyncRunner getInstance()
    {
        return INSTANCE;
    }

    public static void execute(Runnable task)
    {
        EXECUTOR.execute(task);
    }
}
