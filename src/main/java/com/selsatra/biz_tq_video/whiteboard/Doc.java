package com.selsatra.biz_tq_video.whiteboard;

/**
 * One page of the whiteboard list; the order of entries in the view's docs list is the page order.
 */
public class Doc {
    //<editor-fold desc="fields">
    public long whiteboardId;
    //</editor-fold>

    //<editor-fold desc="ctor">
    public Doc(long whiteboardId) {
        // The id comes from the whiteboard kit; the view treats ids of 0 or below as no page.
        this.whiteboardId = whiteboardId;
    }
    //</editor-fold>
}
