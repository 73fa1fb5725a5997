package com.selsatra.biz_consult.ui.activity;

class OtherExpertOpinionActivity$8 implements Runnable {
    public final boolean refreshing;
    public final OtherExpertOpinionActivity activity;

    public OtherExpertOpinionActivity$8(final OtherExpertOpinionActivity activity, final boolean refreshing) {
        this.activity = activity;
        this.refreshing = refreshing;
    }

    @Override
    public void run() {
        // Applies the refreshing value fixed at construction. It must run on the UI thread, for
        // example through View.postDelayed.
        this.activity.mRefreshLayout.setRefreshing(this.refreshing);
    }
}
