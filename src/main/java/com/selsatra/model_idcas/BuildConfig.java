package com.selsatra.model_idcas;

public final class BuildConfig {
}
