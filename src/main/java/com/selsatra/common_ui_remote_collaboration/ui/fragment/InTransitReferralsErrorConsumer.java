/*
 * Handles a failed in-transit referral load. It hides the progress shown before the request, logs
 * the message under the same tag the success path uses and toasts it, leaving the list and count
 * label as they were.
 */
package com.selsatra.common_ui_remote_collaboration.ui.fragment;

import android.util.Log;

import io.reactivex.functions.Consumer;

    class InTransitReferralsErrorConsumer implements Consumer<Throwable> {
        public final ReferralMonitoringMapFragment fragment;

        public InTransitReferralsErrorConsumer(ReferralMonitoringMapFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void accept(Throwable throwable) throws Exception {
            this.fragment.showProgress(false, null);
            Log.i("ReferralMonitoringMap", "Throwable: " + throwable.getMessage());
            this.fragment.showToastMessage(throwable.getMessage());
        }
    }
