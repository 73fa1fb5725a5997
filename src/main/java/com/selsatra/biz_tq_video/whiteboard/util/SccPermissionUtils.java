package com.selsatra.biz_tq_video.whiteboard.util;

import android.os.Build;

public class SccPermissionUtils {

    public static final String manufacturer = Build.MANUFACTURER; //获取手机厂商信息

    public static final String TAG = SccPermissionUtils.class.getSimpleName();


    public interface MtgPermissionListener {

    }

}
