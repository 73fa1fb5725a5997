/*
 * Declares account endpoints for SMS verification codes, token requests on connect/token and user
 * info, plus two factories that build the service. Both factories read the base URL from the
 * stored API_CRM_ADDRESS at call time and use a 5000 ms timeout, a Gson converter wrapped in
 * EmptyGsonConverterFactory and an RxJava2 adapter. Each then passes its builders to
 * ConsultDateFormatter.createService. They differ only in the first interceptor: createAuthService
 * adds AccountAuthHeaderInterceptor and createAccountService adds AccountErrorInterceptor.
 */
package com.selsatra.model_operation;

import com.google.gson.Gson;
import com.selsatra.biz_consult.ui.activity.ConsultDateFormatter;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.model.base.http.AccountAuthHeaderInterceptor;
import com.selsatra.model.base.http.AccountErrorInterceptor;
import com.selsatra.model.base.http.EmptyGsonConverterFactory;
import com.selsatra.model.base.http.NetworkErrorInterceptor;
import com.selsatra.model.base.response.base.ApiResult;
import com.selsatra.model.base.utils.RetrofitHttpUtil;
import com.selsatra.model_operation.response.AuthUserInfoResp;
import com.selsatra.model_operation.response.OIDCTokenResp;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Only sendVerifyCode returns an ApiResult, while the token and user info replies are decoded as
 * bare objects. Both token methods post a prebuilt RequestBody to connect/token with a form
 * Content-Type fixed by annotation. getClientToken also sends the caller's Authorization value,
 * and getUserAuthToken declares none.
 */
public interface IOIDCHttpService {

    /** 发送验证码 */
    @FormUrlEncoded
    @POST("account/verifycode")
    Observable<ApiResult> sendVerifyCode(@Field("phoneNumber") String phoneNumber);
    /** 获取令牌(带 Authorization 头) */
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("connect/token")
    Observable<OIDCTokenResp> getClientToken(@Header("Authorization") String basicToken, @Body RequestBody bodyRequestBody);
    /** 获取用户令牌 */
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("connect/token")
    Observable<OIDCTokenResp> getUserAuthToken(@Body RequestBody bodyRequestBody);

    /** 获取用户信息 */
    @GET("connect/userinfo")
    Observable<AuthUserInfoResp> getUserInfo(@Header("Authorization") String uuTokenAuthToken);

    class Factory {
        public static IOIDCHttpService createAuthService() {
            NetworkErrorInterceptor errorInterceptor = new NetworkErrorInterceptor();
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
            // Added before NetworkErrorInterceptor, so as an OkHttp application interceptor it
            // handles each request first and each response last.
            clientBuilder.addInterceptor(new AccountAuthHeaderInterceptor());
            clientBuilder.addInterceptor(errorInterceptor);

            Gson gson = ConsultDateFormatter.createGson(ConsultDateFormatter.applyTimeout(clientBuilder, 5000, TimeUnit.MILLISECONDS), String.class);
            EmptyGsonConverterFactory emptyFactory = new EmptyGsonConverterFactory(GsonConverterFactory.create(gson));

            // The address is read on every factory call, so a later change to the stored address
            // reaches only services created afterwards. Retrofit's baseUrl throws
            // IllegalArgumentException if the URL path does not end in a slash.
            String baseUrl = AppPrefs.getString("API_CRM_ADDRESS");
            Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
            retrofitBuilder.baseUrl(RetrofitHttpUtil.safeUrl(baseUrl));
            // converterFactories() is Retrofit.Builder's modifiable list, so adding to it
            // registers the converter just as addConverterFactory would.
            retrofitBuilder.converterFactories().add(emptyFactory);

            RxJava2CallAdapterFactory rxJava2Factory = retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create();
            return ConsultDateFormatter.createService(retrofitBuilder.callAdapterFactories(), rxJava2Factory, clientBuilder, retrofitBuilder, IOIDCHttpService.class);
        }
        public static IOIDCHttpService createAccountService() {
            NetworkErrorInterceptor errorInterceptor = new NetworkErrorInterceptor();
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
            // This is the one difference from createAuthService: AccountErrorInterceptor takes the
            // first slot, and no AccountAuthHeaderInterceptor is added to this client.
            clientBuilder.addInterceptor(new AccountErrorInterceptor());
            clientBuilder.addInterceptor(errorInterceptor);

            Gson gson = ConsultDateFormatter.createGson(ConsultDateFormatter.applyTimeout(clientBuilder, 5000, TimeUnit.MILLISECONDS), String.class);
            EmptyGsonConverterFactory emptyFactory = new EmptyGsonConverterFactory(GsonConverterFactory.create(gson));

            String baseUrl = AppPrefs.getString("API_CRM_ADDRESS");
            Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
            retrofitBuilder.baseUrl(RetrofitHttpUtil.safeUrl(baseUrl));
            retrofitBuilder.converterFactories().add(emptyFactory);

            RxJava2CallAdapterFactory rxJava2Factory = retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create();
            return ConsultDateFormatter.createService(retrofitBuilder.callAdapterFactories(), rxJava2Factory, clientBuilder, retrofitBuilder, IOIDCHttpService.class);
        }

    }
}
