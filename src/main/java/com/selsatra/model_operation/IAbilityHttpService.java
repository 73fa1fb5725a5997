/*
 * Declares Retrofit endpoints that return RxJava Observables of ApiDataResult: a tenancy state
 * lookup by feature type, and CA push and verify calls whose request objects are sent as the POST
 * body.
 */
package com.selsatra.model_operation;

import com.selsatra.model.base.response.base.ApiDataResult;
import com.selsatra.model_operation.request.CAPushReq;
import com.selsatra.model_operation.request.CAVerifyReq;
import com.selsatra.model_operation.response.CAPushResp;
import com.selsatra.model_operation.response.CAVerifyResp;
import com.selsatra.model_operation.response.StateResp;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface IAbilityHttpService {

    /**
     * featureType becomes the type query parameter, so getTenancyState(2) requests
     * common-settings/tenancy/state?type=2.
     */
    @GET("common-settings/tenancy/state")
    Observable<ApiDataResult<StateResp>> getTenancyState(@Query("type") int featureType);

    /** CA 推送 */
    @POST("ca/push")
    Observable<ApiDataResult<CAPushResp>> pushCa(@Body CAPushReq pushReq);

    /** CA 认证 */
    @POST("ca/verify")
    Observable<ApiDataResult<CAVerifyResp>> verifyCa(@Body CAVerifyReq verifyReq);

    class Factory {
    }
}
