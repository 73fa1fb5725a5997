package com.selsatra.model_operation.manager.crm;

import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.model_operation.response.CloudAddressResp;
import com.selsatra.model_operation.response.OIDCTokenResp;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.HashMap;

/**
 * Runs after one cloud's token exchange. An empty access token yields an empty stream; otherwise
 * this cloud becomes the active one.
 */
class  PublicOIDCManager$6 implements Function<OIDCTokenResp, Observable<Boolean>> {
  public final CloudAddressResp cloudAddress;
  public final String crmAddress;
  public final String tokenWithType;
  public final HashMap apiUrls;
  public final String tokenWithoutType;

  public PublicOIDCManager$6(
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

  @Override
  public Observable<Boolean> apply(OIDCTokenResp data)
    throws Exception {
    Observable<Boolean> obs;
    if (StringUtil.isEmpty(data.getAccess_token())) {
      obs = Observable.create(new PublicOIDCManager$6$1(this));
    } else {
      String apiAddress = (String) this.apiUrls.get("2");
      String webAddress = (String) this.apiUrls.get("3");
      String internationalMedicalAddress = (String) this.apiUrls.get("4");
      String hospitalReportAddress = (String) this.apiUrls.get("5");
      String documentAddress = (String) this.apiUrls.get("6");
      // Slots 4 and 5 are written even when this cloud lacks them, in which case putString
      // receives null.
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
      // Cleared every time a cloud is made active here.
      AppPrefs.putString("USER_ENCRYPTION_PASSWORD", "");
      StringBuffer sb = new StringBuffer();
      sb.append(data.getToken_type()).append(" ")
        .append(data.getAccess_token());
      AppPrefs.putString("USER_OIDC_AUTH_TKEN", sb.toString());
      // Stored as the current time in milliseconds plus expires_in converted from seconds to milliseconds.
      AppPrefs.putLong("EXPIRED_TIME", System.currentTimeMillis() + data.getExpires_in() * 1000L);
      AppPrefs.putString("USER_OIDC_REFRESH_AUTH_TKEN", data.getRefresh_token());
      obs = Observable.just(true);
    }
    return obs;
  }
}
