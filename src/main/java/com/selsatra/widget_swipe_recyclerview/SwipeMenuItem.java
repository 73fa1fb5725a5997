package com.selsatra.widget_swipe_recyclerview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

/**
 * One button of a swipe menu: a text on a background, width and height in pixels or a
 * ViewGroup.LayoutParams constant.
 */
public class SwipeMenuItem {
    public final Context context;
    public String text;
    public int textColor = 0xFFFFFFFF;
    public int textSize = 16;
    public Drawable background;
    public int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    public int height = ViewGroup.LayoutParams.MATCH_PARENT;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public void setBackgroundColor(int color) {
        this.background = new ColorDrawable(color);
    }

    /** @param resId a drawable or colour resource */
    public void setBackground(int resId) {
        this.background = resId == 0 ? null : ContextCompat.getDrawable(context, resId);
    }

    public void setTextColor(int color) {
        this.textColor = color;
    }

    public void setTextColorResource(int colorRes) {
        this.textColor = ContextCompat.getColor(context, colorRes);
    }
}
