// Stand-in for the video engine's native side (tb.sccengine), not available here: whiteboard events; this stand-in sends the whiteboards added and removed on this device.
package tb.sccengine.scc.stroke;

/**
 * Whiteboard events. Every method does nothing here, and every stroke may be deleted.
 */
public abstract class ISccWBEvHandler {

    public void onAntError(long docId, long pageId, int errorCode) {
    }

    public void onStrokeCountChange(long docId, long pageId, int undoCount, int redoCount) {
    }

    public void onWhiteboardAdd(int uid, long whiteboardId, int width, int height, String name,
                                boolean shared, boolean transparent, String backgroundColor, String userData) {
    }

    public void onWhiteboardRemove(long whiteboardId) {
    }

    public boolean onCanStrokeDelete(int uid, int strokeId) {
        return true;
    }
}
