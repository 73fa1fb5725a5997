/*
 * Ends a failed meeting lookup or start by hiding the progress and toasting the error's message,
 * leaving the user on the map without entering the meeting.
 */
package com.selsatra.common_ui_remote_collaboration.ui.fragment;

import io.reactivex.functions.Consumer;

    class MeetingJoinErrorConsumer implements Consumer<Throwable> {
        public final ReferralMonitoringMapFragment fragment;

        public MeetingJoinErrorConsumer(ReferralMonitoringMapFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void accept(Throwable throwable) throws Exception {
            this.fragment.showProgress(false, null);
            this.fragment.showToastMessage(throwable.getMessage());
        }
    }
