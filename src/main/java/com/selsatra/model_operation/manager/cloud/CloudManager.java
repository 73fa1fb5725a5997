/*
 * Fetches a page of cloud-center addresses through two chained requests. The first gets a
 * client-credentials token from the service at baseUrl. The second requests the address page,
 * authorized with that token. A new service is created from baseUrl for each request, and the
 * source field is not read here.
 */
package com.selsatra.model_operation.manager.cloud;

import androidx.viewpager2.adapter.AppHelpers;

import com.selsatra.common.security.Base64;
import com.selsatra.model_operation.ICloudConfigHttpService;
import com.selsatra.model_operation.response.CloudAddressResp;
import com.selsatra.model_operation.response.OIDCTokenResp;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class CloudManager {
    /**
     * Fixed by the constructor and used to create both services.
     */
    public String baseUrl;
    public CloudSource source = new CloudSource();

    public CloudManager(String baseUrl){
        this.baseUrl = baseUrl;
    }

    /**
     * 获取云中心地址列表
     * @param pageNo 页码
     * @param pageSize 每页数量
     */
    public Observable<List<CloudAddressResp>> fetchCloudAddresses(final int pageNo, final int pageSize) {
        String auth = "Basic " + Base64.encode("".getBytes());

        // The token request sends the form-style grant_type=client_credentials as a text/plain
        // body.
        String param = "grant_type=client_credentials";
        RequestBody requestBody = RequestBody.create(
                MediaType.get("text/plain"), param);
        return ICloudConfigHttpService.Factory.create(baseUrl).fetchOauthToken(auth, requestBody)
                .flatMap(new Function<OIDCTokenResp, Observable<List<CloudAddressResp>>>() {
            @Override
            public Observable<List<CloudAddressResp>> apply(OIDCTokenResp oidcTokenResp) throws Exception {
                // The authorization value is the token type, a space, then the access token, e.g.
                // type Bearer and token abc give "Bearer abc".
                String authData = oidcTokenResp.getToken_type() + " " + oidcTokenResp.getAccess_token();
                // Runs only after the token request succeeds; an error there ends the chain before
                // this call. The page result passes through applyPageListErrorTrans.
                return AppHelpers.applyPageListErrorTrans("",
                        ICloudConfigHttpService.Factory.create(baseUrl).getCloudAddressPage(authData, pageNo, pageSize));
            }
        });
    }
}
