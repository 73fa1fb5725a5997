/*
 * Error consumer whose accept throws a NullPointerException for any throwable passed to it.
 */
package com.selsatra.lib_xpush.service;

import io.reactivex.functions.Consumer;

class MessageSyncErrorConsumer implements Consumer<Throwable> {

    @Override
    public void accept(Throwable throwable) throws Exception {
        throw new NullPointerException();
    }
}
