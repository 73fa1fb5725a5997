package com.selsatra.eclouddoctor.utils;

/**
 * Names of the message categories (the kind of a push message) on the Message tab.
 */
public class MessageUtils {

    /**
     * The title of a category; Integer.MAX_VALUE (no category given) is all messages, and unknown
     * categories are system messages.
     */
    public static String getCategoryTitle(int category) {
        switch (category) {
            case 101:
                return "通知公告";
            case 102:
                return "视频会议";
            case 103:
                return "病例讨论";
            case 111:
                return "影像诊断";
            case 112:
                return "超声诊断";
            case 113:
                return "心电诊断";
            case 114:
                return "病理诊断";
            case 115:
                return "眼底诊断";
            case 121:
                return "放射会诊";
            case 122:
                return "超声会诊";
            case 123:
                return "心电会诊";
            case 124:
                return "病理会诊";
            case 125:
                return "专科会诊";
            case 126:
                return "多学科会诊";
            case 127:
                return "内镜会诊";
            case 150:
                return "双向转诊";
            case 220:
                return "在线问诊";
            case 240:
                return "在线复诊";
            case 400:
                return "在线教学";
            case 910:
                return "放射报告";
            case 930:
                return "心电报告";
            case Integer.MAX_VALUE:
                return "消息";
            default:
                return "系统消息";
        }
    }
}
