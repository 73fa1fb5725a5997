package com.selsatra.common_ui;

public final class BuildConfig {
}
