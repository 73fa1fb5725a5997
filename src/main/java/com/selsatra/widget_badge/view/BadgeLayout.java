/*
 * A frame layout that wraps one content view and overlays either a count label or a dot centred on
 * the content's top-right corner. The constructor reads layout resources, the anchor id and
 * offsets from XML. onFinishInflate picks the content view and adds both badge views hidden.
 * onLayout centres the content and places the badges. setMode chooses which badge setCount or
 * showBadge reveals, taking effect on the next such call.
 */
package com.selsatra.widget_badge.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selsatra.widget_badge.R;

public class BadgeLayout extends FrameLayout {

    public TextView numberView;
    public View dotView;
    public View contentView;

    // XML attr
    public int numberLayoutRes;
    public int dotLayoutRes;
    public int anchorId = -1;
    public int offsetV;
    public int offsetH;

    /**
     * Number label by default; this is read only when showBadge runs.
     */
    public boolean numberMode = true;

    public void showBadge(boolean visibility) {
        if (visibility) {
            if (numberMode) {
                numberView.setVisibility(View.VISIBLE);
                // Brought to the front so the visible badge draws above the content.
                bringChildToFront(numberView);
                dotView.setVisibility(View.GONE);
            } else {
                dotView.setVisibility(View.VISIBLE);
                numberView.setVisibility(View.GONE);
                bringChildToFront(dotView);
            }
        } else {
            dotView.setVisibility(View.GONE);
            numberView.setVisibility(View.GONE);
        }
    }

    public BadgeLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BadgeLayout);

        numberLayoutRes = typedArray.getResourceId(R.styleable.BadgeLayout_numberLayout, R.layout.widget_badge_number);
        dotLayoutRes = typedArray.getResourceId(R.styleable.BadgeLayout_dotLayout, R.layout.widget_badge_dot);
        anchorId = typedArray.getResourceId(R.styleable.BadgeLayout_contentRefId, -1);
        offsetH = typedArray.getDimensionPixelOffset(R.styleable.BadgeLayout_overH, 0);
        offsetV = typedArray.getDimensionPixelOffset(R.styleable.BadgeLayout_overV, 0);

        typedArray.recycle();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // Without contentRefId, the first XML child is the content; this has to run before the
        // badge views are added, because they become later children.
        if (this.anchorId == -1) {
            this.contentView = getChildAt(0);
        } else {
            this.contentView = findViewById(this.anchorId);
        }

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated without attaching so the layout keeps its own parameters, then added explicitly
        // and hidden.
        this.numberView = (TextView) inflater.inflate(numberLayoutRes, this, false);
        this.dotView = inflater.inflate(dotLayoutRes, this, false);
        this.numberView.setVisibility(View.GONE);
        this.dotView.setVisibility(View.GONE);
        addView(this.numberView);
        addView(this.dotView);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // super.onLayout runs first, but every child position is then overridden below.
        super.onLayout(changed, l, t, r, b);
        //ContentView layout
        int width = r - l;
        int height = b - t;
        int hor = width / 2;
        int ver = height / 2;
        int countWidth = this.contentView.getMeasuredWidth();
        int countHeight = this.contentView.getMeasuredHeight();
        int wHalf = countWidth / 2;
        int hHalf = countHeight / 2;
        int letfStart = hor - wHalf;
        int topStart = ver - hHalf;
        int rightEnd = hor + wHalf;
        int bottomEnd = ver + hHalf;
        this.contentView.layout(letfStart, topStart, rightEnd, bottomEnd);

        //numberView layout
        int numberContentWidth = this.numberView.getMeasuredWidth();
        int numberContentHeight = this.numberView.getMeasuredHeight();
        // The badge centre is the content's top-right corner, clamped so that half the badge stays
        // inside the layout, then shifted by the offsets.
        int right = Math.min(rightEnd, width - numberContentWidth / 2);
        int top = Math.max(topStart, numberContentHeight / 2);
        right += offsetH;
        top += offsetV;
        // Example: a 30 by 20 label with the content above gets centre (150, 20) and bounds 135,
        // 10, 165, 30.
        int left = right - numberContentWidth / 2;
        int bottom = top + numberContentHeight / 2;
        top = top - numberContentHeight / 2;
        right = right + numberContentWidth / 2;
        this.numberView.layout(left, top, right, bottom);

        //dotView layout, limit in content layout range
        int dotWidth = this.dotView.getMeasuredWidth();
        int dotHeight = this.dotView.getMeasuredHeight();
        right = Math.min(rightEnd, width - dotWidth / 2);
        top = Math.max(topStart, dotHeight / 2);
        right += offsetH;
        top += offsetV;
        left = right - dotWidth / 2;
        bottom = top + dotHeight / 2;
        top = top - dotHeight / 2;
        right = right + dotWidth / 2;
        this.dotView.layout(left, top, right, bottom);
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setCount(long number) {
        // Counts of 100 or more show "99+"; a count of zero or less keeps the old text and hides
        // both badges.
        if (number >= 100) {
            this.numberView.setText("99+");
        } else if (number > 0) {
            this.numberView.setText(String.valueOf(number));
        }
        showBadge(number > 0);
    }

    /**
     * Only stores the mode; call setCount or showBadge afterwards to update what is shown.
     */
    public void setMode(boolean isNumberMode) {
        this.numberMode = isNumberMode;
    }
}
