// Test stand-in for the platform's HTTP API: dictionaries on api-operate (users, doctors, institutions, offices, service centres, groups, regions, dicts).
package com.selsatra.standin;

import com.selsatra.standin.Router.Access;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Tables: users, institutions, offices, service_centers {id, name, institution_id, services[{service_code,
 * service_name, type, state}]}, service_cooperations {service_center_id, institution_id, service_codes[],
 * category}, specialist_groups {service_center_id, name, leader_id, member_ids[] ...}, regions {code, name,
 * parent_code, level}, dicts {lookup_key, dic_code, dic_name, sort ...}. A doctor serves at a centre through
 * user.services[{service_center_id, service_codes[], begin_date, end_date, state}].
 */
public class DictionaryHandler implements Handler {

    @Override
    public void register(Router r, StandInServer s) {
        Store store = r.store();
        String op = Router.OPERATE;

        // GET users: UserInfoResp rows (getUsers) and ThirdStageUserDto rows (getThirdStageUsers)
        r.get(op + "users", req -> {
            String inst = req.query("institution_id");
            boolean other = "true".equalsIgnoreCase(req.query("other_institution"));
            String office = req.query("office_id");
            String center = req.query("service_center_id");
            String system = req.query("system_id");
            String quality = req.query("quality_center_id");
            Predicate<Map<String, Object>> p = u -> (inst == null || Json.same(u.get("institution_id"), inst) != other)
                    && (office == null || Json.same(u.get("office_id"), office))
                    && (center == null || servesAt(u, center))
                    && (system == null || Json.strings(u.get("system_ids")).contains(system))
                    && (quality == null || Json.strings(u.get("quality_center_ids")).contains(quality))
                    && nameMatches(u, req.query("contains_name"));
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> u : store.where("users", p)) {
                rows.add(Views.userInfo(store, u));
            }
            return Envelope.page(req, rows);
        });

        r.get(op + "users/lite", req -> {
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> u : store.where("users", u -> Views.active(u)
                    && (req.query("institution_id") == null || Json.same(u.get("institution_id"), req.query("institution_id")))
                    && (req.query("office_id") == null || Json.same(u.get("office_id"), req.query("office_id"))))) {
                rows.add(Views.doctorInfo(store, u));
            }
            return Envelope.data(rows);
        });

        // doctors of the caller's institution, or of the whole tenancy with is_medical_consortium=true
        r.get(op + "users/doctor/lite", req -> {
            Map<String, Object> me = req.user();
            boolean consortium = "true".equalsIgnoreCase(req.query("is_medical_consortium"));
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> u : store.where("users", u -> Views.active(u)
                    && Json.same(u.get("tenancy_id"), me.get("tenancy_id"))
                    && (consortium || Json.same(u.get("institution_id"), me.get("institution_id")))
                    && (req.query("office_id") == null || Json.same(u.get("office_id"), req.query("office_id")))
                    && nameMatches(u, req.query("contains_name")))) {
                rows.add(Views.doctorInfo(store, u));
            }
            return Envelope.page(req, rows);
        });

        // DoctorDetailResp {id, name, phone, phone_short ...}; doctor_info = id, phone or work number
        r.get(op + "users/doctor/detail", req -> {
            Map<String, Object> u = Views.userByLogin(store, req.query("doctor_info"));
            if (u == null) {
                throw ApiError.notFound("医生不存在: " + req.query("doctor_info"));
            }
            Map<String, Object> d = Views.doctorInfo(store, u);
            d.put("phone_short", u.get("phone_short"));
            d.put("speciality", u.get("speciality"));
            return Envelope.data(d);
        });

        // FirstStageInstDto {count, name, offices[{count, name, users[{id, name, office_name}]}]}
        r.get(op + "users/institution-tree", req -> {
            String tenancy = req.query("tenancy_id") != null ? req.query("tenancy_id") : Json.str(req.user().get("tenancy_id"));
            List<Object> tree = new ArrayList<>();
            for (Map<String, Object> inst : store.where("institutions", i -> Json.same(i.get("tenancy_id"), tenancy))) {
                List<Object> offices = new ArrayList<>();
                int instCount = 0;
                for (Map<String, Object> o : store.where("offices", o -> Json.same(o.get("institution_id"), inst.get("id")))) {
                    List<Object> users = new ArrayList<>();
                    for (Map<String, Object> u : store.where("users", u -> Views.active(u) && Json.same(u.get("office_id"), o.get("id"))
                            && nameMatches(u, req.query("contains_name")))) {
                        users.add(Json.map("id", Json.str(u.get("id")), "name", u.get("name"), "office_name", o.get("name")));
                    }
                    if (!users.isEmpty()) {
                        offices.add(Json.map("count", users.size(), "name", o.get("name"), "users", users));
                        instCount += users.size();
                    }
                }
                if (!offices.isEmpty()) {
                    tree.add(Json.map("count", instCount, "name", inst.get("name"), "offices", offices));
                }
            }
            return Envelope.data(tree);
        });

        // service doctors (ServiceDoctorResp); lite and offices before {id}
        r.get(op + "service-doctors", req -> Envelope.page(req, serviceDoctors(store, req)));
        r.get(op + "service-doctors/lite", req -> Envelope.data(serviceDoctors(store, req)));
        r.get(op + "service-doctors/offices", req -> {
            Map<String, Object> out = new LinkedHashMap<>();
            for (Object d : serviceDoctors(store, req)) {
                Map<String, Object> u = store.get("users", ((Map<?, ?>) d).get("doctor_id"));
                Map<String, Object> o = Views.officeOf(store, u);
                if (o != null) {
                    Map<String, Object> inst = Views.institutionOf(store, o);
                    out.put(Json.str(o.get("id")), Json.map("id", Json.str(o.get("id")), "name", o.get("name"),
                            "institution_id", Json.str(o.get("institution_id")), "institution_name", inst == null ? null : inst.get("name")));
                }
            }
            return Envelope.data(new ArrayList<>(out.values()));
        });
        r.get(op + "service-doctors/{id}", req -> {
            Map<String, Object> u = store.require("users", req.param("id"), "医生");
            return Envelope.data(serviceDoctor(store, u));
        });

        r.get(op + "specialist-groups", req -> {
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> g : store.where("specialist_groups", g -> Json.num(g.get("state"), 1) == 1
                    && (req.query("service_center_id") == null || Json.same(g.get("service_center_id"), req.query("service_center_id")))
                    && (req.query("contains_name") == null || Json.str(g.get("name")).contains(req.query("contains_name"))))) {
                rows.add(group(store, g));
            }
            return Envelope.page(req, rows);
        });
        r.get(op + "specialist-groups/{id}", req -> Envelope.data(group(store, store.require("specialist_groups", req.param("id"), "专家组"))));
        r.add("GET", op + "specialist-groups/logo/{id}", Access.TOKEN, req -> {
            Map<String, Object> g = store.require("specialist_groups", req.param("id"), "专家组");
            return Router.Reply.file(store.file(g.get("logo_id")), "未设置标志", false);
        });

        // AreaDataDto {code, name}: children of parent_code (top level for an empty one)
        r.get(op + "regions", req -> {
            String parent = req.query("parent_code") == null ? "" : req.query("parent_code");
            String level = req.query("level");
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> a : store.where("regions", a -> Json.str(a.get("parent_code") == null ? "" : a.get("parent_code")).equals(parent)
                    && (level == null || !parent.isEmpty() || Json.same(a.get("level"), level)))) {
                rows.add(Json.pick(a, "code", "name", "level", "parent_code"));
            }
            return Envelope.data(rows);
        });

        // DictResp rows of one lookup key, by sort
        r.get(op + "dict/{lookup_key}", req -> {
            List<Map<String, Object>> rows = store.where("dicts", d -> Json.same(d.get("lookup_key"), req.param("lookup_key")));
            List<String> sorts = new ArrayList<>();
            sorts.add("sort|0");
            return Envelope.data(Envelope.sort(rows, sorts));
        });

        r.get(op + "offices/lite", req -> {
            List<String> insts = req.queries("institution_ids");
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> o : store.where("offices", o -> (insts.isEmpty() || insts.contains(Json.str(o.get("institution_id"))))
                    && (req.query("type") == null || Json.same(o.get("type"), req.query("type"))))) {
                rows.add(Views.office(store, o));
            }
            return Envelope.data(rows);
        });

        // centres an institution has signed with (InstitutionListDto of the centre)
        r.get(op + "service-cooperations/signatory-service-centers", req -> {
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map<String, Object> c : cooperations(store, req, "institution_id", req.query("institution_id"))) {
                Map<String, Object> center = store.get("service_centers", c.get("service_center_id"));
                if (center != null && !out.containsKey(Json.str(center.get("id")))) {
                    Map<String, Object> inst = Views.institutionOf(store, center);
                    out.put(Json.str(center.get("id")), Json.map("id", Json.str(center.get("id")), "name", center.get("name"),
                            "institution_id", Json.str(center.get("institution_id")), "institution_name", inst == null ? null : inst.get("name"),
                            "doctor_count", countDoctors(store, u -> servesAt(u, Json.str(center.get("id")))),
                            "service_tags", serviceNames(center, Json.strings(c.get("service_codes")))));
                }
            }
            return Envelope.data(new ArrayList<>(out.values()));
        });
        // institutions signed with a centre (query institution_id = the centre)
        r.get(op + "service-cooperations/institutions", req -> {
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> c : cooperations(store, req, "service_center_id", req.query("institution_id"))) {
                Map<String, Object> inst = store.get("institutions", c.get("institution_id"));
                Map<String, Object> center = store.get("service_centers", c.get("service_center_id"));
                if (inst != null) {
                    rows.add(Json.map("id", Json.str(inst.get("id")), "institution_id", Json.str(inst.get("id")), "name", inst.get("name"),
                            "institution_name", inst.get("name"), "code", inst.get("code"), "level_code", inst.get("level_code"),
                            "doctor_count", countDoctors(store, u -> Json.same(u.get("institution_id"), inst.get("id"))),
                            "service_tags", serviceNames(center, Json.strings(c.get("service_codes")))));
                }
            }
            return Envelope.data(rows);
        });
        // ServerInstitutionDto {id, name}: institutions signed with a centre
        r.get(op + "service-centers/institution", req -> {
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> c : store.where("service_cooperations", c -> Json.same(c.get("service_center_id"), req.query("service_center_id")))) {
                Map<String, Object> inst = store.get("institutions", c.get("institution_id"));
                if (inst != null) {
                    rows.add(Json.map("id", Json.str(inst.get("id")), "name", inst.get("name")));
                }
            }
            return Envelope.data(rows);
        });
        // ServiceDto {service_code, service_name, state} of a centre; type filters on the service's type
        r.get(op + "service-centers/services", req -> {
            Map<String, Object> center = store.require("service_centers", req.query("id"), "服务中心");
            List<Object> rows = new ArrayList<>();
            for (Object o : Json.list(center.get("services"))) {
                Map<?, ?> sv = (Map<?, ?>) o;
                if (req.query("type") == null || Json.same(sv.get("type"), req.query("type")) || Json.same(sv.get("service_code"), req.query("type"))) {
                    rows.add(Json.map("service_code", sv.get("service_code"), "service_name", sv.get("service_name"), "state", sv.get("state")));
                }
            }
            return Envelope.data(rows);
        });
    }

    static boolean nameMatches(Map<String, Object> u, String needle) {
        return needle == null || Json.str(u.get("name")).contains(needle) || Json.str(u.get("phone")).contains(needle)
                || (u.get("work_no") != null && Json.str(u.get("work_no")).contains(needle));
    }

    static boolean servesAt(Map<String, Object> u, String center) {
        for (Object e : Json.list(u.get("services"))) {
            if (Json.same(((Map<?, ?>) e).get("service_center_id"), center)) {
                return true;
            }
        }
        return false;
    }

    static int countDoctors(Store store, Predicate<Map<String, Object>> p) {
        return store.where("users", u -> Views.active(u) && !Json.list(u.get("services")).isEmpty() && p.test(u)).size();
    }

    static List<String> serviceNames(Map<String, Object> center, List<String> codes) {
        List<String> out = new ArrayList<>();
        if (center != null) {
            for (Object o : Json.list(center.get("services"))) {
                Map<?, ?> sv = (Map<?, ?>) o;
                if (codes.isEmpty() || codes.contains(Json.str(sv.get("service_code")))) {
                    out.add(Json.str(sv.get("service_name")));
                }
            }
        }
        return out;
    }

    /** Cooperations whose key field equals value (or institution_code), with service_codes / category filters. */
    static List<Map<String, Object>> cooperations(Store store, Req req, String key, String value) {
        List<String> codes = req.queries("service_codes");
        String instCode = req.query("institution_code");
        return store.where("service_cooperations", c -> Json.num(c.get("state"), 1) == 1
                && (value != null ? Json.same(c.get(key), value)
                : instCode == null || (store.get("institutions", c.get("institution_id")) != null
                && Json.same(store.get("institutions", c.get("institution_id")).get("code"), instCode)))
                && (codes.isEmpty() || Json.strings(c.get("service_codes")).stream().anyMatch(codes::contains))
                && (req.query("category") == null || Json.same(c.get("category"), req.query("category"))));
    }

    /** Service doctors matching the request's filters (service_center_id, institution_id, service_codes[], doctor_name, office_id, office_ids[], office_name, filter_user_id). */
    static List<Object> serviceDoctors(Store store, Req req) {
        String center = req.query("service_center_id");
        List<String> codes = req.queries("service_codes");
        List<String> offices = req.queries("office_ids");
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> u : store.all("users")) {
            if (!Views.active(u) || Json.list(u.get("services")).isEmpty()
                    || (req.query("institution_id") != null && !Json.same(u.get("institution_id"), req.query("institution_id")))
                    || (req.query("doctor_name") != null && !Json.str(u.get("name")).contains(req.query("doctor_name")))
                    || (req.query("office_id") != null && !Json.same(u.get("office_id"), req.query("office_id")))
                    || (!offices.isEmpty() && !offices.contains(Json.str(u.get("office_id"))))
                    || (req.query("filter_user_id") != null && Json.same(u.get("id"), req.query("filter_user_id")))) {
                continue;
            }
            if (req.query("office_name") != null) {
                Map<String, Object> o = Views.officeOf(store, u);
                if (o == null || !Json.str(o.get("name")).contains(req.query("office_name"))) {
                    continue;
                }
            }
            boolean ok = false;
            for (Object e : Json.list(u.get("services"))) {
                Map<?, ?> sv = (Map<?, ?>) e;
                if ((center == null || Json.same(sv.get("service_center_id"), center)) && Json.num(sv.get("state"), 1) == 1
                        && (codes.isEmpty() || Json.strings(sv.get("service_codes")).stream().anyMatch(codes::contains))) {
                    ok = true;
                }
            }
            if (ok) {
                rows.add(serviceDoctor(store, u));
            }
        }
        return rows;
    }

    /** ServiceDoctorResp with items[{id, state, service_center_id, service_center_name, services[...]}]. */
    static Map<String, Object> serviceDoctor(Store store, Map<String, Object> u) {
        Map<String, Object> inst = Views.institutionOf(store, u);
        Map<String, Object> office = Views.officeOf(store, u);
        List<Object> items = new ArrayList<>();
        List<String> tags = new ArrayList<>();
        for (Object e : Json.list(u.get("services"))) {
            Map<?, ?> sv = (Map<?, ?>) e;
            Map<String, Object> center = store.get("service_centers", sv.get("service_center_id"));
            List<Object> services = new ArrayList<>();
            for (String code : Json.strings(sv.get("service_codes"))) {
                List<String> names = serviceNames(center, java.util.Collections.singletonList(code));
                String name = names.isEmpty() ? code : names.get(0);
                if (!tags.contains(name)) {
                    tags.add(name);
                }
                services.add(Json.map("service_code", code, "service_name", name, "begin_date", sv.get("begin_date"),
                        "end_date", sv.get("end_date"), "state", Json.num(sv.get("state"), 1)));
            }
            items.add(Json.map("id", u.get("id") + "-" + Json.str(sv.get("service_center_id")), "state", Json.num(sv.get("state"), 1),
                    "service_center_id", Json.str(sv.get("service_center_id")), "service_center_name", center == null ? null : center.get("name"),
                    "services", services));
        }
        Map<String, Object> m = Json.map("doctor_id", Json.str(u.get("id")), "avatar_id", u.get("avatar_id"), "name", u.get("name"),
                "title", u.get("title"), "phone", u.get("phone"), "institution_id", u.get("institution_id"),
                "institution_name", inst == null ? null : inst.get("name"), "office_id", Json.str(u.get("office_id")),
                "office_name", office == null ? null : office.get("name"), "gender", u.get("gender"), "speciality", u.get("speciality"),
                "introduction", u.get("introduction"), "service_tags", tags, "items", items, "state", u.get("state"));
        return m;
    }

    /** SpecialistGroupResp with leader and members (MembersBean). */
    static Map<String, Object> group(Store store, Map<String, Object> g) {
        Map<String, Object> center = store.get("service_centers", g.get("service_center_id"));
        List<Object> members = new ArrayList<>();
        Object leader = null;
        for (String id : Json.strings(g.get("member_ids"))) {
            Map<String, Object> u = store.get("users", id);
            if (u == null) {
                continue;
            }
            Map<String, Object> inst = Views.institutionOf(store, u);
            Map<String, Object> office = Views.officeOf(store, u);
            boolean isLeader = Json.same(id, g.get("leader_id"));
            Map<String, Object> m = Json.map("id", Json.str(u.get("id")), "name", u.get("name"), "title_code", u.get("title_code"),
                    "title", u.get("title"), "avatar_id", u.get("avatar_id"), "speciality", u.get("speciality"), "kind", isLeader ? 2 : 1,
                    "service_center_id", g.get("service_center_id"), "service_center_name", center == null ? null : center.get("name"),
                    "institution_name", inst == null ? null : inst.get("name"), "office_name", office == null ? null : office.get("name"),
                    "phone", u.get("phone"));
            members.add(m);
            if (isLeader) {
                leader = m;
            }
        }
        Map<String, Object> v = Json.pick(g, "id", "service_center_id", "name", "contact_phone", "speciality", "introduction", "logo_id");
        v.put("service_center_name", center == null ? null : center.get("name"));
        v.put("leader", leader);
        v.put("members", members);
        return v;
    }
}
