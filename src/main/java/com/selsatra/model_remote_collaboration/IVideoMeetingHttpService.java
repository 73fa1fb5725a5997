/*
 * Declares two video meeting calls: one fetches join information for a business record, the other
 * starts a meeting with a free-form map as the JSON body. Its Factory builds them the same way as
 * IConsultHttpService.Factory, but passes 5000 ms to applyTimeout and uses the bare API_ADDRESS as
 * the base URL.
 */
package com.selsatra.model_remote_collaboration;

import com.google.gson.Gson;
import com.selsatra.biz_consult.ui.activity.ConsultDateFormatter;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.model.base.http.AccountAuthHeaderInterceptor;
import com.selsatra.model.base.http.EmptyGsonConverterFactory;
import com.selsatra.model.base.http.NetworkErrorInterceptor;
import com.selsatra.model.base.response.base.ApiDataResult;
import com.selsatra.model.base.response.base.ApiResult;
import com.selsatra.model.base.utils.RetrofitHttpUtil;
import com.selsatra.model_operation.response.MeetingResp;

import io.reactivex.Observable;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Query;

/**
 * Paths here carry their own api-ability/ prefix because this Factory adds no segment to the base
 * URL. kind and platform are primitive ints and always sent, while any null String argument is
 * dropped from the query.
 */
public interface IVideoMeetingHttpService {

    /**
     * 获取会议加入信息
     */
    @GET("api-ability/meeting-manage/join-info")
    Observable<ApiDataResult<MeetingResp>> getMeetingJoinInfo(
            @Query("user_id") String user_id,
            @Query("business_id") String business_id,
            @Query("kind") int kind,
            @Query("platform") int platform,
            @Query("meeting_pwd") String meeting_pwd
    );

    /**
     * 开始会议
     */
    @PUT("api-ability/meeting-manage/start")
    Observable<ApiResult> startMeeting(@Body Map<String, Object> map);

    class Factory {

        /**
         * Each call builds a new client and Retrofit and reads API_ADDRESS again, so a changed
         * address applies only to services created afterwards.
         */
        public static IVideoMeetingHttpService createService() {
            NetworkErrorInterceptor interceptor = new NetworkErrorInterceptor();
            OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
            httpClientBuilder.addInterceptor(new AccountAuthHeaderInterceptor());
            httpClientBuilder.addInterceptor(interceptor);

            Gson gson = ConsultDateFormatter.createGson(ConsultDateFormatter.applyTimeout(httpClientBuilder, 5000L, TimeUnit.MILLISECONDS), String.class);

            EmptyGsonConverterFactory factory = new EmptyGsonConverterFactory(GsonConverterFactory.create(gson));

            String API_ADDRESS = AppPrefs.getString("API_ADDRESS");
            Retrofit.Builder builder = new Retrofit.Builder();
            // Unlike the consultation service, no segment is appended here, so the endpoint paths
            // above resolve directly under the stored address.
            builder.baseUrl(RetrofitHttpUtil.safeUrl(API_ADDRESS));
            builder.converterFactories().add(factory);

            RxJava2CallAdapterFactory adapterFactory = RxJava2CallAdapterFactory.create();

            // Like the consultation factory, hands the unbuilt builders to
            // ConsultDateFormatter.createService, so every interceptor, converter and base URL
            // setting must be applied before this line.
            return ConsultDateFormatter.createService(builder.callAdapterFactories(), adapterFactory, httpClientBuilder, builder,
                    IVideoMeetingHttpService.class);
        }
    }
}
