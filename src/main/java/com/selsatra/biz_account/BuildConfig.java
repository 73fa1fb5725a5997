package com.selsatra.biz_account;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
