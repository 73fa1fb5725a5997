package com.selsatra.web.biz_mobile_room;

public final class BuildConfig {
}
