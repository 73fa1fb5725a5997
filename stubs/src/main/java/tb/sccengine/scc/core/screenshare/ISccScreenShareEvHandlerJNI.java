// Stand-in for the video engine's native side (tb.sccengine), not available here: what the native engine reports about screen shares and their annotation; the stand-in engine calls it itself.
package tb.sccengine.scc.core.screenshare;

import tb.sccengine.annotation.model.SccStroke;

public interface ISccScreenShareEvHandlerJNI {
    void onAntBgPicAdd(int uid, long docId, long pageId, String url);

    void onFirstVideoFrame(int uid, int width, int height);

    void onRemoveAllStroke(long docId, long pageId);

    void onScreenShareMute(int uid);

    void onScreenShareStart(int uid, long startTime);

    void onScreenShareStop(int uid);

    void onScreenShareUnmute(int uid);

    void onScreenSizeChanged(int uid, int width, int height, int rotation);

    void onStartAnnotation(int uid, long annotationId);

    void onStartScreenShareError(int errCode);

    void onStopAnnotation(int uid, long annotationId);

    void onStrokeAdd(long docId, long pageId, SccStroke stroke);

    void onStrokeAppend(long docId, long pageId, SccStroke stroke);

    void onStrokeCountChange(long docId, long pageId, int undoCount, int redoCount);

    void onStrokeModify(long docId, long pageId, SccStroke stroke);

    void onStrokeRemove(long docId, long pageId, int uid, int strokeId);
}
