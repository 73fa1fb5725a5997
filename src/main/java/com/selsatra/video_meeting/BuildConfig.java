package com.selsatra.video_meeting;

public final class BuildConfig {
}
