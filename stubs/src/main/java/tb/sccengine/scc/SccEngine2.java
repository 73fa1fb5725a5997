// Stand-in for the video engine's native side (tb.sccengine), not available here: the screen-share side of the engine: its capture buffers, native bridge and event handler.
package tb.sccengine.scc;

import java.nio.ByteBuffer;

import tb.sccengine.scc.bridge.SccEngineBridge;

/**
 * State of the screen-share side that its helpers (frame forwarder, render listener, view
 * holders) reach through the static accessors.
 */
public abstract class SccEngine2 {
    ByteBuffer frameBuffer;
    ByteBuffer planeBuffer;
    final SccEngineBridge engineBridge = new SccEngineBridge();
    /** Native handle of the screen capturer; 0 while not sharing. */
    long captureHandle;
    ISccScreenShareEvHandler eventHandler;

    public static ByteBuffer getFrameBuffer(SccEngine2 owner) {
        return owner.frameBuffer;
    }

    public static void setFrameBuffer(SccEngine2 owner, ByteBuffer buffer) {
        owner.frameBuffer = buffer;
    }

    public static ByteBuffer getPlaneBuffer(SccEngine2 owner) {
        return owner.planeBuffer;
    }

    public static void setPlaneBuffer(SccEngine2 owner, ByteBuffer buffer) {
        owner.planeBuffer = buffer;
    }

    public static SccEngineBridge getEngineBridge(SccEngine2 owner) {
        return owner.engineBridge;
    }

    public static long getCaptureHandle(SccEngine2 owner) {
        return owner.captureHandle;
    }

    public static ISccScreenShareEvHandler getEventHandler(SccEngine2 owner) {
        return owner.eventHandler;
    }
}
