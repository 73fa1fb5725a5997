package com.selsatra.model_operation.manager.crm;

import com.google.gson.Gson;
import com.selsatra.biz_consult.ui.activity.ConsultDateFormatter;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.model_operation.response.CloudAddressResp;
import com.selsatra.model_operation.response.OIDCTokenResp;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Picks a cloud from the client token response. Returns true from the first cloud that accepts the
 * token, or false if none do.
 */
class  PublicOIDCManager$5 implements Function<OIDCTokenResp, Observable<Boolean>> {
  public final PublicOIDCManager manager;
  public final String publicAuthority;

  public PublicOIDCManager$5(
    PublicOIDCManager manager,
    String publicAuthority
  ) {
    this.manager = manager;
    this.publicAuthority = publicAuthority;
  }

  @Override
  public Observable<Boolean> apply(@NonNull OIDCTokenResp clientToken)
    throws Exception {
    StringBuffer sb = new StringBuffer();
    sb.append(clientToken.getToken_type())
      .append(" ")
      .append(clientToken.getAccess_token());
    List<CloudAddressResp> clouds = clientToken.getClouds();
    Observable<Boolean> obs;
    if (CollectionVerify.isNotEmpty(clouds)) {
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
        // Slots 1, 2, 3 and 6 are required, while 4 and 5 may be missing. A cloud lacking any
        // required slot is skipped.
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
        // concat tries the clouds one at a time in list order. first stops at the first true and
        // skips the later requests; it emits false if all of them complete empty.
        obs = Observable.concat(requests).first(false).toObservable();
      } else {
        // Same code -1 error as when no clouds come back at all.
        obs = ConsultDateFormatter.errorObservable(-1, "云朵地址缺失，请联系运营管理员处理");
      }
    } else {
      obs = ConsultDateFormatter.errorObservable(-1, "云朵地址缺失，请联系运营管理员处理");
    }
    return obs;
  }
}
