/*
 * The drawing comes entirely from checked, the two colors and the padding, so a state change only
 * needs invalidate. Taps reach toggle through performClick, which flips the state and notifies;
 * setChecked only redraws. Without a fixed size the view measures 48 by 28 dp plus padding.
 */
package com.selsatra.widget_switch_button;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * On/off switch: a rounded track with a round thumb on the right when checked. A tap toggles it
 * and reports to the OnCheckedChangeListener; setChecked changes the state without reporting.
 */
public class SwitchButton extends View {

    public boolean checked;
    public int checkedColor;
    public int uncheckColor;
    /**
     * Not read from attributes; only assigning this field changes the thumb color.
     */
    public int thumbColor = Color.WHITE;
    public OnCheckedChangeListener onCheckedChangeListener;

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF track = new RectF();

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SwitchButton, defStyleAttr, 0);
        checked = ta.getBoolean(R.styleable.SwitchButton_sb_checked, false);
        checkedColor = ta.getColor(R.styleable.SwitchButton_sb_checked_color, 0xFF1C8BE4);
        uncheckColor = ta.getColor(R.styleable.SwitchButton_sb_uncheck_color, 0xFFDDDDDD);
        ta.recycle();
        // View.onTouchEvent calls performClick only on a clickable view, so without this taps
        // would not toggle.
        setClickable(true);
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton view, boolean isChecked);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.onCheckedChangeListener = listener;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        // The same value causes no redraw, and neither path calls the listener.
        if (this.checked != checked) {
            this.checked = checked;
            invalidate();
        }
    }

    /** Flips the state and reports it. */
    public void toggle() {
        checked = !checked;
        invalidate();
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(this, checked);
        }
    }

    @Override
    public boolean performClick() {
        if (isEnabled() && isClickable()) {
            toggle();
        }
        // Called even after toggling so any OnClickListener set on the view still runs.
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // At density 2 the preferred width is 96 px plus horizontal padding; resolveSize keeps it
        // unless the spec fixes or caps the size.
        int width = resolveSize((int) (48 * density) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize((int) (28 * density) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        track.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        float radius = track.height() / 2f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(checked ? checkedColor : uncheckColor);
        if (!isEnabled()) {
            // Set after setColor because setColor replaces the alpha; the thumb's own setColor
            // below restores full opacity for it.
            paint.setAlpha(128);
        }
        canvas.drawRoundRect(track, radius, radius, paint);
        // The thumb is inset by 12% of the radius: a 56 px tall track gives radius 28, inset 3.36
        // and a thumb radius of 24.64.
        float inset = radius * 0.12f;
        float cx = checked ? track.right - radius : track.left + radius;
        paint.setColor(thumbColor);
        canvas.drawCircle(cx, track.centerY(), radius - inset, paint);
    }
}
