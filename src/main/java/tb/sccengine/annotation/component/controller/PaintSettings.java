package tb.sccengine.annotation.component.controller;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;

import tb.sccengine.annotation.component.gesture.StrokePath;

/**
 * The paints a board draws with. Stroke widths are in unscaled pixels and are multiplied by
 * scaleRate, the board's current scale.
 */
public class PaintSettings {
    public float scaleRate = 1.0f;
    public float baseStrokeWidth = 4.0f;
    public float highlightWidth = 2.0f;
    public float paintScale = 1.0f;
    public float paintBase = 1.0f;
    public int paintStyle;

    /** Draws strokes; paintFor sets its colour and width for each stroke. */
    public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint selectionStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** The dashed frame around a selected element. */
    public final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Fill of the handles on a selected element's frame. */
    public final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Inner fill of the square handles, drawn inset over handlePaint. */
    public final Paint handleBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PaintSettings() {
        initStrokePaint(strokePaint, Color.RED, baseStrokeWidth);
        initStrokePaint(selectionStrokePaint, Color.RED, baseStrokeWidth);
        initStrokePaint(highlightPaint, Color.argb(0x80, 0xFF, 0xEB, 0x3B), highlightWidth);

        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setColor(Color.rgb(0x33, 0x99, 0xFF));
        outlinePaint.setStrokeWidth(2.0f);
        outlinePaint.setPathEffect(new DashPathEffect(new float[]{10.0f, 6.0f}, 0.0f));

        handlePaint.setStyle(Paint.Style.FILL);
        handlePaint.setColor(Color.rgb(0x33, 0x99, 0xFF));

        handleBorderPaint.setStyle(Paint.Style.FILL);
        handleBorderPaint.setColor(Color.WHITE);
    }

    /**
     * strokePaint set to the stroke's colour and its width at the current scale.
     */
    public Paint paintFor(StrokePath stroke) {
        strokePaint.setColor(stroke.color);
        strokePaint.setStrokeWidth(stroke.lineWidth * scaleRate);
        return strokePaint;
    }

    private static void initStrokePaint(Paint paint, int color, float width) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setDither(true);
        paint.setColor(color);
        paint.setStrokeWidth(width);
    }
}
