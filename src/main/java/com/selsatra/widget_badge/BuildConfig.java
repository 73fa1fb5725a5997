package com.selsatra.widget_badge;

public final class BuildConfig {
}
