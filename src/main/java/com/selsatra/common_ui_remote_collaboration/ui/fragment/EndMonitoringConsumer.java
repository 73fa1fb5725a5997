/*
 * Opens a video meeting for the fragment's current referral once its arrival report succeeds. If a
 * stored flag is set, it shows a message and stops. Otherwise it loads the signed-in user from
 * stored JSON and requests the meeting's join info. The reply goes through MeetingStartFunction,
 * then MeetingJoinConsumer gets the final MeetingResp and MeetingJoinErrorConsumer gets any error.
 */
package com.selsatra.common_ui_remote_collaboration.ui.fragment;

import androidx.viewpager2.adapter.AppHelpers;

import com.selsatra.common.storage.AppPrefs;
import com.selsatra.model_operation.response.AuthUserInfoResp;
import com.selsatra.model_remote_collaboration.IVideoMeetingHttpService;

import io.reactivex.functions.Consumer;

    class EndMonitoringConsumer implements Consumer<Boolean> {
        public final ReferralMonitoringMapFragment fragment;

        public EndMonitoringConsumer(ReferralMonitoringMapFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void accept(final Boolean verifyIsSuccess) throws Exception {
            this.fragment.showProgress(false, null);
            // The id comes from currentReferral as it stands when the report result arrives, not
            // when the request was sent.
            final String referralId = this.fragment.currentReferral.getId();
            // When the flag is set, the progress stays hidden: it was turned off just above and is
            // only turned on again after this check.
            if (AppPrefs.getBoolean("iS_SHOW_FLOATWINDOW")) {
                this.fragment.showToastMessage("\u5f53\u524d\u6b63\u5728\u89c6\u9891\u4e2d");
                return;
            }
            this.fragment.showProgress(true, null);
            // authInfo is handed to MeetingJoinConsumer, which later reads the user's display name
            // from it for the meeting screen.
            final AuthUserInfoResp authInfo = AppHelpers.fromJsonString(AppPrefs.getString("AUTH_USER_INFO"), AuthUserInfoResp.class);
            AuthUserInfoResp currentUser = AppHelpers.fromJsonString(AppPrefs.getString("AUTH_USER_INFO"), AuthUserInfoResp.class);
            String userId = currentUser.getUserId();
            AppHelpers.applyUiTransform(AppHelpers.applyDataErrorTrans("\u83b7\u53d6\u4f1a\u8bae\u4fe1\u606f\u5931\u8d25",
                    IVideoMeetingHttpService.Factory.createService().getMeetingJoinInfo(userId, referralId, 150, 1, ""))
                    .flatMap(new MeetingStartFunction(this.fragment, referralId)))
                    .subscribe(new MeetingJoinConsumer(this.fragment, authInfo, "\u8f6c\u8bca\u76d1\u63a7", referralId), new MeetingJoinErrorConsumer(this.fragment));
        }
    }
