package com.selsatra.biz_signspecimen;

public final class BuildConfig {
}
