package com.selsatra.biz_follow_up;

public final class BuildConfig {
}
