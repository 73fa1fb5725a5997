/*
 * Success consumer whose accept throws a NullPointerException for every value it receives.
 */
package com.selsatra.lib_xpush.service;

import io.reactivex.functions.Consumer;

class MessageSyncSuccessConsumer implements Consumer<Boolean> {

    @Override
    public void accept(Boolean success) throws Exception {
        throw new NullPointerException();
    }
}
