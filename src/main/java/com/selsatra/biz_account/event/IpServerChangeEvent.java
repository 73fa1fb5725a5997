package com.selsatra.biz_account.event;

/**
 * @类描述：服务器地址更改事件
 */

public class IpServerChangeEvent {

}
