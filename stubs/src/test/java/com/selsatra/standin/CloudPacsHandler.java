// Test stand-in for the platform's HTTP API: cloud PACS and remote diagnosis (api-cloudpacs: report tasks, exams, locks, reports, critical values, disease cards, attentions, templates, dictionaries).
package com.selsatra.standin;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * An exam's life as the app's work states read it (work_state, table pacs_exams):
 * <pre>
 *  2010 已登记 ─ 2020 已报到 ─ 2030 检查中 ─ 2040 已检查           (integrated query: 待检查)
 *  2050 待书写 (images arrived; 3000 申请远程诊断 waits the same way)
 *  write:  ──► 3040 书写中 (draft) ──► 3050 待审核 (submitted)  or ──► 3080 (书写并审核)
 *  audit:  3050 ──► 3070 审核中 (draft) ──► 3080 已审核 (signed, complete)
 *  revise: 3080/4030 ──► 4020 修订中 (draft) ──► 4030 已修订 (while revisions remain)
 *  rollback (报告回退, Report/{id}/abnormalprocess): audit phase ──► 3020 报告回退 (writer rewrites)
 *  re-shoot / append shooting: ──► 2060 待重拍 / 2070 待追加摄片 (attention types 20 / 30)
 *  cancel (application Report/{id}/cancel, exam Composite/Exams/{id}/Cancel): ──► -1 已取消
 * </pre>
 * A report written through POST Report/{id}/report is kept on the exam (findings, diagnosis,
 * recommend, positive flag, doctors and times); signing states (3050, 3080, 4030) add a report
 * trace row. Writing needs the user's write/audit/revise authority (ris_bgsx, ris_bgsh, ris_bgxg;
 * ecg_* for ECG) for the exam type, and the report must not be occupied by someone else
 * (Report/{id}/occupy, release). CA: report/{id}/ca-original-text signs the report text
 * (table pacs_ca_signs); ability's ca/push and ca/verify are {@link CaHandler}'s.
 * <p>
 * Lists: GET Report by DiagnosisAction (1 my institution's remote-diagnosis applications, 2 remote
 * diagnosis tasks, 3 cloud PACS report tasks: exams of my institution or of a diagnosis centre I
 * serve) and QueryType (1 all, 2 to write, 3 to audit, 6 complete); GET Composite/Query is the
 * integrated exam query (WorkState list, TimeType 1 observation / 2 request / 3 registration
 * time). Both filter by exam type, service code, product, dates, institution and keyword, sort by
 * "field|asc/desc" and page by PageIndex/PageSize.
 * <p>
 * Tables: pacs_exams, pacs_attentions, pacs_report_reasons (type 1 rollback, 2 cancel),
 * pacs_critical_values, pacs_critical_defines, pacs_disease_reports, pacs_dic_defines,
 * pacs_write_templates, pacs_notices, pacs_ca_signs. (Config/DicDefine/Multiple is FollowUpHandler's.)
 */
final class CloudPacsHandler implements Handler {

    static final String EXAMS = "pacs_exams";
    static final String ATTENTIONS = "pacs_attentions";
    static final String REASONS = "pacs_report_reasons";
    static final String CRITICALS = "pacs_critical_values";
    static final String DISEASES = "pacs_disease_reports";
    static final String NOTICES = "pacs_notices";
    static final String CA_SIGNS = "pacs_ca_signs";
    /** Revisions a completed report allows. */
    static final int MAX_REVISIONS = 3;

    @Override
    public void register(Router r, StandInServer server) {
        final Store store = r.store();
        final String cp = Router.CLOUDPACS;
        store.dayPlaceholders("pacs", 400, false);

        // ---- lists
        r.get(cp + "Report", req -> {
            Map<String, Object> me = req.user();
            int action = req.queryInt("DiagnosisAction", 3);
            int queryType = req.queryInt("QueryType", 1);
            List<String> sects = req.queries("ServiceSectId");
            List<String> products = req.queries("ProductCodes");
            List<String> services = req.queries("ServiceCodes");
            List<String> orgs = req.queries("ObservationsOrgIds");
            String obsStart = req.query("ObservationStartTime");
            String obsEnd = req.query("ObservationEndTime");
            String reqStart = req.query("RequstBeginDate");
            String reqEnd = req.query("RequestEndDate");
            String keyword = req.query("Searchs");
            List<Map<String, Object>> rows = store.where(EXAMS, e -> visible(store, me, e, action)
                    && (action == 1 || state(e) >= 2050 || state(e) == -1)
                    && inQueryType(action, queryType, state(e))
                    && Json.anyOf(sects, Json.str(e, "service_sect_id"))
                    && (products.isEmpty() || Json.anyOf(products, Json.str(e, "product_code")) || products.contains(serviceCode(e)))
                    && Json.anyOf(services, serviceCode(e))
                    && Json.anyOf(orgs, Json.str(e, "observations_org_id"))
                    && within(Json.str(e, "observation_start_time"), obsStart, obsEnd)
                    && within(Json.str(e, "requested_time"), reqStart, reqEnd)
                    && matchesKeyword(e, keyword));
            sortExams(rows, req.queries("Sorts"), "observation_start_time|desc");
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> e : rows) {
                out.add(listRow(store, e, me));
            }
            return Envelope.page(req, out);
        });
        r.get(cp + "Composite/Query", req -> {
            Map<String, Object> me = req.user();
            String keyword = req.query("PatientKeyword");
            List<String> sects = req.queries("ServiceSectId");
            List<String> states = req.queries("WorkState");
            List<String> orgs = req.queries("ObservationOrgIds");
            int timeType = req.queryInt("TimeType", 3);
            String timeField = timeType == 1 ? "observation_start_time" : timeType == 2 ? "requested_time" : "reg_time";
            String start = req.query("StartTime");
            String end = req.query("EndTime");
            List<Map<String, Object>> rows = store.where(EXAMS, e -> visible(store, me, e, 3)
                    && Json.anyOf(states, Json.str(e, "work_state"))
                    && Json.anyOf(sects, Json.str(e, "service_sect_id"))
                    && Json.anyOf(orgs, Json.str(e, "observations_org_id"))
                    && within(Json.str(e, timeField), start, end)
                    && matchesKeyword(e, keyword));
            sortExams(rows, req.queries("Sorts"), "reg_time|desc");
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> e : rows) {
                out.add(integratedRow(store, e));
            }
            return Envelope.page(req, out);
        });

        // ---- one exam
        r.get(cp + "Composite/Exams/History", req -> {
            Map<String, Object> exam = exam(store, req.require("PerformedProcedureId"));
            List<Map<String, Object>> rows = store.where(EXAMS, e -> Json.same(e.get("patient_id"), exam.get("patient_id"))
                    && !Json.same(e.get("id"), exam.get("id")));
            sortExams(rows, new ArrayList<String>(), "observation_start_time|desc");
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> e : rows) {
                out.add(historyRow(store, e));
            }
            return Envelope.page(req, out);
        });
        r.get(cp + "Composite/Exams/{id}", req -> Envelope.data(examInfo(store, exam(store, req.param("id")))));
        r.get(cp + "Report/{id}", req -> Envelope.data(applyDetails(store, exam(store, req.param("id")), req.user())));
        r.get(cp + "Composite/FileArchives", req -> {
            Map<String, Object> exam = exam(store, req.require("performedProcedureID"));
            List<Object> out = new ArrayList<>();
            int n = 0;
            for (Map<String, Object> f : list(exam.get("file_archives"))) {
                Map<String, Object> m = Json.pick(f, "file_type", "file_uid", "template_content", "absolute_path");
                m.put("id", Json.num(exam.get("id"), 0) * 10 + (++n));
                m.put("performed_procedure_id", Json.num(exam.get("id"), 0));
                out.add(m);
            }
            return Envelope.data(out);
        });
        // The short code the web viewer opens as {API_WEB_ADDRESS}s/{code}.
        r.get(cp + "Composite/Image/ViewUrl", req -> {
            List<String> ids = req.queries("performedProcedureIds");
            if (ids.isEmpty()) {
                throw ApiError.bad("缺少检查ID");
            }
            for (String id : ids) {
                Map<String, Object> e = exam(store, id);
                if (!Boolean.TRUE.equals(e.get("has_image"))) {
                    return Envelope.data("");
                }
            }
            return Envelope.data("v" + Store.md5(String.join(",", ids).getBytes(java.nio.charset.StandardCharsets.UTF_8)).substring(0, 10));
        });

        // ---- lock and occupation
        r.get(cp + "Composite/ExamLock", req -> {
            Map<String, Object> e = exam(store, req.require("performedProcedureId"));
            boolean locked = Json.num(e.get("emergency_lock"), 0) == 1;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("lock_doctor_id", locked ? Json.str(e.get("lock_doctor_id")) : null);
            m.put("lock_doctor_name", locked ? e.get("lock_doctor_name") : null);
            m.put("lock_time", locked ? e.get("lock_time") : null);
            m.put("lock_reason", locked ? e.get("lock_reason") : null);
            m.put("is_unlock", !locked);
            return Envelope.data(m);
        });
        r.patch(cp + "Composite/ExamLock", req -> {
            Map<String, Object> me = req.user();
            Map<String, Object> e = exam(store, req.require("performed_procedure_id"));
            String reason = req.require("reason");
            boolean lock = Json.num(req.json().get("lock_flag"), 0) == 1;
            boolean locked = Json.num(e.get("emergency_lock"), 0) == 1;
            if (lock == locked) {
                throw new ApiError(Envelope.CONFLICT, lock ? "检查已被紧急锁定" : "检查未锁定");
            }
            if (lock) {
                e.put("emergency_lock", 1);
                e.put("lock_doctor_id", Json.str(me.get("id")));
                e.put("lock_doctor_name", me.get("name"));
                e.put("lock_time", Json.now());
                e.put("lock_reason", reason);
            } else {
                e.put("emergency_lock", 0);
                e.remove("lock_doctor_id");
                e.remove("lock_doctor_name");
                e.remove("lock_time");
                e.remove("lock_reason");
            }
            addAttention(store, e, lock ? 40 : 41, 1, (lock ? "紧急锁定：" : "紧急解锁：") + reason, me);
            return Envelope.ok();
        });
        r.patch(cp + "Report/{id}/occupy", req -> {
            Map<String, Object> me = req.user();
            Map<String, Object> e = exam(store, req.param("id"));
            // The app occupies a report only once it has checked the user may edit it (IsEdit is
            // true for a revised report, 4030); either way the report becomes the user's until released.
            if (Json.num(e.get("emergency_lock"), 0) == 1 && !Json.same(e.get("lock_doctor_id"), me.get("id"))) {
                throw new ApiError(Envelope.FORBIDDEN, "检查已被" + e.get("lock_doctor_name") + "紧急锁定");
            }
            String holder = Json.str(e.get("occupy_doc_id"));
            if (holder != null && !holder.isEmpty() && !Json.same(holder, me.get("id"))) {
                throw new ApiError(Envelope.CONFLICT, "报告已被" + e.get("occupy_doc_name") + "占用");
            }
            e.put("occupy_doc_id", Json.str(me.get("id")));
            e.put("occupy_doc_name", me.get("name"));
            return Envelope.ok();
        });
        r.patch(cp + "Report/{id}/release", req -> {
            Map<String, Object> e = exam(store, req.param("id"));
            if (Json.same(e.get("occupy_doc_id"), req.user().get("id"))) {
                e.remove("occupy_doc_id");
                e.remove("occupy_doc_name");
            }
            return Envelope.ok();
        });

        // ---- report writing, rollback, cancel
        r.post(cp + "Report/{id}/report", req -> {
            writeReport(store, exam(store, req.param("id")), req.json(), req.user());
            return Envelope.ok();
        });
        r.post(cp + "report/{id}/ca-original-text", req -> {
            Map<String, Object> me = req.user();
            Map<String, Object> body = req.json();
            Map<String, Object> e = exam(store, req.param("id"));
            if (Boolean.TRUE.equals(body.get("is_verify"))) {
                Map<String, Object> signed = store.find(CA_SIGNS, "exam_id", e.get("id"));
                if (signed == null) {
                    throw ApiError.notFound("报告未进行CA签名");
                }
                return Envelope.data(signed.get("content"));
            }
            writeReport(store, e, body, me);
            Map<String, Object> content = caContent(store, e, me);
            Map<String, Object> sign = store.find(CA_SIGNS, "exam_id", e.get("id"));
            if (sign == null) {
                sign = Json.map("exam_id", e.get("id"));
            }
            sign.put("content", content);
            sign.put("user_id", Json.str(me.get("id")));
            sign.put("sign_time", Json.now());
            store.put(CA_SIGNS, sign);
            e.put("ca_signed", true);
            return Envelope.data(content);
        });
        r.post(cp + "Report/{id}/abnormalprocess", req -> {
            Map<String, Object> me = req.user();
            Map<String, Object> e = exam(store, req.param("id"));
            String reason = req.require("reason");
            int state = state(e);
            if (!(state >= 3050 && state <= 3070)) {
                throw new ApiError(Envelope.CONFLICT, "只有待审核的报告可以回退");
            }
            requireAuthority(me, e, "bgsh", "审核");
            e.put("work_state", 3020);
            e.put("back_report", true);
            e.remove("occupy_doc_id");
            e.remove("occupy_doc_name");
            addReason(store, e, 1, reason, me);
            return Envelope.ok();
        });
        r.patch(cp + "Report/{id}/cancel", req -> {
            Map<String, Object> me = req.user();
            Map<String, Object> e = exam(store, req.param("id"));
            String reason = req.require("reason");
            int state = state(e);
            if (state == -1) {
                throw new ApiError(Envelope.CONFLICT, "申请已取消");
            }
            if (state >= 3040) {
                throw new ApiError(Envelope.CONFLICT, "报告书写中或已完成，不能取消申请");
            }
            if (!Json.same(e.get("observations_org_id"), me.get("institution_id"))) {
                throw new ApiError(Envelope.FORBIDDEN, "只有申请机构可以取消申请");
            }
            e.put("work_state", -1);
            addReason(store, e, 2, reason, me);
            return Envelope.ok();
        });
        r.get(cp + "Report/{id}/reportreason/{type}", req -> {
            Map<String, Object> e = exam(store, req.param("id"));
            String type = req.param("type");
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> rr : store.where(REASONS, x -> Json.same(x.get("exam_id"), e.get("id")) && Json.same(x.get("reason_type"), type))) {
                Map<String, Object> m = Json.pick(rr, "recorder_name", "record_time", "attention_content");
                m.put("attention_type", Json.num(rr.get("reason_type"), 0));
                m.put("attention_type_desc", "1".equals(type) ? "报告回退" : "取消申请");
                out.add(m);
            }
            return Envelope.data(out);
        });
        r.get(cp + "Report/{id}/reporttrace", req -> {
            Map<String, Object> e = exam(store, req.param("id"));
            return Envelope.data(new ArrayList<Object>(list(e.get("traces"))));
        });
        // The id is the new consultation's (api-telemed's); the exam it was applied for is its source.
        r.get(cp + "Report/{id}/consultapplydetail", req -> {
            Map<String, Object> c = ConsultHandler.consult(store, req.param("id"));
            exam(store, Json.str(c.get("source_id"))).put("is_to_consult", true);
            return Envelope.ok();
        });

        // ---- exam handling
        r.put(cp + "Composite/Exams/{id}/Cancel", req -> {
            Map<String, Object> me = req.user();
            Map<String, Object> e = exam(store, req.param("id"));
            String reason = req.require("reason");
            int state = state(e);
            if (state == -1 || state == 3080 || state == 4030) {
                throw new ApiError(Envelope.CONFLICT, state == -1 ? "检查已取消" : "报告已完成，不能取消检查");
            }
            e.put("work_state", -1);
            e.put("cancel_exam", true);
            e.remove("occupy_doc_id");
            e.remove("occupy_doc_name");
            addReason(store, e, 2, reason, me);
            addAttention(store, e, 10, 1, "取消检查：" + reason, me);
            return Envelope.ok();
        });
        r.patch(cp + "Composite/Exams/{id}/ReShooting", req -> shoot(store, req, 2060, 20, "re_shotting", "重新摄片"));
        r.patch(cp + "Composite/Exams/{id}/AppendShooting", req -> shoot(store, req, 2070, 30, "append_shotting", "追加摄片"));
        r.post(cp + "Composite/Notice/UrgentMessage/{performId}", req -> {
            Map<String, Object> e = exam(store, req.param("performId"));
            if (state(e) == -1 || state(e) == 3080 || state(e) == 4030) {
                throw new ApiError(Envelope.CONFLICT, "报告已完成或已取消，无需加急");
            }
            e.put("is_urgent", true);
            store.put(NOTICES, Json.map("exam_id", e.get("id"), "kind", "UrgentMessage", "user_id", req.userId(), "time", Json.now()));
            return Envelope.ok();
        });
        r.post(cp + "Composite/Notice/MobilePrint/{performId}", req -> {
            Map<String, Object> e = exam(store, req.param("performId"));
            if (state(e) != 3080 && state(e) != 4030) {
                throw new ApiError(Envelope.CONFLICT, "报告未完成，不能打印");
            }
            report(e).put("print_flag", 1);
            store.put(NOTICES, Json.map("exam_id", e.get("id"), "kind", "MobilePrint", "user_id", req.userId(), "time", Json.now()));
            return Envelope.ok();
        });

        // ---- attentions (检查备注)
        r.get(cp + "Composite/ProcessAttentions", req -> {
            String examId = req.require("PerformedProcedureID");
            String type = req.query("attentionType");
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> a : store.where(ATTENTIONS, a -> Json.same(a.get("exam_id"), examId)
                    && (type == null || Json.same(a.get("attention_type"), type)))) {
                out.add(attentionRow(store, a));
            }
            return Envelope.data(out);
        });
        r.post(cp + "Composite/ProcessAttentions", req -> {
            Map<String, Object> e = exam(store, req.require("performed_procedure_id"));
            String content = req.require("attention_content");
            addAttention(store, e, 1, (int) Json.num(req.json().get("attenion_level"), 1), content, req.user());
            return Envelope.ok();
        });
        r.put(cp + "Composite/ProcessAttentions/{id}", req -> {
            Map<String, Object> a = store.require(ATTENTIONS, req.param("id"), "检查备注");
            a.put("attention_content", req.require("attention_content"));
            a.put("attenion_level", Json.num(req.json().get("attenion_level"), Json.num(a.get("attenion_level"), 1)));
            a.put("record_time", Json.now());
            return Envelope.ok();
        });
        r.delete(cp + "Composite/ProcessAttentions/{id}", req -> {
            Map<String, Object> a = store.require(ATTENTIONS, req.param("id"), "检查备注");
            if (!Json.same(a.get("recorder_id"), req.user().get("id"))) {
                throw new ApiError(Envelope.FORBIDDEN, "只能删除自己的备注");
            }
            store.remove(ATTENTIONS, a.get("id"));
            return Envelope.ok();
        });

        // ---- critical values
        r.post(cp + "Composite/CriticalValues", req -> {
            Map<String, Object> me = req.user();
            Map<String, Object> e = exam(store, req.require("performed_procedure_id"));
            String value = req.require("critical_value");
            String level = req.require("critical_level");
            Map<String, Object> levelDef = dicDefine(store, "CriticalLevel", level);
            if (levelDef == null) {
                throw ApiError.bad("危急值等级不存在: " + level);
            }
            Map<String, Object> provider = store.get("users", e.get("provider_id"));
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("exam_id", e.get("id"));
            c.put("critical_value", value);
            c.put("critical_desc", req.field("critical_desc"));
            c.put("critical_level", level);
            c.put("critical_state", 10);
            c.put("initiate_user_id", Json.str(me.get("id")));
            c.put("initiate_user_name", me.get("name"));
            c.put("initiate_time", Json.now());
            c.put("limit_time", plusMinutes((int) Json.num(levelDef.get("dic_define_attribute"), 30)));
            c.put("receive_user_name", e.get("provider_name"));
            c.put("receive_user_work_no", provider == null ? null : provider.get("job_number"));
            String phone = req.field("receive_phone");
            c.put("receive_phone", phone != null ? phone : e.get("provider_phone"));
            boolean sms = Boolean.TRUE.equals(req.json().get("is_sms_notice"));
            c.put("is_sms_notice", sms);
            store.put(CRITICALS, c);
            e.put("critical_flag", 1);
            if (sms) {
                store.put(NOTICES, Json.map("exam_id", e.get("id"), "kind", "CriticalValueSms", "phone", c.get("receive_phone"),
                        "content", "患者" + e.get("patient_name") + "的" + e.get("examination_item_name") + "检查出现危急值：" + value, "time", Json.now()));
            }
            return Envelope.ok();
        });
        r.get(cp + "Composite/CriticalValues", req -> {
            String examId = req.require("performedProcedureId");
            Map<String, Object> latest = null;
            for (Map<String, Object> c : store.where(CRITICALS, c -> Json.same(c.get("exam_id"), examId))) {
                latest = c;
            }
            if (latest == null) {
                throw ApiError.notFound("该检查暂无危急值");
            }
            Map<String, Object> m = new LinkedHashMap<>(latest);
            m.put("id", Json.str(latest.get("id")));
            m.remove("exam_id");
            m.remove("is_sms_notice");
            return Envelope.data(m);
        });
        r.patch(cp + "Composite/CriticalValues/{id}/Process", req -> {
            Map<String, Object> me = req.user();
            Map<String, Object> c = store.require(CRITICALS, req.param("id"), "危急值");
            String info = req.require("process_info");
            int state = (int) Json.num(c.get("critical_state"), 10);
            if (state == 20 || state == 30) {
                throw new ApiError(Envelope.CONFLICT, "危急值已处理");
            }
            c.put("critical_state", 20);
            c.put("process_doctor_id", Json.str(me.get("id")));
            c.put("process_doctor_name", me.get("name"));
            c.put("doctor_process_time", Json.now());
            c.put("doctor_process_info", info);
            return Envelope.ok();
        });
        r.get(cp + "Config/CriValueDefine", req -> {
            String sect = req.query("serviceSectId");
            List<Object> out = new ArrayList<>(store.where("pacs_critical_defines",
                    d -> sect == null || sect.equalsIgnoreCase(Json.str(d.get("service_sect_id")))));
            return Envelope.data(out);
        });

        // ---- disease report cards (传染病报卡): 1 submitted, 3 reported, 5 cancelled
        r.get(cp + "Composite/DiseaseReports", req -> {
            String examId = req.require("performedProcedureId");
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> d : store.where(DISEASES, d -> Json.same(d.get("exam_id"), examId))) {
                Map<String, Object> m = new LinkedHashMap<>(d);
                m.put("id", Json.str(d.get("id")));
                m.remove("exam_id");
                out.add(0, m);
            }
            return Envelope.page(req, out);
        });
        r.post(cp + "Composite/DiseaseReports", req -> {
            Map<String, Object> me = req.user();
            Map<String, Object> e = exam(store, req.require("performed_procedure_id"));
            String name = req.require("disease_name");
            String cls = req.require("disease_class");
            String caseType = req.require("case_type");
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("exam_id", e.get("id"));
            d.put("disease_code", req.field("disease_code"));
            d.put("disease_name", name);
            d.put("disease_class", cls);
            Map<String, Object> clsDef = dicDefine(store, "DiseaseClass", cls);
            d.put("disease_class_text", req.field("disease_class_text") != null ? req.field("disease_class_text")
                    : clsDef == null ? cls : clsDef.get("dic_define_value"));
            d.put("case_type", caseType);
            Map<String, Object> typeDef = dicDefine(store, "CaseType", caseType);
            d.put("case_type_text", req.field("case_type_text") != null ? req.field("case_type_text")
                    : typeDef == null ? caseType : typeDef.get("dic_define_value"));
            d.put("case_sub_type", req.field("case_sub_type"));
            d.put("disease_time", req.field("disease_time"));
            d.put("recorder_id", Json.num(me.get("id"), 0));
            d.put("recorder_name", me.get("name"));
            d.put("record_time", Json.now());
            setDiseaseFlag(d, 1);
            store.put(DISEASES, d);
            return Envelope.ok();
        });
        r.patch(cp + "Composite/DiseaseReports/{id}/Submit", req -> {
            Map<String, Object> d = store.require(DISEASES, req.param("id"), "疾病报卡");
            int flag = (int) Json.num(d.get("reported_flag"), 1);
            if (flag == 3 || flag == 5) {
                throw new ApiError(Envelope.CONFLICT, flag == 3 ? "报卡已上报" : "报卡已取消");
            }
            setDiseaseFlag(d, 3);
            d.put("reported_time", Json.now());
            Map<String, Object> e = store.get(EXAMS, d.get("exam_id"));
            if (e != null) {
                e.put("disease_reported", true);
            }
            return Envelope.ok();
        });
        r.patch(cp + "Composite/DiseaseReports/{id}/Cancel", req -> {
            Map<String, Object> d = store.require(DISEASES, req.param("id"), "疾病报卡");
            String reason = req.require("reason");
            int flag = (int) Json.num(d.get("reported_flag"), 1);
            if (flag == 3 || flag == 5) {
                throw new ApiError(Envelope.CONFLICT, flag == 3 ? "报卡已上报，不能取消" : "报卡已取消");
            }
            setDiseaseFlag(d, 5);
            d.put("cancel_time", Json.now());
            d.put("cancel_reason", reason);
            return Envelope.ok();
        });

        // ---- configuration
        r.get(cp + "Config/DicDefine/Spacial", req -> {
            String type = req.require("DicTypeCode");
            String parent = req.query("DicDefineParentKey");
            String attribute = req.query("DicDefineAttribute");
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> d : dicDefines(store, type)) {
                if ((parent == null || Json.same(d.get("dic_define_parent_key"), parent))
                        && (attribute == null || attribute.equalsIgnoreCase(Json.str(d.get("dic_define_attribute"))))) {
                    out.add(dicRow(d));
                }
            }
            return Envelope.data(out);
        });
        r.get(cp + "Config/SystemParameters", req ->
                Envelope.data(Json.map("ReportParameter", Json.map("enableSuggestionInputBox", true))));
        r.get(cp + "Config/WriteTempCategory/IncludeTemp", req -> {
            String sect = req.query("serviceSectId");
            int type = req.queryInt("templateType", 1);
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> c : store.all("pacs_write_templates")) {
                if (Json.num(c.get("template_type"), 1) == type) {
                    Map<String, Object> t = templateNode(c, sect);
                    if (t != null) {
                        out.add(t);
                    }
                }
            }
            return Envelope.data(out);
        });
        // Patient data of an order by number type (outpatient, inpatient, accession ...), as a JSON text.
        r.get(cp + "Apply/RequestOrder/Query/PatientInfo", req -> patientInfo(store, req));
    }

    // ---------------------------------------------------------------- report writing

    /** Applies a report (ImageCloudDiagnosisReportReq / DiagnosisCASignReq fields) with its target work state. */
    static void writeReport(Store store, Map<String, Object> e, Map<String, Object> body, Map<String, Object> me) {
        int target = (int) Json.num(body.get("work_state"), 3040);
        int state = state(e);
        boolean writing = state >= 2050 && state <= 3040;
        boolean auditing = state >= 3050 && state <= 3070;
        boolean revising = state == 3080 || state == 4020 || state == 4030;
        String holder = Json.str(e.get("occupy_doc_id"));
        if (holder != null && !holder.isEmpty() && !Json.same(holder, me.get("id"))) {
            throw new ApiError(Envelope.CONFLICT, "报告已被" + e.get("occupy_doc_name") + "占用");
        }
        if (Json.num(e.get("emergency_lock"), 0) == 1 && !Json.same(e.get("lock_doctor_id"), me.get("id"))) {
            throw new ApiError(Envelope.FORBIDDEN, "检查已被紧急锁定");
        }
        Map<String, Object> rep = report(e);
        String now = Json.now();
        String diagnosis = Json.str(body.get("diagnosis"));
        if (diagnosis == null || diagnosis.trim().isEmpty()) {
            throw ApiError.bad("诊断不能为空");
        }
        if ((target == 3040 || target == 3050) && writing) {
            requireAuthority(me, e, "bgsx", "书写");
            setDoctor(rep, "result_principal", me);
            if (target == 3050) {
                rep.put("preliminary_end_time", now);
            }
        } else if (target == 3080 && writing) {
            requireAuthority(me, e, "bgsx", "书写");
            requireAuthority(me, e, "bgsh", "审核");
            setDoctor(rep, "result_principal", me);
            setDoctor(rep, "result_assistant", me);
            rep.put("preliminary_end_time", now);
            rep.put("audit_end_time", now);
        } else if ((target == 3070 || target == 3080) && auditing) {
            requireAuthority(me, e, "bgsh", "审核");
            setDoctor(rep, "result_assistant", me);
            if (target == 3080) {
                rep.put("audit_end_time", now);
            }
        } else if ((target == 4020 || target == 4030) && revising) {
            requireAuthority(me, e, "bgxg", "修订");
            if (state != 4020 && Json.num(rep.get("revise_count"), 0) >= MAX_REVISIONS) {
                throw new ApiError(Envelope.CONFLICT, "报告修订次数已用完");
            }
            setDoctor(rep, "result_revise", me);
            if (target == 4030) {
                rep.put("revised_end_time", now);
                rep.put("revise_count", Json.num(rep.get("revise_count"), 0) + 1);
            }
        } else {
            throw new ApiError(Envelope.CONFLICT, "当前状态（" + stateText(state) + "）不能保存为" + stateText(target));
        }
        rep.put("findings", body.get("findings") == null ? "" : Json.str(body.get("findings")));
        rep.put("diagnosis", diagnosis);
        if (body.containsKey("recommend")) {
            rep.put("recommend", Json.str(body.get("recommend")));
        }
        rep.put("masculine_flag", Json.num(body.get("masculine_flag"), 9));
        e.put("work_state", target);
        if (target == 3050 || target == 3080 || target == 4030) {
            // A signed report leaves its writer's hands: the next step (audit, revision) occupies it anew.
            e.remove("occupy_doc_id");
            e.remove("occupy_doc_name");
            e.put("back_report", false);
            Map<String, Object> t = new LinkedHashMap<>();
            t.put("work_state", target);
            t.put("work_state_desc", target == 3050 ? "书写" : target == 3080 ? "审核" : "修订");
            t.put("doctor_id", Json.str(me.get("id")));
            t.put("doctor_name", me.get("name"));
            t.put("start_time", now);
            t.put("end_time", now);
            t.put("findings", rep.get("findings"));
            t.put("diagnosis", rep.get("diagnosis"));
            t.put("recommend", rep.get("recommend"));
            t.put("forced_modify", 0);
            t.put("forced_modify_desc", "");
            if (!(e.get("traces") instanceof List)) {
                e.put("traces", new ArrayList<Object>());
            }
            list(e.get("traces")).add(t);
        }
    }

    static void setDoctor(Map<String, Object> rep, String prefix, Map<String, Object> me) {
        rep.put(prefix + "_id", Json.str(me.get("id")));
        rep.put(prefix + "_name", me.get("name"));
        rep.put(prefix + "_dept_id", Json.str(me.get("office_id")));
    }

    /** Write (bgsx), audit (bgsh) or revise (bgxg) authority of the user for the exam type. */
    static boolean hasAuthority(Map<String, Object> me, Map<String, Object> e, String kind) {
        String sect = Json.str(e.get("service_sect_id"));
        String code = ("ECG".equalsIgnoreCase(sect) ? "ecg_" : "ris_") + kind;
        Map<String, Object> auth = AccountHandler.authorities(me);
        if (!auth.containsKey(code)) {
            return false;
        }
        List<String> sects = Json.strings(auth.get(code));
        return sects.isEmpty() || Json.anyOf(sects, sect);
    }

    static void requireAuthority(Map<String, Object> me, Map<String, Object> e, String kind, String what) {
        if (!hasAuthority(me, e, kind)) {
            throw new ApiError(Envelope.FORBIDDEN, "没有" + e.get("service_sect_id") + "报告" + what + "权限");
        }
    }

    static Object shoot(Store store, Req req, int newState, int attentionType, String flag, String what) {
        Map<String, Object> me = req.user();
        Map<String, Object> e = exam(store, req.param("id"));
        String reason = req.require("reason");
        int state = state(e);
        if ("ECG".equalsIgnoreCase(Json.str(e.get("service_sect_id")))) {
            throw new ApiError(Envelope.CONFLICT, "心电检查不支持" + what);
        }
        if (!((state >= 2050 && state <= 3070) || state == 4020)) {
            throw new ApiError(Envelope.CONFLICT, "当前状态（" + stateText(state) + "）不能" + what);
        }
        e.put("work_state", newState);
        e.put(flag, true);
        e.put("has_image", newState != 2060);
        e.remove("occupy_doc_id");
        e.remove("occupy_doc_name");
        addAttention(store, e, attentionType, 2, reason, me);
        if (Boolean.TRUE.equals(req.json().get("is_notice"))) {
            store.put(NOTICES, Json.map("exam_id", e.get("id"), "kind", what, "phone", req.field("phone"), "content", reason, "time", Json.now()));
        }
        return Envelope.ok();
    }

    static void addAttention(Store store, Map<String, Object> e, int type, int level, String content, Map<String, Object> me) {
        store.put(ATTENTIONS, Json.map("exam_id", e.get("id"), "attention_type", type, "attenion_level", level,
                "attention_content", content, "recorder_id", Json.str(me.get("id")), "recorder_name", me.get("name"),
                "record_time", Json.now(), "remark", ""));
    }

    static void addReason(Store store, Map<String, Object> e, int type, String reason, Map<String, Object> me) {
        store.put(REASONS, Json.map("exam_id", e.get("id"), "reason_type", type, "attention_content", reason,
                "recorder_id", Json.str(me.get("id")), "recorder_name", me.get("name"), "record_time", Json.now()));
    }

    static void setDiseaseFlag(Map<String, Object> d, int flag) {
        d.put("reported_flag", flag);
        d.put("reported_flag_text", flag == 1 ? "已提交" : flag == 2 ? "提交失败" : flag == 3 ? "上报成功" : flag == 4 ? "上报失败" : "已取消");
    }

    // ---------------------------------------------------------------- views

    /** ImageCloudDiagnosisListResp. */
    static Map<String, Object> listRow(Store store, Map<String, Object> e, Map<String, Object> me) {
        Map<String, Object> rep = report(e);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", Json.str(e.get("id")));
        m.put("service_sect_id", e.get("service_sect_id"));
        m.put("diagnosis_center_id", Json.str(e.get("diagnosis_center_id")));
        m.put("patient_name", e.get("patient_name"));
        m.put("age", Json.num(e.get("age"), 0));
        m.put("age_unit", e.get("age_unit"));
        m.put("patient_sex", e.get("patient_sex"));
        m.put("patient_class", e.get("patient_class"));
        m.put("request_org_name", orgName(store, e.get("request_org_id")));
        m.put("observations_org_name", orgName(store, e.get("observations_org_id")));
        m.put("examination_item_name", e.get("examination_item_name"));
        m.put("work_state", state(e));
        m.put("work_state_desc", stateText(state(e)));
        m.put("print_flag", Json.num(rep.get("print_flag"), 0));
        m.put("print_flag_desc", Json.num(rep.get("print_flag"), 0) == 1 ? "已打印" : "未打印");
        m.put("requested_time", e.get("requested_time"));
        m.put("observation_start_time", e.get("observation_start_time"));
        m.put("masculine_flag", Json.num(rep.get("masculine_flag"), 9));
        m.put("occupy_doc_id", Json.str(e.get("occupy_doc_id")));
        m.put("occupy_doc_name", e.get("occupy_doc_name"));
        m.put("result_principal_id", Json.str(rep.get("result_principal_id")));
        m.put("result_revise_id", Json.str(rep.get("result_revise_id")));
        Map<String, Object> flags = new LinkedHashMap<>();
        flags.put("emergency_lock", Json.num(e.get("emergency_lock"), 0) == 1);
        flags.put("critical_flag", Json.num(e.get("critical_flag"), 0) == 1);
        flags.put("has_image", Boolean.TRUE.equals(e.get("has_image")));
        flags.put("attention", !store.where(ATTENTIONS, a -> Json.same(a.get("exam_id"), e.get("id"))).isEmpty());
        flags.put("back_report", Boolean.TRUE.equals(e.get("back_report")));
        flags.put("append_shotting", Boolean.TRUE.equals(e.get("append_shotting")));
        flags.put("re_shotting", Boolean.TRUE.equals(e.get("re_shotting")));
        flags.put("is_urgent", Boolean.TRUE.equals(e.get("is_urgent")));
        flags.put("disease_reported", Boolean.TRUE.equals(e.get("disease_reported")));
        flags.put("cancel_exam", Boolean.TRUE.equals(e.get("cancel_exam")));
        flags.put("green_channel", Boolean.TRUE.equals(e.get("green_channel")));
        flags.put("is_to_consult", Boolean.TRUE.equals(e.get("is_to_consult")));
        m.put("flags", flags);
        m.put("operate", operate(e, me, state(e) >= 3080 && state(e) != 4020 ? 4030 : state(e) >= 3050 ? 3080 : 3050));
        return m;
    }

    /** IntegratedQueryListResp. */
    static Map<String, Object> integratedRow(Store store, Map<String, Object> e) {
        Map<String, Object> m = Json.pick(e, "service_sect_id", "patient_class", "examination_item_name", "reg_time", "patient_name",
                "patient_sex", "detail_age", "observation_end_time", "patient_id", "accession_number");
        m.put("id", Json.str(e.get("id")));
        m.put("observations_org_name", orgName(store, e.get("observations_org_id")));
        m.put("work_state", state(e));
        m.put("work_state_text", stateText(state(e)));
        m.put("print_state", Json.num(report(e).get("print_flag"), 0) == 1 ? "已打印" : "未打印");
        m.put("flags", Json.map("emergency_lock", Json.num(e.get("emergency_lock"), 0) == 1,
                "critical_flag", Json.num(e.get("critical_flag"), 0) == 1,
                "green_channel", Boolean.TRUE.equals(e.get("green_channel")),
                "is_urgent", Boolean.TRUE.equals(e.get("is_urgent")),
                "attention", !store.where(ATTENTIONS, a -> Json.same(a.get("exam_id"), e.get("id"))).isEmpty()));
        return m;
    }

    /** HistoryExamListResp. */
    static Map<String, Object> historyRow(Store store, Map<String, Object> e) {
        Map<String, Object> rep = report(e);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", Json.num(e.get("id"), 0));
        m.put("examination_item_name", e.get("examination_item_name"));
        m.put("request_dept_name", e.get("request_dept_name"));
        m.put("masculine_flag", Json.num(rep.get("masculine_flag"), 9));
        m.put("service_sect_id", e.get("service_sect_id"));
        m.put("preliminary_end_time", rep.get("preliminary_end_time"));
        m.put("result_assistant_id", Json.num(rep.get("result_assistant_id"), 0));
        m.put("result_assistant_name", rep.get("result_assistant_name"));
        m.put("result_principal_id", Json.num(rep.get("result_principal_id"), 0));
        m.put("result_principal_name", rep.get("result_principal_name"));
        m.put("observation_end_time", e.get("observation_end_time"));
        m.put("result_revise_id", Json.num(rep.get("result_revise_id"), 0));
        m.put("result_revise_name", rep.get("result_revise_name"));
        m.put("audit_end_time", rep.get("audit_end_time"));
        m.put("revised_end_time", rep.get("revised_end_time"));
        m.put("observations_org_name", orgName(store, e.get("observations_org_id")));
        m.put("provider_name", e.get("provider_name"));
        m.put("exam_item_category", e.get("exam_item_category"));
        m.put("patient_class", e.get("patient_class"));
        boolean done = state(e) == 3080 || state(e) == 4030;
        m.put("findings", done ? rep.get("findings") : "");
        m.put("recommend", done ? rep.get("recommend") : "");
        m.put("diagnosis", done ? rep.get("diagnosis") : "");
        m.put("work_state", state(e));
        m.put("work_state_text", stateText(state(e)));
        return m;
    }

    /** ImageCloudDiagnosisExamInfoResp. */
    static Map<String, Object> examInfo(Store store, Map<String, Object> e) {
        Map<String, Object> rep = report(e);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", Json.str(e.get("id")));
        m.put("observation_doc_id", Json.str(e.get("observation_doc_id")));
        m.put("observation_doc_name", e.get("observation_doc_name"));
        m.put("observation_room_name", e.get("observation_room_name"));
        m.put("observation_start_time", e.get("observation_start_time"));
        m.put("work_state", state(e));
        m.put("work_state_text", stateText(state(e)));
        m.put("patient_id", e.get("patient_id"));
        m.put("accession_number", e.get("accession_number"));
        m.put("exam_item_category", e.get("exam_item_category"));
        m.put("examination_item_name", e.get("examination_item_name"));
        m.put("critical_flag", Json.num(e.get("critical_flag"), 0));
        m.put("emergency_lock", Json.num(e.get("emergency_lock"), 0));
        m.put("green_channel", Boolean.TRUE.equals(e.get("green_channel")) ? 1 : 0);
        m.put("service_sect_id", e.get("service_sect_id"));
        Map<String, Object> ri = Json.pick(rep, "findings", "diagnosis", "recommend", "result_assistant_id", "result_assistant_name",
                "result_assistant_dept_id", "result_principal_id", "result_principal_name", "result_principal_dept_id",
                "result_revise_id", "icd", "masculine_flag", "print_flag");
        ri.put("occupy_doc_id", Json.str(e.get("occupy_doc_id")));
        ri.put("allow_revise_count", remainRevisions(e));
        ri.put("report_download_state", state(e) == 3080 || state(e) == 4030 ? 1 : 0);
        m.put("report_info", ri);
        Map<String, Object> order = Json.pick(e, "med_rec_no", "out_patient_no", "service_sect_id", "patient_name", "id_card_no_encrypt",
                "patient_sex", "birth_date", "in_patient_no", "phone_no", "occupation", "patient_class", "ward", "bed", "detail_age",
                "height", "weight", "attention", "medical_record", "adverse_reaction", "symptom", "clinic_diagnosis", "physical_exam",
                "provider_name", "provider_phone", "request_dept_name", "requested_time", "card_type", "card_no", "pregnancy_flag",
                "insurance_type", "marital_status", "address", "remark");
        order.put("id_card_no", maskIdCard(Json.str(e.get("id_card_no"))));
        order.put("order_exam_item_category", e.get("exam_item_category"));
        order.put("order_exam_item_name", e.get("examination_item_name"));
        order.put("provider_id", Json.str(e.get("provider_id")));
        order.put("request_dept_id", Json.str(e.get("request_dept_id")));
        order.put("request_org_id", Json.str(e.get("request_org_id")));
        order.put("request_org_name", orgName(store, e.get("request_org_id")));
        List<Object> orders = new ArrayList<>();
        orders.add(order);
        m.put("placer_orders", orders);
        List<Object> items = new ArrayList<>();
        items.add(Json.map("atomic_bodypart_name", e.get("atomic_bodypart_name")));
        m.put("atomic_items", items);
        List<Object> files = new ArrayList<>();
        for (Map<String, Object> f : list(e.get("file_archives"))) {
            files.add(Json.pick(f, "file_uid", "file_type", "absolute_path", "template_content"));
        }
        m.put("file_archives", files);
        return m;
    }

    /** ImageCloudDiagnosisApplyDetailsResp (GET Report/{id}). */
    static Map<String, Object> applyDetails(Store store, Map<String, Object> e, Map<String, Object> me) {
        Map<String, Object> rep = report(e);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("service_id", Json.str(e.get("id")));
        m.put("product_code", e.get("product_code"));
        m.put("diagnosis_center_id", Json.str(e.get("diagnosis_center_id")));
        Map<String, Object> consult = consultOf(store, e);
        m.put("cloud_service_id", consult == null ? null : Json.str(consult.get("id")));
        m.put("cloud_state_code", cloudState(consult));
        m.put("result_assistant_id", Json.str(rep.get("result_assistant_id")));
        m.put("result_assistant_name", rep.get("result_assistant_name"));
        m.put("result_principal_id", Json.str(rep.get("result_principal_id")));
        m.put("result_principal_name", rep.get("result_principal_name"));
        m.put("patient_name", e.get("patient_name"));
        m.put("patient_sex", e.get("patient_sex"));
        m.put("marital_status", e.get("marital_status"));
        m.put("age", Json.num(e.get("age"), 0));
        m.put("card_type", e.get("card_type"));
        m.put("card_type_desc", e.get("card_type_desc"));
        m.put("masculine_flag", Json.num(rep.get("masculine_flag"), 9));
        m.put("follow_up", 0);
        m.put("diagnosis", rep.get("diagnosis"));
        m.put("recommend", rep.get("recommend"));
        m.put("attention", e.get("attention"));
        m.put("findings", rep.get("findings"));
        List<Object> ops = new ArrayList<>();
        ops.add(operate(e, me, 3050));
        ops.add(operate(e, me, 3080));
        ops.add(operate(e, me, 4030));
        m.put("operate", ops);
        m.put("report_revise", Json.map("revise_cnt_unit", "次", "remain_revise_cnt", remainRevisions(e)));
        return m;
    }

    /** One OperateBean: what the user may do at a signing step. */
    static Map<String, Object> operate(Map<String, Object> e, Map<String, Object> me, int step) {
        String kind = step == 3050 ? "bgsx" : step == 3080 ? "bgsh" : "bgxg";
        String text = step == 3050 ? "书写" : step == 3080 ? "审核" : "修订";
        return Json.map("work_state", step, "text", text, "permission", hasAuthority(me, e, kind));
    }

    /** The signed content of report/{id}/ca-original-text (DiagnosisCASignedResp). */
    static Map<String, Object> caContent(Store store, Map<String, Object> e, Map<String, Object> me) {
        Map<String, Object> rep = report(e);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("service_center_id", Json.str(e.get("diagnosis_center_id")));
        m.put("service_id", Json.str(e.get("id")));
        m.put("diagnosis", Json.map("diagnosis_time", rep.get("preliminary_end_time"), "revise_time", rep.get("revised_end_time"),
                "name", me.get("name"), "sight", rep.get("findings"), "recommend", rep.get("recommend"), "diagnosis", rep.get("diagnosis")));
        m.put("patient", Json.map("phone_no", e.get("phone_no"), "name", e.get("patient_name"), "age", Json.num(e.get("age"), 0),
                "id_card_no", maskIdCard(Json.str(e.get("id_card_no"))), "age_unit", e.get("age_unit"), "sex", e.get("patient_sex")));
        m.put("request", Json.map("hospital_name", orgName(store, e.get("request_org_id")), "office_name", e.get("request_dept_name"),
                "name", e.get("provider_name")));
        m.put("user_id", Json.str(me.get("id")));
        m.put("product_code", e.get("product_code"));
        m.put("remark", "远程诊断报告");
        return m;
    }

    static Map<String, Object> attentionRow(Store store, Map<String, Object> a) {
        Map<String, Object> e = store.get(EXAMS, a.get("exam_id"));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", Json.str(a.get("id")));
        m.put("work_state", e == null ? 0 : state(e));
        m.put("work_state_text", e == null ? "" : stateText(state(e)));
        m.put("attenion_level", Json.num(a.get("attenion_level"), 1));
        m.put("attention_type", Json.num(a.get("attention_type"), 1));
        m.put("recorder_id", Json.num(a.get("recorder_id"), 0));
        m.put("recorder_name", a.get("recorder_name"));
        m.put("record_time", a.get("record_time"));
        m.put("attention_content", a.get("attention_content"));
        m.put("remark", a.get("remark"));
        return m;
    }

    /** A template category with the children that fit the exam type (null when nothing fits). */
    @SuppressWarnings("unchecked")
    static Map<String, Object> templateNode(Map<String, Object> node, String sect) {
        boolean template = Boolean.TRUE.equals(node.get("is_template"));
        List<String> sects = Json.strings(node.get("service_sect_ids"));
        if (!template && sect != null && !sects.isEmpty() && !Json.anyOf(sects, sect)) {
            return null;
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", Json.num(node.get("id"), 0));
        m.put("parent_id", Json.num(node.get("parent_id"), 0));
        m.put("template_name", node.get("template_name"));
        m.put("is_template", template);
        m.put("writing_template_category_id", Json.num(node.get("writing_template_category_id"), Json.num(node.get("id"), 0)));
        m.put("findings", node.get("findings"));
        m.put("diagnosis", node.get("diagnosis"));
        m.put("positive", node.get("positive") == null ? null : Json.num(node.get("positive"), 0));
        List<Object> children = new ArrayList<>();
        for (Object c : list(node.get("children"))) {
            Map<String, Object> child = templateNode((Map<String, Object>) c, sect);
            if (child != null) {
                children.add(child);
            }
        }
        if (!template && children.isEmpty()) {
            return null;
        }
        m.put("children", children);
        return m;
    }

    static Object patientInfo(Store store, Req req) {
        String type = req.require("QueryNoType");
        String no = req.require("QueryNo");
        String field = "InPatientNo".equalsIgnoreCase(type) ? "in_patient_no" : "OutPatientNo".equalsIgnoreCase(type) ? "out_patient_no"
                : "MedRecNo".equalsIgnoreCase(type) ? "med_rec_no" : "accession_number";
        Map<String, Object> e = store.find(EXAMS, field, no);
        if (e == null) {
            throw ApiError.notFound("未找到患者信息: " + no);
        }
        Map<String, Object> info = Json.pick(e, "patient_id", "patient_name", "patient_sex", "birth_date", "detail_age", "age", "age_unit",
                "phone_no", "id_card_no", "out_patient_no", "in_patient_no", "med_rec_no", "accession_number", "patient_class",
                "service_sect_id", "examination_item_name", "exam_item_category", "observation_start_time", "clinic_diagnosis", "symptom");
        info.put("id", Json.str(e.get("id")));
        return Envelope.data(Json.write(info));
    }

    static Map<String, Object> dicRow(Map<String, Object> d) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", Json.num(d.get("id"), 0));
        m.put("data_dic_type_id", 0L);
        m.put("dic_define_value", d.get("dic_define_value"));
        m.put("dic_define_code", d.get("dic_define_code"));
        m.put("dic_define_parent_key", Json.num(d.get("dic_define_parent_key"), 0));
        m.put("dic_define_order", Json.num(d.get("dic_define_order"), 0));
        m.put("dic_define_attribute", d.get("dic_define_attribute"));
        return m;
    }

    static List<Map<String, Object>> dicDefines(Store store, String type) {
        List<Map<String, Object>> rows = store.where("pacs_dic_defines", d -> type.equalsIgnoreCase(Json.str(d.get("dic_type_code"))));
        rows.sort(Comparator.comparingLong(d -> Json.num(d.get("dic_define_order"), 0)));
        return rows;
    }

    static Map<String, Object> dicDefine(Store store, String type, String code) {
        for (Map<String, Object> d : dicDefines(store, type)) {
            if (Json.same(d.get("dic_define_code"), code)) {
                return d;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- rules

    static Map<String, Object> exam(Store store, String id) {
        if (id == null || !id.trim().matches("\\d+")) {
            throw ApiError.bad("检查ID格式错误: " + id);
        }
        return store.require(EXAMS, id.trim(), "检查");
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> report(Map<String, Object> e) {
        Object r = e.get("report");
        if (!(r instanceof Map)) {
            r = new LinkedHashMap<String, Object>();
            e.put("report", r);
        }
        return (Map<String, Object>) r;
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> list(Object o) {
        return o instanceof List ? (List<Map<String, Object>>) o : new ArrayList<Map<String, Object>>();
    }

    static int state(Map<String, Object> e) {
        return (int) Json.num(e.get("work_state"), 0);
    }

    static int remainRevisions(Map<String, Object> e) {
        int state = state(e);
        if (state != 3080 && state != 4020 && state != 4030) {
            return 0;
        }
        return (int) Math.max(0, MAX_REVISIONS - Json.num(report(e).get("revise_count"), 0));
    }

    static String stateText(int state) {
        switch (state) {
            case -1: return "已取消";
            case 2010: return "已登记";
            case 2020: return "已报到";
            case 2030: return "检查中";
            case 2040: return "已检查";
            case 2050: return "待书写";
            case 2060: return "待重拍";
            case 2070: return "待追加摄片";
            case 3000: return "已申请";
            case 3020: return "报告回退";
            case 3040: return "书写中";
            case 3050: return "待审核";
            case 3070: return "审核中";
            case 3080: return "已审核";
            case 4020: return "修订中";
            case 4030: return "已修订";
            default: return String.valueOf(state);
        }
    }

    /** Service code of the exam type: 111 radiology, 112 ultrasound, 113 ECG, 114 pathology. */
    static String serviceCode(Map<String, Object> e) {
        String sect = Json.str(e.get("service_sect_id"));
        if ("ECG".equalsIgnoreCase(sect)) {
            return "113";
        }
        if ("US".equalsIgnoreCase(sect) || "UIS".equalsIgnoreCase(sect)) {
            return "112";
        }
        if ("PS".equalsIgnoreCase(sect) || "PIS".equalsIgnoreCase(sect)) {
            return "114";
        }
        return "111";
    }

    /**
     * Action 1 (applications): exams of the user's institution. Actions 2 and 3 (tasks): exams of
     * the user's institution or of a diagnosis centre the user serves with the exam's service code.
     */
    static boolean visible(Store store, Map<String, Object> me, Map<String, Object> e, int action) {
        boolean ownInstitution = Json.same(e.get("observations_org_id"), me.get("institution_id"));
        if (action == 1) {
            return ownInstitution;
        }
        if (ownInstitution && action == 3) {
            return true;
        }
        for (Map<String, Object> s : list(me.get("services"))) {
            if (Json.same(s.get("service_center_id"), e.get("diagnosis_center_id")) && Json.num(s.get("state"), 1) == 1
                    && Json.strings(s.get("service_codes")).contains(serviceCode(e))) {
                return true;
            }
        }
        return false;
    }

    static boolean inQueryType(int action, int queryType, int state) {
        switch (queryType) {
            case 2:
                return action == 1 ? state >= 0 && state != 3080 && state != 4030 : state >= 2050 && state <= 3040;
            case 3:
                return (state >= 3050 && state <= 3070) || state == 4020;
            case 6:
                return state == 3080 || state == 4030;
            default:
                return true;
        }
    }

    static boolean matchesKeyword(Map<String, Object> e, String keyword) {
        if (keyword == null) {
            return true;
        }
        String k = keyword.toLowerCase(Locale.ROOT);
        for (String f : new String[]{"patient_name", "accession_number", "patient_id", "med_rec_no", "out_patient_no", "in_patient_no", "examination_item_name"}) {
            String v = Json.str(e.get(f));
            if (v != null && v.toLowerCase(Locale.ROOT).contains(k)) {
                return true;
            }
        }
        return false;
    }

    /** value (yyyy-MM-dd HH:mm:ss) within [start, end]; a date-only end covers its whole day. */
    static boolean within(String value, String start, String end) {
        if (start == null && end == null) {
            return true;
        }
        if (value == null || value.isEmpty()) {
            return false;
        }
        if (start != null && value.compareTo(start) < 0) {
            return false;
        }
        String e = end == null ? null : end.length() == 10 ? end + " 23:59:59" : end;
        return e == null || value.compareTo(e) <= 0;
    }

    static void sortExams(List<Map<String, Object>> rows, List<String> sorts, String fallback) {
        List<String> s = new ArrayList<>();
        for (String x : sorts) {
            if (x != null && !x.trim().isEmpty() && !"null".equalsIgnoreCase(x.trim())) {
                s.add(x);
            }
        }
        if (s.isEmpty()) {
            s.add(fallback);
        }
        Envelope.sort(rows, s);
    }

    static String orgName(Store store, Object id) {
        Map<String, Object> i = store.get("institutions", id);
        return i == null ? null : Json.str(i.get("name"));
    }

    /** The consultation applied for from this exam (api-telemed's table), if any. */
    static Map<String, Object> consultOf(Store store, Map<String, Object> e) {
        Map<String, Object> latest = null;
        for (Map<String, Object> c : store.where(ConsultHandler.TABLE, c -> Json.same(c.get("source_id"), e.get("id")))) {
            latest = c;
        }
        return latest;
    }

    /** StatusUtils' cloud state codes from the consultation's service_state (2010: none yet). */
    static String cloudState(Map<String, Object> consult) {
        if (consult == null) {
            return "2010";
        }
        int s = (int) Json.num(consult.get("service_state"), 0);
        if (s == -1) {
            return "2070";
        }
        if (s == -14) {
            return "2035";
        }
        if (s == -2) {
            return "2050";
        }
        if (s == 20) {
            return "2040";
        }
        if (s >= 40) {
            return "2081";
        }
        if (s > 20) {
            return "2080";
        }
        return "2030";
    }

    static String maskIdCard(String id) {
        if (id == null || id.length() < 8) {
            return id;
        }
        return id.substring(0, 4) + "**********" + id.substring(id.length() - 4);
    }

    static String plusMinutes(int minutes) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MINUTE, minutes);
        return Json.time(c.getTime());
    }
}
