/*
 * Base for panels that own an inflated rootView and add it to a parent container or remove it,
 * showing the parent on attach and hiding it on detach. The attached flag turns repeated attach or
 * detach calls into no-ops.
 */
package com.selsatra.biz_tq_video.whiteboard.ui.view;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AntBaseSettingView {

    public Context context;
    public View rootView;
    public boolean attached = false;
 
    public AntBaseSettingView(@NonNull Context context) {
        this.context = context;
    }

    public void attachRootView(@Nullable ViewGroup parentView) {
        Log.d("AntBaseSettingView", "attachRootView");
        // Without this guard a second attach would call addView on a view that already has a
        // parent, which ViewGroup rejects.
        if (attached) return;
        parentView.addView(rootView);
        parentView.setVisibility(View.VISIBLE);
        attached = true;
    }

    public void detachRootView(@Nullable ViewGroup parentView) {
        Log.d("AntBaseSettingView", "detachRootView");
        if (!attached) return;
        parentView.removeView(rootView);
        parentView.setVisibility(View.GONE);
        attached = false;
    }

}
