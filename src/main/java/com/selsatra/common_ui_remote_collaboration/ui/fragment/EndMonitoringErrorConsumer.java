/*
 * Ends a failed arrival report by hiding the progress the call listener showed and toasting the
 * error's message, so no meeting flow starts.
 */
package com.selsatra.common_ui_remote_collaboration.ui.fragment;

import io.reactivex.functions.Consumer;

    class EndMonitoringErrorConsumer implements Consumer<Throwable> {
        public final ReferralMonitoringMapFragment fragment;

        public EndMonitoringErrorConsumer(ReferralMonitoringMapFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void accept(Throwable throwable) throws Exception {
            this.fragment.showProgress(false, null);
            this.fragment.showToastMessage(throwable.getMessage());
        }
    }
