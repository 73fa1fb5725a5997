/*
 * Adapts the Xiaomi push SDK to the shared IPushClient interface. init keeps the application
 * context and reads the app id and key from the manifest meta-data. register passes all three to
 * MiPushClient.registerPush, so init must have run first. unRegister ignores its uId argument.
 */
package com.selsatra.lib_xpush_xiaomi;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.selsatra.lib_xpush_core.core.IPushClient;
import com.xiaomi.mipush.sdk.MiPushClient;

public class XiaoMiPushClient implements IPushClient {

	public Context mContext;

	public String mMiAppId;
	public String mMiAppKey;

	@Override
	public void register() {
		// These fields are null or empty when init was never called or its meta-data lookup
		// failed.
		if (TextUtils.isEmpty(mMiAppId) || TextUtils.isEmpty(mMiAppKey)) {
			throw new IllegalArgumentException("xiaomi push appId or appKey is not init,check you AndroidManifest.xml is has MIPUSH_APPID or MIPUSH_APPKEY meta-data flag please");
		}
		MiPushClient.registerPush(mContext, mMiAppId, mMiAppKey);
	}

	@Override
	public void init(Context context) {
		this.mContext = context.getApplicationContext();

		String pkgName = context.getPackageName();

		try {
			// A missing meta-data key leads to a NullPointerException that the catch below
			// swallows, which leaves the field null for register to reject.
			ApplicationInfo applicationInfo = mContext.getPackageManager()
					.getApplicationInfo(pkgName, PackageManager.GET_META_DATA);
			Bundle metaData = applicationInfo.metaData;
			// the meta-data values carry a 3-character prefix before the actual id/key
			mMiAppId = metaData.getString("XIAOMI_APPID").trim().substring(3);
			mMiAppKey = metaData.getString("XIAOMI_APPKEY").trim().substring(3);
		} catch (PackageManager.NameNotFoundException | NullPointerException ignored) {
		}

	}

	@Override
	public void unRegister(String uId) {
		MiPushClient.unregisterPush(mContext);
	}

}
