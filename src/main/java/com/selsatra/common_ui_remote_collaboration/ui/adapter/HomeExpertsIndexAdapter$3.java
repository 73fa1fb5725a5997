package com.selsatra.common_ui_remote_collaboration.ui.adapter;

import android.content.Intent;
import android.net.Uri;

import com.selsatra.common_ui_remote_collaboration.ui.dialog.CallDoctorDialog;

class HomeExpertsIndexAdapter$3 implements CallDoctorDialog.CallBack {
    public final HomeExpertsIndexAdapter adapter;

    public HomeExpertsIndexAdapter$3(HomeExpertsIndexAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCall(String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in and places no call, so no
        // call permission is needed.
        adapter.context.startActivity(new Intent("android.intent.action.DIAL", Uri.parse("tel:" + phone)));
    }
}
