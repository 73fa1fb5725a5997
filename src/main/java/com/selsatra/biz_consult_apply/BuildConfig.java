package com.selsatra.biz_consult_apply;

public final class BuildConfig {
}
