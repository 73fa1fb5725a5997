/*
 * Error handler paired with PrivacyPaperConsumer on the splash screen's privacy-document chain;
 * for an HttpRespException it reads the response code, and for any other throwable it does
 * nothing.
 */
package com.selsatra.eclouddoctor.ui.activity;

import com.selsatra.model.base.response.HttpRespException;

import io.reactivex.functions.Consumer;

class PrivacyPaperErrorConsumer implements Consumer<Throwable> {
    public PrivacyPaperErrorConsumer(SplashActivity activity) {
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        if (throwable instanceof HttpRespException) {
            ((HttpRespException) throwable).getCode();
        }
    }
}
