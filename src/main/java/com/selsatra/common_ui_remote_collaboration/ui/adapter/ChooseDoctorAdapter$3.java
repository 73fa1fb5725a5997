package com.selsatra.common_ui_remote_collaboration.ui.adapter;

import android.content.Intent;
import android.net.Uri;

import com.selsatra.common_ui_remote_collaboration.ui.dialog.CallDoctorDialog;

/**
 * Dial callback for CallDoctorDialog, holding the adapter only for its context.
 */
class ChooseDoctorAdapter$3 implements CallDoctorDialog.CallBack{
    public final  ChooseDoctorAdapter adapter;
    public ChooseDoctorAdapter$3(ChooseDoctorAdapter adapter){
        this.adapter = adapter;
    }
    @Override
    public void onCall(String phoneNum_) {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL,
                Uri.parse("tel:" + phoneNum_));
        adapter.context.startActivity(intent);
    }
}
