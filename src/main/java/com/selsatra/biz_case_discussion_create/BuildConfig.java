package com.selsatra.biz_case_discussion_create;

public final class BuildConfig {
}
