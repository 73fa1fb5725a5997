package com.selsatra.biz_consult_schedule;

public final class BuildConfig {
}
