/*
 * Declares a callback that reports whether a view became selected.
 */
package com.selsatra.biz_cloud_pacs.ui.activity;

public interface IViewSelectListener {
     void  onViewSelected(boolean selected);
}
