// Test stand-in for the platform's HTTP API: remote consultation (api-telemed consultations/*, assessments, service evaluation; api-operate consult kinds).
package com.selsatra.standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The consultation's life as the app's state codes read it (service_state):
 * <pre>
 *  apply ──► -10 待审核 (kinds the centre reviews: telemed parameter enabledApplyReviewByKind) or 0 已申请
 *  audit:   -10 ──► 0 (passed) | -14 审核失败
 *  specimen (PIS): delivery 0 待签收 ──► 20 已签收 (service 0 ──► 15 标本已送达) | 30 寄回 (service ──► -15)
 *  schedule: 0/15 ──► 20 调度完成 (time, place, experts, organizer, MDT group) | -2 调度失败
 *  control:  20 ──► 21 会诊开始 ──► 22 挂起 ──► 21 ... ──► 30 会诊结束
 *  sign:     expert opinion draft (expert state 1) / signed (2); the organizer's signature completes (40);
 *            another expert's signature on a scheduled consultation marks 25 专家部分已回复
 *  cancel:   the applicant, before the consultation starts ──► -1
 *  real-time consultations (class RealTimeConsultation) start at 21 with the chosen doctor as organizer.
 * </pre>
 * Lists (GET consultations) by action: 1 my applications, 2 applications of my institution (audit),
 * 3 a service centre's (schedule; centres of my institution), 4 those I am an expert of and, for a holder
 * of the AssessmentList menu, those of the centres he serves or his institution runs (with
 * assessment_state 0 not assessed / 1 assessed), 7 pathology specimens of my institution's centres
 * (states in specimen_delivery_states). Every state change is logged as a process event.
 * Tables: consultations, assessments, assessment_templates, service_evaluate_schemes, places,
 * consult_kinds, p_consult_types, telemed_parameters, documents (rows of documents/view-url).
 */
final class ConsultHandler implements Handler {

    static final String TABLE = "consultations";

    @Override
    public void register(Router r, StandInServer server) {
        final Store store = r.store();
        final String tm = Router.TELEMED;
        store.dayPlaceholders("consult", 30, true);

        // ---- reference lists
        r.get(Router.OPERATE + "consultations/can-apply-consult-kinds", req -> {
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> k : store.where("consult_kinds", k -> Json.num(k.get("state"), 1) == 1)) {
                rows.add(Json.pick(k, "code", "name"));
            }
            return Envelope.data(rows);
        });
        r.get(tm + "consultations/dics/PConsultType", req -> {
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> t : store.all("p_consult_types")) {
                rows.add(Json.pick(t, "name", "description"));
            }
            return Envelope.all(rows);
        });
        r.get(tm + "places", req -> {
            String center = req.query("service_center_id");
            String state = req.query("state");
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> p : store.where("places", p -> (center == null || Json.same(p.get("service_center_id"), center))
                    && (state == null || Json.same(p.get("state"), state)))) {
                rows.add(Json.map("id", Json.str(p.get("id")), "name", p.get("name")));
            }
            return Envelope.data(rows);
        });
        // A centre's parameters of one module (2010 consultation: review and CA kinds, specimen address).
        r.get(tm + "sysparameter/telemed-parameters", req -> {
            String center = req.query("service_center_id");
            String module = req.require("param_module");
            Map<String, Object> fallback = null;
            for (Map<String, Object> p : store.where("telemed_parameters", p -> Json.same(p.get("param_module"), module))) {
                if (center != null && Json.same(p.get("service_center_id"), center)) {
                    return Envelope.data(p.get("value"));
                }
                if (p.get("service_center_id") == null) {
                    fallback = p;
                }
            }
            return Envelope.data(fallback == null ? new LinkedHashMap<String, Object>() : fallback.get("value"));
        });
        // A new business id, taken by the next application (its documents are uploaded under it first).
        r.get(tm + "ids", req -> Envelope.data(String.valueOf(store.nextId())));

        // ---- lists and reads
        r.get(tm + "consultations", req -> Envelope.page(req, list(store, req)));
        r.post(tm + "consultations", req -> {
            Map<String, Object> body = req.json();
            Map<String, Object> me = req.user();
            Map<String, Object> info = map(body.get("consult_info"));
            if (info == null) {
                throw ApiError.bad("缺少会诊信息");
            }
            String id = Json.str(info.get("id"));
            if (id != null && !id.trim().isEmpty()) {
                Json.num(id, 0);
                if (store.get(TABLE, id) != null) {
                    throw new ApiError(Envelope.CONFLICT, "会诊单已存在: " + id);
                }
            }
            Map<String, Object> rec = new LinkedHashMap<>();
            rec.put("id", id == null || id.trim().isEmpty() ? store.nextId() : Json.num(id, 0));
            rec.put("request_user_id", Json.str(me.get("id")));
            rec.put("request_date", Json.now());
            fill(store, rec, body, me);
            boolean realTime = "RealTimeConsultation".equalsIgnoreCase(Json.str(rec, "consult_class_code"));
            if (realTime) {
                rec.put("consult_date", Json.now());
                rec.put("consult_start_date", Json.now());
                if (!experts(rec).isEmpty()) {
                    experts(rec).get(0).put("is_organizer", true);
                }
                setState(store, rec, 21, me, "发起实时会诊");
                openRoom(store, rec, me);
            } else {
                setState(store, rec, needsReview(store, rec) ? -10 : 0, me, "提交会诊申请");
            }
            store.put(TABLE, rec);
            return Envelope.ok();
        });
        r.get(tm + "consultations/{id}", req -> Envelope.data(detail(store, consult(store, req.param("id")))));
        r.put(tm + "consultations/{id}", req -> {
            Map<String, Object> rec = consult(store, req.param("id"));
            Map<String, Object> me = req.user();
            if (!Json.same(rec.get("request_user_id"), me.get("id"))) {
                throw new ApiError(Envelope.FORBIDDEN, "只有申请人可以修改会诊申请");
            }
            int state = state(rec);
            if (state != -10 && state != 0 && state != -14 && state != -2 && state != -15) {
                throw new ApiError(Envelope.CONFLICT, "会诊已调度或已开始，不能修改");
            }
            fill(store, rec, req.json(), me);
            setState(store, rec, needsReview(store, rec) ? -10 : 0, me, "修改会诊申请");
            return Envelope.ok();
        });
        r.get(tm + "consultations/{id}/replies", req -> {
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> e : experts(consult(store, req.param("id")))) {
                rows.add(expert(store, e));
            }
            return Envelope.data(rows);
        });
        r.get(tm + "consultations/{id}/processes", req -> Envelope.data(Json.list(consult(store, req.param("id")).get("processes"))));
        r.get(tm + "consultations/{id}/histories", req -> {
            Map<String, Object> rec = consult(store, req.param("id"));
            List<Map<String, Object>> others = store.where(TABLE, c -> !Json.same(c.get("id"), rec.get("id")) && samePatient(c, rec));
            Envelope.sort(others, java.util.Collections.singletonList("request_date|desc"));
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> c : others) {
                rows.add(detail(store, c));
            }
            return Envelope.data(rows);
        });
        r.get(tm + "consultations/{id}/ecg-measurements", req -> Envelope.data(Json.list(consult(store, req.param("id")).get("ecg_measurements"))));

        // ---- state changes
        r.put(tm + "consultations/{id}/audit", req -> {
            Map<String, Object> rec = consult(store, req.param("id"));
            Map<String, Object> me = req.user();
            if (!Json.same(rec.get("request_org_id"), me.get("institution_id"))) {
                throw new ApiError(Envelope.FORBIDDEN, "只能审核本机构的会诊申请");
            }
            if (state(rec) != -10) {
                throw new ApiError(Envelope.CONFLICT, "会诊单不是待审核状态");
            }
            boolean passed = bool(req.json().get("is_passed"));
            String reason = req.field("reason");
            if (!passed && reason == null) {
                throw ApiError.bad("请输入审核不通过的原因");
            }
            rec.put("reason", reason);
            rec.put("audit_user_id", Json.str(me.get("id")));
            setState(store, rec, passed ? 0 : -14, me, passed ? "审核通过" : "审核不通过：" + reason);
            return Envelope.ok();
        });
        r.post(tm + "consultations/{id}/schedule", req -> {
            Map<String, Object> rec = consult(store, req.param("id"));
            Map<String, Object> me = req.user();
            requireCenterStaff(store, rec, me);
            int state = state(rec);
            if (state != 0 && state != 15 && state != 20) {
                throw new ApiError(Envelope.CONFLICT, "会诊单当前状态不能调度");
            }
            Map<String, Object> body = req.json();
            if (!bool(body.get("is_passed"))) {
                String reason = req.field("reason");
                if (reason == null) {
                    throw ApiError.bad("请输入调度不通过的原因");
                }
                rec.put("reason", reason);
                setState(store, rec, -2, me, "调度不通过：" + reason);
                return Envelope.ok();
            }
            String date = req.field("consult_date");
            if (date == null) {
                throw ApiError.bad("请选择会诊时间");
            }
            List<Object> wanted = Json.list(body.get("consult_experts"));
            if (wanted.isEmpty()) {
                throw ApiError.bad("请选择会诊专家");
            }
            List<Map<String, Object>> scheduled = new ArrayList<>();
            boolean organizer = false;
            for (Object o : wanted) {
                Map<String, Object> e = map(o);
                Map<String, Object> u = store.require("users", e.get("user_id"), "专家");
                if (findExpert(scheduled, u.get("id")) != null) {
                    continue;
                }
                Map<String, Object> kept = findExpert(experts(rec), u.get("id"));
                Map<String, Object> x = kept != null ? kept : newExpert(u, 1, Json.str(rec, "consult_center_id"));
                boolean org = bool(e.get("is_organizer")) && !organizer;
                organizer |= org;
                x.put("is_organizer", org);
                scheduled.add(x);
            }
            if (!organizer) {
                scheduled.get(0).put("is_organizer", true);
            }
            for (Map<String, Object> e : experts(rec)) {
                if (Json.num(e.get("user_type"), 1) == 3 && findExpert(scheduled, e.get("user_id")) == null) {
                    scheduled.add(e);
                }
            }
            rec.put("experts", scheduled);
            rec.put("consult_date", date);
            rec.put("place", req.field("place"));
            long group = Json.num(body.get("mdt_group_id"), 0);
            Map<String, Object> g = group > 0 ? store.get("specialist_groups", group) : null;
            rec.put("mdt_group_id", g == null ? null : group);
            rec.put("mdt_group_name", g == null ? null : g.get("name"));
            rec.put("reason", null);
            setState(store, rec, 20, me, "调度完成，会诊时间 " + date);
            return Envelope.ok();
        });
        r.put(tm + "consultations/{id}/control", req -> {
            Map<String, Object> rec = consult(store, req.param("id"));
            Map<String, Object> me = req.user();
            if (findExpert(experts(rec), me.get("id")) == null) {
                throw new ApiError(Envelope.FORBIDDEN, "只有会诊专家可以控制会诊");
            }
            int to = (int) Json.num(req.json().get("service_state"), 0);
            int from = state(rec);
            boolean ok = (to == 21 && (from == 20 || from == 22 || from == 25)) || (to == 22 && from == 21)
                    || (to == 30 && (from == 21 || from == 22 || from == 25));
            if (!ok) {
                throw new ApiError(Envelope.CONFLICT, "会诊状态不能从 " + from + " 变为 " + to);
            }
            if (to == 21 && rec.get("consult_start_date") == null) {
                rec.put("consult_start_date", Json.now());
            }
            if (to == 21) {
                openRoom(store, rec, me);
            }
            if (to == 30) {
                rec.put("consult_end_date", Json.now());
            }
            setState(store, rec, to, me, to == 21 ? (from == 22 ? "继续会诊" : "开始会诊") : to == 22 ? "会诊挂起" : "结束会诊");
            return Envelope.ok();
        });
        r.post(tm + "consultations/{id}/signature", req -> {
            Map<String, Object> rec = consult(store, req.param("id"));
            Map<String, Object> body = req.json();
            sign(store, rec, req.user(), body, (int) Json.num(body.get("action"), 1));
            return Envelope.ok();
        });
        // The text the CA signs. The app asks for it to sign an opinion (the stand-in's CA accepts at once,
        // so the opinion is signed here) and to verify a signed one (its text unchanged: nothing changes).
        r.post(tm + "consultations/{id}/ca-original-text", req -> {
            Map<String, Object> rec = consult(store, req.param("id"));
            Map<String, Object> body = req.json();
            if (signedOpinion(rec, body) == null) {
                sign(store, rec, req.user(), body, 2);
            }
            return Envelope.data("consult_id=" + Json.str(rec, "id") + "&diagnosis=" + req.field("diagnosis")
                    + "&sight=" + nz(req.field("sight")) + "&recommend=" + nz(req.field("recommend")));
        });
        r.post(tm + "consultations/{id}/invited-expert", req -> {
            Map<String, Object> rec = consult(store, req.param("id"));
            Map<String, Object> me = req.user();
            if (findExpert(experts(rec), me.get("id")) == null) {
                throw new ApiError(Envelope.FORBIDDEN, "只有会诊专家可以外邀专家");
            }
            int state = state(rec);
            if (state < 20 || state >= 40) {
                throw new ApiError(Envelope.CONFLICT, "会诊未调度或已完成，不能外邀专家");
            }
            List<Object> wanted = Json.list(req.json().get("experts"));
            if (wanted.isEmpty()) {
                throw ApiError.bad("请选择外邀专家");
            }
            List<String> names = new ArrayList<>();
            for (Object o : wanted) {
                Map<String, Object> e = map(o);
                Map<String, Object> u = store.require("users", e.get("user_id"), "专家");
                if (findExpert(experts(rec), u.get("id")) == null) {
                    Map<String, Object> x = newExpert(u, 3, Json.str(e.get("center_id")));
                    x.put("is_organizer", false);
                    experts(rec).add(x);
                    names.add(Json.str(u.get("name")));
                }
            }
            log(rec, me, state, "外邀专家：" + String.join("、", names));
            return Envelope.ok();
        });
        r.put(tm + "consultations/{id}/cancel", req -> {
            Map<String, Object> rec = consult(store, req.param("id"));
            Map<String, Object> me = req.user();
            if (!Json.same(rec.get("request_user_id"), me.get("id"))) {
                throw new ApiError(Envelope.FORBIDDEN, "只有申请人可以取消会诊");
            }
            int state = state(rec);
            if (state >= 21 || state == -1) {
                throw new ApiError(Envelope.CONFLICT, state == -1 ? "会诊已取消" : "会诊已开始，不能取消");
            }
            String reason = req.field("reason");
            if (reason == null) {
                throw ApiError.bad("请输入取消原因");
            }
            rec.put("reason", reason);
            setState(store, rec, -1, me, "取消会诊：" + reason);
            return Envelope.ok();
        });
        r.put(tm + "consultations/{id}/specimen-delivery-state", req -> {
            Map<String, Object> rec = consult(store, req.param("id"));
            Map<String, Object> me = req.user();
            requireCenterStaff(store, rec, me);
            Map<String, Object> specimen = map(rec.get("specimen"));
            if (specimen == null) {
                throw new ApiError(Envelope.CONFLICT, "该会诊没有标本");
            }
            int from = (int) Json.num(specimen.get("state"), 0);
            if (from != 0 && from != 10) {
                throw new ApiError(Envelope.CONFLICT, "标本已处理");
            }
            Map<String, Object> body = req.json();
            int to = (int) Json.num(body.get("state"), -1);
            specimen.put("remark", req.field("remark"));
            if (to == 20) {
                specimen.put("state", 20);
                specimen.put("signer_name", me.get("name"));
                specimen.put("signer_phone", me.get("phone"));
                specimen.put("sign_time", Json.now());
                setState(store, rec, state(rec) == 0 ? 15 : state(rec), me, "标本已签收");
            } else if (to == 30) {
                Map<String, Object> back = map(body.get("specimen_back"));
                if (back == null || Json.str(back.get("back_name")) == null || Json.str(back.get("back_address")) == null) {
                    throw ApiError.bad("请填写寄回地址");
                }
                specimen.putAll(back);
                specimen.put("state", 30);
                setState(store, rec, -15, me, "标本寄回：" + nz(req.field("remark")));
            } else {
                throw ApiError.bad("标本状态错误: " + body.get("state"));
            }
            return Envelope.ok();
        });

        // ---- documents of a business (uploaded exam documents, video records)
        r.get(tm + "documents/view-url", req -> {
            String business = req.require("business_id");
            String type = req.query("type_code");
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> d : store.where("documents", d -> Json.same(d.get("business_id"), business)
                    && (type == null || type.equalsIgnoreCase(Json.str(d.get("type_code")))))) {
                Map<String, Object> v = Json.pick(d, "file_name", "relative_path", "file_size", "folder_flag", "view_url");
                v.put("document_id", Json.num(d.get("id"), 0));
                rows.add(v);
            }
            return Envelope.data(rows);
        });

        // ---- assessment (指导评估) of a consultation by its experts' centre
        r.get(tm + "assessment/content-list", req -> {
            String center = req.query("service_center_id");
            long type = Json.num(req.query("assessment_type"), 10);
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> t : templates(store, center, type)) {
                rows.add(Json.pick(t, "assessment_template_id", "assessment_template_name", "assessment_gist_list"));
            }
            return Envelope.data(rows);
        });
        r.get(tm + "assessment/detail", req -> {
            String business = req.require("business_id");
            long type = Json.num(req.query("assessment_type"), 10);
            Map<String, Object> a = null;
            for (Map<String, Object> x : store.where("assessments", x -> Json.same(x.get("business_id"), business) && Json.num(x.get("assessment_type"), 10) == type)) {
                a = x;
            }
            if (a == null) {
                throw ApiError.notFound("暂无评估");
            }
            return Envelope.data(assessmentDetail(store, a));
        });
        r.post(tm + "assessment", req -> {
            Map<String, Object> body = req.json();
            Map<String, Object> rec = consult(store, Json.str(body.get("business_id")));
            Map<String, Object> me = req.user();
            long type = Json.num(body.get("assessment_type"), 10);
            if (!store.where("assessments", x -> Json.same(x.get("business_id"), rec.get("id")) && Json.num(x.get("assessment_type"), 10) == type).isEmpty()) {
                throw new ApiError(Envelope.CONFLICT, "该会诊已评估");
            }
            Map<String, Object> a = Json.map("business_id", Json.str(rec.get("id")), "assessment_type", type,
                    "assessment_opinion", opinion(req), "details", scores(body), "user_id", Json.str(me.get("id")), "create_time", Json.now());
            store.put("assessments", a);
            rec.put("is_assessment", true);
            log(rec, me, state(rec), "指导评估");
            return Envelope.ok();
        });
        r.put(tm + "assessment", req -> {
            Map<String, Object> body = req.json();
            Map<String, Object> a = store.require("assessments", req.require("id"), "评估");
            a.put("assessment_opinion", opinion(req));
            a.put("details", scores(body));
            a.put("update_time", Json.now());
            Map<String, Object> rec = store.get(TABLE, a.get("business_id"));
            if (rec != null) {
                log(rec, req.user(), state(rec), "修订指导评估");
            }
            return Envelope.ok();
        });

        // ---- the applicant's service evaluation (服务评价) of a finished consultation
        r.get(tm + "diagnosis/service-evaluate-scheme", req -> Envelope.data(scheme(store, req.query("diagnosis_center_id"),
                Json.num(req.query("evaluate_type"), 10))));
        r.get(tm + "diagnosis/{id}/service-evaluate-detail", req -> {
            Map<String, Object> rec = consult(store, req.param("id"));
            Map<String, Object> ev = map(rec.get("evaluation"));
            if (ev == null) {
                throw ApiError.notFound("暂无评价");
            }
            return Envelope.data(ev);
        });
        r.post(tm + "diagnosis/add-service-evaluate", req -> {
            Map<String, Object> body = req.json();
            Map<String, Object> rec = consult(store, Json.str(body.get("business_id")));
            Map<String, Object> me = req.user();
            if (!Json.same(rec.get("request_user_id"), me.get("id"))) {
                throw new ApiError(Envelope.FORBIDDEN, "只有申请人可以评价会诊服务");
            }
            if (state(rec) < 40) {
                throw new ApiError(Envelope.CONFLICT, "会诊未完成，不能评价");
            }
            if (rec.get("evaluation") != null) {
                throw new ApiError(Envelope.CONFLICT, "已评价");
            }
            String content = req.field("evaluate_content");
            if (content == null) {
                throw ApiError.bad("请输入评价内容");
            }
            Map<String, Object> scheme = scheme(store, Json.str(rec, "consult_center_id"), Json.num(body.get("evaluate_type"), 10));
            List<Object> details = new ArrayList<>();
            for (Object o : Json.list(scheme.get("evaluate_dimensions"))) {
                Map<String, Object> dim = map(o);
                Map<String, Object> chosen = null;
                for (Object d : Json.list(body.get("service_evaluate_details"))) {
                    if (Json.same(map(d).get("evaluate_dimension_id"), dim.get("id"))) {
                        chosen = map(d);
                    }
                }
                Map<String, Object> star = null;
                for (Object s : Json.list(dim.get("evaluate_stars"))) {
                    if (chosen != null && Json.same(map(s).get("id"), chosen.get("evaluate_star_id"))) {
                        star = map(s);
                    }
                }
                if (star == null) {
                    throw ApiError.bad("请选择" + dim.get("dimension_name") + "的评价");
                }
                details.add(Json.map("evaluate_dimension_id", Json.str(dim.get("id")), "evaluate_star_id", Json.str(star.get("id")),
                        "name", dim.get("dimension_name"), "score", Json.str(star.get("score"))));
            }
            rec.put("evaluation", Json.map("id", String.valueOf(store.nextId()), "business_id", Json.str(rec.get("id")),
                    "evaluate_content", content, "evaluate_time", Json.now(), "user_id", Json.str(me.get("id")), "user_name", me.get("name"),
                    "service_evaluate_details", details));
            rec.put("is_app_evaluated", true);
            log(rec, me, state(rec), "服务评价");
            return Envelope.ok();
        });
    }

    // ---------------------------------------------------------------- lists

    static List<Object> list(Store store, Req req) {
        Map<String, Object> me = req.user();
        int action = (int) Json.num(req.query("action"), 1);
        List<Long> states = longs(req.queries("service_states"));
        List<Long> specimenStates = longs(req.queries("specimen_delivery_states"));
        String kind = req.query("consult_kind_code");
        String cls = req.query("consult_class_code");
        String pType = req.query("p_consult_type_code");
        String keyword = req.query("keyword");
        String center = req.query("service_center_id");
        String assessment = req.query("assessment_state");
        String dateField = Json.num(req.query("date_type"), 1) == 2 ? "consult_date" : "request_date";
        String begin = req.query("begin_date");
        String end = req.query("end_date");
        boolean assessor = action == 4 && holdsMenu(AccountHandler.ownMenu(store, me), "AssessmentList");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> c : store.all(TABLE)) {
            boolean mine;
            switch (action) {
                case 1:
                    mine = Json.same(c.get("request_user_id"), me.get("id"));
                    break;
                case 2:
                    mine = Json.same(c.get("request_org_id"), me.get("institution_id"));
                    break;
                case 3:
                    mine = centerStaff(store, c, me) && (center == null || Json.same(c.get("consult_center_id"), center));
                    break;
                case 4:
                    mine = findExpert(experts(c), me.get("id")) != null || (assessor && assessable(store, c, me));
                    break;
                case 7:
                    mine = "PIS".equalsIgnoreCase(Json.str(c, "consult_kind_code")) && c.get("specimen") != null && centerStaff(store, c, me);
                    break;
                default:
                    throw ApiError.bad("未知的查询类型: " + action);
            }
            if (!mine
                    || (!states.isEmpty() && !states.contains((long) state(c)))
                    || (!specimenStates.isEmpty() && (c.get("specimen") == null || !specimenStates.contains(Json.num(map(c.get("specimen")).get("state"), 0))))
                    || (kind != null && !kind.equalsIgnoreCase(Json.str(c, "consult_kind_code")))
                    || (cls != null && !cls.equalsIgnoreCase(Json.str(c, "consult_class_code")))
                    || (pType != null && !pType.equalsIgnoreCase(Json.str(c, "p_consult_type_code")))
                    || (keyword != null && !matches(c, keyword))
                    || (action == 4 && "0".equals(assessment) && bool(c.get("is_assessment")))
                    || (action == 4 && "1".equals(assessment) && !bool(c.get("is_assessment")))
                    || (begin != null && (Json.str(c, dateField) == null || Json.str(c, dateField).compareTo(begin) < 0))
                    || (end != null && (Json.str(c, dateField) == null || Json.str(c, dateField).compareTo(end) > 0))) {
                continue;
            }
            rows.add(c);
        }
        List<String> sorts = req.queries("sorts");
        Envelope.sort(rows, sorts.isEmpty() || sorts.get(0).equals("null") ? java.util.Collections.singletonList("request_date|desc") : sorts);
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> c : rows) {
            out.add(row(store, c));
        }
        return out;
    }

    static boolean matches(Map<String, Object> c, String keyword) {
        for (String f : new String[]{"patient_name", "id_number", "patient_id", "request_org_name", "request_user_name", "consult_center_name", "in_patient_no", "out_patient_no"}) {
            String v = Json.str(c, f);
            if (v != null && v.contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    /** ConsultListResp. */
    static Map<String, Object> row(Store store, Map<String, Object> c) {
        Map<String, Object> m = Json.pick(c, "consult_pre_date", "patient_name", "consult_center_name", "consult_kind_code",
                "consult_kind_name", "consult_class_code", "consult_class_name", "request_org_name", "request_date", "age", "request_user_name",
                "patient_birthday", "patient_phone", "age_unit", "patient_sex", "id_number", "purpose", "consult_date", "consult_mode",
                "p_consult_type_name", "reason", "examine_type", "mdt_group_name");
        m.put("id", Json.num(c.get("id"), 0));
        m.put("consult_center_id", Json.num(c.get("consult_center_id"), 0));
        m.put("anonymous", bool(c.get("anonymous")));
        m.put("service_state", state(c));
        m.put("is_urgency", Json.num(c.get("consult_mode"), 0) == 1);
        m.put("is_call", bool(c.get("is_call")));
        m.put("request_dept_name", c.get("request_office_name"));
        m.put("examine_item", String.join("+", Json.strings(c.get("examine_items"))));
        m.put("purpose", nz(Json.str(c, "purpose")));
        Map<String, Object> specimen = map(c.get("specimen"));
        m.put("specimen_delivery_state", specimen == null ? 0 : Json.num(specimen.get("state"), 0));
        m.put("sender_express_company", specimen == null ? null : specimen.get("sender_express_company"));
        m.put("sender_express_no", specimen == null ? null : specimen.get("sender_express_no"));
        List<String> offices = new ArrayList<>();
        for (Object o : Json.list(c.get("offices"))) {
            offices.add(Json.str(map(o).get("office_name")));
        }
        m.put("consult_office_names", offices);
        List<String> names = new ArrayList<>();
        List<String> called = new ArrayList<>();
        for (Map<String, Object> e : experts(c)) {
            Map<String, Object> u = store.get("users", e.get("user_id"));
            String name = u == null ? Json.str(e.get("user_id")) : Json.str(u.get("name"));
            names.add(name);
            if (bool(c.get("is_call"))) {
                called.add(name);
            }
        }
        m.put("consult_expert_names", names);
        m.put("call_expert_names", called);
        return m;
    }

    // ---------------------------------------------------------------- detail

    static final String[] INFO_KEYS = {"patient_master_id", "patient_name", "patient_id", "accession_number", "guar_dian_name",
            "guar_dian_id_number", "guar_dian_relation", "guar_dian_phone", "examine_type", "purpose", "place", "reason", "request_office_id",
            "request_office_name", "request_user_id", "request_user_name", "request_user_phone", "request_org_id", "request_org_name",
            "request_date", "mdt_group_id", "mdt_group_name", "consult_pre_date", "consult_date", "consult_start_date", "consult_end_date",
            "examine_organ", "age_unit", "consult_center_id", "consult_center_name", "consult_kind_code", "consult_kind_name",
            "consult_class_code", "consult_class_name", "consult_mode", "examine_body_part", "examine_item_category", "in_patient_no",
            "out_patient_no", "p_consult_type_code", "p_consult_type_name", "age", "patient_sex", "patient_birthday", "patient_phone",
            "id_kind", "id_number", "source", "source_id", "examine_items", "examine_date", "consult_assessment", "is_pregnant",
            "gestation_risk_rank"};

    static final String[] HISTORY_KEYS = {"clinic_diagnosis", "med_summary", "allergic_history", "physical_examination",
            "assist_examination", "general_observation", "patient_desc", "treat_process", "first_diagnosis", "first_sight",
            "past_history", "family_history"};

    /** ConsultDetailsResp. */
    static Map<String, Object> detail(Store store, Map<String, Object> c) {
        Map<String, Object> info = Json.pick(c, INFO_KEYS);
        info.put("id", Json.str(c.get("id")));
        info.put("service_state", state(c));
        info.put("anonymous", bool(c.get("anonymous")));
        info.put("is_call", bool(c.get("is_call")));
        info.put("is_occupy", false);
        info.put("is_app_evaluated", bool(c.get("is_app_evaluated")));
        info.put("is_exp_evaluated", bool(c.get("is_exp_evaluated")));
        info.put("is_assessment", bool(c.get("is_assessment")));
        info.put("expert_count", experts(c).size());
        info.put("consult_duration", duration(c));
        info.put("follow_up", c.getOrDefault("follow_up", 0));
        List<Object> experts = new ArrayList<>();
        List<String> called = new ArrayList<>();
        for (Map<String, Object> e : experts(c)) {
            Map<String, Object> v = expert(store, e);
            experts.add(v);
            if (bool(c.get("is_call"))) {
                called.add(Json.str(v.get("user_name")));
            }
        }
        info.put("call_expert_names", called);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("consult_info", info);
        m.put("consult_specimen_delivery", c.get("specimen"));
        m.put("consult_experts", experts);
        m.put("consult_offices", c.get("offices") == null ? new ArrayList<>() : c.get("offices"));
        m.put("consult_observations", c.get("observations") == null ? new ArrayList<>() : c.get("observations"));
        // The app's DTO getters rewrite line breaks in these texts, so they are never null.
        Map<String, Object> history = new LinkedHashMap<>();
        for (String k : HISTORY_KEYS) {
            Map<String, Object> h = map(c.get("case_history"));
            history.put(k, h == null || h.get(k) == null ? "" : h.get(k));
        }
        info.put("purpose", nz(Json.str(c, "purpose")));
        info.put("reason", nz(Json.str(c, "reason")));
        m.put("consult_case_history", history);
        m.put("is_evaluate", c.get("evaluation") != null);
        return m;
    }

    /** ConsultExpertResp: the stored opinion with the user's name, title, office and institution. */
    static Map<String, Object> expert(Store store, Map<String, Object> e) {
        Map<String, Object> v = Json.pick(e, "user_type", "is_organizer", "center_id", "state", "sight", "diagnosis", "recommend",
                "remark", "diagnosis_time", "revise_time");
        v.put("user_id", Json.str(e.get("user_id")));
        Map<String, Object> u = store.get("users", e.get("user_id"));
        if (u != null) {
            Map<String, Object> inst = Views.institutionOf(store, u);
            Map<String, Object> office = Views.officeOf(store, u);
            v.put("user_name", u.get("name"));
            v.put("sex", Json.num(u.get("gender"), 0) == 2 ? "女" : "男");
            v.put("phone", u.get("phone"));
            v.put("head_pic_id", u.get("avatar_id"));
            v.put("title_code", u.get("title_code"));
            v.put("title", u.get("title"));
            v.put("office_name", office == null ? null : office.get("name"));
            v.put("institution_name", inst == null ? null : inst.get("name"));
        }
        Map<String, Object> center = store.get("service_centers", e.get("center_id"));
        v.put("center_name", center == null ? null : center.get("name"));
        v.put("has_ca_authority", false);
        v.put("ca_verify_result", false);
        return v;
    }

    // ---------------------------------------------------------------- writes

    /** Copies an ApplyConsultReq into the record (create and edit). */
    static void fill(Store store, Map<String, Object> rec, Map<String, Object> body, Map<String, Object> me) {
        Map<String, Object> info = map(body.get("consult_info"));
        if (info == null) {
            throw ApiError.bad("缺少会诊信息");
        }
        if (Json.str(info.get("patient_name")) == null || Json.str(info.get("patient_name")).trim().isEmpty()) {
            throw ApiError.bad("请输入患者姓名");
        }
        Map<String, Object> center = store.get("service_centers", info.get("consult_center_id"));
        if (center == null) {
            throw ApiError.bad("请选择会诊机构");
        }
        for (Map.Entry<String, Object> e : info.entrySet()) {
            if (!"id".equals(e.getKey())) {
                rec.put(e.getKey(), e.getValue());
            }
        }
        if (info.get("examine_items") instanceof String) {
            rec.put("examine_items", Json.strings(info.get("examine_items")));
        }
        rec.put("patient_sex", Json.num(info.get("patient_sex"), 0));
        rec.put("age", intOrNull(info.get("age")));
        rec.put("consult_center_id", Json.str(center.get("id")));
        rec.put("consult_center_name", center.get("name"));
        String kind = Json.str(info.get("consult_kind_code"));
        Map<String, Object> kindRec = store.find("consult_kinds", "code", kind);
        rec.put("consult_kind_name", kindRec == null ? kind : kindRec.get("name"));
        String cls = Json.str(info.get("consult_class_code"));
        rec.put("consult_class_name", className(cls));
        String pType = Json.str(info.get("p_consult_type_code"));
        Map<String, Object> pRec = pType == null ? null : store.find("p_consult_types", "name", pType);
        if (pRec != null) {
            rec.put("p_consult_type_name", pRec.get("description"));
        }
        rec.put("consult_mode", intOrNull(info.get("consult_mode")));
        Map<String, Object> org = Views.institutionOf(store, me);
        rec.put("request_user_name", me.get("name"));
        rec.put("request_org_id", Json.str(me.get("institution_id")));
        rec.put("request_org_name", org == null ? null : org.get("name"));
        if (Json.str(info.get("request_office_id")) == null) {
            Map<String, Object> office = Views.officeOf(store, me);
            rec.put("request_office_id", Json.str(me.get("office_id")));
            rec.put("request_office_name", office == null ? null : office.get("name"));
        }
        if (Json.str(info.get("request_user_phone")) == null) {
            rec.put("request_user_phone", me.get("phone"));
        }
        long group = Json.num(info.get("mdt_group_id"), 0);
        Map<String, Object> g = group > 0 ? store.get("specialist_groups", group) : null;
        rec.put("mdt_group_id", g == null ? null : group);
        rec.put("mdt_group_name", g == null ? null : g.get("name"));
        rec.put("case_history", body.get("consult_case_history") == null ? new LinkedHashMap<>() : body.get("consult_case_history"));
        rec.put("offices", body.get("consult_offices") == null ? new ArrayList<>() : body.get("consult_offices"));
        rec.put("observations", body.get("consult_observations") == null ? new ArrayList<>() : body.get("consult_observations"));
        List<Map<String, Object>> experts = new ArrayList<>();
        for (Object o : Json.list(body.get("consult_experts"))) {
            Map<String, Object> e = map(o);
            Map<String, Object> u = store.require("users", e.get("user_id"), "专家");
            if (findExpert(experts, u.get("id")) == null) {
                Map<String, Object> x = newExpert(u, 1, Json.str(rec, "consult_center_id"));
                x.put("is_organizer", bool(e.get("is_organizer")));
                experts.add(x);
            }
        }
        rec.put("experts", experts);
        Map<String, Object> delivery = map(body.get("consult_specimen_delivery"));
        if (delivery != null || "PIS".equalsIgnoreCase(kind)) {
            Map<String, Object> specimen = delivery == null ? new LinkedHashMap<>() : new LinkedHashMap<>(delivery);
            specimen.put("state", 0);
            rec.put("specimen", specimen);
        }
    }

    static String className(String code) {
        if ("InteractiveConsultation".equalsIgnoreCase(code)) {
            return "交互式会诊";
        } else if ("NoneInteractiveConsultation".equalsIgnoreCase(code)) {
            return "非交互式会诊";
        } else if ("RealTimeConsultation".equalsIgnoreCase(code)) {
            return "实时会诊";
        }
        return code;
    }

    /** Saves (action 1) or signs (action 2) the caller's opinion; the organizer's signature completes the consultation. */
    static void sign(Store store, Map<String, Object> rec, Map<String, Object> me, Map<String, Object> body, int action) {
        Map<String, Object> e = findExpert(experts(rec), me.get("id"));
        if (e == null) {
            throw new ApiError(Envelope.FORBIDDEN, "只有会诊专家可以书写会诊意见");
        }
        int state = state(rec);
        boolean interactive = !"NoneInteractiveConsultation".equalsIgnoreCase(Json.str(rec, "consult_class_code"));
        if (state < 20 || state == 20 && interactive) {
            throw new ApiError(Envelope.CONFLICT, "会诊未开始，不能书写意见");
        }
        String diagnosis = Json.str(body.get("diagnosis"));
        if (diagnosis == null || diagnosis.trim().isEmpty()) {
            throw ApiError.bad("请输入诊断意见");
        }
        boolean wasSigned = Json.num(e.get("state"), 0) == 2;
        for (String k : new String[]{"sight", "diagnosis", "recommend", "remark"}) {
            e.put(k, Json.str(body.get(k)));
        }
        if (action == 2) {
            e.put("state", 2);
            e.put(wasSigned ? "revise_time" : "diagnosis_time", Json.now());
        } else if (!wasSigned) {
            e.put("state", 1);
        }
        if (body.get("consult_assessment") != null && bool(e.get("is_organizer"))) {
            rec.put("consult_assessment", Json.num(body.get("consult_assessment"), 0));
        }
        String who = Json.str(me.get("name"));
        if (action != 2) {
            log(rec, me, state, who + "暂存会诊意见");
        } else if (bool(e.get("is_organizer")) && state != 40) {
            if (rec.get("consult_end_date") == null) {
                rec.put("consult_end_date", Json.now());
            }
            setState(store, rec, 40, me, who + "签名提交会诊报告，会诊完成");
        } else if (state == 20) {
            setState(store, rec, 25, me, who + "签名会诊意见");
        } else {
            log(rec, me, state, who + (wasSigned ? "修订会诊意见" : "签名会诊意见"));
        }
    }

    /**
     * The consultation's video room (an api-operate meeting of the business, kind by consult kind as
     * CommonOperateManager.getMeetingAddressByType maps it): opened when the consultation starts, with the
     * organizer as host and the other experts and the applicant as members.
     */
    static void openRoom(Store store, Map<String, Object> rec, Map<String, Object> me) {
        String businessId = Json.str(rec, "id");
        long kind = meetingKind(Json.str(rec, "consult_kind_code"));
        Map<String, Object> meeting = OperateMeetingHandler.find(store, businessId, kind);
        List<Map<String, Object>> members = meeting == null ? new ArrayList<>() : OperateMeetingHandler.members(meeting);
        for (Map<String, Object> e : experts(rec)) {
            OperateMeetingHandler.addMember(store, members, e.get("user_id"), bool(e.get("is_organizer")) ? 1 : 0);
        }
        OperateMeetingHandler.addMember(store, members, rec.get("request_user_id"), 0);
        if (meeting != null) {
            return;
        }
        meeting = new LinkedHashMap<>();
        meeting.put("business_id", businessId);
        meeting.put("kind", kind);
        meeting.put("subject", rec.get("patient_name") + " " + nz(Json.str(rec, "consult_kind_name")));
        meeting.put("meeting_time", Json.now());
        meeting.put("user_id", Json.str(me.get("id")));
        meeting.put("name", me.get("name"));
        meeting.put("members", members);
        meeting.put("create_time", Json.now());
        OperateMeetingHandler.open(store, meeting);
    }

    static long meetingKind(String kind) {
        String[] codes = {"RIS", "UIS", "ECGIS", "PIS", "CIS", "MDT", "EIS"};
        for (int i = 0; i < codes.length; i++) {
            if (codes[i].equalsIgnoreCase(kind)) {
                return 121 + i;
            }
        }
        return "ECG".equalsIgnoreCase(kind) ? 123 : 0;
    }

    /** The expert whose signed opinion has exactly the texts of the body, or null. */
    static Map<String, Object> signedOpinion(Map<String, Object> rec, Map<String, Object> body) {
        for (Map<String, Object> e : experts(rec)) {
            boolean same = Json.num(e.get("state"), 0) == 2;
            for (String k : new String[]{"sight", "diagnosis", "recommend", "remark"}) {
                same &= nz(Json.str(e.get(k))).equals(nz(Json.str(body.get(k))));
            }
            if (same) {
                return e;
            }
        }
        return null;
    }

    static void setState(Store store, Map<String, Object> rec, int state, Map<String, Object> me, String description) {
        rec.put("service_state", state);
        log(rec, me, state, description);
    }

    static void log(Map<String, Object> rec, Map<String, Object> me, int event, String description) {
        List<Object> processes = Json.list(rec.get("processes"));
        if (rec.get("processes") == null) {
            rec.put("processes", processes);
        }
        processes.add(Json.map("user_id", Json.num(me.get("id"), 0), "user_name", me.get("name"), "event", event,
                "description", description, "ip", "127.0.0.1", "event_time", Json.now()));
    }

    /** Kinds the consult centre reviews before scheduling (telemed parameter 2010 enabledApplyReviewByKind). */
    static boolean needsReview(Store store, Map<String, Object> rec) {
        for (Map<String, Object> p : store.where("telemed_parameters", p -> Json.same(p.get("param_module"), "2010")
                && (p.get("service_center_id") == null || Json.same(p.get("service_center_id"), rec.get("consult_center_id"))))) {
            Map<String, Object> v = map(p.get("value"));
            if (v != null && Json.strings(v.get("enabledApplyReviewByKind")).contains(Json.str(rec, "consult_kind_code"))) {
                return true;
            }
        }
        return false;
    }

    /** Whether the user works at the institution that runs the consultation's service centre. */
    static boolean centerStaff(Store store, Map<String, Object> rec, Map<String, Object> me) {
        Map<String, Object> center = store.get("service_centers", rec.get("consult_center_id"));
        return center != null && Json.same(center.get("institution_id"), me.get("institution_id"));
    }

    /** Whether the named menu is among the user's menus (as users/own-menu serves them). */
    static boolean holdsMenu(List<Object> menus, String name) {
        for (Object o : menus) {
            if (name.equals(map(o).get("name")) || holdsMenu(Json.list(map(o).get("children")), name)) {
                return true;
            }
        }
        return false;
    }

    /** Whether an assessor may assess the consultation: its service centre is one he serves, or one his institution runs. */
    static boolean assessable(Store store, Map<String, Object> rec, Map<String, Object> me) {
        for (Object s : Json.list(me.get("services"))) {
            if (Json.same(map(s).get("service_center_id"), rec.get("consult_center_id"))) {
                return true;
            }
        }
        return centerStaff(store, rec, me);
    }

    static void requireCenterStaff(Store store, Map<String, Object> rec, Map<String, Object> me) {
        if (!centerStaff(store, rec, me)) {
            throw new ApiError(Envelope.FORBIDDEN, "只有会诊中心人员可以处理");
        }
    }

    // ---------------------------------------------------------------- assessment and evaluation

    static List<Map<String, Object>> templates(Store store, String center, long type) {
        List<Map<String, Object>> own = store.where("assessment_templates", t -> Json.num(t.get("assessment_type"), 10) == type
                && center != null && Json.same(t.get("service_center_id"), center));
        return own.isEmpty() ? store.where("assessment_templates", t -> Json.num(t.get("assessment_type"), 10) == type && t.get("service_center_id") == null) : own;
    }

    static String opinion(Req req) {
        String opinion = req.field("assessment_opinion");
        if (opinion == null) {
            throw ApiError.bad("请输入评估意见");
        }
        return opinion;
    }

    static List<Object> scores(Map<String, Object> body) {
        List<Object> out = new ArrayList<>();
        for (Object o : Json.list(body.get("assessment_details"))) {
            Map<String, Object> d = map(o);
            if (Json.str(d.get("assessment_gist_id")) == null) {
                throw ApiError.bad("评估项缺少编号");
            }
            out.add(Json.map("assessment_gist_id", Json.str(d.get("assessment_gist_id")), "score", Json.num(d.get("score"), 0)));
        }
        return out;
    }

    /** AssessmentDetailResp: the saved scores grouped under their templates. */
    static Map<String, Object> assessmentDetail(Store store, Map<String, Object> a) {
        List<Object> groups = new ArrayList<>();
        for (Map<String, Object> t : store.all("assessment_templates")) {
            List<Object> items = new ArrayList<>();
            for (Object g : Json.list(t.get("assessment_gist_list"))) {
                Map<String, Object> gist = map(g);
                for (Object d : Json.list(a.get("details"))) {
                    if (Json.same(map(d).get("assessment_gist_id"), gist.get("id"))) {
                        items.add(Json.map("assessment_gist_id", Json.str(gist.get("id")), "assessment_content_id", Json.str(gist.get("id")),
                                "name", gist.get("gist_name"), "score", Json.num(map(d).get("score"), 0)));
                    }
                }
            }
            if (!items.isEmpty()) {
                groups.add(Json.map("assessment_template_id", t.get("assessment_template_id"), "assessment_template_name",
                        t.get("assessment_template_name"), "assessment_detail_list", items));
            }
        }
        return Json.map("id", Json.str(a.get("id")), "assessment_opinion", a.get("assessment_opinion"), "business_id",
                Json.str(a.get("business_id")), "assessment_details", groups);
    }

    /** ServiceEvaluateSchemeResp of a centre (or the general one). */
    static Map<String, Object> scheme(Store store, String center, long type) {
        Map<String, Object> general = null;
        for (Map<String, Object> s : store.where("service_evaluate_schemes", s -> Json.num(s.get("evaluate_type"), 10) == type)) {
            if (center != null && Json.same(s.get("diagnosis_center_id"), center)) {
                return s;
            }
            if (s.get("diagnosis_center_id") == null) {
                general = s;
            }
        }
        if (general == null) {
            throw ApiError.notFound("未配置评价标准");
        }
        return general;
    }

    // ---------------------------------------------------------------- helpers

    static Map<String, Object> consult(Store store, String id) {
        if (id == null) {
            throw ApiError.bad("缺少会诊编号");
        }
        return store.require(TABLE, id, "会诊");
    }

    static int state(Map<String, Object> c) {
        return (int) Json.num(c.get("service_state"), 0);
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> experts(Map<String, Object> c) {
        Object o = c.get("experts");
        if (!(o instanceof List)) {
            o = new ArrayList<Map<String, Object>>();
            c.put("experts", o);
        }
        return (List<Map<String, Object>>) o;
    }

    static Map<String, Object> findExpert(List<Map<String, Object>> experts, Object userId) {
        return Json.find(experts, "user_id", userId);
    }

    static Map<String, Object> newExpert(Map<String, Object> u, int userType, String centerId) {
        return Json.map("user_id", Json.str(u.get("id")), "user_type", userType, "is_organizer", false, "center_id", centerId,
                "state", 0, "sight", null, "diagnosis", null, "recommend", null, "remark", null);
    }

    static boolean samePatient(Map<String, Object> a, Map<String, Object> b) {
        String ida = Json.str(a, "id_number");
        String idb = Json.str(b, "id_number");
        if (ida != null && !ida.isEmpty() && idb != null && !idb.isEmpty()) {
            return ida.equalsIgnoreCase(idb);
        }
        return Json.same(a.get("patient_name"), b.get("patient_name")) && Json.same(a.get("request_org_id"), b.get("request_org_id"));
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> map(Object o) {
        return o instanceof Map ? (Map<String, Object>) o : null;
    }

    static List<Long> longs(List<String> values) {
        List<Long> out = new ArrayList<>();
        for (String v : values) {
            if (!"null".equals(v)) {
                out.add(Json.num(v, 0));
            }
        }
        return out;
    }

    /** Seconds the consultation has run (start to end, or to now while it runs); 0 before it starts. */
    static int duration(Map<String, Object> c) {
        Date start = parse(Json.str(c, "consult_start_date"));
        if (start == null || state(c) < 21) {
            return 0;
        }
        Date end = parse(Json.str(c, "consult_end_date"));
        long ms = (end == null ? new Date() : end).getTime() - start.getTime();
        return (int) Math.max(0, ms / 1000);
    }

    static Date parse(String text) {
        if (text == null) {
            return null;
        }
        for (String f : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            try {
                return new SimpleDateFormat(f).parse(text);
            } catch (java.text.ParseException e) {
                // next format
            }
        }
        return null;
    }

    /** A whole number, or null for an absent, empty or non-numeric value (ages arrive as text). */
    static Long intOrNull(Object o) {
        String s = Json.str(o);
        if (s == null || !s.trim().matches("-?\\d+(\\.0+)?")) {
            return null;
        }
        return Json.num(s.trim().replaceAll("\\.0+$", ""), 0);
    }

    static boolean bool(Object o) {
        return o instanceof Boolean ? (Boolean) o : o != null && "true".equalsIgnoreCase(Json.str(o));
    }

    static String nz(String s) {
        return s == null ? "" : s;
    }
}
