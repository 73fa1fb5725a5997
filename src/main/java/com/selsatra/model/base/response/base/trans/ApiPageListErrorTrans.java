/*
 * Turns a stream of page envelopes into the page's item list. Upstream errors go through
 * ApiErrorTrans.errorMapper, and a failed result fails with ApiErrorTrans.failure. A successful
 * result emits its list, while the paging info is not passed on.
 */
package com.selsatra.model.base.response.base.trans;

import com.selsatra.model.base.response.ResultCodeHelper;
import com.selsatra.model.base.response.base.ApiPageListResult;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * ApiPageListResult 取出当前页列表：成功时发出列表（没有列表时为空列表），否则以 HttpRespException 结束
 */
public class ApiPageListErrorTrans<T> implements ObservableTransformer<ApiPageListResult<T>, List<T>> {

    public final String errorMsg;

    public ApiPageListErrorTrans(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    @Override
    public ObservableSource<List<T>> apply(Observable<ApiPageListResult<T>> upstream) {
        return upstream.onErrorResumeNext(ApiErrorTrans.<ApiPageListResult<T>>errorMapper(errorMsg))
                .flatMap(new Function<ApiPageListResult<T>, ObservableSource<List<T>>>() {
                    @Override
                    public ObservableSource<List<T>> apply(ApiPageListResult<T> result) {
                        if (!ResultCodeHelper.success(result)) {
                            return Observable.error(ApiErrorTrans.failure(result, errorMsg));
                        }
                        List<T> list = result.getDataList();
                        // A missing list becomes a new empty list, so subscribers need no null
                        // check. Unlike ApiDataErrorTrans, missing data here is not an error, and
                        // an empty page still succeeds.
                        return Observable.just(list != null ? list : new ArrayList<T>());
                    }
                });
    }
}
