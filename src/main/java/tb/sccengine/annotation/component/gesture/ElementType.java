package tb.sccengine.annotation.component.gesture;

/**
 * Kinds of board element held in SelectionTool.mode. Values start at 1 because
 * SwitchMaps.elementMode is indexed by mode - 1.
 */
public final class ElementType {
    public static final int STROKE = 1;
    public static final int SHAPE_EDITING = 2;
    public static final int SHAPE_MOVING = 3;

    private ElementType() {
    }
}
