package com.selsatra.web.biz_mobile_room.ui.fragment;

import com.selsatra.common_ui.adapter.BaseRecyclerAdapter;

import io.reactivex.functions.Consumer;

import java.util.List;

class MbMianFilterFragment$2 implements Consumer<List<String>> {
    public final MbMianFilterFragment fragment;

    public MbMianFilterFragment$2(MbMianFilterFragment mbMianFilterFragment) {
        this.fragment = mbMianFilterFragment;
    }

    /**
     * Fills the grid with the loaded names. Does nothing if the adapter has not been created.
     */
    @Override
    public void accept(List<String> list) {
        BaseRecyclerAdapter adapter = this.fragment.illAreaAdapter;
        if (adapter != null) {
            adapter.setData(list);
        }
    }
}
