/*
 * Runs tasks on one shared cached pool, which reuses idle threads and creates new ones when all
 * are busy.
 */
package com.syvetor.basis.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadUtils {
    private static final ExecutorService worker = Executors.newCachedThreadPool();

    public static void runInWorkThread(Runnable runnable) {
        worker.execute(runnable);
    }
}
