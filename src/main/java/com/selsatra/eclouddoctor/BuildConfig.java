package com.selsatra.eclouddoctor;

public final class BuildConfig {
}
