/*
 * Builds the Retrofit service used for the video meeting calls. It combines an OkHttp builder
 * carrying an auth-header interceptor and a network-error interceptor, a 5000 ms timeout, a Gson
 * converter wrapped in EmptyGsonConverterFactory, and a base URL read from the API_ADDRESS
 * preference.
 */
package com.selsatra.model_video_meeting;

import com.google.gson.Gson;
import com.selsatra.biz_consult.ui.activity.ConsultDateFormatter;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.model.base.http.AccountAuthHeaderInterceptor;
import com.selsatra.model.base.http.EmptyGsonConverterFactory;
import com.selsatra.model.base.http.NetworkErrorInterceptor;
import com.selsatra.model.base.utils.RetrofitHttpUtil;
import com.selsatra.model_video_meeting.http.IVideoMeetingHttpService;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 视频会议数据源
 */
public class VideoMeetingSource {

    /**
     * Set once in the constructor; VideoMeetingManager calls it directly through
     * source.httpService.
     */
    public IVideoMeetingHttpService httpService;

    public VideoMeetingSource() {
        NetworkErrorInterceptor interceptor = new NetworkErrorInterceptor();
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // OkHttp runs application interceptors in the order they are added, so the auth header
        // interceptor handles each request before NetworkErrorInterceptor does.
        builder.addInterceptor(new AccountAuthHeaderInterceptor());
        builder.addInterceptor(interceptor);
        Gson gson = ConsultDateFormatter.createGson(ConsultDateFormatter.applyTimeout(builder, 5000L, TimeUnit.MILLISECONDS), String.class);
        EmptyGsonConverterFactory factory = new EmptyGsonConverterFactory(GsonConverterFactory.create(gson));
        // The base URL is read only here, so a changed API_ADDRESS takes effect only for sources
        // built afterwards.
        String apiAddress = AppPrefs.getString("API_ADDRESS");
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.baseUrl(RetrofitHttpUtil.safeUrl(apiAddress));
        retrofitBuilder.converterFactories().add(factory);
        RxJava2CallAdapterFactory callAdapterFactory = RxJava2CallAdapterFactory.create();
        httpService = ConsultDateFormatter.createService(retrofitBuilder.callAdapterFactories(), callAdapterFactory, builder, retrofitBuilder, IVideoMeetingHttpService.class);
    }

}
