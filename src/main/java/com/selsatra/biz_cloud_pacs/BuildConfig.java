package com.selsatra.biz_cloud_pacs;

public final class BuildConfig {
}
