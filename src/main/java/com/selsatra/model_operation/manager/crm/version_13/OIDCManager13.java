/*
 * Obtains tokens from the account service in three ways: client credentials, a signed uid login,
 * and password logins that either RSA-encrypt the password or send the client id and secret as a
 * Basic authorization header. Every request body is a URL-form string posted through
 * getUserAuthToken or getClientToken. The two Boolean password logins store the authorization
 * value, its expiry and the refresh token in AppPrefs. They then call fetchAuthUserInfo, which
 * merges three responses into one AuthUserInfoResp that is saved as JSON together with the user
 * id.
 */
package com.selsatra.model_operation.manager.crm.version_13;

import app.text.TextBuilders;

import androidx.viewpager2.adapter.AppHelpers;

import com.google.gson.Gson;
import com.selsatra.common.security.Base64;
import com.selsatra.common.security.MD5;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.utils.RsaUtils;
import com.selsatra.model_operation.IOIDCHttpService;
import com.selsatra.model_operation.manager.operate.CommonOperateManager;
import com.selsatra.model_operation.response.AuthUserInfoResp;
import com.selsatra.model_operation.response.OIDCTokenResp;
import com.selsatra.model_operation.response.TenanciesDetailResp;
import com.selsatra.model_operation.response.UserDetailResp;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function3;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class OIDCManager13 {

    public OIDCSource13 source = new OIDCSource13();

    /**
     * URL-encodes a form value as UTF-8 and returns null for a null argument instead of throwing.
     * Every Java platform must support UTF-8, so the catch is not expected to run.
     */
    private static String formEncode(String value) {
        try {
            return value == null ? null : URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Posts a fixed client-credentials body whose space-separated scope list is written out as is.
     * The flatMap re-emits each token response unchanged, so callers get the service response
     * itself.
     */
    public Observable<OIDCTokenResp> getClientToken() {
        return IOIDCHttpService.Factory.createAccountService()
                .getUserAuthToken(RequestBody.create(MediaType.get("application/x-www-form-urlencoded"),
                        "grant_type=client_credentials&scope=api-cloudpacs api-idcas api-operate&client_id=YOUR_CLIENT_ID&client_secret=YOUR_CLIENT_SECRET"))
                .flatMap(new Function<OIDCTokenResp, ObservableSource<OIDCTokenResp>>() {
                    @Override
                    public ObservableSource<OIDCTokenResp> apply(OIDCTokenResp resp) throws Exception {
                        return Observable.just(resp);
                    }
                });
    }

    public Observable<OIDCTokenResp> loginByUid(String uid, String appId, String key, String userPassword, String checker) {
        // Whole seconds, e.g. 1234567 ms gives 1234. The same value goes into both the signed
        // string and the body, so it is read once here.
        long timestamp = System.currentTimeMillis() / 1000L;
        // MD5 of uid, appId, key and timestamp joined as a query string. The raw uid is signed
        // while the body carries the form-encoded uid, and any change to the order or separators
        // here changes the signature.
        String signature = MD5.md5(TextBuilders.builderOf("uid=", uid, "&appid=", appId, "&appkey=").append(key)
                .append("&timestamp=").append(timestamp).toString(), MD5.UTF8);
        IOIDCHttpService service = IOIDCHttpService.Factory.createAccountService();
        // Going by the order of the appended pieces, the body is: grant type, encoded uid, appId
        // as client id, key as client secret, a fixed checker value, appId again as username,
        // encoded password, then timestamp and signature.
        StringBuilder builder = TextBuilders.builderOf("grant_type=password", "&", "uid=", formEncode(uid), "&");
        TextBuilders.appendAll(builder, "client_id=", appId, "&", "client_secret=");
        TextBuilders.appendAll(builder, key, "&", "checker=NIAT", "&");
        TextBuilders.appendAll(builder, "username=", appId, "&", "password=");
        AppHelpers.appendThreeStrings(builder, formEncode(userPassword), "&", "timestamp=");
        StringBuilder bodyBuilder = builder.append(timestamp).append("&").append("signature=").append(signature);
        return service.getUserAuthToken(RequestBody.create(MediaType.get("application/x-www-form-urlencoded"),
                bodyBuilder.toString()))
                .flatMap(new Function<OIDCTokenResp, ObservableSource<OIDCTokenResp>>() {
                    @Override
                    public ObservableSource<OIDCTokenResp> apply(OIDCTokenResp resp) throws Exception {
                        return Observable.just(resp);
                    }
                });
    }

    /**
     * Password login with the password RSA-encrypted under the given public key and then
     * URL-encoded. The emitted Boolean comes after the token values and the merged user info have
     * been written to AppPrefs.
     */
    public Observable<Boolean> loginByPassword(String username, String password, String publicKey) {
        String encryptedPassword;
        try {
            encryptedPassword = URLEncoder.encode(RsaUtils.encrypt(password, publicKey), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            encryptedPassword = null;
        }
        IOIDCHttpService service = IOIDCHttpService.Factory.createAccountService();
        // Only username goes through formEncode here. The password was already URL-encoded above
        // and is appended as is, so passing it through formEncode again would encode it twice.
        StringBuilder builder = TextBuilders.builderOf("grant_type=password", "&", "username=", formEncode(username), "&");
        TextBuilders.appendAll(builder, "password=", encryptedPassword, "&", "client_id=YOUR_CLIENT_ID");
        StringBuilder bodyBuilder = builder.append("&").append("client_secret=YOUR_CLIENT_SECRET");
        return service.getUserAuthToken(RequestBody.create(MediaType.get("application/x-www-form-urlencoded"),
                bodyBuilder.toString()))
                .flatMap(new Function<OIDCTokenResp, ObservableSource<AuthUserInfoResp>>() {
                    @Override
                    public ObservableSource<AuthUserInfoResp> apply(OIDCTokenResp resp) throws Exception {
                        // The stored authorization value is the token type, a space, then the
                        // access token, e.g. Bearer and abc give "Bearer abc". The same string is
                        // handed to fetchAuthUserInfo as its token.
                        StringBuffer buffer = new StringBuffer();
                        buffer.append(resp.getToken_type());
                        buffer.append(" ");
                        buffer.append(resp.getAccess_token());
                        AppPrefs.putString("USER_OIDC_AUTH_TKEN", buffer.toString());
                        // Stored as an absolute time in epoch milliseconds: expires_in is
                        // multiplied by 1000, so 3600 becomes now plus 3600000.
                        AppPrefs.putLong("EXPIRED_TIME", (System.currentTimeMillis() + resp.getExpires_in() * 1000L));
                        AppPrefs.putString("USER_OIDC_REFRESH_AUTH_TKEN", resp.getRefresh_token());
                        // All three values are written before the user-info requests start, so
                        // they stay stored even if fetchAuthUserInfo fails.
                        return fetchAuthUserInfo(buffer.toString());
                    }
                }).flatMap(new Function<AuthUserInfoResp, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(AuthUserInfoResp resp) throws Exception {
                        // Saves the merged user info as Gson JSON along with its user id, then
                        // emits whether a response was present.
                        if (resp != null) {
                            AppPrefs.putString("AUTH_USER_INFO", new Gson().toJson(resp));
                            AppPrefs.putString("USER_GUID", resp.getUserId());
                        }
                        return Observable.just(resp != null);
                    }
                });
    }

    /**
     * Sends the account and password as form-encoded fields with a fixed checker value, with
     * client id and secret in a Basic header, posting through getClientToken. The steps after the
     * token mirror loginByPassword and write the same preference keys, so whichever login
     * completes last overwrites the other.
     */
    public Observable<Boolean> loginBySmac(String account, String password){
        String credentials = "Basic " + Base64.encode("YOUR_CLIENT_ID:YOUR_CLIENT_SECRET".getBytes());
        IOIDCHttpService service = IOIDCHttpService.Factory.createAccountService();
        StringBuilder builder = TextBuilders.builderOf("grant_type=password", "&", "username=", formEncode(account), "&");
        TextBuilders.appendAll(builder, "password=", formEncode(password), "&", "checker=SMAC");
        return service.getClientToken(credentials,
                RequestBody.create(MediaType.get("application/x-www-form-urlencoded"), builder.toString()))
                .flatMap(new Function<OIDCTokenResp, ObservableSource<AuthUserInfoResp>>() {
                    @Override
                    public ObservableSource<AuthUserInfoResp> apply(OIDCTokenResp resp) throws Exception {
                        StringBuffer buffer = new StringBuffer();
                        buffer.append(resp.getToken_type());
                        buffer.append(" ");
                        buffer.append(resp.getAccess_token());
                        AppPrefs.putString("USER_OIDC_AUTH_TKEN", buffer.toString());
                        AppPrefs.putLong("EXPIRED_TIME", (System.currentTimeMillis() + resp.getExpires_in() * 1000L));
                        AppPrefs.putString("USER_OIDC_REFRESH_AUTH_TKEN", resp.getRefresh_token());
                        return fetchAuthUserInfo(buffer.toString());
                    }
                }).flatMap(new Function<AuthUserInfoResp, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(AuthUserInfoResp resp) throws Exception {
                        if (resp != null) {
                            AppPrefs.putString("AUTH_USER_INFO", new Gson().toJson(resp));
                            AppPrefs.putString("USER_GUID", resp.getUserId());
                        }
                        return Observable.just(resp != null);
                    }
                });
    }

    /**
     * Runs three requests through zip: the auth user info fetched with the given authorization
     * value, the user detail, and the tenancy detail. zip emits only once each source has emitted,
     * and it fails as soon as any one fails, so one failed request fails the whole login. The last
     * two requests go through a new CommonOperateManager and are not given the token argument.
     */
    public Observable<AuthUserInfoResp> fetchAuthUserInfo(String token) {
        CommonOperateManager manager = new CommonOperateManager();
        return Observable.zip(
                        IOIDCHttpService.Factory.createAuthService().getUserInfo(token),
                        manager.getUserDetail(),
                        AppHelpers.applyDataErrorTrans("获取租户详情失败", manager.source.service.getTenanciesDetail()),
                        new Function3<AuthUserInfoResp, UserDetailResp, TenanciesDetailResp, AuthUserInfoResp>() {
                            @Override
                            public AuthUserInfoResp apply(AuthUserInfoResp authUserInfoResp, UserDetailResp userDetailResp, TenanciesDetailResp tenanciesDetailResp) throws Exception {
                                // The auth user info object is changed in place and returned. It
                                // gains the tenancy type, the offices that the user detail derives
                                // from it, and the work number.
                                authUserInfoResp.setType(tenanciesDetailResp.getType());
                                authUserInfoResp.setOfficeList(userDetailResp.getOffices(authUserInfoResp));
                                authUserInfoResp.setWorkNo(userDetailResp.getWorkNo());
                                return authUserInfoResp;
                            }
                        });
    }
}
