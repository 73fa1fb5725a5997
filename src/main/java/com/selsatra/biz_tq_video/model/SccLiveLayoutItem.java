package com.selsatra.biz_tq_video.model;

/**
 * One tile of a live layout: whose stream (uid and sourceId), whether it is the camera (content 0)
 * or the shared screen (content 1), and where it sits. x, y, width and height are fractions of the
 * screen (0 to 1); a higher z draws over a lower one. Gson writes the field names as the layout
 * JSON, so they keep the names the engine reads.
 */
public class SccLiveLayoutItem {

    private int content;
    private int uid;
    private String sourceId;
    private int renderMode;
    private float x;
    private float y;
    private int z;
    private float width;
    private float height;

    public void setContent(int content) {
        this.content = content;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setRenderMode(int renderMode) {
        this.renderMode = renderMode;
    }

    public void setX(float x) {
        this.x = x;
    }

    public void setY(float y) {
        this.y = y;
    }

    public void setZ(int z) {
        this.z = z;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public void setHeight(float height) {
        this.height = height;
    }

}
