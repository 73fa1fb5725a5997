package com.selsatra.lib_xpush_core.core;

/**
 * The app's choice of push platform: asked for each platform the manifest declares.
 */
public interface IPushInitCallback {

    /**
     * @param platform     the platform code, e.g. 1000 for JPush
     * @param platformName the platform name, e.g. "JPush"
     * @return whether the app uses this platform
     */
    boolean isPlatformEnabled(int platform, String platformName);
}
