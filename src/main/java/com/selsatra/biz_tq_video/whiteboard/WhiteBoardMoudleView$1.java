package com.selsatra.biz_tq_video.whiteboard;

import com.selsatra.biz_tq_video.whiteboard.util.SccPermissionUtils;

/**
 * Implements the permission listener but declares no members of its own.
 */
class WhiteBoardMoudleView$1 implements SccPermissionUtils.MtgPermissionListener
{
}
