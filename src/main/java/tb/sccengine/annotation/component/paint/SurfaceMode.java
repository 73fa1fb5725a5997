package tb.sccengine.annotation.component.paint;

/**
 * Drawing modes of PaintSurfaceView.
 */
final class SurfaceMode {
    public static final int DEFAULT = 0;

    private SurfaceMode() {
    }
}
