package com.selsatra.model_account;

public final class BuildConfig {
}
