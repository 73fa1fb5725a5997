/*
 * An RxJava consumer that takes each emitted value and casts it to Boolean.
 */
package com.selsatra.biz_cloud_pacs.ui.activity;

import io.reactivex.functions.Consumer;

class ImageCloudFlagConsumer implements Consumer {
   @Override
   public void accept(Object value) throws Exception {
      Boolean result = (Boolean) value;
      throw null;
   }
}
