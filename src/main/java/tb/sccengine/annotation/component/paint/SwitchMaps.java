package tb.sccengine.annotation.component.paint;

/**
 * Maps an element's mode (ElementType), at index mode - 1, to how PaintView draws it: 1 draws a
 * stroke path, 2 and 3 draw a shape bitmap.
 */
final class SwitchMaps {
    public static final int[] elementMode = new int[]{1, 2, 3};

    private SwitchMaps() {
    }
}
