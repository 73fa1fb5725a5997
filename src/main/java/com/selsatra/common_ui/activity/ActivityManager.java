/*
 * Process-wide holder, reached through the static instance field, of weak references to activities
 * and to the current one, so tracking them never keeps a destroyed activity alive.
 */
package com.selsatra.common_ui.activity;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ActivityManager {

    public static ActivityManager instance = new ActivityManager();

    public List<WeakReference<Activity>> activities = new ArrayList<WeakReference<Activity>>();
    public WeakReference<Activity> currentActivity = null;

    /**
     * Returns null both when no current activity was recorded and when the referenced activity has
     * already been garbage collected.
     */
    public Activity getCurrentActivity() {
        if (currentActivity != null) {
            return currentActivity.get();
        }
        return null;
    }
}
