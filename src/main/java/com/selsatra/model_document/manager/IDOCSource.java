/*
 * Builds the Retrofit implementation of IDocumentHttpService once, in the constructor, and exposes
 * it through the public service field that IDOCManager calls. Every request goes through an OkHttp
 * client with the auth and network error interceptors and the SSLSocketClient socket settings, and
 * replies are parsed by a lenient Gson.
 */
package com.selsatra.model_document.manager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.selsatra.biz_consult.ui.activity.ConsultDateFormatter;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.model.base.SSLSocketClient;
import com.selsatra.model.base.http.AccountAuthHeaderInterceptor;
import com.selsatra.model.base.http.EmptyGsonConverterFactory;
import com.selsatra.model.base.http.NetworkErrorInterceptor;
import com.selsatra.model.base.utils.RetrofitHttpUtil;
import com.selsatra.model_document.IDocumentHttpService;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class IDOCSource {

    public IDocumentHttpService service;

    public IDOCSource() {
        NetworkErrorInterceptor networkErrorInterceptor = new NetworkErrorInterceptor();

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Interceptors run in the order they are added, so whatever AccountAuthHeaderInterceptor
        // changes is already applied when NetworkErrorInterceptor runs.
        builder.addInterceptor(new AccountAuthHeaderInterceptor());
        builder.addInterceptor(networkErrorInterceptor);
        // Only the write timeout is raised; the connect and read timeouts keep OkHttp's defaults.
        builder.writeTimeout(30L, TimeUnit.SECONDS);
        builder.sslSocketFactory(SSLSocketClient.getSSLSocketFactory());
        builder.hostnameVerifier(SSLSocketClient.getHostnameVerifier());

        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setLenient();
        Gson gson = ConsultDateFormatter.createGson(gsonBuilder, String.class);

        GsonConverterFactory gsonConverterFactory = GsonConverterFactory.create(gson);
        EmptyGsonConverterFactory emptyGsonConverterFactory = new EmptyGsonConverterFactory(gsonConverterFactory);
        // The endpoint is read once here, so a later change to API_DOCUMENT_ADDRESS needs a new
        // IDOCSource.
        String endpoint = AppPrefs.getString("API_DOCUMENT_ADDRESS");
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.baseUrl(RetrofitHttpUtil.safeUrl(endpoint));
        // The Gson factory is registered only inside EmptyGsonConverterFactory, not on its own.
        retrofitBuilder.converterFactories().add(emptyGsonConverterFactory);
        RxJava2CallAdapterFactory callAdapterFactory = RxJava2CallAdapterFactory.create();
        service = ConsultDateFormatter.createService(retrofitBuilder.callAdapterFactories(), callAdapterFactory, builder, retrofitBuilder, IDocumentHttpService.class);
    }

}
