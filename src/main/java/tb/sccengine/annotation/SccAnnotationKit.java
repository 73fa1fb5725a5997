package tb.sccengine.annotation;

import android.graphics.Color;

/**
 * The whiteboard toolbar's handle on an annotation board: tool, brush, undo and redo, clearing
 * and saving. Calls return 0 on success.
 */
public class SccAnnotationKit {
    public static final int TYPE_PEN = SccAndroidAntView.TOOL_PEN;
    public static final int TYPE_HIGHLIGHTER = SccAndroidAntView.TOOL_HIGHLIGHTER;
    public static final int TYPE_ERASER = SccAndroidAntView.TOOL_ERASER;

    private final SccAndroidAntView antView;

    public SccAnnotationKit(SccAndroidAntView antView) {
        this.antView = antView;
    }

    /**
     * 1 pen, 2 highlighter, 3 eraser. Returns 3 for any other type.
     */
    public int setCurType(int type) {
        if (type != TYPE_PEN && type != TYPE_HIGHLIGHTER && type != TYPE_ERASER) {
            return 3;
        }
        antView.setToolType(type);
        return 0;
    }

    public int setBrushWidth(int width) {
        antView.setBrushWidth(width);
        return 0;
    }

    /**
     * color is a colour int in decimal, as the toolbar passes it ("-65536" for red), or a
     * "#RRGGBB" / "#AARRGGBB" string. Returns 3 when it is neither.
     */
    public int setBrushColor(String color) {
        if (color == null) {
            return 3;
        }
        String text = color.trim();
        try {
            antView.setBrushColor(text.startsWith("#") ? Color.parseColor(text) : (int) Long.parseLong(text));
            return 0;
        } catch (IllegalArgumentException e) {
            return 3;
        }
    }

    /**
     * Clears the board's page on show: all strokes for 0, otherwise those of member uid.
     */
    public int clear(int uid) {
        antView.clear(uid);
        return 0;
    }

    public int undo() {
        return antView.undo();
    }

    public int redo() {
        return antView.redo();
    }

    /**
     * Saves the page on show as an image at path. Returns 0 on success, 1 on failure.
     */
    public int saveAnnotation(String path) {
        return antView.save(path);
    }
}
