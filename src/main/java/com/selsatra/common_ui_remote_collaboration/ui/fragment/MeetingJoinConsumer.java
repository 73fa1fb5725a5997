/*
 * Receives the meeting reply at the end of the arrival-report chain and opens the video meeting
 * when it can. It hides the progress and refuses, with a message, a null reply or one lacking a
 * meeting id or URL. Otherwise it requests storage, camera and audio permissions. The grant and
 * deny actions it creates read its fields, so the user info, title and service id set here reach
 * the meeting screen.
 */
package com.selsatra.common_ui_remote_collaboration.ui.fragment;

import com.selsatra.common.utils.StringUtil;
import com.selsatra.model_operation.response.AuthUserInfoResp;
import com.selsatra.model_operation.response.MeetingResp;
import com.yanzhenjie.permission.AndPermission;

import io.reactivex.functions.Consumer;

    class MeetingJoinConsumer implements Consumer<MeetingResp> {
        public final ReferralMonitoringMapFragment fragment;
        public final AuthUserInfoResp authInfo;
        public final String title;
        public final String serviceId;

        /**
         * s becomes the host name extra and s1 the service id extra; EndMonitoringConsumer passes
         * the referral id as s1.
         */
        public MeetingJoinConsumer(ReferralMonitoringMapFragment fragment, AuthUserInfoResp authInfo, String s, String s1) {
            this.fragment = fragment;
            this.authInfo = authInfo;
            this.title = s;
            this.serviceId = s1;
        }

        @Override
        public void accept(final MeetingResp resp) throws Exception {
            this.fragment.showProgress(false, null);
            if (resp == null || StringUtil.isEmpty(resp.getMeeting_id()) || StringUtil.isEmpty(resp.getUrl())) {
                this.fragment.showToastMessage("\u7f3a\u5c11\u5173\u952e\u4fe1\u606f,\u65e0\u6cd5\u8fdb\u5165\u89c6\u9891");
                return;
            }
            AndPermission.with(this.fragment.activity).runtime().permission("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA", "android.permission.RECORD_AUDIO").onGranted(new MeetingPermissionGrantedAction(this, resp)).onDenied(new MeetingPermissionDeniedAction(this)).start();
        }
    }
