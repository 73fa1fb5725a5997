package com.selsatra.model_document;

public final class BuildConfig {
}
