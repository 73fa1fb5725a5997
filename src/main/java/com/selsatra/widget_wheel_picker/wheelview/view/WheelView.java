/*
 * Draws the adapter's items as a vertical column centred on currentItem, shifted up by offset,
 * with the selected slot marked by a divider. Touch input only changes offset: onScroll adds drag
 * distance, onFling adds a fixed share of the fling speed, and a tap sets offset to the tapped
 * row. settle then rounds offset to whole items, moves currentItem by that many, zeroes offset and
 * calls the listener. The look setters change fields that onMeasure and onDraw read, so most of
 * them take effect on the next layout or draw.
 */
package com.selsatra.widget_wheel_picker.wheelview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import com.selsatra.widget_wheel_picker.wheelview.adapter.WheelAdapter;
import com.selsatra.widget_wheel_picker.wheelview.listener.OnItemSelectedListener;

/**
 * Vertical wheel of items with the selected item between two divider lines. Dragging or flinging
 * it moves the selection, which stops within the items unless the wheel is cyclic; the
 * OnItemSelectedListener hears of each selection the user makes. setCurrentItem selects without
 * telling the listener.
 */
public class WheelView extends View {

    /** Divider lines across the whole width. */
    public static final int DIVIDER_FILL = 0;
    /** Divider lines as wide as the selected text. */
    public static final int DIVIDER_WRAP = 1;
    /** A circle around the selected text. */
    public static final int DIVIDER_CIRCLE = 2;

    /**
     * May be null; getItemsCount then reports 0, which disables touch and drawing.
     */
    public WheelAdapter adapter;
    public OnItemSelectedListener onItemSelectedListener;
    /**
     * Index into the adapter. setCurrentItem keeps it within 0..count-1, or at 0 when there are no
     * items.
     */
    public int currentItem;
    public boolean cyclic;
    public String label;
    public int gravity = Gravity.CENTER;
    public int textXOffset;
    public int textSize;
    public int textColorOut = 0xFFA8A8A8;
    public int textColorCenter = 0xFF2A2A2A;
    public int dividerColor = 0xFFD5D5D5;
    public int dividerType = DIVIDER_FILL;
    public int dividerWidth;
    /**
     * Item height is textSize times this value: 16dp at density 2 gives 32 px, times 1.6 is 51.2
     * px.
     */
    public float lineSpacingMultiplier = 1.6f;
    public int itemsVisible = 7;
    /** Items fade towards the top and bottom edges. */
    public boolean alphaGradient;

    /** Pixels the wheel is dragged past the selected item, positive upwards. */
    public float offset;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Rect textBounds = new Rect();
    public final GestureDetector gestureDetector;
    /** Whether the current touch has dragged the wheel. */
    private boolean scrolled;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The default text size is 16dp in pixels. The divider is at least 1 px wide, so a density
        // of 0.75 still gives a 1 px line.
        float density = getResources().getDisplayMetrics().density;
        textSize = (int) (16 * density);
        dividerWidth = Math.max(1, (int) density);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down lets the detector go on to deliver the scroll and fling
                // of the same gesture.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is the previous y minus the current y, so a finger moving up gives a
                // positive value. Offset grows, items are drawn higher and later items reach the
                // centre.
                scrolled = true;
                offset += distanceY;
                clampOffset();
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // The fling runs on for a fifth of a second at its start speed.
                offset -= velocityY * 0.2f;
                clampOffset();
                settle();
                return true;
            }
        });
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        // Clamps the old index to the new item count: index 30 with a new 28-item adapter becomes
        // 27.
        offset = 0;
        setCurrentItem(currentItem);
        requestLayout();
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    public void setCurrentItem(int currentItem) {
        int count = getItemsCount();
        if (count == 0) {
            this.currentItem = 0;
        } else if (cyclic) {
            // Wraps around in both directions: -1 with 12 items becomes 11, and 13 becomes 1.
            this.currentItem = ((currentItem % count) + count) % count;
        } else {
            this.currentItem = Math.max(0, Math.min(count - 1, currentItem));
        }
        offset = 0;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setTextXOffset(int textXOffset) {
        this.textXOffset = textXOffset;
    }

    /** @param size in dp */
    public void setTextSize(float size) {
        if (size > 0) {
            // Converts dp to pixels. A zero or negative size is ignored.
            textSize = (int) (getResources().getDisplayMetrics().density * size);
            requestLayout();
        }
    }

    public void setTextColorOut(int textColorOut) {
        this.textColorOut = textColorOut;
    }

    public void setTextColorCenter(int textColorCenter) {
        this.textColorCenter = textColorCenter;
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
    }

    public void setDividerType(int dividerType) {
        this.dividerType = dividerType;
    }

    /** @param width line width in pixels */
    public void setDividerWidth(int width) {
        this.dividerWidth = Math.max(1, width);
    }

    /** Item height as a multiple of the text size, kept within 1 to 4. */
    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
        // Zero is ignored, and other values are clamped: 0.5 becomes 1 and 6 becomes 4.
        if (lineSpacingMultiplier != 0) {
            this.lineSpacingMultiplier = Math.max(1f, Math.min(4f, lineSpacingMultiplier));
            requestLayout();
        }
    }

    /** Number of items shown; an even count shows one more. */
    public void setItemVisibleCount(int visibleCount) {
        if (visibleCount > 0) {
            // An odd count leaves the same number of items above and below the centre, so 6
            // becomes 7.
            itemsVisible = visibleCount % 2 == 0 ? visibleCount + 1 : visibleCount;
            requestLayout();
        }
    }

    public float getItemHeight() {
        return textSize * lineSpacingMultiplier;
    }

    public void clampOffset() {
        if (cyclic) {
            return;
        }
        float itemHeight = getItemHeight();
        // The limits stop the centre before the first or last item. With currentItem 2, 10 items
        // and a 50 px item height, offset stays within -100..350.
        float min = -currentItem * itemHeight;
        float max = (getItemsCount() - 1 - currentItem) * itemHeight;
        offset = Math.max(min, Math.min(max, offset));
    }

    /** Ends a user scroll on the nearest item and reports it. */
    public void settle() {
        int count = getItemsCount();
        if (count == 0) {
            offset = 0;
            return;
        }
        // Rounds to the nearest item: 130 px at 50 px per item is 2.6, which moves 3 items. The
        // listener is called even when the wheel moves by 0.
        int moved = Math.round(offset / getItemHeight());
        setCurrentItem(currentItem + moved);
        if (onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(currentItem);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemsCount() == 0) {
            // Returning false lets a disabled or empty wheel pass touches on to other views.
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && getParent() != null) {
            // Keeps a scrolling parent from taking over the vertical drag.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            scrolled = false;
        }
        // On ACTION_UP the detector returns true only when onFling handled the gesture, which has
        // already settled and zeroed offset.
        boolean flung = gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // A drag released between items ends on the nearest item. Cancel also settles, so the
        // wheel never stays between two items.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && offset != 0) {
            settle();
        } else if (action == MotionEvent.ACTION_UP && !flung && !scrolled) {
            // A tap above or below the centre moves the selection to the tapped item.
            int tapped = Math.round((event.getY() - getHeight() / 2f) / getItemHeight());
            if (tapped != 0) {
                offset = tapped * getItemHeight();
                clampOffset();
                settle();
            }
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width fits the widest item plus the label, because onDraw appends the label to the
        // centre item.
        paint.setTextSize(textSize);
        int textWidth = 0;
        for (int i = 0; i < getItemsCount(); i++) {
            textWidth = Math.max(textWidth, (int) paint.measureText(getContentText(adapter.getItem(i))));
        }
        if (label != null) {
            textWidth += (int) paint.measureText(label);
        }
        int width = textWidth + getPaddingLeft() + getPaddingRight();
        // The height holds itemsVisible rows: 7 × 51.2 px is 358 px before padding.
        int height = (int) (getItemHeight() * itemsVisible) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemsCount();
        float itemHeight = getItemHeight();
        float centerY = getHeight() / 2f;
        paint.setTextSize(textSize);
        // Draws one row beyond the visible count on each side, so rows partly scrolled in fill the
        // edges. shift follows large offsets during a drag.
        int half = itemsVisible / 2 + 1;
        int shift = Math.round(offset / itemHeight);
        float centerTextWidth = 0;
        for (int k = -half + shift; k <= half + shift; k++) {
            int index = currentItem + k;
            if (count == 0) {
                break;
            }
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            // Row k sits at the centre when offset equals k item heights.
            float y = centerY + k * itemHeight - offset;
            // Only the row within half an item of the centre gets the centre colour and the label.
            boolean center = Math.abs(y - centerY) < itemHeight / 2f;
            String text = getContentText(adapter.getItem(index));
            if (center && label != null) {
                text = text + label;
            }
            paint.setColor(center ? textColorCenter : textColorOut);
            if (alphaGradient) {
                // Alpha falls linearly from 255 at the centre to 0 half an item beyond the view's
                // edge.
                float distance = Math.min(1f, Math.abs(y - centerY) / (centerY + itemHeight / 2f));
                paint.setAlpha((int) (255 * (1f - distance)));
            }
            paint.getTextBounds(text, 0, text.length(), textBounds);
            float textWidth = paint.measureText(text);
            if (center) {
                centerTextWidth = textWidth;
            }
            // Subtracting the bounds' exact centre places the middle of the glyphs on y, not the
            // baseline.
            canvas.drawText(text, textX(textWidth), y - textBounds.exactCenterY(), paint);
        }
        drawDivider(canvas, centerY, itemHeight, centerTextWidth);
    }

    public float textX(float textWidth) {
        int horizontal = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
        float x;
        if (horizontal == Gravity.LEFT || horizontal == Gravity.START) {
            x = getPaddingLeft();
        } else if (horizontal == Gravity.RIGHT || horizontal == Gravity.END) {
            x = getWidth() - getPaddingRight() - textWidth;
        } else {
            x = (getWidth() - textWidth) / 2f;
        }
        return x + textXOffset;
    }

    public void drawDivider(Canvas canvas, float centerY, float itemHeight, float centerTextWidth) {
        paint.setColor(dividerColor);
        // Resets alpha, which the gradient may have lowered for the last row drawn.
        paint.setAlpha(255);
        paint.setStrokeWidth(dividerWidth);
        float top = centerY - itemHeight / 2f;
        float bottom = centerY + itemHeight / 2f;
        if (dividerType == DIVIDER_CIRCLE) {
            paint.setStyle(Paint.Style.STROKE);
            // The circle spans the larger of the selected text width and the item height.
            canvas.drawCircle(getWidth() / 2f, centerY, Math.max(centerTextWidth, itemHeight) / 2f, paint);
            paint.setStyle(Paint.Style.FILL);
        } else if (dividerType == DIVIDER_WRAP) {
            // The lines extend 12 px past each side of the selected text.
            float left = (getWidth() - centerTextWidth) / 2f - 12;
            float right = (getWidth() + centerTextWidth) / 2f + 12;
            canvas.drawLine(left, top, right, top, paint);
            canvas.drawLine(left, bottom, right, bottom, paint);
        } else {
            canvas.drawLine(0, top, getWidth(), top, paint);
            canvas.drawLine(0, bottom, getWidth(), bottom, paint);
        }
    }

    /** Integers show with two digits at least (month 3 as "03"). */
    public String getContentText(Object item) {
        if (item == null) {
            return "";
        }
        if (item instanceof Integer) {
            // Pads to two digits in the default locale.
            return String.format(java.util.Locale.getDefault(), "%02d", (Integer) item);
        }
        return item.toString();
    }
}
