/*
 * Runs when the user accepts the location dialog that initViews shows when location permission is
 * missing. It closes the dialog, then asks at runtime for coarse and fine location through
 * AndPermission. On grant it starts the fragment's location client; on denial it shows a message
 * asking the user to turn location on by hand.
 */
package com.selsatra.common_ui_remote_collaboration.ui.fragment;

import com.selsatra.common_ui_remote_collaboration.ui.dialog.ConfirmDialog;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

    class LocationPermissionCallBack implements ConfirmDialog.OkCallBack {
        public final ReferralMonitoringMapFragment fragment;
        public final ConfirmDialog confirmDialog;

        public LocationPermissionCallBack(ReferralMonitoringMapFragment fragment, ConfirmDialog confirmDialog) {
            this.fragment = fragment;
            this.confirmDialog = confirmDialog;
        }

        @Override
        public void onOk() {
            this.confirmDialog.dismiss();
            AndPermission.with(this.fragment.activity).runtime()
                    .permission("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION")
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> data) {
                            // Location updates begin only here or in initViews when permission is
                            // already held, so the map shows no own position until one of the two
                            // runs.
                            fragment.startLocating();
                        }
                    })
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> data) {
                            fragment.showToastMessage("权限被拒,请手动开启定位权限");
                        }
                    }).start();
        }
    }
