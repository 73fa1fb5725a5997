/*
 * Empty class with no fields or methods.
 */
package com.selsatra.biz_tq_video.whiteboard.meetingui;

public class MtgUIDialogID
{
}
