package com.selsatra.biz_tow_way_referral_apply;

public final class BuildConfig {
}
