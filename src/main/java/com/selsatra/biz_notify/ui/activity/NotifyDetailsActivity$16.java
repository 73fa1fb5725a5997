package com.selsatra.biz_notify.ui.activity;

import io.reactivex.functions.Consumer;

/**
 * Error handler for cancelling leave; it only shows the error message as a toast.
 */
class NotifyDetailsActivity$16 implements Consumer<Throwable>
{
    public final NotifyDetailsActivity activity;
    
    public NotifyDetailsActivity$16(NotifyDetailsActivity notifyDetailsActivity) {
        super();
        this.activity = notifyDetailsActivity;
    }
    
    @Override
    public void accept(final Throwable t) throws Exception {
        this.activity.showToast(t.getMessage());
    }
}
