/*
 * Builds the Retrofit service for the ability API once, in the constructor, and exposes it through
 * the public service field that AbilityManager calls. The OkHttp client is given two interceptors
 * and a 10-second timeout. The Gson converter is wrapped in EmptyGsonConverterFactory. The base
 * URL is read from preferences, with the api-ability/ path appended.
 */
package com.selsatra.model_operation.manager.ability;

import com.google.gson.Gson;
import com.selsatra.biz_consult.ui.activity.ConsultDateFormatter;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.model.base.http.AccountAuthHeaderInterceptor;
import com.selsatra.model.base.http.EmptyGsonConverterFactory;
import com.selsatra.model.base.http.NetworkErrorInterceptor;
import com.selsatra.model.base.utils.RetrofitHttpUtil;
import com.selsatra.model_operation.IAbilityHttpService;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class AbilitySource {

    /**
     * Assigned only at the end of the constructor; it stays null if any earlier step throws.
     */
    public IAbilityHttpService service;

    public AbilitySource() {
        final NetworkErrorInterceptor interceptor = new NetworkErrorInterceptor();

        final OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
        // OkHttp runs application interceptors in the order they are added, so
        // AccountAuthHeaderInterceptor sees each request before NetworkErrorInterceptor.
        httpClientBuilder.addInterceptor(new AccountAuthHeaderInterceptor());
        httpClientBuilder.addInterceptor(interceptor);

        // The builder's timeout is set to 10000 ms, which is 10 seconds, before the Gson instance
        // is created.
        Gson gson = ConsultDateFormatter.createGson(
                ConsultDateFormatter.applyTimeout(httpClientBuilder, 10000L, TimeUnit.MILLISECONDS), String.class);
        EmptyGsonConverterFactory factory = new EmptyGsonConverterFactory(GsonConverterFactory.create(gson));

        // The prefix comes from the API_ADDRESS preference; Retrofit requires a base URL ending in
        // '/', which the api-ability/ suffix supplies.
        String baseUrl = AppPrefs.getString("API_ADDRESS");
        final Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(RetrofitHttpUtil.safeUrl(baseUrl + "api-ability/"));
        // The converter is added straight to the builder's converter list, so it is the only
        // converter registered here.
        builder.converterFactories().add(factory);

        RxJava2CallAdapterFactory rxJavaCallAdapterFactory = RxJava2CallAdapterFactory.create();
        service = ConsultDateFormatter.createService(
                builder.callAdapterFactories(), rxJavaCallAdapterFactory,
                httpClientBuilder, builder, IAbilityHttpService.class);
    }
}
