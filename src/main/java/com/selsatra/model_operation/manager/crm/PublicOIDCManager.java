/*
 * Gets OIDC tokens by posting form-encoded grants and, for a client token that lists clouds, tries
 * each cloud's CRM address until one returns a user token. CloudPickFunction keeps the clouds
 * whose address keys "1", "2", "3" and "6" are set and puts the cloud already in use first. It
 * then chains one requestCloudAuth observable per cloud with concat. In each chain,
 * BlankTokenFunction turns a failed call into a blank response, and CloudActivateFunction either
 * completes empty or stores the cloud's addresses and tokens in AppPrefs and emits true. AppPrefs
 * keys are the shared state: CloudPickFunction reads the two addresses that CloudActivateFunction
 * writes.
 */
package com.selsatra.model_operation.manager.crm;

import com.google.gson.Gson;
import com.selsatra.biz_consult.ui.activity.ConsultDateFormatter;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common.utils.StringUtil;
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
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.annotations.Nullable;
import io.reactivex.functions.Function;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class PublicOIDCManager {
  public PublicOIDCSource publicSource = new PublicOIDCSource();

  /**
   * Builds a separate Retrofit client for one cloud, with its base URL taken from key "1" of the
   * cloud's api URLs. It posts a cloud_private grant carrying the public client token, and the
   * returned observable emits true once that cloud's user token is stored, or completes empty if
   * the grant failed or returned no access token.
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
      // URLEncoder form encoding, so "a b&c" becomes "a+b%26c"; the encoding exception leaves
      // encodedAuthority null.
      encodedAuthority = URLEncoder.encode(publicAuthority, "UTF-8");
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
      encodedAuthority = null;
    }
    NetworkErrorInterceptor networkErrorInterceptor = new NetworkErrorInterceptor();
    OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
    AccountErrorInterceptor accountErrorInterceptor = new AccountErrorInterceptor();
    clientBuilder.addInterceptor(accountErrorInterceptor);
    clientBuilder.addInterceptor(networkErrorInterceptor);
    // The client builder goes through applyTimeout with 5000 ms before the Gson is made; the same
    // builder is built later for Retrofit, so interceptors and settings must be added before that.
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
    // The body is assembled in this order: grant_type, token (the access token without its type,
    // not encoded), public_authority (encoded), client_id, client_secret.
    StringBuilder form = TextBuilders.concat("grant_type=cloud_private", "&", "token=", tokenWithoutType, "&");
    TextBuilders.appendAll(form, "public_authority=", encodedAuthority, "&", "client_id=CLIENT_ID");
    StringBuilder credentials = form.append("&").append("client_secret=CLIENT_SECRET");
    // onErrorReturn must come before flatMap so a failed call reaches CloudActivateFunction as a
    // blank response rather than as an error.
    return service.getUserAuthToken(RequestBody.create(MediaType.get("application/x-www-form-urlencoded"),
        credentials.toString()))
      .onErrorReturn(new BlankTokenFunction(manager))
      .flatMap(new CloudActivateFunction(manager, apiUrls, cloudAddress, crmAddress, tokenWithType, tokenWithoutType));
  }

  /**
   * Posts a client_credentials grant for the three listed scopes through the shared cloud service;
   * the flatMap re-emits each response unchanged.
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

  /**
   * Joins type and access token with a space, for example "Bearer abc", stores it under the public
   * cloud token key and emits the same string.
   */
  static class ClientTokenHeaderFunction implements Function<OIDCTokenResp, Observable<String>> {
    @Override
    public Observable<String> apply(OIDCTokenResp clientToken) throws Exception {
      StringBuffer sb = new StringBuffer();
      sb.append(clientToken.getToken_type()).append(" ")
        .append(clientToken.getAccess_token());
      AppPrefs.putString("PUBLIC_CLOUD_OIDC_AUTH_TKEN_WITH_TYPE", sb.toString());
      return Observable.just(sb.toString());
    }
  }

  static class ClientTokenErrorFunction implements Function<OIDCTokenResp, ObservableSource<Boolean>> {
    @Override
    public ObservableSource<Boolean> apply(OIDCTokenResp clientToken) throws Exception {
      // Always ends in a NullPointerException.
      Objects.requireNonNull(null);
      throw null;
    }
  }

  /**
   * Fields are public and read only when apply runs, so they must be set first. Unset fields reach
   * CloudPickFunction as null.
   */
  static class ClientTokenCloudsFunction implements Function<OIDCTokenResp, Observable<Boolean>> {
    public String publicAuthority;
    public PublicOIDCManager manager;

    @Override
    public Observable<Boolean> apply(OIDCTokenResp clientToken) throws Exception {
      PublicOIDCManager manager = this.manager;
      String publicAuthority = this.publicAuthority;
      // A new CloudPickFunction is built on every call from the field values at that moment, so
      // changing the fields affects later calls.
      return Observable.just(clientToken).flatMap(new CloudPickFunction(manager, publicAuthority));
    }
  }

  static class CloudPickFunction implements Function<OIDCTokenResp, Observable<Boolean>> {
    public final PublicOIDCManager manager;
    public final String publicAuthority;

    public CloudPickFunction(
      PublicOIDCManager manager,
      String publicAuthority
    ) {
      this.manager = manager;
      this.publicAuthority = publicAuthority;
    }

    @Override
    public Observable<Boolean> apply(@NonNull OIDCTokenResp clientToken)
      throws Exception {
      // The typed form "type token" is passed on as tokenWithType, and the bare access token as
      // tokenWithoutType.
      StringBuffer sb = new StringBuffer();
      sb.append(clientToken.getToken_type())
        .append(" ")
        .append(clientToken.getAccess_token());
      List<CloudAddressResp> clouds = clientToken.getClouds();
      Observable<Boolean> obs;
      if (CollectionVerify.isNotEmpty(clouds)) {
        // The cloud list is saved before any request is made, so it stays stored even if every
        // cloud later fails.
        AppPrefs.putString("CLOUD_ADDRESS_JSON", new Gson().toJson(clouds));
        String localCrmAddress = AppPrefs.getString("API_CRM_ADDRESS");
        String localApiAddress = AppPrefs.getString("API_ADDRESS");
        List<Observable<Boolean>> requests = new ArrayList<>();
        for (CloudAddressResp cloudAddress : clouds) {
          HashMap<String, String> urls = cloudAddress.getApiUrls();
          String crmAddress = urls.get("1");
          String apiAddress = urls.get("2");
          String webAddress = urls.get("3");
          String documentAddress = urls.get("6");
          // A cloud is skipped unless all four of these addresses are non-empty; keys "4" and "5"
          // are not checked here.
          boolean isError = StringUtil.isEmpty(crmAddress) || StringUtil.isEmpty(apiAddress) || StringUtil.isEmpty(webAddress) || StringUtil.isEmpty(documentAddress);
          if (!isError) {
            // The cloud that is already in use is tried first.
            if (localCrmAddress.equalsIgnoreCase(crmAddress) && localApiAddress.equalsIgnoreCase(apiAddress)) {
              requests.add(0, PublicOIDCManager.requestCloudAuth(this.manager, cloudAddress, sb.toString(), clientToken.getAccess_token(), this.publicAuthority));
            } else {
              requests.add(PublicOIDCManager.requestCloudAuth(this.manager, cloudAddress, sb.toString(), clientToken.getAccess_token(), this.publicAuthority));
            }
          }
        }
        if (CollectionVerify.isNotEmpty(requests)) {
          // concat subscribes to one cloud's chain at a time, and first stops at the first value.
          // With clouds [A, B], if A's grant fails it completes empty and B is tried; B emitting
          // true gives true. If every chain completes empty, the default false is emitted.
          obs = Observable.concat(requests).first(false).toObservable();
        } else {
          // Reached when clouds exist but none has all four addresses; the same error code -1 and
          // message as an empty cloud list.
          obs = ConsultDateFormatter.errorObservable(-1, "云朵地址缺失，请联系运营管理员处理");
        }
      } else {
        obs = ConsultDateFormatter.errorObservable(-1, "云朵地址缺失，请联系运营管理员处理");
      }
      return obs;
    }
  }

  static class CloudActivateFunction implements Function<OIDCTokenResp, Observable<Boolean>> {
    public final CloudAddressResp cloudAddress;
    public final String crmAddress;
    public final String tokenWithType;
    public final HashMap apiUrls;
    public final String tokenWithoutType;

    public CloudActivateFunction(
      PublicOIDCManager manager,
      HashMap apiUrls,
      CloudAddressResp cloudAddress,
      String crmAddress,
      String tokenWithType,
      String tokenWithoutType
    ) {
      this.apiUrls = apiUrls;
      this.cloudAddress = cloudAddress;
      this.crmAddress = crmAddress;
      this.tokenWithType = tokenWithType;
      this.tokenWithoutType = tokenWithoutType;
    }

    /**
     * A blank access token yields an observable that completes without a value, so concat moves to
     * the next cloud instead of ending the chain.
     */
    @Override
    public Observable<Boolean> apply(OIDCTokenResp data)
      throws Exception {
      Observable<Boolean> obs;
      if (StringUtil.isEmpty(data.getAccess_token())) {
        obs = Observable.create(new EmptyCloudOnSubscribe(this));
      } else {
        // Keys "2" to "6" map in order to the API, web, international medical, hospital report and
        // document addresses stored below.
        String apiAddress = (String) this.apiUrls.get("2");
        String webAddress = (String) this.apiUrls.get("3");
        String internationalMedicalAddress = (String) this.apiUrls.get("4");
        String hospitalReportAddress = (String) this.apiUrls.get("5");
        String documentAddress = (String) this.apiUrls.get("6");
        AppPrefs.putString("PUBLIC_CLOUD_NAME", this.cloudAddress.getName());
        AppPrefs.putLong("PUBLIC_CLOUD_ID", this.cloudAddress.getId());
        AppPrefs.putString("API_CRM_ADDRESS", this.crmAddress);
        AppPrefs.putString("API_ADDRESS", apiAddress);
        AppPrefs.putString("API_WEB_ADDRESS", webAddress);
        AppPrefs.putString("API_INTERNATIONAL_MEDICAL_ADDRESS", internationalMedicalAddress);
        AppPrefs.putString("API_HOSPITAL_REPORT_ADDRESS", hospitalReportAddress);
        AppPrefs.putString("API_DOCUMENT_ADDRESS", documentAddress);
        AppPrefs.putString("PUBLIC_CLOUD_OIDC_AUTH_TKEN_WITH_TYPE", this.tokenWithType);
        AppPrefs.putString("PUBLIC_CLOUD_OIDC_AUTH_TKEN_NOT_WITH_TYPE", this.tokenWithoutType);
        // The stored encryption password is reset to an empty string whenever a cloud is
        // activated.
        AppPrefs.putString("USER_ENCRYPTION_PASSWORD", "");
        StringBuffer sb = new StringBuffer();
        sb.append(data.getToken_type()).append(" ")
          .append(data.getAccess_token());
        // The user token is stored as "type token", separate from the public cloud tokens stored
        // above.
        AppPrefs.putString("USER_OIDC_AUTH_TKEN", sb.toString());
        // Stored as the current time in milliseconds plus expires_in converted from seconds to milliseconds.
        AppPrefs.putLong("EXPIRED_TIME", System.currentTimeMillis() + data.getExpires_in() * 1000L);
        AppPrefs.putString("USER_OIDC_REFRESH_AUTH_TKEN", data.getRefresh_token());
        obs = Observable.just(true);
      }
      return obs;
    }
  }

  /**
   * Ignores its owner and completes at once without emitting.
   */
  static class EmptyCloudOnSubscribe implements ObservableOnSubscribe<Boolean> {
    public EmptyCloudOnSubscribe(CloudActivateFunction owner) {
    }

    @Override
    public void subscribe(@NonNull ObservableEmitter<Boolean> emitter)
      throws Exception {
      emitter.onComplete();
    }
  }

  /**
   * Replaces any error with a new default OIDCTokenResp; CloudActivateFunction then checks its
   * access token with StringUtil.isEmpty.
   */
  static class BlankTokenFunction implements Function<Throwable, OIDCTokenResp> {
    public BlankTokenFunction(PublicOIDCManager manager) {}

    @Override
    public OIDCTokenResp apply(@Nullable Throwable t) throws Exception {
      return new OIDCTokenResp();
    }
  }

  /**
   * Stores only the user token, its expiry and its refresh token. Cloud addresses and public cloud
   * tokens stay unchanged, and expiry is computed as in CloudActivateFunction.
   */
  static class UserTokenStoreFunction implements Function<OIDCTokenResp, Observable<Boolean>> {
    /**
     * For expires_in 7200, EXPIRED_TIME becomes the current time in milliseconds plus 7,200,000.
     */
    @Override
    public Observable<Boolean> apply(OIDCTokenResp data) throws Exception {
      StringBuffer sb = new StringBuffer();
      sb.append(data.getToken_type())
        .append(" ")
        .append(data.getAccess_token());
      AppPrefs.putString("USER_OIDC_AUTH_TKEN", sb.toString());
      AppPrefs.putLong("EXPIRED_TIME", System.currentTimeMillis() + data.getExpires_in() * 1000L);
      AppPrefs.putString("USER_OIDC_REFRESH_AUTH_TKEN", data.getRefresh_token());
      return Observable.just(true);
    }
  }
}
