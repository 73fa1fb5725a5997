/*
 * Supplies one shared set of executors: a single-thread executor for disk work, a fixed pool for
 * network work and a main-thread executor, created lazily on the first getInstance call.
 */
package com.selsatra.common.global;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 全局的线程池
 */
public class AppExecutors {

    public static AppExecutors instance;

    public final Executor diskIO;
    public final Executor networkIO;
    public final Executor mainThread;

    public AppExecutors(Executor diskIO, Executor networkIO, Executor mainThread) {
        this.diskIO = diskIO;
        this.networkIO = networkIO;
        this.mainThread = mainThread;
    }

    public static AppExecutors getInstance() {
        if (instance == null) {
            synchronized (AppExecutors.class) {
                if (instance == null) {
                    // The second null check under the class lock means concurrent first callers
                    // create only one set; disk tasks run one at a time in submission order.
                    instance = new AppExecutors(
                            Executors.newSingleThreadExecutor(),
                            Executors.newFixedThreadPool(THREAD_COUNT),
                            new MainThreadExecutor());
                }
            }
        }
        return instance;
    }

    /**
     * 跑在主线程上的Executor
     */
    public static class MainThreadExecutor implements Executor {
        public final Handler handler = new Handler(Looper.getMainLooper());
        @Override
        public void execute(@NonNull Runnable runnable) {
            // Posts to the main looper, so the task runs later even when called from the main
            // thread.
            handler.post(runnable);
        }
    }
    /**
     * Cores minus one, clamped to 2..4: eight cores give 4, two cores give 2.
     */
    public static final int THREAD_COUNT = Math.max(2, Math.min(Runtime.getRuntime().availableProcessors() - 1, 4));
}
