package com.selsatra.biz_notify.ui.activity;

import io.reactivex.functions.Consumer;

/**
 * Success handler for a leave submission: hides the leave button, then rebinds the cached details.
 */
class NotifyDetailsActivity$12 implements Consumer<Integer>
{
    public final NotifyDetailsActivity activity;
    
    public NotifyDetailsActivity$12(NotifyDetailsActivity notifyDetailsActivity) {
        super();
        this.activity = notifyDetailsActivity;
    }
    
    @Override
    public void accept(final Integer n) throws Exception {
        this.activity.showToast("提交成功");
        // 8 is View.GONE.
        this.activity.tv_leave.setVisibility(8);
        NotifyDetailsActivity.bindDetails(this.activity, this.activity.details);
    }
}
