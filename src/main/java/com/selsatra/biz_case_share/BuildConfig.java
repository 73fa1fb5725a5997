package com.selsatra.biz_case_share;

public final class BuildConfig {
}
