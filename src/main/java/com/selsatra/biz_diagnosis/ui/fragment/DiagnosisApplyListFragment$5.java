package com.selsatra.biz_diagnosis.ui.fragment;

import io.reactivex.functions.Consumer;

/**
 * Consumer for load errors; accept ignores the throwable.
 */
class DiagnosisApplyListFragment$5 implements Consumer<Throwable> {
  @Override
  public void accept(Throwable throwable) throws Exception {
  }
}
