package com.selsatra.model_remote_collaboration.manager.referral;

import com.selsatra.model.base.response.HttpRespException;
import com.selsatra.model_operation.entity.refferral.RefferralDoctorListBaseDto;
import com.selsatra.model_operation.entity.refferral.RefferralDoctorListDto;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

import java.util.List;

/**
 * Turns a doctor list response into its schedule list. A response that is not success becomes an
 * HttpRespException with code -1 and the response's result_desc. getSchedule_list must not return
 * null, because Observable.just rejects null.
 */
class ReferralManager$2 implements ObservableTransformer<RefferralDoctorListBaseDto, List<RefferralDoctorListDto>> {
    ReferralManager$2() {
    }

    @Override
    public ObservableSource<List<RefferralDoctorListDto>> apply(Observable<RefferralDoctorListBaseDto> inputObservable) {
        return inputObservable.flatMap(new Function<RefferralDoctorListBaseDto, ObservableSource<List<RefferralDoctorListDto>>>() {
            @Override
            public ObservableSource<List<RefferralDoctorListDto>> apply(RefferralDoctorListBaseDto refferralListInfoDto) throws Exception {
                return refferralListInfoDto.success() ? Observable.just(refferralListInfoDto.getSchedule_list()) : Observable.error(new HttpRespException(-1, refferralListInfoDto.getResult_desc()));
            }
        });
    }
}
