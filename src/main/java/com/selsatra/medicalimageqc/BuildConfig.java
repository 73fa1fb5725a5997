package com.selsatra.medicalimageqc;

public final class BuildConfig {
}
