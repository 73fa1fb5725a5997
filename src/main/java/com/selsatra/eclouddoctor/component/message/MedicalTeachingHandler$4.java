package com.selsatra.eclouddoctor.component.message;

import io.reactivex.functions.Consumer;

/**
 * Ignores every value it receives.
 */
class MedicalTeachingHandler$4 implements Consumer {
    public void accept(Object obj) throws Exception {
    }
}
