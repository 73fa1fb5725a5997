package com.selsatra.common_ui_askdoctor;

public final class BuildConfig {
}
