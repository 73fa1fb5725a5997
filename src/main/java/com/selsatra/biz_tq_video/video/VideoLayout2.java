/*
 * Horizontal container that sizes two children side by side: a strip of video tiles 90dp wide per
 * video, and a 32dp screen-share column. When the strip plus the column would reach the available
 * width, the strip shrinks to what the column leaves. A hidden strip gets zero width and the
 * column moves to the left edge. setVideoCount stores the count and requests a new measure and
 * layout pass.
 */
package com.selsatra.biz_tq_video.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.selsatra.common.utils.ScreenUtil;

/**
 * 远程视频流 + 屏幕共享流
 */
public class VideoLayout2 extends LinearLayout {

    /**
     * Zero or less leaves LinearLayout's own measure and layout untouched.
     */
    public int videoCount;

    public VideoLayout2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (videoCount <= 0) {
            return;
        }

        int mWidth = MeasureSpec.getSize(widthMeasureSpec);
        int mHeight = MeasureSpec.getSize(heightMeasureSpec);

        int videoLayoutWidth = ScreenUtil.dp2px(getContext(), 90) * videoCount;
        int screenShareLayoutWidth = ScreenUtil.dp2px(getContext(), 32);
        // e.g. 1080px wide at density 3: four videos take 1080px, which with the 96px column
        // reaches the width, so child 0 gets 984px; two videos take 540px and fit.
        if (videoLayoutWidth + screenShareLayoutWidth >= mWidth) {
            // Children 0 and 1 are read without a count check, so at least two children are
            // expected. Hidden children keep the sizes LinearLayout gave them.
            if (View.VISIBLE == getChildAt(0).getVisibility()) {
                // Children keep the parent's height spec unchanged; only the width is forced.
                getChildAt(0).measure((mWidth - screenShareLayoutWidth) + MeasureSpec.EXACTLY, heightMeasureSpec);
            }
            if (View.VISIBLE == getChildAt(1).getVisibility()) {
                getChildAt(1).measure(screenShareLayoutWidth + MeasureSpec.EXACTLY, heightMeasureSpec);
            }
        } else {
            if (View.VISIBLE == getChildAt(0).getVisibility()) {
                getChildAt(0).measure(videoLayoutWidth + MeasureSpec.EXACTLY, heightMeasureSpec);
            }
            if (View.VISIBLE == getChildAt(1).getVisibility()) {
                getChildAt(1).measure(screenShareLayoutWidth + MeasureSpec.EXACTLY, heightMeasureSpec);
            }
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        if (videoCount <= 0) {
            return;
        }

        int mWidth = r - l;
        int mHeight = b - t;

        int videoLayoutWidth = ScreenUtil.dp2px(90) * videoCount;
        int screenShareLayoutWidth = ScreenUtil.dp2px(getContext(), 32);

        // Uses the same comparison as onMeasure, so positions agree with the measured widths and
        // child 1 sits directly after child 0.
        if (videoLayoutWidth + screenShareLayoutWidth >= mWidth) {
            if (View.VISIBLE == getChildAt(0).getVisibility()) {
                getChildAt(0).layout(0, 0, mWidth - screenShareLayoutWidth, mHeight);
                getChildAt(1).layout(mWidth - screenShareLayoutWidth, 0, mWidth, mHeight);
            } else {
                getChildAt(0).layout(0, 0, 0, mHeight);
                getChildAt(1).layout(0, 0, screenShareLayoutWidth, mHeight);
            }
        } else {
            if (View.VISIBLE == getChildAt(0).getVisibility()) {
                getChildAt(0).layout(0, 0, videoLayoutWidth, mHeight);
                getChildAt(1).layout(videoLayoutWidth, 0, videoLayoutWidth + screenShareLayoutWidth, mHeight);
            } else {
                getChildAt(0).layout(0, 0, 0, mHeight);
                getChildAt(1).layout(0, 0, screenShareLayoutWidth, mHeight);
            }
        }
    }

    public void setVideoCount(int videoCount) {
        this.videoCount = videoCount;
        requestLayout();
    }
}
