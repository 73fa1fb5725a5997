package com.selsatra.lib_xpush_xiaomi;

public final class BuildConfig {
}
