/*
 * Chooses how callbacks are dispatched, once, when the class loads. The static block probes for
 * android.os.Build. If the class is found, the shared instance is the Android subclass, whose
 * executor posts each task to the main looper's handler. Otherwise it is the base class.
 */
package com.selsatra.okhttp_utils.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class Platform {
    public static final Platform instance;

    static {
        Platform platform;
        try {
            Class.forName("android.os.Build");
            platform = new Android();
        } catch (ClassNotFoundException e) {
            platform = new Platform();
        }
        instance = platform;
    }

    public Executor defaultCallbackExecutor() {
        // Each call builds a new cached thread pool, so separate callers never share threads
        // through this method.
        return Executors.newCachedThreadPool();
    }

    public static class Android extends Platform {
        public static class MainThreadExecutor implements Executor {
            public final Handler handler = new Handler(Looper.getMainLooper());

            @Override
            public void execute(Runnable r) {
                handler.post(r);
            }
        }

        @Override
        public Executor defaultCallbackExecutor() {
            return new MainThreadExecutor();
        }
    }
}
