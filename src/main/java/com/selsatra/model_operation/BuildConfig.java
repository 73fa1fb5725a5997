package com.selsatra.model_operation;

public final class BuildConfig {
}
