/*
 * Plain mutable holder that pairs a numeric user id with a name.
 */
package com.selsatra.biz_tq_video.stats;

public class UserInfo {
    public int uid;
    public String name;
}
