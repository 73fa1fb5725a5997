/*
 * Builds the Retrofit implementation of IQualityHttpService once, in the constructor, and exposes
 * it through the public service field. The OkHttp client adds the account header interceptor
 * before the network error interceptor, so they run in that order on each request. Responses are
 * parsed by Gson wrapped in EmptyGsonConverterFactory, and the RxJava 2 adapter supplies the
 * Observable return types.
 */
package com.selsatra.model_quality.manager;

import com.google.gson.Gson;
import com.selsatra.biz_consult.ui.activity.ConsultDateFormatter;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.model.base.http.AccountAuthHeaderInterceptor;
import com.selsatra.model.base.http.EmptyGsonConverterFactory;
import com.selsatra.model.base.http.NetworkErrorInterceptor;
import com.selsatra.model.base.utils.RetrofitHttpUtil;
import com.selsatra.model_quality.IQualityHttpService;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class QualitySource {

    public IQualityHttpService service;

    public QualitySource() {
        NetworkErrorInterceptor networkInterceptor = new NetworkErrorInterceptor();
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.addInterceptor(new AccountAuthHeaderInterceptor());
        clientBuilder.addInterceptor(networkInterceptor);


        // The timeout value is 5 * 1000 = 5000 milliseconds, passed with the client builder to
        // applyTimeout before the Gson instance is created.
        Gson gson = ConsultDateFormatter.createGson(ConsultDateFormatter.applyTimeout(clientBuilder, 5 * 1000, TimeUnit.MILLISECONDS), String.class);
        final Converter.Factory factory = new EmptyGsonConverterFactory(GsonConverterFactory.create(gson));

        // The base address is read from preferences only here, so a changed address reaches only
        // sources constructed afterwards.
        final String baseUrl = AppPrefs.getString("API_ADDRESS");
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(RetrofitHttpUtil.safeUrl(baseUrl))
                .addConverterFactory(factory);

        RxJava2CallAdapterFactory callAdapterFactory = RxJava2CallAdapterFactory.create();
        service = ConsultDateFormatter.createService(builder.callAdapterFactories(), callAdapterFactory, clientBuilder, builder, IQualityHttpService.class);
    }


}
