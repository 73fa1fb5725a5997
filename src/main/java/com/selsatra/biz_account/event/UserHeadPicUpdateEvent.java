package com.selsatra.biz_account.event;

/**
 * @类描述：用户头像更新事件
 */

public class UserHeadPicUpdateEvent {

}
