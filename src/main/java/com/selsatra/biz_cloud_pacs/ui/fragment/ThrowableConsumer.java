/*
 * Consumer whose accept does nothing, so errors passed to it are dropped.
 */
package com.selsatra.biz_cloud_pacs.ui.fragment;

import io.reactivex.functions.Consumer;

class ThrowableConsumer implements Consumer<Throwable> {

    @Override
    public void accept(Throwable throwable) throws Exception {
        // 忽略异常
    }
}
