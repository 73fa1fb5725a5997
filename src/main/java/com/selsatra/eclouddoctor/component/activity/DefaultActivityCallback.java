/*
 * Keeps the shared ActivityManager registry in step with the activity lifecycle. Each created
 * activity is appended as a weak reference, each resumed one becomes current, and each destroyed
 * one has its entry removed. Weak references let the registry point at activities without keeping
 * them alive.
 */
package com.selsatra.eclouddoctor.component.activity;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.selsatra.common_ui.activity.ActivityManager;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 管理全局Activity的
 */
public class DefaultActivityCallback implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        ActivityManager.instance.activities.add(new WeakReference<>(activity));
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        // The current activity is replaced on every resume and is not cleared when an activity is
        // destroyed.
        ActivityManager.instance.currentActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        ActivityManager manager = ActivityManager.instance;
        List<WeakReference<Activity>> references = manager.activities;
        if (references != null && references.size() > 0) {
            WeakReference<Activity> found = null;
            for (WeakReference<Activity> reference : manager.activities) {
                // Only the first entry whose referent is this same instance is matched, by
                // identity. Breaking out before the remove keeps the list unchanged while it is
                // being iterated.
                if (reference != null && activity == reference.get()) {
                    found = reference;
                    break;
                }
            }
            if (found != null) {
                manager.activities.remove(found);
            }
        }
    }
}
