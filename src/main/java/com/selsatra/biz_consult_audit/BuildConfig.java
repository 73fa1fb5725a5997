package com.selsatra.biz_consult_audit;

public final class BuildConfig {
}
