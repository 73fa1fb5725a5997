/*
 * Empty final class with no fields, constructors or methods.
 */
package com.selsatra.biz_tq_video.whiteboard.meetingui;

public final class MtgDataType
{

}
