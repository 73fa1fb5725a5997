package com.selsatra.biz_tq_video.whiteboard.util;

import android.content.DialogInterface;

class SccPermissionUtils$3 implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
