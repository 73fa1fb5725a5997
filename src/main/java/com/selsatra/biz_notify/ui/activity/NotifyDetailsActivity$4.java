package com.selsatra.biz_notify.ui.activity;

import android.view.View;

/**
 * Click handler that closes the detail screen.
 */
class NotifyDetailsActivity$4 implements View.OnClickListener
{
    public final NotifyDetailsActivity activity;
    
    public NotifyDetailsActivity$4(NotifyDetailsActivity notifyDetailsActivity) {
        super();
        this.activity = notifyDetailsActivity;
    }
    
    public void onClick(final View view) {
        this.activity.finish();
    }
}
