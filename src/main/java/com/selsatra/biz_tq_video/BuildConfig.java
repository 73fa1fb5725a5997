package com.selsatra.biz_tq_video;

public final class BuildConfig {
}
