/*
 * Defines the fixed badge tree for message red dots: each enum constant pairs a badge id from
 * MessageIds with a parent id and returns them from self() and parent(). Message is the root with
 * parent 0. Every other constant, including 3311 and 3321, names Message (3) as its parent, so the
 * tree is two levels deep. init() asks Graph for a fresh list of all constants and appends it to
 * the shared BadgeHelper list, creating that list when it is null.
 */
package com.selsatra.lib_xpush.component.badge;

import com.selsatra.widget_badge.BadgeHelper;
import com.selsatra.widget_badge.IBadgeGraph;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

public enum BadgeMessage implements IBadgeGraph.Badge {
    /**
     * Root of the tree; parent 0 matches no MessageIds value, so it has no parent among these
     * constants.
     */
    Message(MessageIds.Message, 0),

    Message_System(MessageIds.Message_System,MessageIds.Message),
    Message_specialist_Consultation(MessageIds.Message_specialist_Consultation,MessageIds.Message),
    Message_image_Consultation(MessageIds.Message_image_Consultation,MessageIds.Message),
    Message_ecg_Consultation(MessageIds.Message_ecg_Consultation,MessageIds.Message),
    Message_us_Consultation(MessageIds.Message_us_Consultation,MessageIds.Message),
    Message_pis_Consultation(MessageIds.Message_pis_Consultation,MessageIds.Message),
    Message_mdt_Consultation(MessageIds.Message_mdt_Consultation,MessageIds.Message),
    Message_eis_Consultation(MessageIds.Message_eis_Consultation,MessageIds.Message),
    Message_image_Diagnosis(MessageIds.Message_image_Diagnosis,MessageIds.Message),
    Message_ecg_Diagnosis(MessageIds.Message_ecg_Diagnosis,MessageIds.Message),
    Message_online_inquire_system(MessageIds.Message_online_inquire_system,MessageIds.Message),
    Message_online_inquire_im(MessageIds.Message_online_inquire_im,MessageIds.Message),
    Message_online_xufang_system(MessageIds.Message_online_xufang_system,MessageIds.Message),
    Message_online_xufang_im(MessageIds.Message_online_xufang_im,MessageIds.Message),
    Message_case_discussion(MessageIds.Message_case_discussion,MessageIds.Message),
    Message_pacs_image(MessageIds.Message_pacs_image,MessageIds.Message),
    Message_pacs_ecg(MessageIds.Message_pacs_ecg,MessageIds.Message),
    Message_referral(MessageIds.Message_referral,MessageIds.Message),
    Message_medical_teaching(MessageIds.Message_medical_teaching,MessageIds.Message),
    Message_video_meet(MessageIds.Message_video_meet,MessageIds.Message),
    Message_notify(MessageIds.Message_notify,MessageIds.Message);

    /**
     * Public and non-final, so assigning it changes what self() returns for that constant
     * everywhere, since each enum constant is a single shared instance.
     */
    public int id;
    public int parent;
    BadgeMessage(int id, int parent) {
        this.id = id;
        this.parent = parent;
    }

    @Override
    public int parent() {
        return parent;
    }

    @Override
    public int self() {
        return id;
    }

    /**
     * Calling this again appends all constants a second time, because addAll does not skip entries
     * already in the list.
     */
    public static void init() {
        BadgeHelper helper = BadgeHelper.getInstance();
        Graph graph = new Graph();
        if (helper.badges == null) {
            helper.badges = new ArrayList<>();
        }
        helper.badges.addAll(graph.getBadges());
    }

    /**
     * Most sub-ids start with the root's digit 3, but 400, 500 and 600 do not; parents are linked
     * only through the constructor arguments, never through the digits.
     */
    public interface MessageIds{
        int Message = 3; //消息
        int Message_System = 301;//系统消息
        int Message_specialist_Consultation = 311;//专家面询
        int Message_image_Consultation = 312;//影像中心会诊管理
        int Message_ecg_Consultation = 313;//心电中心会诊管理
        int Message_us_Consultation = 314;//超声图文会诊管理
        int Message_pis_Consultation = 315;//病理会诊管理
        int Message_mdt_Consultation = 316;//MDT多学科会诊
        int Message_eis_Consultation = 317;//急诊中心会诊
        int Message_image_Diagnosis = 321;//远程影像诊断
        int Message_ecg_Diagnosis = 322;//远程心电诊断
        int Message_online_inquire_system = 331;//在线问诊（系统）
        int Message_online_inquire_im = 3311;//在线问诊（自定义）
        int Message_online_xufang_system = 332;//在线续方（系统）
        int Message_online_xufang_im = 3321;//在线续方（自定义）
        int Message_case_discussion = 341;//病例讨论
        int Message_pacs_image = 351;//pacs图片
        int Message_pacs_ecg = 352;//pacs心电
        int Message_referral = 361;//聊天（转诊）
        int Message_medical_teaching = 400;//医教研
        int Message_video_meet = 500;//视频开会
        int Message_notify = 600;//通知
    }

    public static class Graph implements IBadgeGraph {

        /**
         * Builds a new list from values() in declaration order on each call, so callers may change
         * it without affecting the enum or later calls.
         */
        public Collection<Badge> getBadges() {
            ArrayList<Badge> badges = new ArrayList<>();
            Collections.addAll(badges, values());
            return badges;
        }
    }
}
