package com.selsatra.web.biz_mobile_room.ui.fragment;

import io.reactivex.functions.Consumer;

class MbMianFilterFragment$3 implements Consumer<Throwable> {
    public final MbMianFilterFragment fragment;

    public MbMianFilterFragment$3(MbMianFilterFragment mbMianFilterFragment) {
        this.fragment = mbMianFilterFragment;
    }

    /**
     * Shows the failure text as a toast. The grid keeps its previous items.
     */
    @Override
    public void accept(Throwable th) {
        this.fragment.showToastMessage(th.getMessage());
    }
}
