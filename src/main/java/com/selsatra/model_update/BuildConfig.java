package com.selsatra.model_update;

public final class BuildConfig {}
