package com.selsatra.lib_qrcode;

public final class BuildConfig {
}
