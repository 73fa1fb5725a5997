package com.selsatra.biz_account.presenter;

/**
 * @类描述：验证码登陆 公共
 */

public class LoginPublicPhoneCodePresenter {

}
