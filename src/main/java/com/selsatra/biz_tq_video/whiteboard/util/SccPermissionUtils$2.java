package com.selsatra.biz_tq_video.whiteboard.util;

import android.content.DialogInterface;

class SccPermissionUtils$2 implements DialogInterface.OnCancelListener {

    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
