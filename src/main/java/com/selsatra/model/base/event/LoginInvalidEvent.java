/*
 * Event object holding one message string; NetworkErrorInterceptor posts it with null content
 * after a 401.
 */
package com.selsatra.model.base.event;

/**
 * 登录失效（账号在别处登录或令牌被撤销）；content 为提示内容，为空时界面使用默认提示
 */
public class LoginInvalidEvent {

    public String content;

    public LoginInvalidEvent(String content) {
        this.content = content;
    }
}
