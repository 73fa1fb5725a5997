// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), not served by the registry: a View that draws the pie slices, hole, centre text, labels and legend of its PieData.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.Collections;
import java.util.List;

/**
 * Pie chart. Slice i covers value_i / total of the circle, starting at the rotation angle and
 * going clockwise. A tap on a slice highlights it (it moves out by the selection shift) and tells
 * the listener; a tap elsewhere, or on the highlighted slice, clears the highlight. Dragging
 * rotates the pie when rotation is enabled, and on release it spins on, slowing by the drag
 * deceleration friction coefficient each frame.
 */
public class PieChart extends View {

    private PieData data;
    /**
     * This stub never draws the description, whether or not it is enabled; MPAndroidChart draws
     * the description text near a corner of the chart while it is enabled.
     */
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF circleBox = new RectF();

    private boolean usePercentValues;
    private float extraLeft;
    private float extraTop;
    private float extraRight;
    private float extraBottom;
    /** Share of the spin speed kept per frame after a drag ends; 0 stops at once. */
    private float dragDecelerationFrictionCoef = 0.9f;
    private boolean drawHole = true;
    private int holeColor = Color.WHITE;
    private int transparentCircleColor = Color.WHITE;
    private int transparentCircleAlpha = 100;
    private float holeRadiusPercent = 50f;
    private float transparentCircleRadiusPercent = 55f;
    private boolean drawCenterText = true;
    private CharSequence centerText = "";
    private float rotationAngle = 270f;
    private boolean rotationEnabled = true;
    private boolean highlightPerTap = true;
    private int entryLabelColor = Color.WHITE;
    private float entryLabelTextSize = 13f;
    private OnChartValueSelectedListener listener;

    private float phaseY = 1f;
    private int highlighted = -1;
    private float downX;
    private float downY;
    private float lastTouchAngle;
    private boolean dragging;
    private long lastMoveTime;
    /** Spin speed of the current drag or fling, degrees per millisecond. */
    private float angularVelocity;
    private final Runnable fling = new Runnable() {
        @Override
        public void run() {
            angularVelocity *= dragDecelerationFrictionCoef;
            if (Math.abs(angularVelocity) < 0.001f) {
                angularVelocity = 0f;
                return;
            }
            rotationAngle = normalize(rotationAngle + angularVelocity * 16f);
            invalidate();
            postOnAnimation(this);
        }
    };

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setData(PieData data) {
        this.data = data;
        highlighted = -1;
        invalidate();
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    /** Values are drawn as percentages of the total instead of as they are. */
    public void setUsePercentValues(boolean usePercentValues) {
        this.usePercentValues = usePercentValues;
    }

    /** Extra space around the chart, in dp. */
    public void setExtraLeftOffset(float offset) {
        extraLeft = offset;
    }

    public void setExtraTopOffset(float offset) {
        extraTop = offset;
    }

    public void setExtraRightOffset(float offset) {
        extraRight = offset;
    }

    public void setExtraBottomOffset(float offset) {
        extraBottom = offset;
    }

    public void setDragDecelerationFrictionCoef(float coef) {
        dragDecelerationFrictionCoef = Math.max(0f, Math.min(coef, 0.999f));
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    public void setTransparentCircleColor(int color) {
        transparentCircleColor = color;
    }

    /** Alpha 0..255 of the ring drawn around the hole. */
    public void setTransparentCircleAlpha(int alpha) {
        transparentCircleAlpha = alpha;
    }

    /** Hole radius in percent of the pie radius. */
    public void setHoleRadius(float percent) {
        holeRadiusPercent = percent;
    }

    /** Outer radius of the ring around the hole, in percent of the pie radius. */
    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadiusPercent = percent;
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    /** Text drawn in the middle of the hole; "\n" starts a new line. */
    public void setCenterText(CharSequence text) {
        centerText = text == null ? "" : text;
        invalidate();
    }

    /** Where the first slice starts, in degrees clockwise from 3 o'clock. */
    public void setRotationAngle(float angle) {
        rotationAngle = normalize(angle);
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTap = enabled;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    public void setEntryLabelColor(int color) {
        entryLabelColor = color;
    }

    /** Slice label size in sp. */
    public void setEntryLabelTextSize(float size) {
        entryLabelTextSize = size;
    }

    /** Highlights the slice of the first highlight; null or empty clears it. No listener call. */
    public void highlightValues(Highlight[] highs) {
        // Only the first highlight in the array takes effect here, as the slice index taken from
        // its x; MPAndroidChart highlights every highlight it is given.
        highlighted = highs == null || highs.length == 0 ? -1 : (int) highs[0].getX();
        invalidate();
    }

    /** Grows the slices from nothing to their full angle over durationMillis. */
    public void animateY(int durationMillis, Easing.EasingFunction easing) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(easing);
        animator.addUpdateListener(a -> {
            phaseY = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    private List<PieEntry> entries() {
        if (data == null || data.getDataSet() == null) {
            return Collections.emptyList();
        }
        return data.getDataSet().getEntries();
    }

    private float total(List<PieEntry> entries) {
        float total = 0f;
        for (PieEntry entry : entries) {
            total += Math.abs(entry.getY());
        }
        return total;
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    private float sp(float value) {
        return value * getResources().getDisplayMetrics().scaledDensity;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF content = new RectF(getPaddingLeft() + dp(extraLeft), getPaddingTop() + dp(extraTop),
                getWidth() - getPaddingRight() - dp(extraRight), getHeight() - getPaddingBottom() - dp(extraBottom));
        List<PieEntry> entries = entries();
        if (!entries.isEmpty()) {
            drawLegend(canvas, entries, content);
        }
        PieDataSet set = data != null ? data.getDataSet() : null;
        float shift = set != null ? dp(set.getSelectionShift()) : 0f;
        float radius = Math.min(content.width(), content.height()) / 2f - shift;
        if (radius <= 0f) {
            return;
        }
        float cx = content.centerX();
        float cy = content.centerY();
        circleBox.set(cx - radius, cy - radius, cx + radius, cy + radius);

        float total = total(entries);
        if (set != null && total > 0f) {
            float gap = (float) Math.toDegrees(dp(set.getSliceSpace()) / radius);
            float angle = rotationAngle;
            paint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < entries.size(); i++) {
                float sweep = Math.abs(entries.get(i).getY()) / total * 360f * phaseY;
                float sliceGap = entries.size() > 1 && sweep > gap ? gap : 0f;
                RectF box = new RectF(circleBox);
                if (i == highlighted) {
                    double mid = Math.toRadians(angle + sweep / 2f);
                    box.offset((float) (Math.cos(mid) * shift), (float) (Math.sin(mid) * shift));
                }
                paint.setColor(set.getColor(i));
                canvas.drawArc(box, angle + sliceGap / 2f, sweep - sliceGap, true, paint);
                angle += sweep;
            }
        }

        if (drawHole) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(transparentCircleColor);
            paint.setAlpha(transparentCircleAlpha);
            canvas.drawCircle(cx, cy, radius * transparentCircleRadiusPercent / 100f, paint);
            paint.setColor(holeColor);
            canvas.drawCircle(cx, cy, radius * holeRadiusPercent / 100f, paint);
        }

        if (set != null && total > 0f) {
            drawSliceTexts(canvas, entries, total, cx, cy, radius);
        }

        if (drawCenterText && centerText.length() > 0) {
            paint.setColor(Color.BLACK);
            paint.setTextSize(sp(12f));
            paint.setTextAlign(Paint.Align.CENTER);
            String[] lines = centerText.toString().split("\n");
            float lineHeight = paint.getFontSpacing();
            float y = cy - lineHeight * lines.length / 2f - paint.ascent();
            for (String line : lines) {
                canvas.drawText(line, cx, y, paint);
                y += lineHeight;
            }
        }
    }

    /** Label and value of each slice, in the middle of the slice's ring. */
    private void drawSliceTexts(Canvas canvas, List<PieEntry> entries, float total, float cx, float cy, float radius) {
        float textRadius = drawHole ? (radius + radius * holeRadiusPercent / 100f) / 2f : radius * 0.6f;
        float angle = rotationAngle;
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < entries.size(); i++) {
            PieEntry entry = entries.get(i);
            float sweep = Math.abs(entry.getY()) / total * 360f * phaseY;
            double mid = Math.toRadians(angle + sweep / 2f);
            angle += sweep;
            if (sweep <= 0f) {
                continue;
            }
            float x = cx + (float) (Math.cos(mid) * textRadius);
            float y = cy + (float) (Math.sin(mid) * textRadius);
            float value = usePercentValues ? Math.abs(entry.getY()) / total * 100f : entry.getY();
            // This stub appends " %" itself whenever percent values are on; MPAndroidChart adds no
            // suffix of its own and leaves it to the value formatter, such as PercentFormatter.
            String valueText = data.getValueFormatter().getFormattedValue(value) + (usePercentValues ? " %" : "");
            String label = entry.getLabel();
            if (label != null && label.length() > 0) {
                paint.setColor(entryLabelColor);
                paint.setTextSize(sp(entryLabelTextSize));
                canvas.drawText(label, x, y, paint);
                y += paint.getFontSpacing();
            }
            paint.setColor(data.getValueTextColor());
            paint.setTextSize(sp(data.getValueTextSize()));
            canvas.drawText(valueText, x, y, paint);
        }
    }

    /** Draws the legend and, when it is not drawn inside, takes its room from content. */
    private void drawLegend(Canvas canvas, List<PieEntry> entries, RectF content) {
        paint.setTextSize(sp(11f));
        paint.setTextAlign(Paint.Align.LEFT);
        float formSize = dp(8f);
        float formGap = dp(5f);
        float rowHeight = Math.max(paint.getFontSpacing(), formSize);
        boolean vertical = legend.orientation == Legend.LegendOrientation.VERTICAL;
        float width = 0f;
        float height = 0f;
        for (int i = 0; i < entries.size(); i++) {
            float entryWidth = formSize + formGap + paint.measureText(labelOf(entries.get(i)));
            if (vertical) {
                width = Math.max(width, entryWidth);
                height += rowHeight + (i > 0 ? dp(legend.yEntrySpace) : 0f);
            } else {
                width += entryWidth + (i > 0 ? dp(legend.xEntrySpace) : 0f);
                height = rowHeight;
            }
        }
        float x;
        if (legend.horizontalAlignment == Legend.LegendHorizontalAlignment.LEFT) {
            x = content.left;
        } else if (legend.horizontalAlignment == Legend.LegendHorizontalAlignment.RIGHT) {
            x = content.right - width;
        } else {
            x = content.centerX() - width / 2f;
        }
        float y;
        if (legend.verticalAlignment == Legend.LegendVerticalAlignment.TOP) {
            y = content.top + dp(legend.yOffset);
        } else if (legend.verticalAlignment == Legend.LegendVerticalAlignment.BOTTOM) {
            y = content.bottom - height - dp(legend.yOffset);
        } else {
            y = content.centerY() - height / 2f;
        }

        float entryX = x;
        float entryY = y;
        for (int i = 0; i < entries.size(); i++) {
            String label = labelOf(entries.get(i));
            paint.setColor(data.getDataSet().getColor(i));
            float formTop = entryY + (rowHeight - formSize) / 2f;
            canvas.drawRect(entryX, formTop, entryX + formSize, formTop + formSize, paint);
            paint.setColor(Color.BLACK);
            canvas.drawText(label, entryX + formSize + formGap, entryY + (rowHeight - paint.ascent() - paint.descent()) / 2f, paint);
            if (vertical) {
                entryY += rowHeight + dp(legend.yEntrySpace);
            } else {
                entryX += formSize + formGap + paint.measureText(label) + dp(legend.xEntrySpace);
            }
        }

        if (!legend.drawInside) {
            if (vertical && legend.horizontalAlignment == Legend.LegendHorizontalAlignment.LEFT) {
                content.left += width;
            } else if (vertical && legend.horizontalAlignment == Legend.LegendHorizontalAlignment.RIGHT) {
                content.right -= width;
            } else if (legend.verticalAlignment == Legend.LegendVerticalAlignment.TOP) {
                content.top += height + dp(legend.yOffset);
            } else if (legend.verticalAlignment == Legend.LegendVerticalAlignment.BOTTOM) {
                content.bottom -= height + dp(legend.yOffset);
            }
        }
    }

    private static String labelOf(PieEntry entry) {
        return entry.getLabel() != null ? entry.getLabel() : "";
    }

    private static float normalize(float angle) {
        float a = angle % 360f;
        return a < 0f ? a + 360f : a;
    }

    private float angleOf(float x, float y) {
        return normalize((float) Math.toDegrees(Math.atan2(y - circleBox.centerY(), x - circleBox.centerX())));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data == null || circleBox.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                lastTouchAngle = angleOf(downX, downY);
                lastMoveTime = event.getEventTime();
                dragging = false;
                angularVelocity = 0f;
                removeCallbacks(fling);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY)
                        > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    dragging = true;
                }
                if (dragging && rotationEnabled) {
                    float angle = angleOf(event.getX(), event.getY());
                    float delta = angle - lastTouchAngle;
                    if (delta > 180f) {
                        delta -= 360f;
                    } else if (delta < -180f) {
                        delta += 360f;
                    }
                    long elapsed = Math.max(1L, event.getEventTime() - lastMoveTime);
                    angularVelocity = delta / elapsed;
                    rotationAngle = normalize(rotationAngle + delta);
                    lastTouchAngle = angle;
                    lastMoveTime = event.getEventTime();
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    if (highlightPerTap) {
                        tap(event.getX(), event.getY());
                    }
                    performClick();
                } else if (rotationEnabled && angularVelocity != 0f) {
                    postOnAnimation(fling);
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void tap(float x, float y) {
        List<PieEntry> entries = entries();
        float radius = circleBox.width() / 2f;
        double distance = Math.hypot(x - circleBox.centerX(), y - circleBox.centerY());
        int index = -1;
        float total = total(entries);
        if (total > 0f && distance <= radius && !(drawHole && distance < radius * holeRadiusPercent / 100f)) {
            float angle = normalize(angleOf(x, y) - rotationAngle);
            float start = 0f;
            for (int i = 0; i < entries.size(); i++) {
                start += Math.abs(entries.get(i).getY()) / total * 360f;
                if (angle < start) {
                    index = i;
                    break;
                }
            }
        }
        if (index == -1 || index == highlighted) {
            highlighted = -1;
            if (listener != null) {
                listener.onNothingSelected();
            }
        } else {
            highlighted = index;
            if (listener != null) {
                listener.onValueSelected(entries.get(index), new Highlight(index));
            }
        }
        invalidate();
    }
}
