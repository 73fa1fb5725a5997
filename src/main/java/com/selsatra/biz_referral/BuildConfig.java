package com.selsatra.biz_referral;

public final class BuildConfig {
}
