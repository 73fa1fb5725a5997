package com.selsatra.biz_medical.ui.activity;

import androidx.annotation.NonNull;

import io.reactivex.functions.Function;

/**
 * Raw Function, so the cast fails unless a String arrives.
 */
class IDCASExamDetailsActivity$17 implements Function {
    @Override
    public Object apply(@NonNull Object obj) throws Exception {
        String str = (String) obj;
        throw null;
    }
}
