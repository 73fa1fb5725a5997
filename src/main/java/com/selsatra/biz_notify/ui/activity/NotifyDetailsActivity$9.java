package com.selsatra.biz_notify.ui.activity;

import app.text.TextBuilders;

import android.util.Log;

import io.reactivex.functions.Consumer;

/**
 * Error handler for the read-status request.
 */
class NotifyDetailsActivity$9 implements Consumer<Throwable>
{
    public NotifyDetailsActivity$9(NotifyDetailsActivity notifyDetailsActivity) {
        super();
    }
    
    @Override
    public void accept(final Throwable t) throws Exception {
        // Only logged, so the review section keeps its previous state.
        Log.i("LeavePeoples", TextBuilders.newBuilderFrom("accept: ").append(t.getMessage()).toString());
    }
}
