package com.selsatra.model_operation.manager.crm;

import com.google.gson.Gson;
import com.selsatra.biz_consult.ui.activity.ConsultDateFormatter;
import com.selsatra.model.base.http.AccountErrorInterceptor;
import com.selsatra.model.base.http.EmptyGsonConverterFactory;
import com.selsatra.model.base.http.NetworkErrorInterceptor;
import com.selsatra.model.base.utils.RetrofitHttpUtil;
import com.selsatra.model_operation.IOIDCHttpService;
import com.selsatra.model_operation.IPublicOIDCHttpService;
import com.selsatra.model_operation.response.CloudAddressResp;
import com.selsatra.model_operation.response.OIDCTokenResp;

import app.text.TextBuilders;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Obtains OIDC tokens: a client token for the public cloud, and a per-cloud user token through
 * requestCloudAuth.
 */
public class PublicOIDCManager {
  public PublicOIDCSource publicSource = new PublicOIDCSource();

  /**
   * Exchanges the client token at one cloud's address slot "1". Emits true once that cloud accepts
   * it. Completes with no item when the call fails or returns no access token, so a caller's
   * concat can move on to the next cloud.
   */
  public static Observable<Boolean> requestCloudAuth(
    PublicOIDCManager manager,
    CloudAddressResp cloudAddress,
    String tokenWithType,
    String tokenWithoutType,
    String publicAuthority
  ) {
    HashMap<String, String> apiUrls = cloudAddress.getApiUrls();
    String crmAddress = apiUrls.get("1");
    String encodedAuthority;
    try {
      // UTF-8 is a charset every Java platform must support, so this catch is not expected to run.
      encodedAuthority = URLEncoder.encode(publicAuthority, "UTF-8");
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
      encodedAuthority = null;
    }
    NetworkErrorInterceptor networkErrorInterceptor = new NetworkErrorInterceptor();
    // Each call builds its own client and Retrofit instance because the base URL differs per
    // cloud.
    OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
    AccountErrorInterceptor accountErrorInterceptor = new AccountErrorInterceptor();
    clientBuilder.addInterceptor(accountErrorInterceptor);
    clientBuilder.addInterceptor(networkErrorInterceptor);
    Gson gson = ConsultDateFormatter.createGson(
      ConsultDateFormatter.applyTimeout(clientBuilder, 5000L, TimeUnit.MILLISECONDS), String.class);
    EmptyGsonConverterFactory converterFactory = new EmptyGsonConverterFactory(GsonConverterFactory.create(gson));
    Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
    retrofitBuilder.baseUrl(RetrofitHttpUtil.safeUrl(crmAddress));
    retrofitBuilder.addConverterFactory(converterFactory);
    RxJava2CallAdapterFactory callAdapterFactory = RxJava2CallAdapterFactory.create();
    retrofitBuilder.addCallAdapterFactory(callAdapterFactory);
    retrofitBuilder.client(clientBuilder.build());
    IOIDCHttpService service = retrofitBuilder.build().create(IOIDCHttpService.class);
    StringBuilder form = TextBuilders.concat("grant_type=cloud_private", "&", "token=", tokenWithoutType, "&");
    TextBuilders.appendAll(form, "public_authority=", encodedAuthority, "&", "client_id=CLIENT_ID");
    StringBuilder credentials = form.append("&").append("client_secret=CLIENT_SECRET");
    // onErrorReturn must come before flatMap so a failed call reaches PublicOIDCManager$6 as a
    // blank response rather than as an error.
    return service.getUserAuthToken(RequestBody.create(MediaType.get("application/x-www-form-urlencoded"),
        credentials.toString()))
      .onErrorReturn(new PublicOIDCManager$7(manager))
      .flatMap(new PublicOIDCManager$6(manager, apiUrls, cloudAddress, crmAddress, tokenWithType, tokenWithoutType));
  }

  /**
   * Client-credentials request for the listed scopes. The flatMap re-emits the response unchanged.
   */
  public Observable<OIDCTokenResp> requestClientToken() {
    IPublicOIDCHttpService service = IPublicOIDCHttpService.Factory.createCloudService();
    final String clientSecret = "CLIENT_SECRET";
    String credentials = "grant_type=client_credentials&scope=api-cloudpacs api-idcas api-operate&client_id=CLIENT_ID&client_secret=" + clientSecret;
    RequestBody body = RequestBody.create(MediaType.get("application/x-www-form-urlencoded"), credentials);
    return service.getUserAuthToken(body)
      .flatMap(new Function<OIDCTokenResp, ObservableSource<OIDCTokenResp>>() {
        @Override
        public ObservableSource<OIDCTokenResp> apply(OIDCTokenResp tokenResp) throws Exception {
          return Observable.just(tokenResp);
        }
      });
  }
}
