package com.selsatra.biz_diagnosis;

public final class BuildConfig {
}
