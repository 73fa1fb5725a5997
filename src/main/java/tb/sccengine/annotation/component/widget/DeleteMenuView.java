package tb.sccengine.annotation.component.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.RelativeLayout;

/**
 * The small dark menu with a pointer below it that the board shows next to a selected element.
 * Its content (the delete button) is added by the board.
 */
public class DeleteMenuView extends RelativeLayout {
    private static final float CORNER_RADIUS = 8.0f;
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path pointer = new Path();
    private final RectF body = new RectF();
    private int pointerHeight;
    private int pointerX;

    public DeleteMenuView(Context context) {
        super(context);
        setWillNotDraw(false);
        backgroundPaint.setColor(Color.argb(0xCC, 0x33, 0x33, 0x33));
        backgroundPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Leaves pointerHeight pixels under the content for the pointer, whose tip is pointerX pixels
     * from the left edge.
     */
    public void showAt(int pointerHeight, int pointerX) {
        this.pointerHeight = pointerHeight;
        this.pointerX = pointerX;
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), pointerHeight);
        requestLayout();
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        float bottom = getHeight() - pointerHeight;
        body.set(0, 0, getWidth(), bottom);
        canvas.drawRoundRect(body, CORNER_RADIUS, CORNER_RADIUS, backgroundPaint);
        if (pointerHeight > 0) {
            pointer.reset();
            pointer.moveTo(pointerX - pointerHeight, bottom);
            pointer.lineTo(pointerX + pointerHeight, bottom);
            pointer.lineTo(pointerX, bottom + pointerHeight);
            pointer.close();
            canvas.drawPath(pointer, backgroundPaint);
        }
        super.dispatchDraw(canvas);
    }
}
