package com.selsatra.biz_account.presenter;

/**
 * @类描述：密码登陆 公共
 */

public class LoginPublicPasswordPresenter {

}
