package com.selsatra.model_quality;

public final class BuildConfig {
}
