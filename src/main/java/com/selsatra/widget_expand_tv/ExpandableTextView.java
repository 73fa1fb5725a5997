/*
 * Shows a text in a vertical pair of views, the content above and a toggle link below, and cuts
 * the content to a line limit only when it needs more lines than that. setContent stores the text,
 * resets to collapsed and sets the relayout flag. The next onMeasure uses that flag for a single
 * full-length measure to count lines. It then shows the toggle and applies the limit through
 * setExpanded, or leaves the text uncut. Toggle clicks go back through setExpanded, so the max
 * lines and the link label change together.
 */
package com.selsatra.widget_expand_tv;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Text cut to etv_maxCollapsedLines lines with an "展开" link under it when it is longer; the link
 * shows the whole text and becomes "收起", which cuts it again.
 */
public class ExpandableTextView extends LinearLayout {

    public final TextView contentView;
    public final TextView toggleView;
    /**
     * Read from etv_maxCollapsedLines with a default of 3 and compared with the line count of the
     * uncut text.
     */
    public int maxCollapsedLines;
    /**
     * Reset to false by every setContent, so new text starts collapsed.
     */
    public boolean expanded;
    /** New text waits to be measured. */
    public boolean relayout;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ExpandableTextView);
        maxCollapsedLines = ta.getInt(R.styleable.ExpandableTextView_etv_maxCollapsedLines, 3);
        // getDimension returns pixels, including the 14sp default converted here, so the text
        // sizes below are set in px units rather than scaled a second time.
        float textSize = ta.getDimension(R.styleable.ExpandableTextView_etv_textSize,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        int textColor = ta.getColor(R.styleable.ExpandableTextView_etv_textColor, 0xFF666666);
        ta.recycle();

        contentView = new TextView(context);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        contentView.setTextColor(textColor);
        contentView.setEllipsize(TextUtils.TruncateAt.END);
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        toggleView = new TextView(context);
        toggleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        toggleView.setTextColor(0xFF1C8BE4);
        // Stays hidden unless onMeasure finds more lines than the limit.
        toggleView.setVisibility(GONE);
        toggleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // relayout stays false, so the next measure is a plain pass with the new max
                // lines.
                setExpanded(!expanded);
            }
        });
        addView(toggleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** Shows the text collapsed. */
    public void setContent(CharSequence content) {
        expanded = false;
        // Read and cleared by the next onMeasure.
        relayout = true;
        contentView.setText(content);
        requestLayout();
    }

    /**
     * After new text, measures it with all its lines first: only a text longer than
     * maxCollapsedLines gets the toggle and is cut.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ordinary passes, including those after a toggle click, skip the line count.
        if (!relayout) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // Cleared first so that the extra measure passes below do not count again.
        relayout = false;
        toggleView.setVisibility(GONE);
        // Lifts any earlier limit so that getLineCount reports the whole text at the current
        // width, not a count capped by the previous collapse.
        contentView.setMaxLines(Integer.MAX_VALUE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With a limit of 3, a text of 3 lines keeps the toggle hidden and is shown whole, while 5
        // lines shows the toggle and cuts it to 3.
        if (contentView.getLineCount() <= maxCollapsedLines) {
            return;
        }
        toggleView.setVisibility(VISIBLE);
        // Applies the limit and the "expand" label, since expanded is false after setContent.
        setExpanded(expanded);
        // Measured again because the first pass used the full text height with the toggle hidden.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        contentView.setMaxLines(expanded ? Integer.MAX_VALUE : maxCollapsedLines);
        toggleView.setText(expanded ? R.string.widget_expand_tv_collapse : R.string.widget_expand_tv_expand);
    }
}
