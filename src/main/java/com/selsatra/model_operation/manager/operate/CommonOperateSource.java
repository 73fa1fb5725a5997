/*
 * Holds the two HTTP clients that CommonOperateManager calls. service comes from the shared
 * factory, while retrofitService is built in the constructor against the telemed path of the API
 * address stored in AppPrefs. Each construction reads that preference and builds a new OkHttp and
 * Retrofit setup, so every CommonOperateManager gets its own clients using the address current at
 * that moment.
 */
package com.selsatra.model_operation.manager.operate;

import com.google.gson.Gson;
import com.selsatra.biz_consult.ui.activity.ConsultDateFormatter;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.model.base.http.AccountAuthHeaderInterceptor;
import com.selsatra.model.base.http.EmptyGsonConverterFactory;
import com.selsatra.model.base.http.NetworkErrorInterceptor;
import com.selsatra.model.base.utils.RetrofitHttpUtil;
import com.selsatra.model_operation.IOperationHttpService;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class CommonOperateSource {

    public IOperationHttpService service = IOperationHttpService.Factory.createOperateService();

    /*远程门诊*/
    public IOperationHttpService retrofitService;

    public CommonOperateSource() {
        NetworkErrorInterceptor networkErrorInterceptor = new NetworkErrorInterceptor();
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
        // OkHttp runs application interceptors in the order they are added, so the account header
        // interceptor sees each request before the network error interceptor does.
        httpClientBuilder.addInterceptor(new AccountAuthHeaderInterceptor());
        httpClientBuilder.addInterceptor(networkErrorInterceptor);
        // applyTimeout gets the builder after both interceptors are already on it, along with
        // 10000 milliseconds. Its result, together with String.class, feeds the Gson used by the
        // converter below.
        Gson gson = ConsultDateFormatter.createGson(ConsultDateFormatter.applyTimeout(httpClientBuilder, 10000L, TimeUnit.MILLISECONDS), String.class);
        EmptyGsonConverterFactory gsonConverterFactory = new EmptyGsonConverterFactory(GsonConverterFactory.create(gson));
        String baseUrl = AppPrefs.getString("API_ADDRESS");
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        // The stored address plus "api-telemed/" forms the base URL. Retrofit requires a base URL
        // that ends in a slash, and the literal suffix provides it.
        retrofitBuilder.baseUrl(RetrofitHttpUtil.safeUrl(baseUrl + "api-telemed/"));
        // converterFactories() returns the builder's own list, so adding to it registers the
        // wrapped Gson converter for retrofitService.
        retrofitBuilder.converterFactories().add(gsonConverterFactory);
        RxJava2CallAdapterFactory adapterFactory = RxJava2CallAdapterFactory.create();
        retrofitService = ConsultDateFormatter.createService(retrofitBuilder.callAdapterFactories(), adapterFactory, httpClientBuilder, retrofitBuilder, IOperationHttpService.class);
    }
}
