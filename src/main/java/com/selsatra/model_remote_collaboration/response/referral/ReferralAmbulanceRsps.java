/*
 * Wraps a list of ReferralAmbulanceDto records; with no setter, the list is filled reflectively
 * and otherwise stays null.
 */
package com.selsatra.model_remote_collaboration.response.referral;

import java.util.List;

public class ReferralAmbulanceRsps {

    private List<ReferralAmbulanceDto> list;

    public List<ReferralAmbulanceDto> getList() {
        return list;
    }
}
