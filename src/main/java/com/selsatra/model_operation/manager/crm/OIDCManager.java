/*
 * Runs three token flows against the account service, each by posting a form body to
 * getUserAuthToken: a client-credentials token, a password login and a refresh-token exchange.
 * Login and refresh store the authorization string, an absolute expiry time and the refresh token
 * in AppPrefs under the same keys, so later readers see whichever was written last. Refresh then
 * calls fetchAuthUserInfo with the new token, which merges three requests into one
 * AuthUserInfoResp, and saves the result. The request bodies are built when a method is called,
 * but nothing is stored until the returned Observable emits a token.
 */
package com.selsatra.model_operation.manager.crm;

import androidx.viewpager2.adapter.AppHelpers;

import com.google.gson.Gson;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.utils.RsaUtils;
import com.selsatra.model_operation.IOIDCHttpService;
import com.selsatra.model_operation.manager.operate.CommonOperateManager;
import com.selsatra.model_operation.response.AuthUserInfoResp;
import com.selsatra.model_operation.response.OIDCTokenResp;
import com.selsatra.model_operation.response.TenanciesDetailResp;
import com.selsatra.model_operation.response.UserDetailResp;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function3;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import app.text.TextBuilders;

public class OIDCManager {

    /**
     * Not read by any method here.
     */
    public OIDCSource source = new OIDCSource();

    /**
     * Requests a client-credentials token for the three listed scopes; the flatMap re-emits the
     * token unchanged and stores nothing.
     */
    public Observable<OIDCTokenResp> fetchOidcToken() {
        IOIDCHttpService service = IOIDCHttpService.Factory.createAccountService();
        MediaType _mediaType = MediaType.get("application/x-www-form-urlencoded");
        RequestBody _body = RequestBody.create(_mediaType,
                "grant_type=client_credentials&scope=api-cloudpacs api-idcas api-operate&client_id=YOUR_CLIENT_ID&client_secret=YOUR_CLIENT_SECRET");
        return service.getUserAuthToken(_body).flatMap(new Function<OIDCTokenResp, Observable<OIDCTokenResp>>() {
            @Override
            public Observable<OIDCTokenResp> apply(OIDCTokenResp oidcTokenResp) {
                return Observable.just(oidcTokenResp);
            }
        });
    }

    /**
     * Password grant: the password is RSA-encrypted with publicKey and then URL-encoded as UTF-8,
     * as is a non-null user name. The Observable emits true once the token has been stored.
     */
    public Observable<Boolean> loginWithPassword(String userName, String password, String publicKey) {
        String userNameRes = userName;
        String passwordRes;
        try {
            // A null userName skips encoding and is passed on unchanged.
            if (userName != null) {
                userNameRes = URLEncoder.encode(userName, "UTF-8");
            }
            passwordRes = URLEncoder.encode(RsaUtils.encrypt(password, publicKey), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            passwordRes = null;
        }
        IOIDCHttpService service = IOIDCHttpService.Factory.createAccountService();
        // Produces grant_type=password&username=…&password=…&client_id=…&client_secret=…, with
        // each '&' separator supplied explicitly between the pieces.
        StringBuilder builder = TextBuilders.start("grant_type=password", "&", "username=", userNameRes, "&");
        TextBuilders.appendAll(builder, "password=", passwordRes, "&", "client_id=YOUR_CLIENT_ID");
        builder.append("&").append("client_secret=YOUR_CLIENT_SECRET");
        MediaType _mediaType = MediaType.get("application/x-www-form-urlencoded");
        RequestBody _body = RequestBody.create(_mediaType, builder.toString());
        return service.getUserAuthToken(_body).flatMap(new Function<OIDCTokenResp, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> apply(OIDCTokenResp oidcTokenResp) {
                StringBuffer authToken = new StringBuffer();
                authToken.append(oidcTokenResp.getToken_type()).append(" ").append(oidcTokenResp.getAccess_token());
                AppPrefs.putString("USER_OIDC_AUTH_TKEN", authToken.toString());
                // Expiry is saved as an absolute time in epoch milliseconds, e.g. expires_in 3600
                // at now = 1,000,000 gives 4,600,000. The 1000L literal keeps the multiplication
                // in long arithmetic.
                AppPrefs.putLong("EXPIRED_TIME",System.currentTimeMillis()+oidcTokenResp.getExpires_in()*1000L);
                // Saved so that refreshToken can be called with it later.
                AppPrefs.putString("USER_OIDC_REFRESH_AUTH_TKEN", oidcTokenResp.getRefresh_token());
                return Observable.just(Boolean.TRUE);
            }
        });
    }

    /**
     * 获取登录者用户信息
     *
     * @param authData token
     */
    public Observable<AuthUserInfoResp> fetchAuthUserInfo(final String authData) {
        // A new manager is made for each call and supplies two of the three requests.
        CommonOperateManager commonOperateManager = new CommonOperateManager();
        // Fills in the user-info object and returns that same object: the tenancy type, the office
        // list taken from the user detail with the user info as argument, and the work number.
        final Function3<AuthUserInfoResp, UserDetailResp, TenanciesDetailResp, AuthUserInfoResp> func = new Function3<AuthUserInfoResp, UserDetailResp, TenanciesDetailResp, AuthUserInfoResp>() {
            @Override
            public AuthUserInfoResp apply(AuthUserInfoResp authUserInfoResp,
                                          UserDetailResp userDetailResp,
                                          TenanciesDetailResp tenanciesDetailResp) {
                authUserInfoResp.setType(tenanciesDetailResp.getType());
                authUserInfoResp.setOfficeList(userDetailResp.getOffices(authUserInfoResp));
                authUserInfoResp.setWorkNo(userDetailResp.getWorkNo());
                return authUserInfoResp;
            }
        };
        // zip waits for one item from each of the three requests and emits a single combined
        // result; an error from any of them fails the whole result. Only the tenancy request is
        // wrapped in applyDataErrorTrans, and only getUserInfo is given authData explicitly.
        return Observable.zip(IOIDCHttpService.Factory.createAuthService().getUserInfo(authData),
                commonOperateManager.getUserDetail(),
                AppHelpers.applyDataErrorTrans("", commonOperateManager.source.service.getTenanciesDetail()),
                func);
    }

    /**
     * 刷新令牌，保存新令牌后重新获取并保存登录者用户信息
     *
     * @param refreshToken 刷新令牌
     */
    public Observable<Boolean> refreshToken(final String refreshToken){
        // Stores the new token the same way loginWithPassword does, then fetches user info. It
        // passes the new authorization string directly instead of reading it back from AppPrefs.
        IOIDCHttpService service = IOIDCHttpService.Factory.createAccountService();
        StringBuilder builder = TextBuilders.start("grant_type=refresh_token", "&", "refresh_token=", refreshToken, "&")
                .append("client_id=YOUR_CLIENT_ID").append("&").append("client_secret=YOUR_CLIENT_SECRET");
        MediaType _mediaType = MediaType.get("application/x-www-form-urlencoded");
        RequestBody _body = RequestBody.create(_mediaType, builder.toString());
        return service.getUserAuthToken(_body).flatMap(new Function<OIDCTokenResp, Observable<AuthUserInfoResp>>() {
            @Override
            public Observable<AuthUserInfoResp> apply(OIDCTokenResp oidcTokenResp) {
                StringBuffer authToken = new StringBuffer();
                authToken.append(oidcTokenResp.getToken_type()).append(" ").append(oidcTokenResp.getAccess_token());
                AppPrefs.putString("USER_OIDC_AUTH_TKEN", authToken.toString());
                AppPrefs.putLong("EXPIRED_TIME",System.currentTimeMillis()+oidcTokenResp.getExpires_in()*1000L);
                AppPrefs.putString("USER_OIDC_REFRESH_AUTH_TKEN",oidcTokenResp.getRefresh_token());
                return fetchAuthUserInfo(authToken.toString());
            }
        }).flatMap(new Function<AuthUserInfoResp, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> apply(AuthUserInfoResp authUserInfoResp) {
                // When the value is non-null, the full user info is saved as JSON under
                // AUTH_USER_INFO and its user id under USER_GUID; the emitted boolean reports
                // whether this was done.
                if(authUserInfoResp!=null){
                    Gson gson = new Gson();
                    AppPrefs.putString("AUTH_USER_INFO",gson.toJson(authUserInfoResp));
                    AppPrefs.putString("USER_GUID",authUserInfoResp.getUserId());

                }
                return Observable.just(authUserInfoResp!=null);
            }
        });
    }

}
