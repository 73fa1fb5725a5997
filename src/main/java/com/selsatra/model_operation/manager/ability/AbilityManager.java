/*
 * Asks the ability service whether the logged-in tenant has a given ability enabled, and turns the
 * state in the response into a boolean.
 */
package com.selsatra.model_operation.manager.ability;

import androidx.viewpager2.adapter.AppHelpers;

import com.selsatra.model_operation.response.StateResp;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

public class AbilityManager {

    /**
     * Holds the service that AbilitySource builds in its constructor.
     */
    public AbilitySource source = new AbilitySource();

    /**
     * 查询当前登录租户是否开通该能力
     *
     * @param abilityId 能力套餐配置ID
     */
    @NonNull
    public Observable<Boolean> queryAbilityEnabled(int abilityId) {
        // The tenancy-state request passes through applyDataErrorTrans before its StateResp
        // reaches the mapping below.
        return AppHelpers.applyDataErrorTrans("", source.service.getTenancyState(abilityId))
                .flatMap(new Function<StateResp, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> apply(@NonNull StateResp tenanciesDetailResp) throws Exception {
                        // Only a state of exactly 1 counts as enabled, so 0 or 2 both give false.
                        return Observable.just(tenanciesDetailResp.getState() == 1);
                    }
                });
    }

}
