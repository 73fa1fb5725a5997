/*
 * Fills the horizontal referral list with the in-transit referrals loaded in initViews and starts
 * route drawing for the first one. A non-empty list replaces the adapter's items, shows the count
 * label and makes item INITIAL_INDEX the current referral. Only then does it call
 * refreshMonitoringRoutes, which does nothing without currentReferral. An empty list only hides
 * the count label and leaves currentReferral as it was.
 */
package com.selsatra.common_ui_remote_collaboration.ui.fragment;

import app.text.TextBuilders;

import android.util.Log;
import android.view.View;

import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.model_remote_collaboration.response.referral.ReferralAmbulanceDto;

import io.reactivex.functions.Consumer;

import java.util.List;

    class InTransitReferralsConsumer implements Consumer<List<ReferralAmbulanceDto>> {
        public final ReferralMonitoringMapFragment fragment;

        public InTransitReferralsConsumer(ReferralMonitoringMapFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void accept(List<ReferralAmbulanceDto> referralAmbulanceDtos) throws Exception {
            this.fragment.showProgress(false, null);
            Log.i("ReferralMonitoringMap", "accept: ------");

            if (CollectionVerify.isNotEmpty(referralAmbulanceDtos)) {
                this.fragment.listAdapter.setItems(referralAmbulanceDtos);
                this.fragment.listAdapter.notifyDataSetChanged();
                this.fragment.tv_num.setVisibility(View.VISIBLE);
                // The label is a fixed prefix followed by the count, so three referrals show the
                // prefix then 3.
                this.fragment.tv_num.setText(TextBuilders.newBuilderFrom("监测在途:").append(referralAmbulanceDtos.size()).toString());

                this.fragment.currentReferral = referralAmbulanceDtos.get(ReferralMonitoringMapFragment.INITIAL_INDEX);
                this.fragment.refreshMonitoringRoutes();
            } else
                this.fragment.tv_num.setVisibility(View.GONE);
        }
    }
