/*
 * Sits between the join-info request and MeetingJoinConsumer and decides whether the meeting must
 * be started first. For role 2 or 10 it posts a start request carrying the referral as business_id
 * and the stored user's id. It then uses MeetingStartedFunction to emit the same join reply once
 * that request emits. Any other role gets the reply back at once, so downstream always sees the
 * join reply and never the start result.
 */
package com.selsatra.common_ui_remote_collaboration.ui.fragment;

import androidx.annotation.NonNull;
import androidx.viewpager2.adapter.AppHelpers;

import com.selsatra.common.storage.AppPrefs;
import com.selsatra.model_operation.response.AuthUserInfoResp;
import com.selsatra.model_operation.response.MeetingResp;
import com.selsatra.model_remote_collaboration.IVideoMeetingHttpService;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.HashMap;

    class MeetingStartFunction implements Function<MeetingResp, ObservableSource<MeetingResp>> {
        public final ReferralMonitoringMapFragment fragment;
        public final String referralId;

        public MeetingStartFunction(ReferralMonitoringMapFragment fragment, String s) {
            this.fragment = fragment;
            this.referralId = s;
        }

        @Override
        public ObservableSource<MeetingResp> apply(@NonNull MeetingResp resp) throws Exception {
            if (resp.getRole() == 2 || resp.getRole() == 10) {
                // The user is read again from stored JSON here rather than passed along from
                // EndMonitoringConsumer.
                AuthUserInfoResp currentUser = AppHelpers.fromJsonString(AppPrefs.getString("AUTH_USER_INFO"), AuthUserInfoResp.class);
                String userId = currentUser.getUserId();
                HashMap<String, Object> params = new HashMap<>();
                params.put("business_id", this.referralId);
                params.put("user_id", userId);
                return AppHelpers.applyErrorTrans("\u5f00\u59cb\u4f1a\u8bae\u5931\u8d25", IVideoMeetingHttpService.Factory.createService().startMeeting(params)).flatMap(new MeetingStartedFunction(this, resp));
            }
            // Roles other than 2 and 10 skip the start request; for example, role 1 goes straight
            // on to the permission step.
            return Observable.just(resp);
        }
    }
