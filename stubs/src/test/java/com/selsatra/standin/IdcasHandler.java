// Test stand-in for the platform's HTTP API: the image and report archive (api-idcas): exams, reports, revise history, share links, system parameters, mobile ward rounds, document tags.
package com.selsatra.standin;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The archive's exams (observations) live in table idcas_exams, one record per exam with every field the
 * app's DTOs read (IDCASExamListItemRESPEntity, IDCASExamDetailsRespEntity, PatExamDetailsDto) plus
 * perform_org_id, req_org_code and req_doctor_work_no. patient_class 2 is an inpatient (in_patient_no,
 * in_patient_ward, in_patient_bed), clinic_type 0 an exam (检查), 1 a lab test (检验).
 * <p>
 * Observations/app-exam-list filters on (all optional, comma lists where the app sends several):
 * perform_org_code (institution codes or ids), result_state_code, exam_type, perform_depart_code, req_depart_name,
 * req_doctor_id / req_doctor_name (the requesting doctor by user id, work number or name: the doctor view
 * sends the work number), patient_name, patient_id, accession_number, med_rec_no, clinic_no, patient_class,
 * the time ranges req_time / perform_time / report_time / reg_time (yyyy-MM-dd, both ends inclusive) and
 * keyword (patient name, patient id, medical record, clinic, inpatient or accession number, contained); sorted
 * by order_field (reporttime, reqtime, regtime; default perform time) in order_type (0 ascending, else
 * descending); paged by page_index/page_size.
 * <p>
 * Links: every web view of an exam goes through a short code the app opens as API_WEB_ADDRESS + "s/" + code.
 * They are records of table idcas_shares {id (the code), kind, observation_id, expire_time ...}:
 * <pre>
 *  kind report | image | film   GET Observations/report-view-url, image-web-view-url, film-web-view-url (24 h;
 *                               fails when the exam has no report / images / film)
 *  kind share                   POST Shares {observation_id, expire_houres, can_view_related}; GET Shares/{code}
 *                               gives its url "s/{code}" until it expires
 *  kind outer_court             POST Shares/outer-court (OutShareLinkReq): a share with an expiry for a named
 *                               doctor outside; with is_not_share_link it is only the sharer's own view link.
 *                               GET Shares/outer-court lists the caller's (share_user_id) real shares, with
 *                               doctor_name (contained), create / writing date ranges, write_status, sorted by
 *                               CreateTime or WritingTime (order_type 0 ascending, 1 descending).
 * </pre>
 * The page behind a code (the platform's web viewer, opened in a web view, where an outside doctor replies)
 * is not served here: replies (write_status, opinion_content, writing_time) come with the seed rows.
 * <p>
 * Revise history: table idcas_exam_results {observation_id, last_update, doctor_id, doctor_name, result_time,
 * abnormal_flags, image_sight, image_diagnosis}, by result_time (order_type 1 newest first).
 * System parameters: table idcas_sys_params {organization_id, system_id (null: every system), code, value}.
 * Ward rounds: wards and patients of one institution (org_code) and requesting department (req_depart_name)
 * from the inpatient exams; a patient's time line groups the exams by perform date.
 * Documents/update-tag rewrites a document's tags (business_id, business_type, type_code, folder_flag) in table
 * documents (uploaded through {@link DocumentHandler}): a tag sent empty is cleared, so a document whose
 * business_id is cleared no longer belongs to its business (the apply screens delete pictures this way).
 */
final class IdcasHandler implements Handler {

    static final String EXAMS = "idcas_exams";
    static final String RESULTS = "idcas_exam_results";
    static final String SHARES = "idcas_shares";
    static final String PARAMS = "idcas_sys_params";
    static final int INPATIENT = 2;

    static final String[] LIST_FIELDS = {"id", "patient_master_id", "patient_info_id", "patient_id", "patient_name", "patient_sex",
            "patient_age", "age_unit", "critical_value", "clinic_diagnosis", "exam_body_part", "clinic_type", "result_state",
            "result_state_code", "perform_depart_code", "perform_depart_name", "req_doctor_name", "req_depart_name", "exam_type",
            "exam_item", "abnormal_flags", "accession_number", "report_time", "perform_time", "perform_org_code",
            "perform_org_name", "patient_class", "visit_card_no", "has_report", "has_image", "has_film"};
    static final String[] DETAIL_FIELDS = {"abnormal_flags", "accession_number", "age_unit", "archive_time", "audit_doctor_id",
            "audit_doctor_name", "audit_time", "clinic_diagnosis", "clinic_no", "clinic_type", "critical_value", "depart_code",
            "depart_name", "exam_body_part", "exam_id", "exam_item", "exam_type", "has_film", "has_image", "has_report",
            "has_request", "id_card_no", "image_diagnosis", "image_sight", "mobile_phone", "patient_age", "patient_class",
            "patient_id", "patient_info_id", "patient_master_id", "patient_name", "patient_sex", "perform_depart_name",
            "perform_doctor_id", "perform_doctor_name", "perform_org_code", "perform_org_name", "perform_time",
            "report_doctor_id", "report_doctor_name", "report_time", "req_depart_name", "req_doctor_id", "req_doctor_name",
            "req_time", "result_state", "result_state_code", "revise_doctor_id", "revise_doctor_name", "revise_time", "symptom"};
    static final String[] WARD_EXAM_FIELDS = {"abnormal_flags", "accession_number", "age_unit", "archive_time", "audit_doctor_id",
            "audit_doctor_name", "audit_time", "clinic_diagnosis", "clinic_no", "clinic_type", "critical_value", "depart_code",
            "depart_name", "equipment_name", "exam_body_part", "exam_id", "exam_item", "exam_type", "has_film", "has_image",
            "has_report", "has_request", "id", "id_card_no", "image_diagnosis", "image_sight", "in_patient_bed",
            "in_patient_room", "in_patient_ward", "med_rec_no", "mobile_phone", "patient_age", "patient_class", "patient_id",
            "patient_info_id", "patient_master_id", "patient_name", "patient_sex", "perform_depart_code", "perform_depart_name",
            "perform_doctor_id", "perform_doctor_name", "perform_org_code", "perform_org_name", "perform_time", "reg_time",
            "report_doctor_id", "report_doctor_name", "report_time", "req_depart_name", "req_doctor_id", "req_doctor_name",
            "req_org_name", "req_time", "result_state", "result_state_code", "result_time", "revise_doctor_id",
            "revise_doctor_name", "revise_time", "symptom"};
    static final String[] SHARE_LIST_FIELDS = {"id", "share_user_name", "share_work_no", "share_reason", "create_time",
            "write_status", "doctor_name", "opinion_content", "writing_time", "doctor_phone"};

    static final String CODE_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnopqrstuvwxyz23456789";
    static final SecureRandom RANDOM = new SecureRandom();

    @Override
    public void register(Router r, StandInServer server) {
        final Store store = r.store();
        final String api = Router.IDCAS;
        store.dayPlaceholders("idcas", 60, true);

        // ---- the archive
        r.get(api + "Observations/app-exam-list", req -> {
            List<Map<String, Object>> rows = store.where(EXAMS, e -> matches(store, e, req));
            sortExams(rows, req.query("order_field"), req.query("order_type"));
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> e : rows) {
                out.add(listView(e));
            }
            return Envelope.page(req, out);
        });
        r.get(api + "Observations/{id}/exam-detail", req -> Envelope.data(detailView(exam(store, req.param("id")))));
        r.get(api + "Observations/{id}/related", req -> {
            Map<String, Object> e = exam(store, req.param("id"));
            List<Map<String, Object>> rows = store.where(EXAMS, x -> Json.same(x.get("patient_master_id"), e.get("patient_master_id"))
                    && !Json.same(x.get("id"), e.get("id")));
            sortExams(rows, null, null);
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> x : rows) {
                out.add(listView(x));
            }
            return Envelope.all(out);
        });
        r.get(api + "Observations/{id}/exam-results", req -> {
            Map<String, Object> e = exam(store, req.param("id"));
            List<Map<String, Object>> rows = store.where(RESULTS, x -> Json.same(x.get("observation_id"), e.get("id")));
            Collections.sort(rows, Comparator.comparing(x -> Json.text(x, "result_time")));
            if (Json.num(req.query("order_type"), 1) != 0) {
                Collections.reverse(rows);
            }
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> x : rows) {
                Map<String, Object> v = Json.pick(x, "last_update", "doctor_id", "doctor_name", "result_time", "abnormal_flags",
                        "image_sight", "image_diagnosis");
                v.put("id", Json.num(x.get("id"), 0));
                out.add(v);
            }
            return Envelope.data(out);
        });

        // ---- web views of an exam: a short code for API_WEB_ADDRESS + "s/" + code
        r.get(api + "Observations/report-view-url", req -> viewLink(store, req, "report", "has_report", "该检查暂无报告"));
        r.get(api + "Observations/image-web-view-url", req -> viewLink(store, req, "image", "has_image", "该检查暂无影像"));
        r.get(api + "Observations/film-web-view-url", req -> viewLink(store, req, "film", "has_film", "该检查暂无胶片"));

        // ---- share links
        r.post(api + "Shares", req -> {
            Map<String, Object> me = req.user();
            Map<String, Object> body = req.json();
            Map<String, Object> e = exam(store, Json.str(body.get("observation_id")));
            long hours = Json.num(body.containsKey("expire_houres") ? body.get("expire_houres") : body.get("expire_hours"), 24);
            if (hours <= 0) {
                throw ApiError.bad("有效期必须大于0");
            }
            Map<String, Object> s = newShare(store, "share", e, me, hours);
            s.put("can_view_related", Boolean.TRUE.equals(body.get("can_view_related")));
            s.put("tenancy_id", Json.str(body.get("tenancy_id")));
            store.put(SHARES, s);
            return Envelope.data(s.get("id"));
        });
        r.post(api + "Shares/outer-court", req -> {
            Map<String, Object> me = req.user();
            Map<String, Object> body = req.json();
            Map<String, Object> e = exam(store, Json.str(body.get("observation_id")));
            String doctor = Json.str(body.get("doctor_name"));
            if (doctor == null || doctor.trim().isEmpty()) {
                throw ApiError.bad("请输入分享接收人");
            }
            long hours = Json.num(body.get("expire_hours"), 24);
            if (hours <= 0) {
                throw ApiError.bad("有效期必须大于0");
            }
            List<String> related = new ArrayList<>();
            for (String id : Json.strings(body.get("related_observation_ids"))) {
                Map<String, Object> x = exam(store, id);
                if (!Json.same(x.get("patient_master_id"), e.get("patient_master_id"))) {
                    throw ApiError.bad("相关检查不属于该患者: " + id);
                }
                related.add(id);
            }
            Map<String, Object> s = newShare(store, "outer_court", e, me, hours);
            s.put("doctor_name", doctor.trim());
            s.put("share_reason", Json.str(body.get("share_reason")));
            s.put("related_observation_ids", related);
            s.put("can_view_related", !related.isEmpty());
            s.put("is_not_share_link", Boolean.TRUE.equals(body.get("is_not_share_link")));
            s.put("write_status", false);
            store.put(SHARES, s);
            return Envelope.data(s.get("id"));
        });
        r.get(api + "Shares/outer-court", req -> {
            String sharer = req.query("share_user_id") != null ? req.query("share_user_id") : req.userId();
            String doctor = req.query("doctor_name");
            String createStart = bound(req.query("start_create_date"), false);
            String createEnd = bound(req.query("end_create_date"), true);
            String writingStart = bound(req.query("start_writing_date"), false);
            String writingEnd = bound(req.query("end_writing_date"), true);
            String written = req.query("write_status");
            List<Map<String, Object>> rows = store.where(SHARES, s -> "outer_court".equals(s.get("kind"))
                    && !Boolean.TRUE.equals(s.get("is_not_share_link"))
                    && Json.same(s.get("share_user_id"), sharer)
                    && Json.contains(s.get("doctor_name"), doctor)
                    && within(Json.text(s, "create_time"), createStart, createEnd)
                    && ((writingStart == null && writingEnd == null) || (s.get("writing_time") != null && within(Json.text(s, "writing_time"), writingStart, writingEnd)))
                    && (written == null || Boolean.parseBoolean(written) == Boolean.TRUE.equals(s.get("write_status"))));
            final String field = "writingtime".equalsIgnoreCase(req.query("order_field")) ? "writing_time" : "create_time";
            Collections.sort(rows, Comparator.comparing(s -> Json.text(s, field)));
            if (Json.num(req.query("order_type"), 1) != 0) {
                Collections.reverse(rows);
            }
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> s : rows) {
                out.add(shareView(store, s));
            }
            return Envelope.page(req, out);
        });

        // after Shares/outer-court: a route's pattern matches in the order of registration
        r.get(api + "Shares/{hashId}", req -> {
            Map<String, Object> s = liveShare(store, req.param("hashId"));
            return Envelope.data(Json.map("url", "s/" + s.get("id")));
        });

        // ---- system parameters
        r.get(api + "Common/pacs-sys-param-list", req -> {
            String org = req.query("organization_id");
            String system = req.query("system_id");
            List<String> codes = req.queries("param_code");
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> p : store.where(PARAMS, p -> (p.get("organization_id") == null || Json.same(p.get("organization_id"), org))
                    && (p.get("system_id") == null || system == null || Json.same(p.get("system_id"), system))
                    && (codes.isEmpty() || codes.contains(Json.str(p.get("code")))))) {
                out.add(Json.pick(p, "code", "value"));
            }
            return Envelope.data(out);
        });

        // ---- mobile ward rounds
        r.get(api + "Observations/mobile-ward-round/wards", req -> {
            String org = req.require("org_code");
            String dept = req.query("req_depart_name");
            List<String> wards = new ArrayList<>();
            for (Map<String, Object> e : inpatientExams(store, org, dept)) {
                String w = Json.text(e, "in_patient_ward");
                if (!w.isEmpty() && !wards.contains(w)) {
                    wards.add(w);
                }
            }
            Collections.sort(wards);
            return Envelope.all(wards);
        });
        r.get(api + "Observations/mobile-ward-round/observations", req -> {
            String org = req.require("org_code");
            String dept = req.query("req_depart_name");
            String ward = req.query("ward");
            String key = req.query("bed");
            Map<String, Map<String, Object>> patients = new LinkedHashMap<>();
            for (Map<String, Object> e : inpatientExams(store, org, dept)) {
                if (ward != null && !ward.equals(Json.text(e, "in_patient_ward"))) {
                    continue;
                }
                if (key != null && !(Json.text(e, "in_patient_bed").contains(key) || Json.text(e, "patient_name").contains(key)
                        || Json.text(e, "in_patient_no").contains(key))) {
                    continue;
                }
                String pid = Json.str(e.get("patient_master_id"));
                Map<String, Object> p = patients.get(pid);
                if (p == null) {
                    p = new LinkedHashMap<>();
                    p.put("name", e.get("patient_name"));
                    p.put("sex", sexName(e.get("patient_sex")));
                    p.put("age", e.get("patient_age"));
                    p.put("age_unit", e.get("age_unit"));
                    p.put("bed", e.get("in_patient_bed"));
                    p.put("in_patient_no", e.get("in_patient_no"));
                    p.put("patient_master_id", pid);
                    p.put("extended_info_list", new ArrayList<Object>());
                    patients.put(pid, p);
                }
                extended(p).add(Json.map("id", Json.str(e.get("id")), "exam_type", e.get("exam_type")));
            }
            List<Map<String, Object>> rows = new ArrayList<>(patients.values());
            Collections.sort(rows, Comparator.comparing(p -> Json.text(p, "bed")));
            return Envelope.page(req, rows);
        });
        r.get(api + "Observations/mobile-ward-round/time-line", req -> {
            String patient = req.require("patient_master_id");
            String start = Json.day(req.query("perform_time_start"));
            String end = Json.day(req.query("perform_time_end"));
            String dept = req.query("perform_depart_code");
            List<Map<String, Object>> exams = store.where(EXAMS, e -> Json.same(e.get("patient_master_id"), patient)
                    && within(Json.day(Json.text(e, "perform_time")), start, end)
                    && (dept == null || dept.equalsIgnoreCase(Json.text(e, "perform_depart_code"))));
            Map<String, Map<String, Object>> days = new TreeMap<>(Collections.reverseOrder());
            for (Map<String, Object> e : exams) {
                String d = Json.day(Json.text(e, "perform_time"));
                Map<String, Object> node = days.get(d);
                if (node == null) {
                    node = Json.map("perfotm_time", d, "extended_info_list", new ArrayList<Object>());
                    days.put(d, node);
                }
                extended(node).add(Json.map("id", Json.str(e.get("id")), "exam_type", e.get("exam_type")));
            }
            List<Object> rows = new ArrayList<>(days.values());
            return Envelope.all(rows);
        });
        r.get(api + "Observations/exams-detail", req -> {
            List<Object> out = new ArrayList<>();
            for (String id : req.queries("ids")) {
                Map<String, Object> e = store.get(EXAMS, id);
                if (e != null) {
                    Map<String, Object> v = Json.pick(e, WARD_EXAM_FIELDS);
                    v.put("id", Json.str(e.get("id")));
                    v.put("patient_master_id", Json.str(e.get("patient_master_id")));
                    v.put("patient_info_id", Json.str(e.get("patient_info_id")));
                    out.add(v);
                }
            }
            return Envelope.all(out);
        });

        // ---- document tags
        r.put(api + "Documents/update-tag", req -> {
            Map<String, Object> body = req.json();
            String id = Json.str(body.get("document_id"));
            if (id == null || id.isEmpty()) {
                throw ApiError.bad("缺少参数: document_id");
            }
            Map<String, Object> d = store.require(DocumentHandler.DOCUMENTS, id, "文档");
            d.put("business_id", blankToNull(body.get("business_id")));
            d.put("business_type", Json.num(body.get("business_type"), 0));
            d.put("type_code", blankToNull(body.get("type_code")));
            d.put("folder_flag", blankToNull(body.get("folder_flag")));
            d.put("update_time", Json.now());
            return Envelope.ok();
        });
    }

    // ---- exams

    static Map<String, Object> exam(Store store, String id) {
        if (id == null || id.trim().isEmpty()) {
            throw ApiError.bad("缺少检查id");
        }
        return store.require(EXAMS, id.trim(), "检查");
    }

    static boolean matches(Store store, Map<String, Object> e, Req req) {
        List<String> orgs = req.queries("perform_org_code");
        if (!orgs.isEmpty() && !orgs.contains(Json.text(e, "perform_org_code")) && !orgs.contains(Json.text(e, "perform_org_id"))) {
            return false;
        }
        if (!Json.anyOf(req.queries("result_state_code"), Json.text(e, "result_state_code"))
                || !Json.anyOf(req.queries("exam_type"), Json.text(e, "exam_type"))
                || !Json.anyOf(req.queries("perform_depart_code"), Json.text(e, "perform_depart_code"))
                || !Json.anyOf(req.queries("req_depart_name"), Json.text(e, "req_depart_name"))) {
            return false;
        }
        if (!doctor(e, req.query("req_doctor_id")) || !doctor(e, req.query("req_doctor_name"))) {
            return false;
        }
        if (!Json.contains(e.get("patient_name"), req.query("patient_name"))
                || !equalsIfGiven(e.get("patient_id"), req.query("patient_id"))
                || !equalsIfGiven(e.get("accession_number"), req.query("accession_number"))
                || !equalsIfGiven(e.get("med_rec_no"), req.query("med_rec_no"))
                || !equalsIfGiven(e.get("clinic_no"), req.query("clinic_no"))
                || !equalsIfGiven(e.get("patient_class"), req.query("patient_class"))) {
            return false;
        }
        for (String t : new String[]{"req_time", "perform_time", "report_time", "reg_time"}) {
            String start = Json.day(req.query(t + "_start"));
            String end = Json.day(req.query(t + "_end"));
            if ((start != null || end != null) && (e.get(t) == null || !within(Json.day(Json.text(e, t)), start, end))) {
                return false;
            }
        }
        String key = req.query("keyword");
        if (key != null) {
            boolean hit = false;
            for (String f : new String[]{"patient_name", "patient_id", "med_rec_no", "clinic_no", "in_patient_no", "accession_number"}) {
                hit |= Json.text(e, f).contains(key);
            }
            return hit;
        }
        return true;
    }

    /** The requesting doctor by user id, work number or (part of the) name. */
    static boolean doctor(Map<String, Object> e, String who) {
        return who == null || who.equals(Json.text(e, "req_doctor_id")) || who.equalsIgnoreCase(Json.text(e, "req_doctor_work_no"))
                || Json.text(e, "req_doctor_name").contains(who);
    }

    static void sortExams(List<Map<String, Object>> rows, String orderField, String orderType) {
        String f = orderField == null ? "" : orderField.replace("_", "").toLowerCase();
        final String field = f.equals("reporttime") ? "report_time" : f.equals("reqtime") ? "req_time"
                : f.equals("regtime") ? "reg_time" : "perform_time";
        Collections.sort(rows, Comparator.comparing((Map<String, Object> e) -> Json.text(e, field))
                .thenComparing(e -> Json.num(e.get("id"), 0)));
        if (orderType == null || Json.num(orderType, 1) != 0) {
            Collections.reverse(rows);
        }
    }

    static Map<String, Object> listView(Map<String, Object> e) {
        Map<String, Object> v = Json.pick(e, LIST_FIELDS);
        v.put("id", Json.str(e.get("id")));
        v.put("archive_date", e.get("archive_time"));
        return v;
    }

    static Map<String, Object> detailView(Map<String, Object> e) {
        Map<String, Object> v = Json.pick(e, DETAIL_FIELDS);
        v.put("clinic_type", Json.str(e.get("clinic_type")));
        return v;
    }

    static List<Map<String, Object>> inpatientExams(Store store, String org, String dept) {
        return store.where(EXAMS, e -> Json.num(e.get("patient_class"), 0) == INPATIENT
                && (org.equals(Json.text(e, "req_org_code")) || org.equals(Json.text(e, "perform_org_code")))
                && (dept == null || dept.equals(Json.text(e, "req_depart_name"))));
    }

    @SuppressWarnings("unchecked")
    static List<Object> extended(Map<String, Object> rec) {
        return (List<Object>) rec.get("extended_info_list");
    }

    static String sexName(Object sex) {
        long s = Json.num(sex, 0);
        return s == 1 ? "男" : s == 2 ? "女" : "未知";
    }

    // ---- links and shares

    static Map<String, Object> viewLink(Store store, Req req, String kind, String flag, String missing) {
        Map<String, Object> me = req.user();
        Map<String, Object> e = exam(store, req.require("business_id"));
        if (!Boolean.TRUE.equals(e.get(flag))) {
            throw ApiError.notFound(missing);
        }
        Map<String, Object> s = newShare(store, kind, e, me, 24);
        store.put(SHARES, s);
        return Envelope.data(s.get("id"));
    }

    static Map<String, Object> newShare(Store store, String kind, Map<String, Object> e, Map<String, Object> me, long hours) {
        Calendar c = Calendar.getInstance();
        String created = Json.time(c.getTime());
        c.add(Calendar.HOUR_OF_DAY, (int) hours);
        Map<String, Object> s = new LinkedHashMap<>();
        s.put("id", newCode(store));
        s.put("kind", kind);
        s.put("observation_id", Json.str(e.get("id")));
        s.put("share_user_id", Json.str(me.get("id")));
        s.put("share_user_name", me.get("name"));
        s.put("share_work_no", me.get("work_no"));
        s.put("create_time", created);
        s.put("expire_hours", hours);
        s.put("expire_time", Json.time(c.getTime()));
        return s;
    }

    static String newCode(Store store) {
        while (true) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 6; i++) {
                sb.append(CODE_CHARS.charAt(RANDOM.nextInt(CODE_CHARS.length())));
            }
            if (store.get(SHARES, sb.toString()) == null) {
                return sb.toString();
            }
        }
    }

    static Map<String, Object> liveShare(Store store, String code) {
        Map<String, Object> s = store.require(SHARES, code, "分享链接");
        if (Json.text(s, "expire_time").compareTo(Json.now()) < 0) {
            throw new ApiError(Envelope.NOT_FOUND, "分享链接已过期");
        }
        return s;
    }

    static Map<String, Object> shareView(Store store, Map<String, Object> s) {
        Map<String, Object> v = Json.pick(s, SHARE_LIST_FIELDS);
        v.put("write_status", Boolean.TRUE.equals(s.get("write_status")));
        Map<String, Object> e = store.get(EXAMS, s.get("observation_id"));
        if (e != null) {
            v.putAll(Json.pick(e, "patient_name", "patient_age", "patient_sex", "age_unit", "exam_type", "exam_item",
                    "accession_number", "perform_depart_code", "perform_depart_name", "perform_org_code", "perform_org_name"));
        }
        v.put("business_id", Json.str(s.get("observation_id")));
        v.put("system_id", "5003");
        return v;
    }

    // ---- small helpers

    static boolean equalsIfGiven(Object value, String wanted) {
        return wanted == null || wanted.equals(Json.str(value));
    }

    /** Compares strings of the same form (dates or date-times); null bounds are open. */
    static boolean within(String value, String start, String end) {
        if (value == null) {
            return start == null && end == null;
        }
        return (start == null || value.compareTo(start) >= 0) && (end == null || value.compareTo(end) <= 0);
    }

    /** A date-time bound: a bare date becomes the start or the end of that day. */
    static String bound(String s, boolean end) {
        if (s == null) {
            return null;
        }
        if (!s.matches("\\d{4}-\\d{2}-\\d{2}.*")) {
            throw ApiError.bad("日期格式错误: " + s);
        }
        return s.length() == 10 ? s + (end ? " 23:59:59" : " 00:00:00") : s;
    }

    static Object blankToNull(Object o) {
        String s = Json.str(o);
        return s == null || s.trim().isEmpty() ? null : s.trim();
    }
}
