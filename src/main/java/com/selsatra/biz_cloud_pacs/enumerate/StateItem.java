/*
 * Gives four case states each a display label (popName) and an integer state code. The codes do
 * not follow declaration order: PENDING_CHECK, for example, is 8.
 */
package com.selsatra.biz_cloud_pacs.enumerate;

/**
 * 病例状态item
 */

public enum StateItem {
  PENDING_CHECK("待检查", 8),
  PENDING_WRITE("待书写", 4),
  PENDING_AUDIT("待审核", 5),
  COMPLETE("已完成", 7);

  public String popName;
  public int state;

  StateItem(String popName, int state) {
    this.popName = popName;
    this.state = state;
  }

  public String getPopName() {
    return popName;
  }

  public int getState() {
    return state;
  }

}
