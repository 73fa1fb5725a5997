// Test stand-in for the platform's HTTP API: follow-up plans and their records (api-telemed follow-up/*) and the follow-up period dictionary (api-cloudpacs Config/DicDefine/Multiple).
package com.selsatra.standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A follow-up plan's life as the app's state codes read it (follow_up_state):
 * <pre>
 *  follow-up/add ──► 1000 等待随访 (next follow-up due today, with the chosen doctor and period)
 *  follow-up/add-detail: a record (content, opinion, by the caller, now) ──► 3000 随访中; the request's
 *      pre_follow_up_date / period / pre_doctor / phone_no become the plan's next appointment
 *  follow-up/delete-detail: the record goes; with no record left the plan is 1000 again
 *  follow-up/action 10 ──► 4000 结束随访 (end_time now); 2000 取消随访 is only read (seed)
 * </pre>
 * Plans of 2000/4000 take no records, edits or actions. Plans are seen by their creator, their next
 * doctor (pre_doctor_id) and the creator's institution. The list filters on follow_up_states (repeated),
 * patient_name and pre_doctor_name (contained), begin_date/end_date on the next follow-up date
 * ("下次随访时间", inclusive); newest first. A plan copies the patient from its business: table
 * consultations (business_type 121-127) or referrals (150), by business_id, and marks it follow_up 1 (the
 * detail screens offer "加入随访" while it is 0); a business has one open (1000/3000) plan at a time.
 * Tables: follow_ups, follow_up_details, dic_defines {system_id ("0" = every system), dic_type_code,
 * dic_define_code, dic_define_value, dic_define_order}.
 */
final class FollowUpHandler implements Handler {

    static final String PLANS = "follow_ups";
    static final String RECORDS = "follow_up_details";
    static final int WAITING = 1000;
    static final int CANCELLED = 2000;
    static final int ONGOING = 3000;
    static final int ENDED = 4000;
    /** FollowUpActionReq.action that ends a plan (FollowUpDetailActivity's "结束随访"). */
    static final int ACTION_END = 10;

    static final String[] LIST_FIELDS = {"id", "source_system", "priority_level", "remark", "pre_doctor_id", "pre_doctor_name",
            "pre_follow_up_date", "follow_up_state", "patient_name", "patient_sex", "requested_time", "service_sect_id",
            "performed_procedure_id", "period", "deleted_flag", "phone_no", "begin_date", "end_time", "examination_item_name",
            "patient_class", "business_type", "age", "age_unit"};
    static final String[] DETAIL_FIELDS = {"business_id", "business_type", "diagnosis_center_id", "end_time", "follow_up_state",
            "id", "patient_name", "patient_sex", "period", "phone_no", "pre_doctor_id", "pre_doctor_name", "pre_follow_up_date",
            "remark", "requested_time", "service_sect_id", "age", "age_unit", "begin_date", "examination_item_name", "patient_class",
            "source_system", "priority_level"};

    @Override
    public void register(Router r, StandInServer server) {
        final Store store = r.store();
        final String tm = Router.TELEMED + "follow-up/";
        // ${collab.day-N} / ${collab.day+N} of this handler's seeds and CaseDiscussionHandler's
        store.dayPlaceholders("collab", 60, true);

        r.get(tm + "list", req -> {
            Map<String, Object> me = req.user();
            List<String> states = req.queries("follow_up_states");
            String patient = req.query("patient_name");
            String doctor = req.query("pre_doctor_name");
            String begin = Json.day(req.query("begin_date"));
            String end = Json.day(req.query("end_date"));
            List<Map<String, Object>> rows = store.where(PLANS, p -> visible(store, p, me)
                    && (states.isEmpty() || states.contains(Json.str(p.get("follow_up_state"))))
                    && Json.contains(p.get("patient_name"), patient)
                    && Json.contains(p.get("pre_doctor_name"), doctor)
                    && (begin == null || Json.text(p, "pre_follow_up_date").compareTo(begin) >= 0)
                    && (end == null || Json.text(p, "pre_follow_up_date").compareTo(end) <= 0));
            Envelope.sort(rows, Arrays.asList("begin_date|desc", "id|desc"));
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> p : rows) {
                Map<String, Object> v = Json.pick(p, LIST_FIELDS);
                v.put("id", Json.str(p.get("id")));
                v.put("pre_follow_up_date_str", p.get("pre_follow_up_date"));
                v.put("has_option_right", mayAct(p, me));
                out.add(v);
            }
            return Envelope.page(req, out);
        });

        r.get(tm + "detail", req -> Envelope.data(detail(store, plan(store, req.require("follow_up_id"), req.user()), req.user())));

        r.get(tm + "detail-list", req -> {
            Map<String, Object> p = plan(store, req.require("follow_up_id"), req.user());
            List<Map<String, Object>> rows = records(store, p);
            Envelope.sort(rows, Arrays.asList("follow_up_time|desc", "id|desc"));
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> d : rows) {
                Map<String, Object> v = Json.pick(d, "follow_up_time", "doctor_id", "doctor_name", "opinion", "content");
                v.put("id", Json.str(d.get("id")));
                v.put("follow_up_id", Json.str(d.get("follow_up_id")));
                out.add(v);
            }
            return Envelope.page(req, out);
        });

        // AddFollowUpReq; headers SystemId (the diagnosis centre, "0" for referrals) and DiagnosisMode
        r.post(tm + "add", req -> {
            Map<String, Object> me = req.user();
            Map<String, Object> body = req.json();
            String businessId = Json.str(body.get("business_id"));
            if (businessId == null || businessId.trim().isEmpty() || "null".equals(businessId)) {
                throw ApiError.bad("缺少业务id");
            }
            long businessType = Json.num(body.get("business_type"), 0);
            if (businessType <= 0) {
                throw ApiError.bad("缺少业务类型");
            }
            Map<String, Object> business = business(store, businessType, businessId);
            if (business == null) {
                throw ApiError.notFound("随访的业务不存在: " + businessId);
            }
            if (!store.where(PLANS, p -> Json.same(p.get("business_id"), businessId) && Json.num(p.get("business_type"), 0) == businessType
                    && (Json.num(p.get("follow_up_state"), 0) == WAITING || Json.num(p.get("follow_up_state"), 0) == ONGOING)).isEmpty()) {
                throw new ApiError(Envelope.CONFLICT, "该业务已在随访中");
            }
            Map<String, Object> plan = new LinkedHashMap<>();
            plan.put("business_id", businessId);
            plan.put("business_type", businessType);
            // a referral's plan keeps the receiving institution: the record form lists its doctors by it
            plan.put("diagnosis_center_id", businessType == 150 && business.get("referral_org_id") != null
                    ? Json.str(business.get("referral_org_id")) : req.header("SystemId"));
            plan.put("diagnosis_mode", req.header("DiagnosisMode"));
            copyPatient(business, plan);
            appointment(store, plan, body);
            plan.put("remark", body.get("remark"));
            plan.put("source_system", Json.num(body.get("source_system"), 100));
            plan.put("priority_level", Json.num(body.get("priority_level"), 10));
            plan.put("deleted_flag", 0);
            plan.put("follow_up_state", WAITING);
            plan.put("begin_date", Json.now());
            plan.put("pre_follow_up_date", today());
            plan.put("creator_id", Json.str(me.get("id")));
            plan.put("institution_id", Json.str(me.get("institution_id")));
            plan.put("tenancy_id", Json.str(me.get("tenancy_id")));
            store.put(PLANS, plan);
            business.put("follow_up", 1);
            return Envelope.ok();
        });

        // AddFollowUpDetailReq: a record of the follow-up done now, and the next appointment
        r.post(tm + "add-detail", req -> {
            Map<String, Object> me = req.user();
            Map<String, Object> body = req.json();
            Map<String, Object> p = open(plan(store, required(body, "follow_up_id"), me), me);
            Map<String, Object> rec = new LinkedHashMap<>();
            rec.put("follow_up_id", Json.str(p.get("id")));
            rec.put("follow_up_time", Json.now());
            rec.put("doctor_id", Json.str(me.get("id")));
            rec.put("doctor_name", me.get("name"));
            writeRecord(store, p, rec, body);
            store.put(RECORDS, rec);
            p.put("follow_up_state", ONGOING);
            return Envelope.ok();
        });

        r.post(tm + "update-detail", req -> {
            Map<String, Object> me = req.user();
            Map<String, Object> body = req.json();
            Map<String, Object> rec = store.require(RECORDS, required(body, "follow_up_detail_id"), "随访记录");
            Map<String, Object> p = open(plan(store, Json.str(rec.get("follow_up_id")), me), me);
            if (body.get("follow_up_id") != null && !Json.same(body.get("follow_up_id"), p.get("id"))) {
                throw ApiError.bad("随访记录不属于该随访: " + body.get("follow_up_detail_id"));
            }
            writeRecord(store, p, rec, body);
            rec.put("revise_time", Json.now());
            return Envelope.ok();
        });

        // DelFollowUpDetailReq {follow_up_detail_id, reason} (DELETE with a body)
        r.delete(tm + "delete-detail", req -> {
            Map<String, Object> me = req.user();
            Map<String, Object> rec = store.require(RECORDS, required(req.json(), "follow_up_detail_id"), "随访记录");
            Map<String, Object> p = open(plan(store, Json.str(rec.get("follow_up_id")), me), me);
            store.remove(RECORDS, rec.get("id"));
            if (records(store, p).isEmpty()) {
                p.put("follow_up_state", WAITING);
            }
            return Envelope.ok();
        });

        // FollowUpActionReq {action, follow_up_id, reason}
        r.post(tm + "action", req -> {
            Map<String, Object> me = req.user();
            Map<String, Object> body = req.json();
            Map<String, Object> p = open(plan(store, required(body, "follow_up_id"), me), me);
            long action = Json.num(body.get("action"), 0);
            if (action != ACTION_END) {
                throw ApiError.bad("不支持的随访操作: " + action);
            }
            p.put("follow_up_state", ENDED);
            p.put("end_time", Json.now());
            p.put("end_reason", body.get("reason"));
            return Envelope.ok();
        });

        // DicDefineMultiResp [{dic_type_code, define_list[DicDefineResp]}] per code (comma-separated codes);
        // a system's own entries, else the platform's ("0")
        r.get(Router.CLOUDPACS + "Config/DicDefine/Multiple", req -> {
            String system = req.header("SystemId");
            List<Object> out = new ArrayList<>();
            for (String code : req.queries("code")) {
                List<Map<String, Object>> rows = store.where("dic_defines", d -> code.equalsIgnoreCase(Json.str(d.get("dic_type_code")))
                        && system != null && Json.same(d.get("system_id"), system));
                if (rows.isEmpty()) {
                    rows = store.where("dic_defines", d -> code.equalsIgnoreCase(Json.str(d.get("dic_type_code")))
                            && Json.same(d.get("system_id"), "0"));
                }
                Collections.sort(rows, (a, b) -> Long.compare(Json.num(a.get("dic_define_order"), 0), Json.num(b.get("dic_define_order"), 0)));
                List<Object> defines = new ArrayList<>();
                for (Map<String, Object> d : rows) {
                    defines.add(Json.pick(d, "id", "data_dic_type_id", "dic_define_value", "dic_define_code", "dic_define_parent_key",
                            "dic_define_order", "dic_define_attribute"));
                }
                out.add(Json.map("dic_type_code", code, "define_list", defines));
            }
            return Envelope.data(out);
        });
    }

    // ---------------------------------------------------------------- reads

    static Map<String, Object> detail(Store store, Map<String, Object> p, Map<String, Object> me) {
        Map<String, Object> v = Json.pick(p, DETAIL_FIELDS);
        v.put("id", Json.str(p.get("id")));
        v.put("business_type_desc", p.get("business_type_desc"));
        v.put("follow_up_state_desc", stateText(Json.num(p.get("follow_up_state"), 0)));
        v.put("has_option_right", mayAct(p, me));
        return v;
    }

    static String stateText(long state) {
        if (state == WAITING) {
            return "等待随访";
        } else if (state == CANCELLED) {
            return "取消随访";
        } else if (state == ONGOING) {
            return "随访中";
        } else if (state == ENDED) {
            return "结束随访";
        }
        return null;
    }

    /** The plan by id, or the envelope's failure when absent or not the caller's to see. */
    static Map<String, Object> plan(Store store, String id, Map<String, Object> me) {
        Map<String, Object> p = store.require(PLANS, id, "随访");
        if (!visible(store, p, me)) {
            throw new ApiError(Envelope.FORBIDDEN, "无权查看该随访: " + id);
        }
        return p;
    }

    /** A plan that still takes records and actions, by someone who may act on it. */
    static Map<String, Object> open(Map<String, Object> p, Map<String, Object> me) {
        long state = Json.num(p.get("follow_up_state"), 0);
        if (state == CANCELLED || state == ENDED) {
            throw new ApiError(Envelope.CONFLICT, "随访已" + (state == ENDED ? "结束" : "取消") + "，不能再操作");
        }
        if (!mayAct(p, me)) {
            throw new ApiError(Envelope.FORBIDDEN, "无权操作该随访");
        }
        return p;
    }

    static boolean visible(Store store, Map<String, Object> p, Map<String, Object> me) {
        return Json.same(p.get("tenancy_id"), me.get("tenancy_id"))
                && (mayAct(p, me) || Json.same(p.get("institution_id"), me.get("institution_id")));
    }

    static boolean mayAct(Map<String, Object> p, Map<String, Object> me) {
        return Json.same(p.get("creator_id"), me.get("id")) || Json.same(p.get("pre_doctor_id"), me.get("id"));
    }

    static List<Map<String, Object>> records(Store store, Map<String, Object> p) {
        return store.where(RECORDS, d -> Json.same(d.get("follow_up_id"), p.get("id")));
    }

    /** The consultation (or referral, type 150) a plan follows up. */
    static Map<String, Object> business(Store store, long businessType, String id) {
        return store.get(businessType == 150 ? "referrals" : "consultations", id);
    }

    /** Patient fields of the business record (top level, else one nested map deep) onto the plan. */
    static void copyPatient(Map<String, Object> business, Map<String, Object> plan) {
        plan.put("patient_name", find(business, "patient_name", "name"));
        Object sex = find(business, "patient_sex", "sex", "gender");
        plan.put("patient_sex", sexText(sex));
        Object age = find(business, "age", "patient_age");
        plan.put("age", age == null ? 0 : Json.num(age, 0));
        plan.put("age_unit", find(business, "age_unit"));
        plan.put("phone_no", find(business, "patient_phone", "phone_no"));
        plan.put("requested_time", find(business, "request_date", "requested_time", "apply_time", "create_time"));
        plan.put("service_sect_id", find(business, "service_sect_id", "examine_type"));
        plan.put("performed_procedure_id", find(business, "performed_procedure_id"));
        Object items = find(business, "examination_item_name", "examine_item", "examine_items");
        plan.put("examination_item_name", items == null || Json.strings(items).isEmpty() ? null : String.join("、", Json.strings(items)));
        plan.put("patient_class", find(business, "patient_class", "patient_class_name"));
        plan.put("business_type_desc", find(business, "consult_kind_name", "referral_type_name"));
    }

    static Object find(Map<String, Object> rec, String... keys) {
        for (String k : keys) {
            if (rec.get(k) != null) {
                return rec.get(k);
            }
        }
        for (Object v : rec.values()) {
            if (v instanceof Map) {
                @SuppressWarnings("unchecked")
                Map<String, Object> m = (Map<String, Object>) v;
                for (String k : keys) {
                    if (m.get(k) != null) {
                        return m.get(k);
                    }
                }
            }
        }
        return null;
    }

    static String sexText(Object sex) {
        String s = Json.str(sex);
        if (s == null) {
            return "未知";
        }
        if ("1".equals(s) || s.contains("男")) {
            return "男";
        }
        if ("2".equals(s) || s.contains("女")) {
            return "女";
        }
        return "未知";
    }

    // ---------------------------------------------------------------- writes

    /** pre_doctor_id/name, period and phone_no of a request (AddFollowUpReq or AddFollowUpDetailReq) onto the plan. */
    static void appointment(Store store, Map<String, Object> plan, Map<String, Object> body) {
        Map<String, Object> doctor = store.get("users", body.get("pre_doctor_id"));
        if (doctor == null) {
            throw ApiError.bad("请选择随访医生");
        }
        long period = Json.num(body.get("period"), 0);
        if (period <= 0) {
            throw ApiError.bad("请选择随访周期");
        }
        String phone = Json.str(body.get("phone_no"));
        if (phone == null || phone.trim().isEmpty()) {
            throw ApiError.bad("请输入患者手机号");
        }
        plan.put("pre_doctor_id", Json.str(doctor.get("id")));
        plan.put("pre_doctor_name", doctor.get("name"));
        plan.put("period", period);
        plan.put("phone_no", phone.trim());
    }

    /** content and opinion of an AddFollowUpDetailReq onto the record, its next appointment onto the plan. */
    static void writeRecord(Store store, Map<String, Object> plan, Map<String, Object> rec, Map<String, Object> body) {
        String content = Json.str(body.get("content"));
        String opinion = Json.str(body.get("opinion"));
        if (content == null || content.trim().isEmpty()) {
            throw ApiError.bad("请输入随访内容");
        }
        if (opinion == null || opinion.trim().isEmpty()) {
            throw ApiError.bad("请输入随访建议");
        }
        String next = Json.day(Json.str(body.get("pre_follow_up_date")));
        if (next == null) {
            throw ApiError.bad("请选择随访日期");
        }
        appointment(store, plan, body);
        plan.put("pre_follow_up_date", next);
        rec.put("content", content);
        rec.put("opinion", opinion);
    }

    // ---------------------------------------------------------------- helpers

    static String required(Map<String, Object> body, String key) {
        String v = Json.str(body.get(key));
        if (v == null || v.trim().isEmpty()) {
            throw ApiError.bad("缺少参数: " + key);
        }
        return v.trim();
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }
}
