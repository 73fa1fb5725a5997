package com.selsatra.biz_tq_video.whiteboard.meetingui;

//会议控制接口，UI 通过它获取按钮与会议的状态
public interface MtgControlKit {

    boolean	isAvailable(int t);		//某按钮是否可用
    boolean isEnabled(int t);		//某按钮是否启用
    boolean	isActive();					//会议是否开始
    /**
     * The b flag lets the same button report a different state in a chairman meeting than in an
     * ordinary one.
     */
    int	getMode(int t,boolean b);	//获取某按钮的状态，b：是否为主席会议

}
