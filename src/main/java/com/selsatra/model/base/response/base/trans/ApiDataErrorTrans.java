/*
 * Turns a stream of data envelopes into a stream of their payloads. Request errors are first
 * mapped to HttpRespException by ApiErrorTrans.errorMapper. Each result is then checked: a failed
 * result becomes ApiErrorTrans.failure, a success with null data fails with errorMsg, and any
 * other result emits its data.
 */
package com.selsatra.model.base.response.base.trans;

import com.selsatra.model.base.response.HttpRespException;
import com.selsatra.model.base.response.ResultCodeHelper;
import com.selsatra.model.base.response.base.ApiDataResult;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

/**
 * ApiDataResult 取出 data：成功且有 data 时发出 data，否则以 HttpRespException 结束（见 ApiErrorTrans）
 */
public class ApiDataErrorTrans<T> implements ObservableTransformer<ApiDataResult<T>, T> {

    /**
     * Fallback message used whenever the server gives none.
     */
    public final String errorMsg;

    public ApiDataErrorTrans(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    @Override
    public ObservableSource<T> apply(Observable<ApiDataResult<T>> upstream) {
        // Errors raised inside flatMap come after onErrorResumeNext, so they are not mapped a
        // second time.
        return upstream.onErrorResumeNext(ApiErrorTrans.<ApiDataResult<T>>errorMapper(errorMsg))
                .flatMap(new Function<ApiDataResult<T>, ObservableSource<T>>() {
                    @Override
                    public ObservableSource<T> apply(ApiDataResult<T> result) {
                        if (!ResultCodeHelper.success(result)) {
                            return Observable.error(ApiErrorTrans.failure(result, errorMsg));
                        }
                        // A stream cannot carry null, so a success without data ends as a failure.
                        if (result.getData() == null) {
                            // Keeps the success code 0, so isNetworkError returns false for this
                            // failure.
                            return Observable.error(new HttpRespException(result.getCode(), errorMsg));
                        }
                        return Observable.just(result.getData());
                    }
                });
    }
}
