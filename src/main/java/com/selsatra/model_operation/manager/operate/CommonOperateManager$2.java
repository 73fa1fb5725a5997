package com.selsatra.model_operation.manager.operate;

import com.selsatra.model.base.response.HttpRespException;
import com.selsatra.model_operation.entity.refferral.RefferralOfficeDto;
import com.selsatra.model_operation.entity.refferral.RefferralOfficeListBaseDto;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

import java.util.List;

/**
 * Unwraps a referral office response. When success() is true it emits the dept list; otherwise it
 * fails with HttpRespException(-1, result_desc). A null dept list ends the stream with an error
 * from Observable.just.
 */
class CommonOperateManager$2 implements ObservableTransformer<RefferralOfficeListBaseDto, List<RefferralOfficeDto>> {

    @Override
    public ObservableSource<List<RefferralOfficeDto>> apply(Observable<RefferralOfficeListBaseDto> upstream) {
        return upstream.flatMap(new Function<RefferralOfficeListBaseDto, ObservableSource<List<RefferralOfficeDto>>>() {
            @Override
            public ObservableSource<List<RefferralOfficeDto>> apply( RefferralOfficeListBaseDto baseDto) throws Exception {
                if (baseDto.success()) {
                    return Observable.just(baseDto.getDept_list());
                } else {
                    return Observable.error(new HttpRespException(-1, baseDto.getResult_desc()));
                }
            }
        });
    }
}
