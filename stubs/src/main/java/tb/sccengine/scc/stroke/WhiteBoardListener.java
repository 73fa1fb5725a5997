// Stand-in for the video engine's native side (tb.sccengine), not available here: the engine's own listener for whiteboards added and removed.
package tb.sccengine.scc.stroke;

public interface WhiteBoardListener {
    void onWhiteboardAdd(int uid, long whiteboardId, int width, int height, boolean transparent);

    void onWhiteboardRemove(long whiteboardId);
}
