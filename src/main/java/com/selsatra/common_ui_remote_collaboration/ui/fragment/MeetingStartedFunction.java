/*
 * Turns the start-meeting result back into the join reply captured by MeetingStartFunction.
 * Whatever Boolean arrives, true or false, it emits that stored reply once, so the chain continues
 * with meeting data.
 */
package com.selsatra.common_ui_remote_collaboration.ui.fragment;

import androidx.annotation.NonNull;

import com.selsatra.model_operation.response.MeetingResp;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

    class MeetingStartedFunction implements Function<Boolean, ObservableSource<MeetingResp>> {
        public final MeetingResp resp;

        public MeetingStartedFunction(MeetingStartFunction function, final MeetingResp resp) {
            this.resp = resp;
        }

        @Override
        public ObservableSource<MeetingResp> apply(@NonNull Boolean aBoolean) throws Exception {
            return Observable.just(this.resp);
        }
    }
