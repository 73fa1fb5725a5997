package com.selsatra.biz_tq_video.ui.popwnd;

/**
 * Base type for the popup windows in this package; it declares no members of its own.
 */
public abstract class BasePopupWindows{
}
