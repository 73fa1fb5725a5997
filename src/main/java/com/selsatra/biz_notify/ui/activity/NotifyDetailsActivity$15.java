package com.selsatra.biz_notify.ui.activity;

import io.reactivex.functions.Consumer;

/**
 * Success handler for cancelling leave: hides the cancel button, then rebinds the cached details.
 */
class NotifyDetailsActivity$15 implements Consumer<Boolean>
{
    public final NotifyDetailsActivity activity;
    
    public NotifyDetailsActivity$15(NotifyDetailsActivity notifyDetailsActivity) {
        super();
        this.activity = notifyDetailsActivity;
    }
    
    @Override
    public void accept(final Boolean b) throws Exception {
        this.activity.showToast("已取消请假");
        // 8 is View.GONE.
        this.activity.tv_cancelLeave.setVisibility(8);
        NotifyDetailsActivity.bindDetails(this.activity, this.activity.details);
    }
}
