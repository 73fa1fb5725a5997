// Stand-in for the video engine's native side (tb.sccengine), not available here: whiteboard events as the native engine reports them; the stand-in whiteboard calls it itself.
package tb.sccengine.scc.core.wb;

import tb.sccengine.annotation.model.SccStroke;

public interface ISccWBEvHandlerJNI {
    void onAntError(long docId, long pageId, int errorCode);

    void onRemoveAllStroke(long docId, long pageId);

    void onStrokeAdd(long docId, long pageId, SccStroke stroke);

    void onStrokeAppend(long docId, long pageId, SccStroke stroke);

    void onStrokeCountChange(long docId, long pageId, int undoCount, int redoCount);

    void onStrokeModify(long docId, long pageId, SccStroke stroke);

    void onStrokeRemove(long docId, long pageId, int uid, int strokeId);

    void onWhiteboardAdd(int uid, long whiteboardId, int width, int height, String name,
                         boolean shared, boolean transparent, String backgroundColor, String userData);

    void onWhiteboardRemove(long whiteboardId);
}
