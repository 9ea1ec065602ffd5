package com.solneto.xbqcore.base;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Background threads: one for the database (runs in order), a pool for network calls. */
public class AppExecutors {
    /**
     * A single thread, so database tasks never overlap and run in submission order.
     */
    private static final ExecutorService DB_IO = Executors.newSingleThreadExecutor();
    /**
     * Creates threads as needed and reuses idle ones, so network calls can run in parallel.
     */
    private static final ExecutorService NETWORK_IO = Executors.newCachedThreadPool();

    public static void runDbIO(Runnable runnable) {
        DB_IO.execute(runnable);
    }

    public static void runNetworkIO(Runnable runnable) {
        NETWORK_IO.execute(runnable);
    }
}
