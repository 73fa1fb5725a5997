/*
 * Maps a stream of plain envelopes to true on success, and holds the error helpers the other
 * transformers share. errorMapper converts any upstream error through toRespException, and failure
 * builds the exception for a failed or missing result. Every error leaving these transformers is
 * therefore an HttpRespException, and its message is non-empty as long as errorMsg is non-empty.
 */
package com.selsatra.model.base.response.base.trans;

import android.text.TextUtils;
import android.util.Log;

import com.selsatra.model.base.http.NetworkErrorInterceptor;
import com.selsatra.model.base.response.HttpRespException;
import com.selsatra.model.base.response.IHttpResult;
import com.selsatra.model.base.response.ResultCodeHelper;
import com.selsatra.model.base.response.base.ApiResult;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

import java.io.IOException;

/**
 * ApiResult 转为是否成功：成功发 true；业务失败、无返回或请求出错都以 HttpRespException 结束，
 * 其 message 可直接提示给用户（服务端没有给出提示时用构造时传入的 errorMsg）
 */
public class ApiErrorTrans implements ObservableTransformer<ApiResult, Boolean> {

    public static final String TAG = "ApiErrorTrans";

    public final String errorMsg;

    public ApiErrorTrans(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    @Override
    public ObservableSource<Boolean> apply(Observable<ApiResult> upstream) {
        return upstream.onErrorResumeNext(errorMapper(errorMsg))
                .flatMap(new Function<ApiResult, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(ApiResult result) {
                        if (ResultCodeHelper.success(result)) {
                            return Observable.just(true);
                        }
                        return Observable.error(failure(result, errorMsg));
                    }
                });
    }

    /**
     * The failure for a result that is null or not successful: the server's code and message, or
     * the fallback message when the server gave none.
     */
    public static HttpRespException failure(IHttpResult result, String errorMsg) {
        // A missing result gets CODE_LOCAL_ERROR (-1), which isNetworkError does not count as a
        // network error.
        if (result == null) {
            return new HttpRespException(ResultCodeHelper.CODE_LOCAL_ERROR, errorMsg);
        }
        String msg = result.getMsg();
        // Example: code 1001 with an empty msg gives HttpRespException(1001, errorMsg).
        return new HttpRespException(result.getCode(), TextUtils.isEmpty(msg) ? errorMsg : msg);
    }

    /**
     * Turns any error of the request into an HttpRespException with a message for the user.
     */
    public static HttpRespException toRespException(Throwable throwable, String errorMsg) {
        HttpRespException exception;
        // HttpRespException is itself an IOException, so it must be tested before the IOException
        // branch, or its server code would be replaced by a network code.
        if (throwable instanceof HttpRespException) {
            HttpRespException e = (HttpRespException) throwable;
            // An already-mapped exception with a message passes through unchanged, so mapping
            // twice does no harm.
            if (!TextUtils.isEmpty(e.getMessage())) {
                return e;
            }
            // An empty message is replaced, but the code is kept.
            exception = new HttpRespException(e.getCode(), errorMsg);
        } else if (throwable instanceof IOException) {
            // Timeouts and connection failures get the same codes and texts the interceptor uses;
            // ioFailure sets the cause itself, hence the early return.
            return NetworkErrorInterceptor.ioFailure((IOException) throwable);
        } else if (throwable instanceof retrofit2.HttpException) {
            // An HTTP status that reaches this point, e.g. 404, becomes code 404 with errorMsg.
            exception = new HttpRespException(((retrofit2.HttpException) throwable).code(), errorMsg);
        } else {
            // Anything else, such as a Gson parse error, is logged with its stack before being
            // shown as errorMsg.
            Log.w(TAG, errorMsg, throwable);
            exception = new HttpRespException(ResultCodeHelper.CODE_LOCAL_ERROR, errorMsg);
        }
        exception.initCause(throwable);
        return exception;
    }

    /**
     * Generic so that one mapper serves any element type; used with onErrorResumeNext, it ends the
     * stream with the mapped error.
     */
    public static <T> Function<Throwable, ObservableSource<T>> errorMapper(final String errorMsg) {
        return new Function<Throwable, ObservableSource<T>>() {
            @Override
            public ObservableSource<T> apply(Throwable throwable) {
                return Observable.error(toRespException(throwable, errorMsg));
            }
        };
    }
}
