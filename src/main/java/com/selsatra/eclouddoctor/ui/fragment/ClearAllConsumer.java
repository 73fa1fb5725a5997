/*
 * Handles a clear-all result for MessageFragment: it hides the progress indicator first, then,
 * only when the result is true, empties the shared MessagePoolManager cache and reloads the list.
 */
package com.selsatra.eclouddoctor.ui.fragment;

import com.selsatra.lib_xpush.component.MessagePoolManager;

import io.reactivex.functions.Consumer;

class ClearAllConsumer implements Consumer<Boolean> {

    public final MessageFragment fragment;

    public ClearAllConsumer(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Boolean b) throws Exception {
        fragment.showProgress(false, null);

        if (b) {
            MessagePoolManager poolManager = MessagePoolManager.getInstance();
            poolManager.clearAll();
            fragment.reloadData();
        }
    }
}
