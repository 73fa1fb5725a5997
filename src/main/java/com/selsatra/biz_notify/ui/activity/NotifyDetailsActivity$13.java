package com.selsatra.biz_notify.ui.activity;

import io.reactivex.functions.Consumer;

/**
 * Error handler for the leave submission; it only shows the error message as a toast.
 */
class NotifyDetailsActivity$13 implements Consumer<Throwable>
{
    public final NotifyDetailsActivity activity;
    
    public NotifyDetailsActivity$13(NotifyDetailsActivity notifyDetailsActivity) {
        super();
        this.activity = notifyDetailsActivity;
    }
    
    @Override
    public void accept(final Throwable t) throws Exception {
        this.activity.showToast(t.getMessage());
    }
}
