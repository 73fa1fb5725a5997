package com.selsatra.common;

public final class BuildConfig {
}
