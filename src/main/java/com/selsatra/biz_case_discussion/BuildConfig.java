package com.selsatra.biz_case_discussion;

public final class BuildConfig {
}
