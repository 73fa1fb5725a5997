/*
 * Consumer that throws NullPointerException for every collection it receives, including empty
 * ones.
 */
package com.selsatra.biz_cloud_pacs.ui.fragment;

import io.reactivex.functions.Consumer;

import java.util.Collection;

class CollectionConsumer implements Consumer<Collection<?>> {

    @Override
    public void accept(Collection<?> collection) throws Exception {
        throw new NullPointerException();
    }
}
