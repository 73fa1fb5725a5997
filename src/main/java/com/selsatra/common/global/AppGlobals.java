/*
 * Gives the running Application without a passed-in Context: getApplication fills the shared field
 * once by reflection, and getContext derives from it, so both yield null if the lookup fails.
 */
package com.selsatra.common.global;

import android.app.Application;
import android.content.Context;

import java.lang.reflect.Method;

/**
 * 全局的 Application，任何地方都能取到，无需传入 Context
 */
public class AppGlobals {

    public static volatile Application application;

    /**
     * Looked up once from the framework's current ActivityThread; null before the application
     * object exists.
     */
    public static Application getApplication() {
        // The unlocked check skips locking once the field is set; the locked recheck keeps two
        // threads from both looking it up.
        if (application == null) {
            synchronized (AppGlobals.class) {
                if (application == null) {
                    try {
                        Method method = Class.forName("android.app.ActivityThread").getMethod("currentApplication");
                        application = (Application) method.invoke(null);
                    } catch (Exception e) {
                        // A failure leaves the field null, so the next call retries.
                        e.printStackTrace();
                    }
                }
            }
        }
        return application;
    }

    public static Context getContext() {
        Application app = getApplication();
        return app == null ? null : app.getApplicationContext();
    }
}
