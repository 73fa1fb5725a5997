package com.selsatra.biz_account.constant;

/**
 * @类描述：常量
 */

public interface AccountConstants {

    /**
     * 医师职称枚举
     */
    interface DoctorTitle {

    }

    /**
     * 第三方登录常量
     */
    class ThirdParty {

    }

}
