/*
 * Declares two endpoints on the cloud configuration server, a paged cloud address list and an
 * OAuth2 token fetch, each taking its Authorization value from the caller. Factory.create builds
 * an OkHttp client with two interceptors and a 10 000 ms timeout, and wraps a Gson converter in
 * EmptyGsonConverterFactory. It then sets the base URL to configAddress plus api/ and passes the
 * builders and an RxJava2 adapter to ConsultDateFormatter.createService, which returns the
 * service.
 */
package com.selsatra.model_operation;

import com.google.gson.Gson;
import com.selsatra.biz_consult.ui.activity.ConsultDateFormatter;
import com.selsatra.model.base.http.AccountErrorInterceptor;
import com.selsatra.model.base.http.EmptyGsonConverterFactory;
import com.selsatra.model.base.http.NetworkErrorInterceptor;
import com.selsatra.model.base.response.base.ApiPageListResult;
import com.selsatra.model.base.utils.RetrofitHttpUtil;
import com.selsatra.model_operation.response.CloudAddressResp;
import com.selsatra.model_operation.response.OIDCTokenResp;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ICloudConfigHttpService {

    /**
     * Pages are chosen with the page_index and page_size query parameters, and the reply is an
     * ApiPageListResult rather than an ApiDataResult.
     */
    @GET("crm/cloud/get_cloud_10_pagelist")
    Observable<ApiPageListResult<CloudAddressResp>> getCloudAddressPage(@Header("Authorization") String uuTokenAuthToken,
                                                                         @Query("page_index") int page, @Query("page_size") int pageSize);

    /**
     * The annotation fixes Content-Type to text/plain for the raw body, and the reply is decoded
     * straight into OIDCTokenResp with no result wrapper.
     */
    @Headers("Content-Type:text/plain")
    @POST("oauth2/token")
    Observable<OIDCTokenResp> fetchOauthToken(@Header("Authorization") String uuTokenAuthToken,
                                              @Body RequestBody bodyRequestBody);

    class Factory {
        /***
         * 下载 api 根地址等云端信息服务
         * @param configAddress 配置服务根地址
         */
        public static ICloudConfigHttpService create(String configAddress) {
            // OkHttp application interceptors run in the order they are added, so
            // AccountErrorInterceptor sees each request before NetworkErrorInterceptor and each
            // response after it.
            NetworkErrorInterceptor errorInterceptor = new NetworkErrorInterceptor();
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
            clientBuilder.addInterceptor(new AccountErrorInterceptor());
            clientBuilder.addInterceptor(errorInterceptor);

            Gson gson = ConsultDateFormatter.createGson(ConsultDateFormatter.applyTimeout(clientBuilder, 10 * 1000, TimeUnit.MILLISECONDS), String.class);
            EmptyGsonConverterFactory emptyGsonConverterFactory = new EmptyGsonConverterFactory(GsonConverterFactory.create(gson));

            Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
            // Relative paths resolve under api/: a configAddress ending in a slash, such as root/,
            // yields root/api/, so oauth2/token becomes root/api/oauth2/token.
            retrofitBuilder.baseUrl(RetrofitHttpUtil.safeUrl(configAddress + "api/"));
            retrofitBuilder.converterFactories().add(emptyGsonConverterFactory);

            RxJava2CallAdapterFactory rxAdapter = retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create();
            return ConsultDateFormatter.createService(retrofitBuilder.callAdapterFactories(), rxAdapter, clientBuilder, retrofitBuilder, ICloudConfigHttpService.class);
        }
    }
}
