// Test stand-in for the platform's HTTP API: tenancy and configuration reads (configurations, official documents, settings, systems).
package com.selsatra.standin;

import com.selsatra.standin.Router.Access;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TenantHandler implements Handler {

    @Override
    public void register(Router r, StandInServer s) {
        Store store = r.store();
        String op = Router.OPERATE;

        // TenanciesDetailResp {type}
        r.get(op + "tenancies/detail", req -> {
            Map<String, Object> t = store.require("tenancies", req.user().get("tenancy_id"), "租户");
            return Envelope.data(Json.pick(t, "id", "name", "type"));
        });

        // TenancyDetailResp of table "tenancy_settings"
        r.get(op + "common-settings/tenancy/detail", req -> {
            String tenancy = req.query("tenancy_id") != null ? req.query("tenancy_id") : Json.str(req.user().get("tenancy_id"));
            String type = req.query("config_type");
            for (Map<String, Object> c : store.all("tenancy_settings")) {
                // Only the first matching record in table order is returned. Without config_type,
                // any setting of the tenancy matches, so the reply is simply its first seeded
                // setting rather than a particular one.
                if (Json.same(c.get("tenancy_id"), tenancy) && (type == null || Json.same(c.get("config_type"), type))) {
                    return Envelope.data(c);
                }
            }
            throw ApiError.notFound("租户未配置该参数: " + type);
        });

        // StateResp {state}: 1 when the tenancy has the ability (套餐能力) switched on
        r.get(Router.ABILITY + "common-settings/tenancy/state", req -> {
            Map<String, Object> t = store.require("tenancies", req.user().get("tenancy_id"), "租户");
            Object abilities = t.get("abilities");
            Object state = abilities instanceof Map ? ((Map<?, ?>) abilities).get(req.query("type")) : null;
            return Envelope.data(Json.map("state", Json.num(state, 0)));
        });

        // a configuration value (the RSA public key for password encryption ...) by key; any token
        r.add("GET", op + "configurations", Access.TOKEN, req -> {
            Map<String, Object> c = store.find("configurations", "key", req.query("key"));
            if (c == null) {
                throw ApiError.notFound("配置项不存在: " + req.query("key"));
            }
            return Envelope.data(Json.str(c.get("value")));
        });

        // PaperResp {file_id, content}; code "11" = privacy policy. Served on portal and cloud-portal.
        r.add("GET", op + "official-documents/{code}", Access.TOKEN, req -> {
            Map<String, Object> d = store.find("official_documents", "code", req.param("code"));
            if (d == null || Json.num(d.get("state"), 1) != 1) {
                throw new ApiError(Envelope.DOCUMENT_NOT_CONFIGURED, "文案未配置: " + req.param("code"));
            }
            return Envelope.data(Json.pick(d, "file_id", "content", "title", "code"));
        });

        // ConfigSettingResp {hospital_report, menu_display[]} of table "institution_settings" (id = institution id)
        r.get(op + "institutions/{id}/parameter-config-settings", req -> {
            store.require("institutions", req.param("id"), "机构");
            Map<String, Object> c = store.require("institution_settings", req.param("id"), "机构参数配置");
            return Envelope.data(Json.pick(c, "hospital_report", "menu_display"));
        });

        // SystemDetailsResp {institutions[InstitutionResp]}
        r.get(op + "systems/detail", req -> {
            Map<String, Object> sys = store.require("systems", req.query("id"), "业务系统");
            return Envelope.data(Json.map("id", sys.get("id"), "name", sys.get("name"), "institutions", institutions(store, sys)));
        });

        // institutions of all systems of a type
        r.get(op + "systems/institution", req -> {
            List<Object> out = new ArrayList<>();
            List<String> seen = new ArrayList<>();
            for (Map<String, Object> sys : store.where("systems", x -> Json.same(x.get("system_type"), req.query("system_type")))) {
                for (Map<String, Object> i : institutions(store, sys)) {
                    if (!seen.contains(Json.str(i.get("id")))) {
                        seen.add(Json.str(i.get("id")));
                        out.add(i);
                    }
                }
            }
            return Envelope.data(out);
        });
    }

    static List<Map<String, Object>> institutions(Store store, Map<String, Object> sys) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String id : Json.strings(sys.get("institution_ids"))) {
            Map<String, Object> i = store.get("institutions", id);
            if (i != null) {
                out.add(Views.institution(i));
            }
        }
        return out;
    }
}
