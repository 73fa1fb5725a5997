/*
 * Listens for the system broadcast that closes system dialogs and reads its "reason" extra to tell
 * a Home key press apart from a recent-apps press, calling the matching listener method. Set the
 * listener first, because that is what creates the receiver, then call register. unregister clears
 * the registered flag, which onReceive checks before calling out.
 */
package com.selsatra.common_ui.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class HomeWatcher {
    public Context context;
    public IntentFilter filter;
    public OnHomePressedListener homePressedListener;
    public InnerRecevier homeReceiver;
    private boolean registered;

    // 回调接口
    public interface OnHomePressedListener {
        void onHomePressed();
        void onRecentAppsPressed();// 最近任务列表键
    }

    public HomeWatcher(Context context) {
        this.context = context;
        filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    }

    /**
     * This is the only place the receiver is created, so register() does nothing until a listener
     * has been set. Calling it again swaps the listener and keeps the same receiver.
     */
    public void setOnHomePressedListener(OnHomePressedListener listener) {
        this.homePressedListener = listener;
        if (this.homeReceiver == null) {
            this.homeReceiver = new InnerRecevier();
        }
    }

    // 注册广播接收者
    public void register() {
        if (homeReceiver != null) {
            context.registerReceiver(homeReceiver, filter);
            registered = true;
        }
    }

    // 注销广播接收者
    public void unregister() {
        // The registered flag is cleared first, so a broadcast still in flight is dropped by the
        // check in onReceive.
        this.registered = false;

        if (homeReceiver != null) {
            context.unregisterReceiver(homeReceiver);
        }
    }

    public class InnerRecevier extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra("reason");
                // Broadcasts with no reason, with no listener set, or arriving after unregister()
                // are dropped.
                if (reason == null || homePressedListener == null || !registered) {
                    return;
                }

                // 点击home键
                if (reason.equals("homekey")) {
                    homePressedListener.onHomePressed();
                    // 点击多任务界面（多任务界面）
                } else if (reason.equals("recentapps")) {
                    homePressedListener.onRecentAppsPressed();
                }
            }
        }
    }
}
