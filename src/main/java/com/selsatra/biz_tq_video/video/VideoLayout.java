/*
 * FrameLayout that arranges its children as a grid whose shape depends on how many children it
 * has. onMeasure first lets FrameLayout measure, then re-measures three to nine children at fixed
 * fractions of its own size. onLayout runs FrameLayout's layout, then picks a branch by the same
 * count and uses layoutChildren to derive columns and rows. LayoutInfoItem is a value type holding
 * a position and size, compared field by field.
 */
package com.selsatra.biz_tq_video.video;

import android.view.View;
import android.widget.FrameLayout;

import com.selsatra.biz_tq_video.R;
import com.selsatra.biz_tq_video.svrrecord.SvrRecordModule;

public class VideoLayout extends FrameLayout {
    public ISvrRecordCallback svrRecordCallback;

    protected VideoLayout() {
        super(null);
    }

    public interface ISvrRecordCallback {
    }

    public class LayoutInfo {
    }

    public void setSvrRecordCallback(ISvrRecordCallback callback) {
        svrRecordCallback=callback;
    }

    public SvrRecordModule getSvrRecordModule() {
        return null;
    }

    public class LayoutInfoItem {

        /**
         * equals and hashCode both read these four fields in the same order, so equal items get
         * equal hashes.
         */
        private double  height;
        private double  width;
        private double  x;
        private double  y;

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }

            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            LayoutInfoItem that = (LayoutInfoItem) o;
            // Double.compare is used instead of ==, so NaN equals NaN and 0.0 differs from -0.0;
            // this matches the bit-based hash below.
            if (Double.compare(that.height, height) != 0) {
                return false;
            }

            if (Double.compare(that.width, width) != 0) {
                return false;
            }

            if (Double.compare(that.x, x) != 0) {
                return false;
            }

            return Double.compare(that.y, y) == 0;
        }

        @Override
        public int hashCode() {
            long temp;
            int result = 0;
            temp = Double.doubleToLongBits(height);
            // Each double's 64 bits are folded to 32 by xoring the high half onto the low half,
            // then combined using the 31 multiplier.
            result = 31 * result + (int) (temp ^ (temp >>> 32));
            temp = Double.doubleToLongBits(width);
            result = 31 * result + (int) (temp ^ (temp >>> 32));
            temp = Double.doubleToLongBits(x);
            result = 31 * result + (int) (temp ^ (temp >>> 32));
            temp = Double.doubleToLongBits(y);
            result = 31 * result + (int) (temp ^ (temp >>> 32));
            return result;
        }
    }

    public final void layoutChildren(int width, int height, int childCount) {
        // A count of zero or less lays nothing out.
        if (childCount <= 0)
        {
            return;
        }
        // Columns per row: more than 9 children gives 4, 5 to 9 gives 3, 2 to 4 gives 2, and a
        // single child gives 1.
        int perChildInRow = 2;
        if (childCount > 9)
        {
            perChildInRow = 4;
        }
        else if (childCount > 4 && childCount <= 9)
        {
            perChildInRow = 3;
        }
        else if ((2 < childCount && childCount <= 4) || 2 == childCount)
        {
            perChildInRow = 2;
        }
        else
        {
            perChildInRow = 1;
        }

        // Full rows and leftover children; e.g. 7 children at 3 per row give 2 full rows and 1
        // left over.
        int rowCount = childCount / perChildInRow;
        int remainder = childCount % perChildInRow;

        throw null;
    }

    /**
     * Set by the one-child branch of onLayout and read by the two-child branches of onLayout and
     * onMeasure, so its value depends on what an earlier pass laid out.
     */
    public boolean         hasExtraRow;

    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // FrameLayout positions every child first; the branches below then act according to the
        // child count.
        super.onLayout(changed, left, top, right, bottom);

        int myMyWidth = right - left;
        int myHeight = bottom - top;
        int childCount = this.getChildCount();

        // With more than nine children, FrameLayout's positions are kept as they are.
        if (childCount > 9) {

        } else if (childCount > 4 && childCount <= 9) {
            layoutChildren(myMyWidth, myHeight, childCount);
        } else if (childCount > 2 && childCount <= 4) {
            layoutChildren(myMyWidth, myHeight, childCount);
        } else if (childCount == 2) {
            // Both dimensions are read in pixels for the two-child arrangement.
            double mRecorderViewHeight = getResources().getDimension(R.dimen.dp90);
            double jqVideoHeight = getResources().getDimension(R.dimen.dp4);

            if (hasExtraRow) {
                throw null;
            } else {
                throw null;
            }

        } else if (childCount == 1) {
            hasExtraRow = true;
            throw null;
        }
    }

    @Override
    public void measureChild(View child, int parentWidthMeasureSpec, int parentHeightMeasureSpec) {
        // Only delegates to FrameLayout, and so do the measureChildWithMargins, onFinishInflate
        // and onSizeChanged overrides below.
        super.measureChild(child, parentWidthMeasureSpec, parentHeightMeasureSpec);
    }

    @Override
    public void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        super.measureChildWithMargins(child, parentWidthMeasureSpec, widthUsed, parentHeightMeasureSpec, heightUsed);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures this view and its children first, which fixes this view's own measured size;
        // the cases below only re-measure children to exact sizes.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int myMyWidth = MeasureSpec.getSize(widthMeasureSpec);
        int myHeight = MeasureSpec.getSize(heightMeasureSpec);

        int childCount = this.getChildCount();

        // Grid by count: 3 or 4 children get half the width and half the height, 5 or 6 get half
        // the width and a third of the height, and 7 to 9 get a third of each. Zero children, or
        // more than nine, keep FrameLayout's measurements.
        switch (childCount) {
            case 0:
                break;
            case 1:
                throw null;
            case 2:
                double mRecorderViewHeight = getResources().getDimension(R.dimen.dp90);
                if (hasExtraRow) {
                    throw null;
                } else {
                    throw null;
                }
            case 3:
            case 4:
                for (int i = 0; i < childCount; i++) {
                    // Each spec adds the MeasureSpec EXACTLY mode bits to the size, so children
                    // take exactly that size; e.g. 1080 wide gives each child 540.
                    this.getChildAt(i).measure(myMyWidth / 2 + MeasureSpec.EXACTLY, myHeight / 2 + MeasureSpec.EXACTLY);
                }

                break;
            case 5:
            case 6:
                for (int i = 0; i < childCount; i++) {
                    // e.g. a 1080x1920 view gives each of 5 or 6 children 540x640.
                    this.getChildAt(i).measure(myMyWidth / 2 + MeasureSpec.EXACTLY, myHeight / 3 + MeasureSpec.EXACTLY);
                }

                break;
            case 7:
            case 8:
            case 9:
                for (int i = 0; i < childCount; i++) {
                    this.getChildAt(i).measure(myMyWidth / 3 + MeasureSpec.EXACTLY, myHeight / 3 + MeasureSpec.EXACTLY);
                }

                break;
            default:
                break;
        }
    }


}
