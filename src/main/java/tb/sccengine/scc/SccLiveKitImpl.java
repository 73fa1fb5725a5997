/*
 * Implements SccLiveKit by forwarding each live-streaming call to an SccLiveBridge and returning
 * the bridge's code. Every public call except destroy first runs SccCallGuard.checkCall. It then
 * returns 6 without touching the bridge while the initialized flag is false.
 */
package tb.sccengine.scc;

import tb.sccengine.scc.bridge.SccLiveBridge;
import tb.sccengine.scc.core.live.ISccLiveEvHandlerJNI;
import tb.sccengine.scc.core.live.SccLiveEvHandlerJNIImpl;
import tb.sccengine.scc.live.SccImage;
import tb.sccengine.scc.live.SccLiveTranscoding;
import tb.sccengine.scc.live.SccTranscodingSei;
import tb.sccengine.scc.util.SccCallGuard;

final class SccLiveKitImpl implements SccLiveKit {
    /**
     * JNI-side wrapper around the application's handler. It is null when none is registered.
     */
    private ISccLiveEvHandlerJNI liveHandler;
    public boolean initialized = false;
    private SccLiveBridge bridge = new SccLiveBridge();

    public SccLiveKitImpl() {}

    /**
     * Sets the flag only once: the first call returns 0, and a later call while still initialized
     * returns 8 and changes nothing.
     */
    private int markInitialized() {
        if (initialized) {
            return 8;
        }
        initialized = true;
        return 0;
    }

    public final synchronized int destroy() {
        if (!initialized) {
            return 6;
        }
        // Detaches the wrapper from the bridge, but it stays in liveHandler and is not released
        // here.
        bridge.setSccLiveHandler(null);
        initialized = false;
        return 0;
    }

    @Override
    public final int setLayoutInfo(String layoutInfo) {
        SccCallGuard.checkCall();
        if (!initialized) {
            return 6;
        }
        return bridge.setLayoutInfo(layoutInfo);
    }

    @Override
    public final int setLayoutType(int layoutType) {
        SccCallGuard.checkCall();
        if (!initialized) {
            return 6;
        }
        return bridge.setLayoutType(layoutType);
    }

    @Override
    public final int setLiveBackgroundImage(SccImage image) {
        SccCallGuard.checkCall();
        if (!initialized) {
            return 6;
        }
        return bridge.setLiveBackgroundImage(image);
    }

    @Override
    public final int setLiveTranscoding(SccLiveTranscoding transcoding) {
        SccCallGuard.checkCall();
        if (!initialized) {
            return 6;
        }
        // Only this setter rejects a null argument, returning 3 before the bridge is called.
        if (transcoding == null) {
            return 3;
        }
        return bridge.setLiveTranscoding(transcoding);
    }

    @Override
    public final int setLiveWatermark(String watermark, int position) {
        SccCallGuard.checkCall();
        if (!initialized) {
            return 6;
        }
        return bridge.setLiveWatermark(watermark, position);
    }

    @Override
    public final int setSccLiveHandler(ISccLiveEvHandler handler) {
        SccCallGuard.checkCall();
        if (!initialized) {
            return 6;
        }
        // A null handler releases the wrapper's resources and clears it, so the bridge is then
        // given null.
        if (handler == null) {
            if (liveHandler != null) {
                ((SccLiveEvHandlerJNIImpl) liveHandler).destroyRes();
            }
            liveHandler = null;
        } else if (this.liveHandler == null) {
            this.liveHandler = new SccLiveEvHandlerJNIImpl(handler);
        }
        bridge.setSccLiveHandler(liveHandler);
        return 0;
    }

    @Override
    public final int setTranscodingSei(SccTranscodingSei sei) {
        SccCallGuard.checkCall();
        if (!initialized) {
            return 6;
        }
        // The SEI object is unpacked into its insert mode, repeat count and payload for the
        // bridge.
        return bridge.setTranscodingSei(sei.insertMode, sei.repeatTimes, sei.sei);
    }

    @Override
    public final int start(String url) {
        SccCallGuard.checkCall();
        if (!initialized) {
            return 6;
        }
        return bridge.start(url);
    }

    @Override
    public final int stop() {
        SccCallGuard.checkCall();
        if (!initialized) {
            return 6;
        }
        return bridge.stop();
    }

    @Override
    public final int setLiveWatermark(SccImage image) {
        SccCallGuard.checkCall();
        if (!initialized) {
            return 6;
        }
        return bridge.setLiveWatermark2(image);
    }
}
