package com.selsatra.biz_consult;

public final class BuildConfig {
}
