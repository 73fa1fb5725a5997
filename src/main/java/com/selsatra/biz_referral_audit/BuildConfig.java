package com.selsatra.biz_referral_audit;

public final class BuildConfig {
}
