package com.selsatra.biz_notify.ui.activity;

import io.reactivex.functions.Consumer;

/**
 * Errors are dropped silently.
 */
class NotifyDetailsActivity$18 implements Consumer<Throwable>
{
    @Override
    public void accept(final Throwable t) throws Exception {
    }
}
