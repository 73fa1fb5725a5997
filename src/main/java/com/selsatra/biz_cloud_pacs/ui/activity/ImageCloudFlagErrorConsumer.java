/*
 * An RxJava consumer for the error path that casts the value it gets to Throwable.
 */
package com.selsatra.biz_cloud_pacs.ui.activity;

import io.reactivex.functions.Consumer;

class ImageCloudFlagErrorConsumer implements Consumer {
   @Override
   public void accept(Object value) throws Exception {
      Throwable error = (Throwable) value;
      throw null;
   }
}
