/*
 * Empty class with no fields or methods, so it holds no state.
 */
package com.selsatra.common_ui_remote_collaboration.baidumap;

public class BaiduMapManager {
}
