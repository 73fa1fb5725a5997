/*
 * Error path for clear-all: hides the progress indicator so it does not stay on, then shows the
 * throwable's message as a toast.
 */
package com.selsatra.eclouddoctor.ui.fragment;

import io.reactivex.functions.Consumer;

class ClearAllErrorConsumer implements Consumer<Throwable> {

    public final MessageFragment fragment;

    public ClearAllErrorConsumer(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Throwable th) throws Exception {
        fragment.showProgress(false, null);
        fragment.showToastMessage(th.getMessage());
    }
}
