package com.selsatra.biz_notify.ui.activity;

import app.text.TextBuilders;

import android.util.Log;

import io.reactivex.functions.Consumer;

/**
 * Error handler for the leave-list request.
 */
class NotifyDetailsActivity$7 implements Consumer<Throwable>
{
    public NotifyDetailsActivity$7(NotifyDetailsActivity notifyDetailsActivity) {
        super();
    }
    
    @Override
    public void accept(final Throwable t) throws Exception {
        // Only logged, so the leave count and buttons keep whatever the previous bind set.
        Log.i("LeavePeoples", TextBuilders.newBuilderFrom("accept: ").append(t.getMessage()).toString());
    }
}
