package com.selsatra.model_video_meeting;

public final class BuildConfig {
}
