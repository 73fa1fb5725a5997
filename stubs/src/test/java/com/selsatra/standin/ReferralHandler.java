// Test stand-in for the platform's HTTP API: two-way referrals on api-telemed (apply, audit, accept or refuse, miss, cancel, track, ambulance transport and its locations) and the referral look-ups the apply steps use.
package com.selsatra.standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * A referral goes: applied (5) -> transfer-out audit passed (10) or rejected (-2) -> the receiving
 * institution accepts (20) or refuses (-3) -> the patient is missed (-4) or, when the ambulance
 * arrives, performed (30); the applicant may cancel (-1) before acceptance and edit it, which
 * applies it again (5). Every step is a row of its track (GET referrals/{id}/processes, event = the
 * state after the step). After acceptance an ambulance may start the transport (POST
 * referrals/{id}/ambulance), report its position with the same call while on the way, and end it
 * (POST .../ambulance/arrival); the monitor reads the record (GET .../ambulance).
 * <p>
 * Tables: referrals (the app's ApplyRefferralQ as sent, plus request_org_id/name, request_user_id/name,
 * request_date, service_state, accept_*, remark, miss_reason, tenancy_id), referral_processes
 * {referral_id, event, event_time, description, user_id, user_name, kind}, referral_ambulances
 * {id = referral id, left_time, arrived_time, origin_lat/lng, arrived_lat/lng, latest_lat/lng,
 * points[{latitude, longitude, time}]}; seeds: referral_targets {service_center_id, institution_id,
 * referral_target, level_name, illness_levels[] (null = all), gestation_risk_ranks[] (null = all),
 * system_id, latitude, longitude}, referral_illness_levels {service_center_id, code, name, colour, sort},
 * referral_inpatient_wards {dept_code (the inpatient office's code),
 * dept_name (the ward), item_name}, referral_diagnosis_codes {diagnosis_code, diagnosis_name},
 * referral_schedules {hospcode, dept_code, reg_type_code, doctor_code, doctor_name, dept_name,
 * dept_location, clinic_label, reg_type, time_slice, weekdays[1=Mon..7], leave_count, is_halt,
 * time_regs[{start_time, end_time}]}.
 * <p>
 * The application's new id (GET ids), the service centre's referral parameters (GET
 * sysparameter/telemed-parameters, module 2030, seed telemed_parameters) and the documents' view
 * addresses are ConsultHandler's routes.
 * <p>
 * Query "action": 1 referrals of the caller's institution on either side, 2 those it sent (its
 * transfer-out audit), 3 those sent to it.
 */
public class ReferralHandler implements Handler {

    /** Fields the server keeps; a create or edit body cannot set them. */
    static final String[] SERVER_FIELDS = {"id", "service_state", "request_org_id", "request_org_name", "request_user_id",
            "request_user_name", "request_date", "accept_user_id", "accept_user_name", "accept_user_phone", "accept_time",
            "remark", "miss_reason", "tenancy_id", "referral_org_name", "referral_target", "follow_up"};

    @Override
    public void register(Router r, StandInServer s) {
        Store store = r.store();
        String t = Router.TELEMED;

        r.get(t + "referrals", req -> {
            Map<String, Object> me = req.user();
            int action = (int) Json.num(req.query("action"), 1);
            List<String> states = req.queries("service_states");
            String name = req.query("patient_name");
            String requestOrg = req.query("request_org_id");
            String referralOrg = req.query("referral_org_id");
            String begin = req.query("begin_date");
            String end = req.query("end_date");
            String arrived = req.query("arrived");
            String inst = Json.str(me.get("institution_id"));
            Predicate<Map<String, Object>> p = rec -> Json.same(rec.get("tenancy_id"), me.get("tenancy_id"))
                    && inAction(rec, action, inst)
                    && (states.isEmpty() || states.contains(Json.str(rec.get("service_state"))))
                    && (name == null || name.isEmpty() || Json.str(rec.get("patient_name")).contains(name))
                    && (requestOrg == null || Json.same(rec.get("request_org_id"), requestOrg))
                    && (referralOrg == null || Json.same(rec.get("referral_org_id"), referralOrg))
                    && (begin == null || Json.str(rec.get("request_date")).compareTo(begin) >= 0)
                    && (end == null || Json.str(rec.get("request_date")).compareTo(end) <= 0)
                    && (arrived == null || arrived(store, rec) == Boolean.parseBoolean(arrived));
            List<Map<String, Object>> rows = store.where("referrals", p);
            List<String> sorts = new ArrayList<>(req.queries("sorts"));
            if (sorts.isEmpty()) {
                sorts.add("request_date|desc");
            }
            Envelope.sort(rows, sorts);
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> rec : rows) {
                out.add(listRow(rec));
            }
            return Envelope.page(req, out);
        });

        r.post(t + "referrals", req -> Envelope.data(create(store, req)));
        // the inpatient application of an institution with a third-party (clinical) integration
        r.post(t + "third-referrals-jxfb/apply-to-inpatient", req -> Envelope.data(create(store, req)));

        r.get(t + "referrals/institutions", req -> {
            Map<String, Object> me = req.user();
            String center = req.query("service_center_id");
            String level = req.query("illness_level");
            String risk = req.query("gestation_risk_rank");
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map<String, Object> target : store.where("referral_targets", g -> (center == null || Json.same(g.get("service_center_id"), center))
                    && !Json.same(g.get("institution_id"), me.get("institution_id"))
                    && accepts(g.get("illness_levels"), level)
                    && accepts(g.get("gestation_risk_ranks"), risk))) {
                Map<String, Object> inst = store.get("institutions", target.get("institution_id"));
                if (inst != null && !out.containsKey(Json.str(inst.get("id")))) {
                    out.put(Json.str(inst.get("id")), Json.map("id", Json.str(inst.get("id")), "code", inst.get("code"),
                            "name", inst.get("name"), "abbreviation", inst.get("short_name"), "level_code", inst.get("level_code"),
                            "level_name", target.get("level_name"), "referral_target", target.get("referral_target")));
                }
            }
            return Envelope.data(new ArrayList<>(out.values()));
        });

        // documents of a referral go to the target institution's document system
        r.get(t + "referrals/{institution}/{target}/systemid", req -> {
            Map<String, Object> target = store.find("referral_targets", "institution_id", req.param("institution"));
            if (target == null || !Json.same(target.get("referral_target"), req.param("target")) || target.get("system_id") == null) {
                throw ApiError.notFound("转诊机构未配置文档系统");
            }
            return Envelope.data(Json.str(target.get("system_id")));
        });

        r.get(t + "referrals/ambulances/on-the-way", req -> {
            Map<String, Object> me = req.user();
            boolean forOwner = Boolean.parseBoolean(req.query("for_owner"));
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> amb : store.all("referral_ambulances")) {
                Map<String, Object> rec = store.get("referrals", amb.get("id"));
                if (rec == null || amb.get("arrived_time") != null || !Json.same(rec.get("tenancy_id"), me.get("tenancy_id"))) {
                    continue;
                }
                if (forOwner && !inAction(rec, 1, Json.str(me.get("institution_id")))) {
                    continue;
                }
                list.add(ambulanceView(store, rec, amb));
            }
            return Envelope.data(Json.map("list", list));
        });

        r.get(t + "referrals/{id}", req -> Envelope.data(detail(store, referral(store, req))));

        r.put(t + "referrals/{id}", req -> {
            Map<String, Object> rec = referral(store, req);
            requireOwnSide(req, rec, "request_org_id", "只有申请机构可以修改转诊申请");
            int state = state(rec);
            if (state != 5 && state != 10 && state != -1 && state != -2 && state != -3) {
                throw ApiError.bad("当前状态不能修改转诊申请");
            }
            Map<String, Object> body = req.json();
            validate(store, body);
            copyClientFields(body, rec);
            fillTarget(store, rec);
            rec.put("service_state", 5);
            rec.put("remark", null);
            store.put("referrals", rec);
            process(store, rec, req.user(), 5, "修改转诊申请并重新提交", 1);
            return null;
        });

        r.get(t + "referrals/{id}/processes", req -> {
            Map<String, Object> rec = referral(store, req);
            List<Map<String, Object>> rows = store.where("referral_processes", pr -> Json.same(pr.get("referral_id"), rec.get("id")));
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> pr : rows) {
                out.add(Json.pick(pr, "event", "event_time", "description", "user_id", "user_name", "kind", "ip"));
            }
            return Envelope.data(out);
        });

        r.post(t + "referrals/{id}/cancel", req -> {
            Map<String, Object> rec = referral(store, req);
            requireOwnSide(req, rec, "request_org_id", "只有申请机构可以取消转诊");
            String reason = req.field("reason");
            if (blank(reason)) {
                throw ApiError.bad("请输入取消原因");
            }
            int state = state(rec);
            if (state != 5 && state != 10 && state != -2 && state != -3) {
                throw ApiError.bad("当前状态不能取消转诊");
            }
            rec.put("service_state", -1);
            rec.put("remark", reason);
            store.put("referrals", rec);
            process(store, rec, req.user(), -1, "取消转诊申请：" + reason, 1);
            return null;
        });

        // transfer-out audit by the applying institution
        r.post(t + "referrals/{id}/audit", req -> {
            Map<String, Object> rec = referral(store, req);
            requireOwnSide(req, rec, "request_org_id", "只有申请机构可以审核转出");
            Object passedValue = req.json().get("passed");
            if (!(passedValue instanceof Boolean)) {
                throw ApiError.bad("缺少审核结果");
            }
            boolean passed = (Boolean) passedValue;
            int state = state(rec);
            if (passed) {
                if (state != 5 && state != -2) {
                    throw ApiError.bad("当前状态不能审核通过");
                }
                rec.put("service_state", 10);
                rec.put("remark", null);
                store.put("referrals", rec);
                process(store, rec, req.user(), 10, "转出审核通过", 1);
            } else {
                String reason = req.field("reason");
                if (blank(reason)) {
                    throw ApiError.bad("请输入驳回原因");
                }
                if (state != 5 && state != 10) {
                    throw ApiError.bad("当前状态不能驳回");
                }
                rec.put("service_state", -2);
                rec.put("remark", reason);
                store.put("referrals", rec);
                process(store, rec, req.user(), -2, "转出审核不通过：" + reason, 1);
            }
            return null;
        });

        // the receiving institution accepts (with office, doctor, level and visit date) or refuses
        r.post(t + "referrals/{id}/acceptance", req -> {
            Map<String, Object> rec = referral(store, req);
            requireOwnSide(req, rec, "referral_org_id", "只有转入机构可以受理转诊");
            if (state(rec) != 10) {
                throw ApiError.bad("当前状态不能受理转诊");
            }
            Map<String, Object> body = req.json();
            Map<String, Object> me = req.user();
            boolean accepted = Boolean.TRUE.equals(body.get("accepted"));
            String remark = Json.str(body.get("remark"));
            if (accepted) {
                if (blank(Json.str(body.get("referral_visit_date")))) {
                    throw ApiError.bad("请选择入院时间");
                }
                for (String k : new String[]{"clinic_kind", "iiiness_level_code", "iiiness_level_name", "referral_office_id",
                        "referral_office_name", "referral_user_id", "referral_user_name", "referral_visit_date"}) {
                    if (body.containsKey(k)) {
                        rec.put(k, body.get(k));
                    }
                }
                rec.put("service_state", 20);
                process(store, rec, me, 20, "同意转入，入院时间：" + body.get("referral_visit_date"), 2);
            } else {
                if (blank(remark)) {
                    throw ApiError.bad("请填写拒绝转入原因");
                }
                rec.put("service_state", -3);
                process(store, rec, me, -3, "拒绝转入：" + remark, 2);
            }
            rec.put("remark", remark);
            rec.put("accept_user_id", Json.str(me.get("id")));
            rec.put("accept_user_name", me.get("name"));
            rec.put("accept_user_phone", me.get("phone"));
            rec.put("accept_time", Json.now());
            store.put("referrals", rec);
            return null;
        });

        r.post(t + "referrals/{id}/miss", req -> {
            Map<String, Object> rec = referral(store, req);
            requireOwnSide(req, rec, "referral_org_id", "只有转入机构可以登记爽约");
            String reason = req.field("miss_reason");
            if (blank(reason)) {
                throw ApiError.bad("请输入爽约原因");
            }
            if (state(rec) != 20) {
                throw ApiError.bad("当前状态不能登记爽约");
            }
            rec.put("service_state", -4);
            rec.put("miss_reason", reason);
            store.put("referrals", rec);
            process(store, rec, req.user(), -4, "患者爽约：" + reason, 2);
            return null;
        });

        r.get(t + "referrals/{id}/ambulance", req -> {
            Map<String, Object> rec = referral(store, req);
            Map<String, Object> amb = store.get("referral_ambulances", rec.get("id"));
            return Envelope.data(amb == null ? null : ambulanceView(store, rec, amb));
        });

        // the first call starts the transport from the given position; later calls are its positions on the way
        r.post(t + "referrals/{id}/ambulance", req -> {
            Map<String, Object> rec = referral(store, req);
            requireEitherSide(req, rec);
            double[] at = position(req);
            Map<String, Object> amb = store.get("referral_ambulances", rec.get("id"));
            if (amb == null) {
                if (state(rec) != 20) {
                    throw ApiError.bad("转诊尚未同意转入，不能开始转运");
                }
                amb = new LinkedHashMap<>();
                amb.put("id", rec.get("id"));
                amb.put("left_time", Json.now());
                amb.put("origin_lat", at[0]);
                amb.put("origin_lng", at[1]);
                Map<String, Object> target = store.find("referral_targets", "institution_id", rec.get("referral_org_id"));
                amb.put("arrived_lat", target == null ? null : target.get("latitude"));
                amb.put("arrived_lng", target == null ? null : target.get("longitude"));
                amb.put("points", new ArrayList<Object>());
                addPoint(amb, at);
                store.put("referral_ambulances", amb);
                process(store, rec, req.user(), state(rec), "救护车出发", 1);
                return null;
            }
            if (amb.get("arrived_time") != null) {
                throw ApiError.bad("转诊救护车已到达，监测已结束");
            }
            addPoint(amb, at);
            store.put("referral_ambulances", amb);
            return null;
        });

        r.post(t + "referrals/{id}/ambulance/arrival", req -> {
            Map<String, Object> rec = referral(store, req);
            requireEitherSide(req, rec);
            Map<String, Object> amb = store.get("referral_ambulances", rec.get("id"));
            if (amb == null) {
                throw ApiError.bad("救护车尚未出发");
            }
            if (amb.get("arrived_time") != null) {
                throw ApiError.bad("转诊救护车已到达");
            }
            double[] at = position(req);
            addPoint(amb, at);
            amb.put("arrived_time", Json.now());
            amb.put("arrived_lat", at[0]);
            amb.put("arrived_lng", at[1]);
            store.put("referral_ambulances", amb);
            if (state(rec) == 20) {
                rec.put("service_state", 30);
                store.put("referrals", rec);
            }
            process(store, rec, req.user(), state(rec), "救护车到达，患者已转入", 2);
            return null;
        });

        // ----- look-ups of the apply steps
        r.get(t + "sysparameter/illness-levels", req -> {
            String center = req.query("service_center_id");
            List<Map<String, Object>> rows = store.where("referral_illness_levels", l -> center == null || Json.same(l.get("service_center_id"), center));
            List<String> sorts = new ArrayList<>();
            sorts.add("sort|0");
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> l : Envelope.sort(rows, sorts)) {
                out.add(Json.pick(l, "code", "name", "colour"));
            }
            return Envelope.data(out);
        });

        r.get(t + "third-referrals-jxfb/inpatient-wards", req -> {
            String dept = req.query("dept_code");
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> w : store.where("referral_inpatient_wards", w -> dept == null || Json.same(w.get("dept_code"), dept))) {
                out.add(Json.pick(w, "dept_code", "dept_name", "item_name"));
            }
            return Envelope.data(out);
        });

        r.get(Router.OPERATE + "third-referrals-jxfb/inpatient-diagnostic-codes", req -> {
            String keyword = req.query("keyword");
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> d : store.where("referral_diagnosis_codes", d -> keyword == null || keyword.isEmpty()
                    || Json.str(d.get("diagnosis_name")).contains(keyword) || Json.str(d.get("diagnosis_code")).toUpperCase().contains(keyword.toUpperCase()))) {
                out.add(Json.pick(d, "diagnosis_code", "diagnosis_name"));
            }
            return Envelope.data(out);
        });

        // the hospital's own answer shape: {result_code, result_desc, schedule_list}; one row per doctor and day
        r.get(t + "third-referrals-jxfb/schedule-info", req -> {
            String begin = req.query("begin_date");
            String end = req.query("end_date") == null ? begin : req.query("end_date");
            if (blank(begin)) {
                return Json.map("result_code", "1", "result_desc", "缺少排班日期");
            }
            List<Object> list = new ArrayList<>();
            for (String day : days(begin, end)) {
                int weekday = weekday(day);
                for (Map<String, Object> sc : store.where("referral_schedules", sc -> matches(sc, "hospcode", req.query("hospcode"))
                        && matches(sc, "dept_code", req.query("dept_code")) && matches(sc, "reg_type_code", req.query("reg_type_code"))
                        && Json.strings(sc.get("weekdays")).contains(String.valueOf(weekday)))) {
                    Map<String, Object> row = Json.pick(sc, "doctor_code", "doctor_name", "dept_code", "dept_name", "dept_location",
                            "clinic_label", "reg_type", "time_slice", "leave_count", "is_halt");
                    row.put("reg_date", day);
                    row.put("schedule_id", Json.str(sc.get("id")) + "-" + day);
                    row.put("time_frames", new ArrayList<>(java.util.Collections.singletonList(
                            Json.map("reg_date", day, "time_slice", sc.get("time_slice"), "reg_type", sc.get("reg_type"),
                                    "leave_count", sc.get("leave_count"), "is_halt", sc.get("is_halt")))));
                    list.add(row);
                }
            }
            return Json.map("result_code", "0", "result_desc", "成功", "schedule_list", list);
        });

        r.get(t + "third-referrals-jxfb/time-reg", req -> {
            String day = req.query("reg_date");
            if (blank(day)) {
                return Json.map("result_code", "1", "result_desc", "缺少就诊日期");
            }
            int weekday = weekday(day);
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> sc : store.where("referral_schedules", sc -> matches(sc, "clinic_label", req.query("department_name"))
                    && matches(sc, "time_slice", req.query("time_slice")) && Json.strings(sc.get("weekdays")).contains(String.valueOf(weekday)))) {
                int no = 0;
                for (Object o : Json.list(sc.get("time_regs"))) {
                    Map<?, ?> slot = (Map<?, ?>) o;
                    no++;
                    list.add(Json.map("reg_no", String.valueOf(no), "source_code", sc.get("doctor_code") + "-" + day + "-" + no,
                            "start_time", slot.get("start_time"), "end_time", slot.get("end_time")));
                }
            }
            return Json.map("result_code", "0", "result_desc", "成功", "time_reg_list", list);
        });
    }

    // ----- referrals

    static Map<String, Object> create(Store store, Req req) {
        Map<String, Object> me = req.user();
        Map<String, Object> body = req.json();
        validate(store, body);
        String id = blank(Json.str(body.get("id"))) ? String.valueOf(store.nextId()) : Json.str(body.get("id"));
        if (store.get("referrals", id) != null) {
            throw new ApiError(Envelope.CONFLICT, "转诊申请已存在: " + id);
        }
        Map<String, Object> rec = new LinkedHashMap<>();
        rec.put("id", id);
        copyClientFields(body, rec);
        Map<String, Object> inst = Views.institutionOf(store, me);
        Map<String, Object> office = Views.officeOf(store, me);
        rec.put("tenancy_id", me.get("tenancy_id"));
        rec.put("request_org_id", Json.str(me.get("institution_id")));
        rec.put("request_org_name", inst == null ? null : inst.get("name"));
        if (blank(Json.str(rec.get("request_office_id")))) {
            rec.put("request_office_id", Json.str(me.get("office_id")));
            rec.put("request_office_name", office == null ? null : office.get("name"));
        }
        rec.put("request_user_id", Json.str(me.get("id")));
        rec.put("request_user_name", me.get("name"));
        if (blank(Json.str(rec.get("request_user_phone")))) {
            rec.put("request_user_phone", me.get("phone"));
        }
        rec.put("request_date", Json.now());
        rec.put("service_state", 5);
        rec.put("follow_up", 0);
        fillTarget(store, rec);
        store.put("referrals", rec);
        process(store, rec, me, 5, "提交转诊申请", 1);
        return Json.map("id", id);
    }

    static void validate(Store store, Map<String, Object> body) {
        if (blank(Json.str(body.get("patient_name")))) {
            throw ApiError.bad("请输入患者姓名");
        }
        long kind = Json.num(body.get("kind"), 0);
        if (kind != 10 && kind != 20) {
            throw ApiError.bad("转诊类型错误");
        }
        if (store.get("institutions", body.get("referral_org_id")) == null) {
            throw ApiError.bad("请选择转往机构");
        }
        if (blank(Json.str(body.get("referral_office_id"))) && blank(Json.str(body.get("referral_office_name")))) {
            throw ApiError.bad("请选择转往科室");
        }
        if (blank(Json.str(body.get("iiiness_level_code")))) {
            throw ApiError.bad("请选择病情分级");
        }
        Object age = body.get("age");
        if (age != null && !blank(Json.str(age))) {
            try {
                Long.parseLong(Json.str(age).trim());
            } catch (NumberFormatException e) {
                throw ApiError.bad("年龄格式错误");
            }
        }
    }

    /** Everything the app sent except the server's fields; numbers the app sends as text are kept as numbers. */
    static void copyClientFields(Map<String, Object> body, Map<String, Object> rec) {
        outer:
        for (Map.Entry<String, Object> e : body.entrySet()) {
            for (String k : SERVER_FIELDS) {
                if (k.equals(e.getKey())) {
                    continue outer;
                }
            }
            rec.put(e.getKey(), e.getValue());
        }
        for (String k : new String[]{"age", "clinic_kind", "kind", "patient_sex"}) {
            Object v = rec.get(k);
            if (v != null && !(v instanceof Number)) {
                rec.put(k, blank(Json.str(v)) ? null : Json.num(v, 0));
            }
        }
    }

    static void fillTarget(Store store, Map<String, Object> rec) {
        Map<String, Object> inst = store.get("institutions", rec.get("referral_org_id"));
        rec.put("referral_org_id", inst == null ? rec.get("referral_org_id") : Json.str(inst.get("id")));
        rec.put("referral_org_name", inst == null ? null : inst.get("name"));
        Map<String, Object> target = store.find("referral_targets", "institution_id", rec.get("referral_org_id"));
        rec.put("referral_target", target == null ? null : target.get("referral_target"));
    }

    static Map<String, Object> referral(Store store, Req req) {
        Map<String, Object> rec = store.get("referrals", req.param("id"));
        if (rec == null || !Json.same(rec.get("tenancy_id"), req.user().get("tenancy_id"))) {
            throw ApiError.notFound("转诊不存在: " + req.param("id"));
        }
        return rec;
    }

    static void requireOwnSide(Req req, Map<String, Object> rec, String orgField, String msg) {
        if (!Json.same(rec.get(orgField), req.user().get("institution_id"))) {
            throw new ApiError(Envelope.FORBIDDEN, msg);
        }
    }

    static void requireEitherSide(Req req, Map<String, Object> rec) {
        if (!inAction(rec, 1, Json.str(req.user().get("institution_id")))) {
            throw new ApiError(Envelope.FORBIDDEN, "非本机构的转诊");
        }
    }

    static boolean inAction(Map<String, Object> rec, int action, String inst) {
        switch (action) {
            case 2:
                return Json.same(rec.get("request_org_id"), inst);
            case 3:
                return Json.same(rec.get("referral_org_id"), inst);
            default:
                return Json.same(rec.get("request_org_id"), inst) || Json.same(rec.get("referral_org_id"), inst);
        }
    }

    static boolean arrived(Store store, Map<String, Object> rec) {
        Map<String, Object> amb = store.get("referral_ambulances", rec.get("id"));
        return amb != null && amb.get("arrived_time") != null;
    }

    static int state(Map<String, Object> rec) {
        return (int) Json.num(rec.get("service_state"), 0);
    }

    /** ReferralListResp. */
    static Map<String, Object> listRow(Map<String, Object> rec) {
        Map<String, Object> m = Json.pick(rec, "id", "kind", "patient_name", "patient_sex", "age", "age_unit", "age_detail", "clinic_kind",
                "purpose", "request_user_name", "service_state", "referral_org_name", "referral_office_name", "referral_user_name",
                "iiiness_level_name", "iiiness_level_code", "is_urgency", "request_org_name", "request_date", "request_office_name",
                "referral_visit_date", "patient_phone");
        m.put("id", Json.str(rec.get("id")));
        m.put("is_docked_system", false);
        m.put("original_iiiness_level_code", rec.get("iiiness_level_code"));
        return m;
    }

    /** ReferralDetailResp: the record, with the case history also at the top level. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> detail(Store store, Map<String, Object> rec) {
        Map<String, Object> m = new LinkedHashMap<>(rec);
        m.remove("tenancy_id");
        m.put("id", Json.str(rec.get("id")));
        m.put("is_docked_system", false);
        Object history = rec.get("referral_case_history");
        if (history instanceof Map) {
            for (Map.Entry<String, Object> e : ((Map<String, Object>) history).entrySet()) {
                m.putIfAbsent(e.getKey(), e.getValue());
            }
        }
        return m;
    }

    static void process(Store store, Map<String, Object> rec, Map<String, Object> user, int event, String description, int kind) {
        Map<String, Object> pr = new LinkedHashMap<>();
        pr.put("id", store.nextId());
        pr.put("referral_id", rec.get("id"));
        pr.put("event", event);
        pr.put("event_time", Json.now());
        pr.put("description", description);
        pr.put("user_id", Json.str(user.get("id")));
        pr.put("user_name", user.get("name"));
        pr.put("kind", kind);
        pr.put("ip", "127.0.0.1");
        store.put("referral_processes", pr);
    }

    // ----- ambulance

    /** ReferralAmbulanceDto. */
    static Map<String, Object> ambulanceView(Store store, Map<String, Object> rec, Map<String, Object> amb) {
        Map<String, Object> m = Json.pick(rec, "patient_name", "patient_sex", "age_detail", "kind", "purpose", "iiiness_level_name",
                "is_urgency", "gestational_risk_rank");
        m.put("id", Json.str(rec.get("id")));
        m.put("referral_apply_id", Json.str(rec.get("id")));
        m.put("kind_name", Json.num(rec.get("kind"), 0) == 20 ? "住院" : "门诊");
        m.put("gestation_risk_rank", rec.get("gestational_risk_rank"));
        m.put("age_detail", rec.get("age_detail") != null ? rec.get("age_detail")
                : rec.get("age") == null ? null : Json.str(rec.get("age")) + (rec.get("age_unit") == null ? "" : Json.str(rec.get("age_unit"))));
        m.put("origin", rec.get("request_org_name"));
        m.put("origin_hospital_name", rec.get("request_org_name"));
        m.put("arrived_hospital_name", rec.get("referral_org_name"));
        m.put("contact_name", rec.get("attend_name"));
        m.put("contact_phone", rec.get("attend_phone"));
        for (String k : new String[]{"left_time", "arrived_time", "origin_lat", "origin_lng", "arrived_lat", "arrived_lng",
                "latest_lat", "latest_lng"}) {
            m.put(k, amb.get(k));
        }
        List<Object> points = new ArrayList<>();
        for (Object o : Json.list(amb.get("points"))) {
            Map<?, ?> p = (Map<?, ?>) o;
            points.add(Json.map("latitude", p.get("latitude"), "longitude", p.get("longitude")));
        }
        m.put("points", points);
        return m;
    }

    @SuppressWarnings("unchecked")
    static void addPoint(Map<String, Object> amb, double[] at) {
        List<Object> points = (List<Object>) amb.get("points");
        if (points == null) {
            points = new ArrayList<>();
            amb.put("points", points);
        }
        points.add(Json.map("latitude", at[0], "longitude", at[1], "time", Json.now()));
        amb.put("latest_lat", at[0]);
        amb.put("latest_lng", at[1]);
    }

    /** {latitude, longitude} of the body (numbers or text); both required and in range. */
    static double[] position(Req req) {
        Map<String, Object> body = req.json();
        try {
            double lat = Double.parseDouble(Json.str(body.get("latitude")).trim());
            double lng = Double.parseDouble(Json.str(body.get("longitude")).trim());
            if (Math.abs(lat) > 90 || Math.abs(lng) > 180) {
                throw ApiError.bad("坐标超出范围");
            }
            return new double[]{lat, lng};
        } catch (NullPointerException | NumberFormatException e) {
            throw ApiError.bad("缺少有效的经纬度");
        }
    }

    // ----- helpers

    static boolean accepts(Object allowed, String value) {
        return allowed == null || value == null || value.isEmpty() || Json.strings(allowed).contains(value);
    }

    static boolean matches(Map<String, Object> rec, String field, String value) {
        return value == null || value.isEmpty() || Json.same(rec.get(field), value);
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** The days from begin to end (yyyy-MM-dd), at most 31. */
    static List<String> days(String begin, String end) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        List<String> out = new ArrayList<>();
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(f.parse(begin.trim()));
            Date last = f.parse(end.trim());
            while (!c.getTime().after(last) && out.size() < 31) {
                out.add(f.format(c.getTime()));
                c.add(Calendar.DATE, 1);
            }
        } catch (java.text.ParseException e) {
            throw ApiError.bad("日期格式错误: " + begin);
        }
        return out;
    }

    /** 1 = Monday ... 7 = Sunday. */
    static int weekday(String day) {
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(day.trim()));
            int w = c.get(Calendar.DAY_OF_WEEK) - 1;
            return w == 0 ? 7 : w;
        } catch (java.text.ParseException e) {
            throw ApiError.bad("日期格式错误: " + day);
        }
    }
}
