package com.selsatra.biz_follow_up.ui.activity;

import io.reactivex.functions.Consumer;

/**
 * Shows the error message only. The previously stored detail stays in place, and stays null if
 * none has loaded yet.
 */
class FollowUpDetailActivity$4 implements Consumer<Throwable> {
    public final FollowUpDetailActivity activity;

    public FollowUpDetailActivity$4(FollowUpDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        activity.showToast(throwable.getMessage());
    }
}
