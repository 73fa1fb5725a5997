// Test stand-in for the platform's HTTP API: case discussions and case shares (api-telemed casediscuss*, case/*).
package com.selsatra.standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One table, case_discussions: a discussion (origin "discussion") is started about a business (an exam,
 * a diagnosis: path id) by its sponsor with one or more invited doctors (users); a share (origin "share",
 * POST case/{id}/casediscu) is a case sent to one doctor with a note. Both open as discussions
 * (GET casediscuss/{id}: the share list's IDCAS rows open the discussion screen with the share's id).
 * <pre>
 *  discuss_state 1 待讨论 ──(sponsor: end-case-discuss)──► 2 已完成
 * </pre>
 * GET casediscuss: query_type 1 where I am invited, 2 where I am the sponsor (0 either), query_state
 * 1/2 (0 any); GET case/casediscu: share_type 1 shared with me, 0 shared by me. Newest first.
 * Invitees are {user_id, user_name, user_phone, office_id, office_name, participation_status 0,
 * participation_time, discuss_opinion, discuss_time}; only the sponsor and the invitees see a case.
 */
final class CaseDiscussionHandler implements Handler {

    static final String TABLE = "case_discussions";
    static final int PENDING = 1;
    static final int COMPLETE = 2;

    static final String[] LIST_FIELDS = {"access_uid", "age", "age_unit", "appointment_time", "business_classtype",
            "business_id", "business_instance_id", "case_note", "check_item", "detail_age", "discuss_catalog",
            "discuss_state", "examine_type", "expire_time", "patient_name", "patient_sex", "related_business_id",
            "sponsor_time", "sponsor_user_id", "sponsor_user_name"};

    @Override
    public void register(Router r, StandInServer server) {
        final Store store = r.store();
        final String tm = Router.TELEMED;

        // CaseDiscussionReq about business {id}; data = the new discussion's id
        r.post(tm + "casediscuss/{id}", req -> {
            Map<String, Object> me = req.user();
            Map<String, Object> body = req.json();
            String note = Json.str(body.get("case_note"));
            if (note == null || note.trim().isEmpty()) {
                throw ApiError.bad("请输入讨论目的");
            }
            long catalog = Json.num(body.get("discuss_catalog"), 1);
            if (catalog != 1 && catalog != 2) {
                throw ApiError.bad("讨论方式错误: " + catalog);
            }
            String appointment = Json.str(body.get("appointment_time"));
            if (catalog == 2 && (appointment == null || appointment.trim().isEmpty())) {
                throw ApiError.bad("请选择预约时间");
            }
            List<Map<String, Object>> invitees = new ArrayList<>();
            for (Object o : Json.list(body.get("discu_inviteeses"))) {
                Map<String, Object> in = map(o);
                Map<String, Object> u = store.get("users", in.get("user_id"));
                if (u == null) {
                    throw ApiError.bad("受邀医生不存在: " + in.get("user_id"));
                }
                if (!Json.same(u.get("id"), me.get("id")) && Json.find(invitees, "user_id", u.get("id")) == null) {
                    invitees.add(invitee(store, u, in));
                }
            }
            if (invitees.isEmpty()) {
                throw ApiError.bad("请选择参与医生");
            }
            Map<String, Object> rec = newCase(store, me, "discussion", req.param("id"), body);
            rec.put("discuss_catalog", catalog);
            rec.put("discuss_method", Json.num(body.get("discuss_method"), 0));
            rec.put("appointment_time", appointment == null ? rec.get("sponsor_time") : appointment.trim());
            for (String k : new String[]{"patient_name", "age_unit", "examine_type", "check_item", "detail_age"}) {
                rec.put(k, body.get(k));
            }
            rec.put("patient_sex", Json.num(body.get("patient_sex"), 0));
            rec.put("age", Json.num(body.get("age"), 0));
            rec.put("invitees", invitees);
            store.put(TABLE, rec);
            return Envelope.data(Json.str(rec.get("id")));
        });

        r.get(tm + "casediscuss", req -> {
            Map<String, Object> me = req.user();
            long type = req.queryInt("query_type", 0);
            long state = req.queryInt("query_state", 0);
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> c : newestFirst(store.where(TABLE, c -> "discussion".equals(c.get("origin"))
                    && (state == 0 || Json.num(c.get("discuss_state"), 0) == state)
                    && (type == 1 ? invited(c, me) : type == 2 ? sponsor(c, me) : (invited(c, me) || sponsor(c, me)))))) {
                rows.add(row(c));
            }
            return Envelope.page(req, rows);
        });

        r.get(tm + "casediscuss/{id}", req -> Envelope.data(detail(store, seen(store, req.param("id"), req.user()))));

        r.post(tm + "casediscuss/{id}/end-case-discuss", req -> {
            Map<String, Object> c = seen(store, req.param("id"), req.user());
            if (!sponsor(c, req.user())) {
                throw new ApiError(Envelope.FORBIDDEN, "只有发起人可以结束病例讨论");
            }
            if (Json.num(c.get("discuss_state"), 0) == COMPLETE) {
                throw new ApiError(Envelope.CONFLICT, "病例讨论已结束");
            }
            c.put("discuss_state", COMPLETE);
            c.put("end_time", Json.now());
            return Envelope.ok();
        });

        // ShareReq: the case of business {id} to one doctor
        r.post(tm + "case/{id}/casediscu", req -> {
            Map<String, Object> me = req.user();
            Map<String, Object> body = req.json();
            Map<String, Object> u = store.get("users", body.get("share_object_id"));
            if (u == null) {
                throw ApiError.bad("分享对象不存在: " + body.get("share_object_id"));
            }
            if (Json.same(u.get("id"), me.get("id"))) {
                throw ApiError.bad("不能分享给自己");
            }
            Map<String, Object> rec = newCase(store, me, "share", req.param("id"), body);
            rec.put("discuss_catalog", 1);
            rec.put("appointment_time", rec.get("sponsor_time"));
            Map<String, Object> in = Json.map("user_phone", body.get("share_object_phone"));
            rec.put("invitees", new ArrayList<Object>(Collections.singletonList(invitee(store, u, in))));
            store.put(TABLE, rec);
            return Envelope.ok();
        });

        r.get(tm + "case/casediscu", req -> {
            Map<String, Object> me = req.user();
            long type = req.queryInt("share_type", 0);
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> c : newestFirst(store.where(TABLE, c -> "share".equals(c.get("origin"))
                    && (type == 1 ? invited(c, me) : sponsor(c, me))))) {
                rows.add(share(c));
            }
            return Envelope.page(req, rows);
        });
    }

    // ---------------------------------------------------------------- views

    /** CaseDiscussionListResp. */
    static Map<String, Object> row(Map<String, Object> c) {
        Map<String, Object> v = Json.pick(c, LIST_FIELDS);
        v.put("id", Json.str(c.get("id")));
        v.put("business_classtype_desc", classText(Json.num(c.get("business_classtype"), 0)));
        v.put("discuss_catalog_desc", catalogText(Json.num(c.get("discuss_catalog"), 1)));
        v.put("discuss_state_desc", stateText(Json.num(c.get("discuss_state"), 0)));
        List<String> names = new ArrayList<>();
        for (Map<String, Object> in : invitees(c)) {
            names.add(Json.str(in.get("user_name")));
        }
        v.put("discuss_inviteeses", String.join("、", names));
        return v;
    }

    /** CaseDiscussionDetailResp. */
    static Map<String, Object> detail(Store store, Map<String, Object> c) {
        Map<String, Object> v = row(c);
        v.remove("discuss_inviteeses");
        v.remove("business_classtype_desc");
        v.put("business_class_type_desc", classText(Json.num(c.get("business_classtype"), 0)));
        v.put("discuss_method", Json.num(c.get("discuss_method"), 0));
        v.put("discuss_method_desc", methodText(Json.num(c.get("discuss_method"), 0)));
        v.put("sponsor_office_id", c.get("sponsor_office_id"));
        v.put("sponsor_office_name", c.get("sponsor_office_name"));
        v.put("sponsor_opinion_content", c.get("sponsor_opinion_content"));
        v.put("sponsor_opinion_time", c.get("sponsor_opinion_time"));
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> in : invitees(c)) {
            Map<String, Object> x = new LinkedHashMap<>(in);
            x.put("participation_status_desc", Json.num(in.get("participation_status"), 0) == 1 ? "已参与" : "未参与");
            list.add(x);
        }
        v.put("discu_inviteeses", list);
        return v;
    }

    /** ShareListResp (business_instance_id is a number there). */
    static Map<String, Object> share(Map<String, Object> c) {
        Map<String, Object> v = Json.pick(c, "access_uid", "business_classtype", "business_id", "case_note",
                "related_business_id", "opinion_content", "opinion_time");
        v.put("id", Json.str(c.get("id")));
        v.put("business_class_type_desc", classText(Json.num(c.get("business_classtype"), 0)));
        String instance = Json.str(c.get("business_instance_id"));
        v.put("business_instance_id", instance != null && instance.matches("-?\\d{1,18}") ? Long.parseLong(instance) : 0L);
        v.put("business_kind", Json.num(c.get("business_kind"), 0));
        Map<String, Object> to = invitees(c).isEmpty() ? new LinkedHashMap<String, Object>() : invitees(c).get(0);
        v.put("share_object_id", to.get("user_id"));
        v.put("share_object_name", to.get("user_name"));
        v.put("share_object_phone", to.get("user_phone"));
        v.put("share_time", c.get("sponsor_time"));
        v.put("share_user_id", c.get("sponsor_user_id"));
        v.put("share_user_name", c.get("sponsor_user_name"));
        return v;
    }

    static String classText(long type) {
        return type == 0 ? "云PACS" : type == 1 ? "远程诊断" : type == 2 ? "影像档案" : null;
    }

    static String catalogText(long catalog) {
        return catalog == 2 ? "预约讨论" : "即时讨论";
    }

    static String stateText(long state) {
        return state == COMPLETE ? "已完成" : state == PENDING ? "待讨论" : null;
    }

    static String methodText(long method) {
        return method == 0 ? "短号" : method == 1 ? "电话" : method == 2 ? "语音" : method == 3 ? "视频" : null;
    }

    // ---------------------------------------------------------------- records

    /** The fields a discussion and a share have in common (sponsor, business, note). */
    static Map<String, Object> newCase(Store store, Map<String, Object> me, String origin, String businessId, Map<String, Object> body) {
        Map<String, Object> office = Views.officeOf(store, me);
        Map<String, Object> rec = new LinkedHashMap<>();
        rec.put("origin", origin);
        rec.put("business_id", businessId);
        rec.put("related_business_id", body.get("related_business_id") != null ? body.get("related_business_id") : businessId);
        rec.put("business_classtype", Json.num(body.get("business_classtype"), 0));
        rec.put("business_kind", Json.num(body.get("business_kind"), 0));
        rec.put("business_instance_id", Json.str(body.get("business_instance_id")));
        rec.put("access_uid", body.get("access_uid"));
        rec.put("expire_time", body.get("expire_time"));
        rec.put("case_note", body.get("case_note"));
        rec.put("discuss_state", PENDING);
        rec.put("sponsor_user_id", Json.str(me.get("id")));
        rec.put("sponsor_user_name", me.get("name"));
        rec.put("sponsor_office_id", Json.str(me.get("office_id")));
        rec.put("sponsor_office_name", office == null ? null : office.get("name"));
        rec.put("sponsor_time", Json.now());
        return rec;
    }

    /** An invitee from the users record, with the request's office and phone where it names them. */
    static Map<String, Object> invitee(Store store, Map<String, Object> u, Map<String, Object> in) {
        Map<String, Object> office = Views.officeOf(store, u);
        Map<String, Object> x = new LinkedHashMap<>();
        x.put("user_id", Json.str(u.get("id")));
        x.put("user_name", u.get("name"));
        String phone = Json.str(in.get("user_phone"));
        x.put("user_phone", phone != null && !phone.isEmpty() ? phone : u.get("phone"));
        String officeId = Json.str(in.get("office_id"));
        boolean named = officeId != null && !officeId.isEmpty() && !"1".equals(officeId);
        x.put("office_id", named ? officeId : Json.str(u.get("office_id")));
        x.put("office_name", named && in.get("office_name") != null ? in.get("office_name") : office == null ? null : office.get("name"));
        x.put("participation_status", 0);
        x.put("participation_time", null);
        x.put("discuss_opinion", null);
        x.put("discuss_time", null);
        return x;
    }

    /** The case by id, for its sponsor and invitees only. */
    static Map<String, Object> seen(Store store, String id, Map<String, Object> me) {
        Map<String, Object> c = store.require(TABLE, id, "病例讨论");
        if (!sponsor(c, me) && !invited(c, me)) {
            throw new ApiError(Envelope.FORBIDDEN, "无权查看该病例讨论: " + id);
        }
        return c;
    }

    static boolean sponsor(Map<String, Object> c, Map<String, Object> me) {
        return Json.same(c.get("sponsor_user_id"), me.get("id"));
    }

    static boolean invited(Map<String, Object> c, Map<String, Object> me) {
        return Json.find(invitees(c), "user_id", me.get("id")) != null;
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> invitees(Map<String, Object> c) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object o : Json.list(c.get("invitees"))) {
            out.add((Map<String, Object>) o);
        }
        return out;
    }

    static List<Map<String, Object>> newestFirst(List<Map<String, Object>> rows) {
        return Envelope.sort(rows, Arrays.asList("sponsor_time|desc", "id|desc"));
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> map(Object o) {
        if (!(o instanceof Map)) {
            throw ApiError.bad("参数格式错误: " + o);
        }
        return (Map<String, Object>) o;
    }
}
