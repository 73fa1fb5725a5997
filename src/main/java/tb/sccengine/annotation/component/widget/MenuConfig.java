package tb.sccengine.annotation.component.widget;

/**
 * Sizes of the board's pop-up menu, in pixels.
 */
public final class MenuConfig {
    /**
     * Height of the pointer under the menu, the room left below its content.
     */
    public static final int MENU_OFFSET = 16;

    private MenuConfig() {
    }
}
