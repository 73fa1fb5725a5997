/*
 * Footer view driven by the list in three states: GONE after construction, loading, and finished.
 * onLoading shows the spinner with the loading text. onLoadFinish either hides the row while more
 * pages remain or shows a closing message without the spinner. The message chosen depends on
 * whether the data is empty.
 */
package com.selsatra.widget_swipe_recyclerview;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Footer row of the list: a spinner with "loading" while the next page loads, and a closing
 * message once there is nothing more to load.
 */
public class DefaultLoadMoreView extends LinearLayout {
    public final ProgressBar progressBar;
    public final TextView messageView;

    public DefaultLoadMoreView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // 50dp row height converted to pixels.
        int height = (int) (50 * getResources().getDisplayMetrics().density);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        progressBar = new ProgressBar(context);
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        addView(progressBar, new LayoutParams(size, size));
        messageView = new TextView(context);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        messageView.setTextColor(0xFF999999);
        LayoutParams messageParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The gap between spinner and text is half the spinner size, 10dp.
        messageParams.leftMargin = size / 2;
        addView(messageView, messageParams);
        setVisibility(GONE);
    }

    public void onLoading() {
        setVisibility(VISIBLE);
        progressBar.setVisibility(VISIBLE);
        messageView.setText(R.string.widget_swipe_recyclerview_loading);
    }

    public void onLoadFinish(boolean dataEmpty, boolean hasMore) {
        if (hasMore) {
            // INVISIBLE rather than GONE, so the row keeps its 50dp height between pages.
            setVisibility(INVISIBLE);
            return;
        }
        setVisibility(VISIBLE);
        // The spinner is hidden only in the final state; onLoading shows it again.
        progressBar.setVisibility(GONE);
        messageView.setText(dataEmpty ? R.string.widget_swipe_recyclerview_data_empty
                : R.string.widget_swipe_recyclerview_more_not);
    }
}
