package com.selsatra.biz_notify.ui.activity;

import io.reactivex.functions.Consumer;

/**
 * Ignores the result; nothing on screen changes.
 */
class NotifyDetailsActivity$17 implements Consumer<Boolean>
{
    @Override
    public void accept(final Boolean b) throws Exception {
    }
}
