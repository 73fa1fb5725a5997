// Test stand-in for the platform's HTTP API: record -> response-DTO views shared by handlers (users, institutions, offices).
package com.selsatra.standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Field names are those of the app's Gson DTOs (snake_case). */
public final class Views {
    private Views() {
    }

    /** A user by login name: username, phone, work number or id. */
    public static Map<String, Object> userByLogin(Store store, String login) {
        if (login == null || login.trim().isEmpty()) {
            return null;
        }
        String l = login.trim();
        for (Map<String, Object> u : store.all("users")) {
            if (l.equalsIgnoreCase(Json.str(u.get("username"))) || Json.same(u.get("phone"), l)
                    || Json.same(u.get("work_no"), l) || Json.same(u.get("id"), l)) {
                return u;
            }
        }
        return null;
    }

    public static boolean active(Map<String, Object> user) {
        return user != null && Json.num(user.get("state"), 1) == 1;
    }

    public static Map<String, Object> institutionOf(Store store, Map<String, Object> rec) {
        return store.get("institutions", rec.get("institution_id"));
    }

    public static Map<String, Object> officeOf(Store store, Map<String, Object> rec) {
        return store.get("offices", rec.get("office_id"));
    }

    /** All offices of a user: office_id first, then office_ids. */
    public static List<Map<String, Object>> officesOf(Store store, Map<String, Object> user) {
        List<Map<String, Object>> out = new ArrayList<>();
        List<String> ids = new ArrayList<>();
        ids.add(Json.str(user.get("office_id")));
        ids.addAll(Json.strings(user.get("office_ids")));
        for (String id : ids) {
            Map<String, Object> o = store.get("offices", id);
            if (o != null && !out.contains(o)) {
                out.add(o);
            }
        }
        return out;
    }

    /** OfficeResp: id, name, code, system_type, type (+ institution_id, institution_name). */
    public static Map<String, Object> office(Store store, Map<String, Object> o) {
        Map<String, Object> m = Json.pick(o, "id", "name", "code", "system_type", "type", "institution_id");
        Map<String, Object> inst = institutionOf(store, o);
        m.put("institution_name", inst == null ? null : inst.get("name"));
        return m;
    }

    /** InstitutionResp: id, code, name (+ short_name, level_code). */
    public static Map<String, Object> institution(Map<String, Object> i) {
        return Json.pick(i, "id", "code", "name", "short_name", "level_code");
    }

    /** AuthUserInfoResp (connect/userinfo). */
    public static Map<String, Object> authUserInfo(Store store, Map<String, Object> u) {
        Map<String, Object> inst = institutionOf(store, u);
        Map<String, Object> office = officeOf(store, u);
        Map<String, Object> tenancy = store.get("tenancies", u.get("tenancy_id"));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("sub", Json.str(u.get("id")));
        m.put("name", u.get("name"));
        m.put("tenancy_id", Json.str(u.get("tenancy_id")));
        m.put("inst_id", Json.str(u.get("institution_id")));
        m.put("inst_name", inst == null ? null : inst.get("name"));
        m.put("inst_short_name", inst == null ? null : inst.get("short_name"));
        m.put("inst_code", inst == null ? null : inst.get("code"));
        m.put("office_id", Json.str(u.get("office_id")));
        m.put("office_name", office == null ? null : office.get("name"));
        m.put("office_code", office == null ? null : office.get("code"));
        m.put("work_no", u.get("work_no"));
        m.put("job_number", u.get("job_number"));
        m.put("title", u.get("title"));
        m.put("phone_number", u.get("phone"));
        m.put("type", tenancy == null ? 1 : tenancy.get("type"));
        m.put("avatar_id", u.get("avatar_id"));
        m.put("idcas_systems", u.get("idcas_systems"));
        m.put("prm_groups", u.get("prm_groups"));
        return m;
    }

    /** DoctorInfoResp: id, name, phone, institution_name, office_id, office_name. */
    public static Map<String, Object> doctorInfo(Store store, Map<String, Object> u) {
        Map<String, Object> inst = institutionOf(store, u);
        Map<String, Object> office = officeOf(store, u);
        Map<String, Object> m = Json.pick(u, "id", "name", "phone");
        m.put("institution_id", u.get("institution_id"));
        m.put("institution_name", inst == null ? null : inst.get("name"));
        m.put("office_id", u.get("office_id"));
        m.put("office_name", office == null ? null : office.get("name"));
        m.put("title", u.get("title"));
        return m;
    }

    /** UserInfoResp (15 fields) plus ThirdStageUserDto's (id, name, office_name): the rows of GET users. */
    public static Map<String, Object> userInfo(Store store, Map<String, Object> u) {
        Map<String, Object> m = doctorInfo(store, u);
        m.put("state", u.get("state"));
        m.put("state_desc", Views.active(u) ? "正常" : "停用");
        m.put("ca_state_desc", u.containsKey("ca_state_desc") ? u.get("ca_state_desc") : "未申请");
        m.put("sex", Json.num(u.get("gender"), 0) == 2 ? "女" : "男");
        m.put("group_name", u.get("group_name"));
        m.put("work_no", u.get("work_no"));
        m.put("use_time", u.get("use_time"));
        m.put("address", u.get("address"));
        m.put("create_time", u.get("create_time"));
        return m;
    }
}
