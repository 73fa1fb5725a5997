package com.selsatra.common_ui_remote_collaboration;

public final class BuildConfig {
}
