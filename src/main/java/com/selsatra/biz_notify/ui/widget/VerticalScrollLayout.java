/*
 * A ViewFlipper that cycles through views built from a ListAdapter, sliding each one in and out
 * with the scroll animations. The constructor reads its timing from XML attributes. setAdapter
 * registers an observer, so every data change rebuilds all child views through refreshViews, which
 * then restarts automatic flipping.
 */
package com.selsatra.biz_notify.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ListAdapter;
import android.widget.ViewFlipper;

import com.selsatra.biz_notify.R;

import java.util.Objects;

public class VerticalScrollLayout extends ViewFlipper {

    public boolean customDuration = false;
    /**
     * Defaults are 2000 ms between flips and 500 ms per animation. The XML attributes replace them
     * when present.
     */
    public int sleepTime = 2000, animDuration = 500;
    public ListAdapter adapter;

    public VerticalScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.VerticalScrollLayout);
        animDuration = a.getInt(R.styleable.VerticalScrollLayout_vsl_animDuration, animDuration);
        customDuration = a.getBoolean(R.styleable.VerticalScrollLayout_vsl_isCusDuration, false);
        sleepTime = a.getInt(R.styleable.VerticalScrollLayout_vsl_sleepTime, sleepTime);
        a.recycle();

        // sleepTime is applied only here, so assigning the field later leaves the flip interval
        // unchanged.
        setFlipInterval(sleepTime);
        Animation in = AnimationUtils.loadAnimation(getContext(), R.anim.anim_scroll_in);
        Animation out = AnimationUtils.loadAnimation(getContext(), R.anim.anim_scroll_out);
        // The animation resources keep their own durations unless vsl_isCusDuration is true. In
        // that case animDuration, 500 ms by default, replaces both.
        if (customDuration) {
            in.setDuration(animDuration);
            out.setDuration(animDuration);
        }
        setInAnimation(in);
        setOutAnimation(out);
    }

    public DataSetObserver dataSetObserver = new DataSetObserver() {
        public void onChanged() {
            refreshViews();
        }

        public void onInvalidated() {
            refreshViews();
        }
    };

    public static final int defaultIndex = 0;

    public final void refreshViews() {
        // A null or empty adapter returns early, leaving the current children and flipping state
        // as they were.
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // A null convertView means a fresh view is built for every item on each refresh. A
            // null result throws NullPointerException.
            View view = adapter.getView(i, null, this);
            addView(Objects.requireNonNull(view, "View can't be null"));
        }
        startFlipping();
    }

    public void setAdapter(ListAdapter adapter) {
        // The old adapter is unregistered first, so its later changes no longer rebuild this view.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataSetObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataSetObserver);
        }
        refreshViews();
    }
}
