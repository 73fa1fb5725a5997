package com.selsatra.model_remote_collaboration;

public final class BuildConfig {
}
