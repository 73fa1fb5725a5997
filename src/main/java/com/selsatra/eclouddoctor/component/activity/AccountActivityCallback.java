/*
 * Reacts to two EventBus events on the main thread. A login-invalid event shows one non-cancelable
 * offline dialog over the current activity, and its only button leads to LoginActivity. A logout
 * event finishes every tracked activity except LoginActivity and CloudManagerActivity. Both use
 * the ActivityManager registry that DefaultActivityCallback fills; this class's own lifecycle
 * methods do nothing.
 */
package com.selsatra.eclouddoctor.component.activity;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.selsatra.common_ui.activity.ActivityManager;
import com.selsatra.eclouddoctor.R;
import com.selsatra.eclouddoctor.component.event.LogoutEvent;
import com.selsatra.eclouddoctor.ui.activity.CloudManagerActivity;
import com.selsatra.eclouddoctor.ui.activity.LoginActivity;
import com.selsatra.model.base.event.LoginInvalidEvent;
import com.selsatra.widget_dialogs.AlertDialog;
import com.selsatra.widget_dialogs.Builders;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 管理账号多平台的Activity
 */
public class AccountActivityCallback implements Application.ActivityLifecycleCallbacks {
    /**
     * Holds the last dialog shown, so a repeated login-invalid event dismisses it before showing a
     * new one instead of stacking them.
     */
    public Dialog dialog;

    public AccountActivityCallback() {
        // Subscription happens once, here; events reach this instance only while it is registered.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginInvalidEvent(final LoginInvalidEvent event) {
        String content = event.content;

        // 取消dialog
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        // 获取当前Activity
        final Activity activity = ActivityManager.instance.getCurrentActivity();
        if (activity == null) {
            return;
        }
        // A null or empty content falls back to the built-in notice text.
        if (TextUtils.isEmpty(content)) {
            content = "你的账号在其它地方登录。\n如非本人操作，则密码可能已泄露，建议修改密码。";
        }

        int style = Builders.defaultTheme;
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(activity);
        alertBuilder.title = "下线通知";
        alertBuilder.message = content;
        alertBuilder.positiveTextRes = R.string.exit;
        alertBuilder.positiveListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // With FLAG_ACTIVITY_CLEAR_TOP, an existing LoginActivity in the task is brought
                // forward and the activities above it are finished; otherwise a new one starts.
                // The current activity is then finished as well.
                activity.startActivity(new Intent().setClass(activity, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                activity.finish();
            }
        };
        // Back presses and outside taps cannot close the dialog, so the button is the only way
        // out.
        alertBuilder.cancelable = false;
        dialog = alertBuilder.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(final LogoutEvent event) {
        ActivityManager manager = ActivityManager.instance;
        List<WeakReference<Activity>> references = manager.activities;
        // Live activities are copied into a separate list first, and cleared references are
        // skipped. The finishing loop then walks this snapshot rather than the registry that
        // DefaultActivityCallback edits on destroy.
        List<Activity> finishActivity = null;
        if (references != null && references.size() > 0) {
            finishActivity = new ArrayList<>();
            for (WeakReference<Activity> reference : manager.activities) {
                if (reference != null && reference.get() != null) {
                    finishActivity.add(reference.get());
                }
            }
        }
        if (finishActivity != null && finishActivity.size() > 0) {
            for (Activity activity : finishActivity) {
                // Example: with Main, Detail and LoginActivity tracked, Main and Detail are
                // finished and LoginActivity stays.
                if (activity instanceof LoginActivity || activity instanceof CloudManagerActivity) {
                    continue;
                }
                activity.finish();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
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
    }
}
