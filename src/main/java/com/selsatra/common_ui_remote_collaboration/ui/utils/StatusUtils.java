/*
 * Maps consultation, referral and delivery status codes to display labels, and status ints to text
 * colours. Each method is a self-contained switch with no shared state, so they can be called in
 * any order.
 */
package com.selsatra.common_ui_remote_collaboration.ui.utils;

import android.graphics.Color;

public class StatusUtils {

    /**
     * 根据状态码获取状态
     */
    public static String getConsultStatusByCode(String status) {
        // Switching on a String throws NullPointerException when status is null. Any unlisted code
        // falls back to the generic remote consultation title instead of an empty string.
        switch (status) {
            case "2010":
                return "会诊待提交";
            case "2020":
                return "会诊提交失败";
            case "2030":
                return "会诊已提交";
            case "2035":
                return "提交审核失败";
            case "2036":
                return "提交审核完成";
            case "2040":
                return "会诊已调度";
            case "2050":
                return "调度失败";
            case "2060":
                return "会诊待取消";
            case "2070":
                return "会诊已取消";
            case "2071":
                return "会诊取消失败";
            case "2080":
                return "会诊中";
            case "2081":
                return "会诊已完成";
            default:
                return "远程会诊";
        }
    }

    /**
     * 状态颜色
     */
    public static int getStatusColor(int status) {
        // Only 0, 10 and 30 get a distinct colour, and every other code is gray. Color.parseColor
        // turns each six-digit hex into a fully opaque ARGB int.
        switch (status) {
            case 0:
                return Color.parseColor("#EF8900");
            case 10:
                return Color.parseColor("#1C8BE4");
            case 30:
                return Color.parseColor("#FF6F6F");
            default:
                return Color.parseColor("#999999"); // default 灰色
        }
    }

    /**
     * 根据状态码获取转诊状态
     */
    public static String getReferralStatusText(int status) {
        // Negative codes are the rejected, cancelled or missed outcomes, and 5 to 30 go from
        // applied to fulfilled. Unknown codes yield an empty string.
        switch (status) {
            case -4:
                return "患者爽约";
            case -3:
                return "转入审核不通过";
            case -2:
                return "转出审核不通过";
            case -1:
                return "已取消";
            case 5:
                return "已申请";
            case 10:
                return "转出审核通过";
            case 20:
                return "转入审核通过";
            case 30:
                return "患者履约";
            default:
                return "";
        }
    }

    /**
     * 根据状态码获取配送状态
     */
    public static String getDeliveryStatusText(int status) {
        // Codes step by 10 from awaiting receipt to returned-and-received. Any other value returns
        // an empty string rather than null.
        switch (status) {
            case 0:
                return "待签收";
            case 10:
                return "已配送";
            case 20:
                return "已签收";
            case 30:
                return "寄回已发货";
            case 40:
                return "寄回已签收";
            default:
                return "";
        }
    }

    /**
     * 根据状态码获取会诊状态
     */
    public static String getConsultProgressText(int status) {
        // Cases are listed out of numeric order: -10 (pending review) appears before 0 (applied),
        // and 5 (review passed) before 0. Unmatched codes return an empty string.
        switch (status) {
            case -15:
                return "标本配送失败";
            case -14:
                return "审核失败";
            case -10:
                return "待审核";
            case 5:
                return "审核通过";
            case 0:
                return "已申请";
            case 15:
                return "标本已送达";
            case 20:
                return "调度完成";
            case 21:
                return "会诊开始";
            case 22:
                return "会诊挂起";
            case 25:
                return "专家部分已回复";
            case 30:
                return "会诊结束";
            case 40:
                return "会诊完成";
            case -3:
                return "审核不通过";
            case -2:
                return "调度失败";
            case -1:
                return "已取消";
            default:
                return "";
        }
    }

}
