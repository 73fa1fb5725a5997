package com.selsatra.biz_medical;

public final class BuildConfig {
}
