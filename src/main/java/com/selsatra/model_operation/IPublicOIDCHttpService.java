/*
 * Builds clients for public endpoints that are reached without the user's auth header: an
 * OAuth/OpenID token request and a document lookup that carries its own Authorization value.
 * createPublicService targets the stored public address plus "api-operate/". createCloudService
 * uses a separate cloud address as is, with AccountErrorInterceptor in place of nothing and a
 * shorter timeout.
 */
package com.selsatra.model_operation;

import com.google.gson.Gson;
import com.selsatra.biz_consult.ui.activity.ConsultDateFormatter;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.model.base.http.AccountErrorInterceptor;
import com.selsatra.model.base.http.EmptyGsonConverterFactory;
import com.selsatra.model.base.http.NetworkErrorInterceptor;
import com.selsatra.model.base.response.base.ApiDataResult;
import com.selsatra.model.base.utils.RetrofitHttpUtil;
import com.selsatra.model_operation.response.OIDCTokenResp;
import com.selsatra.model_operation.response.PaperResp;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface IPublicOIDCHttpService {

    /**
     * The body is a raw RequestBody, so the Gson converter does not touch it. Retrofit applies the
     * declared form Content-Type to the request, so the caller must supply an already form-encoded
     * body. The reply is read as OIDCTokenResp directly, not as an ApiDataResult.
     */
    @POST("connect/token")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<OIDCTokenResp> getUserAuthToken(@Body RequestBody req);

    /**
     * 获取文档信息
     * @param token
     * @param code
     */
    @GET("official-documents/{code}")
    io.reactivex.Observable<ApiDataResult<PaperResp>> getOfficialDocument(@retrofit2.http.Header("Authorization") String token, @retrofit2.http.Path("code") String code);


    /**
     * Both builders repeat the steps used in IOperationHttpService.Factory and differ in
     * interceptors, timeout and base address.
     */
    class Factory {
        public static IPublicOIDCHttpService createPublicService() {
            NetworkErrorInterceptor interceptor = new NetworkErrorInterceptor();

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.addInterceptor(interceptor);

            Gson gson = ConsultDateFormatter.createGson(ConsultDateFormatter.applyTimeout(builder, 10 * 1000L, TimeUnit.MILLISECONDS), String.class);
            EmptyGsonConverterFactory gsonConverterFactory = new EmptyGsonConverterFactory(GsonConverterFactory.create(gson));

            // Reads API_PUBLIC_ADDRESS rather than API_ADDRESS and appends the same "api-operate/"
            // segment.
            String API_ADDRESS = AppPrefs.getString("API_PUBLIC_ADDRESS");
            String text = API_ADDRESS + "api-operate/";
            Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
            retrofitBuilder.baseUrl(RetrofitHttpUtil.safeUrl(text));
            retrofitBuilder.converterFactories().add(gsonConverterFactory);
            RxJava2CallAdapterFactory callAdapterFactory = RxJava2CallAdapterFactory.create();
            // 添加回调适配器，构建客户端并创建服务
            return ConsultDateFormatter.createService(retrofitBuilder.callAdapterFactories(), callAdapterFactory, builder, retrofitBuilder, IPublicOIDCHttpService.class);
        }
        /**
         * Adds AccountErrorInterceptor ahead of NetworkErrorInterceptor, so it sees each request
         * first and each response last.
         */
        public static IPublicOIDCHttpService createCloudService() {
            NetworkErrorInterceptor interceptor = new NetworkErrorInterceptor();

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.addInterceptor(new AccountErrorInterceptor());
            builder.addInterceptor(interceptor);

            // Uses a 5 second timeout, half the 10 seconds the other builders use.
            Gson gson = ConsultDateFormatter.createGson(ConsultDateFormatter.applyTimeout(builder, 5 * 1000L, TimeUnit.MILLISECONDS), String.class);
            EmptyGsonConverterFactory gsonConverterFactory = new EmptyGsonConverterFactory(GsonConverterFactory.create(gson));

            String API_ADDRESS = AppPrefs.getString("API_PUBLIC_CLOUD_ADDRESS");
            // No suffix is appended, so the stored cloud address itself must end in "/", or
            // baseUrl will reject it.
            String text = API_ADDRESS;
            Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
            retrofitBuilder.baseUrl(RetrofitHttpUtil.safeUrl(text));
            retrofitBuilder.converterFactories().add(gsonConverterFactory);
            RxJava2CallAdapterFactory callAdapterFactory = RxJava2CallAdapterFactory.create();
            return ConsultDateFormatter.createService(retrofitBuilder.callAdapterFactories(), callAdapterFactory, builder, retrofitBuilder, IPublicOIDCHttpService.class);
        }
    }
}
