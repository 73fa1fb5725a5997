/*
 * Dismisses the rationale dialog, then calls execute on the stored RequestExecutor so the pending
 * AndPermission request goes on.
 */
package com.selsatra.biz_tq_video.ui.activity;

import android.content.DialogInterface;

import com.yanzhenjie.permission.RequestExecutor;

class RationaleSettingListener implements DialogInterface.OnClickListener {

    private final RequestExecutor executor;

    RationaleSettingListener(RequestExecutor executor) {
        this.executor = executor;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        executor.execute();
    }
}
