package tb.sccengine.annotation.component.board;

/**
 * What the board's touches and redraws currently do.
 */
public enum ToolMode {
    /** Touches draw free-hand strokes. */
    MODE_PAINT,
    /** A stroke is being drawn. */
    MODE_DRAWING_ELEMENT,
    /** Touches erase the strokes they pass over. */
    MODE_ERASING_ELEMENT,
    /** The selected element is being dragged. */
    MODE_DRAGGING_ELEMENT,
    /** The selected element is being moved or resized with its handles. */
    MODE_TRANSFORM_ELEMENT,
    /** The selected element is being turned. */
    MODE_ROTATING_ELEMENT,
    /** An image is being placed on the board. */
    MODE_INSERT_BITMAP,
    /** Touches move the whole board. */
    MODE_MOVE_CANVAS
}
