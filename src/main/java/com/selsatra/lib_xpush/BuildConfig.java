package com.selsatra.lib_xpush;

public final class BuildConfig {
}
