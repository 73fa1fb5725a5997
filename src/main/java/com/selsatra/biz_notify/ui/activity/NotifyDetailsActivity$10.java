package com.selsatra.biz_notify.ui.activity;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Grid layout with vertical scrolling turned off, so the list is laid out in full inside the page
 * instead of scrolling on its own.
 */
class NotifyDetailsActivity$10 extends GridLayoutManager
{
    public NotifyDetailsActivity$10(final NotifyDetailsActivity notifyDetailsActivity, final Context context, final int n) {
        super(context, n);
    }
    
    public boolean canScrollVertically() {
        return false;
    }
}
