package com.selsatra.widget_empty_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Placeholder over a list: a loading state, an empty state drawn from a caller's layout, or an
 * error state whose retry button calls back. Each show method makes the view visible.
 */
public class EmptyView extends FrameLayout {

    public EmptyView(Context context) {
        super(context);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows the given layout as the empty state. */
    public void showEmpty(int layoutRes) {
        removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutRes, this, true);
        setVisibility(VISIBLE);
    }

    public void showLoading() {
        showEmpty(R.layout.widget_empty_view_loading);
    }

    /** Network failure; a click on retry calls retryListener. */
    public void showNetworkError(OnClickListener retryListener) {
        showError(R.string.widget_empty_view_network_error, retryListener);
    }

    /** Loading failed; a click on retry calls retryListener. */
    public void showError(OnClickListener retryListener) {
        showError(R.string.widget_empty_view_error, retryListener);
    }

    public void showError(int messageRes, OnClickListener retryListener) {
        showEmpty(R.layout.widget_empty_view_error);
        TextView messageView = findViewById(R.id.widget_empty_view_message);
        messageView.setText(messageRes);
        View retryView = findViewById(R.id.widget_empty_view_retry);
        retryView.setOnClickListener(retryListener);
        retryView.setVisibility(retryListener == null ? GONE : VISIBLE);
    }
}
