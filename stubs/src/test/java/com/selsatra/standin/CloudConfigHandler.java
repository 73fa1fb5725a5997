// Test stand-in for the platform's HTTP API: the cloud directory at https://cloud.example/api/ (ICloudConfigHttpService).
package com.selsatra.standin;

import com.selsatra.standin.Router.Access;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * POST api/oauth2/token (Basic client credentials, text/plain body grant_type=client_credentials)
 * -> bare token; GET api/crm/cloud/get_cloud_10_pagelist?page_index&page_size -> page of
 * CloudAddressResp {id, name, description, api_urls {"1" CRM/OIDC, "2" API, "3" web, "4", "5", "6" document}}
 * from table "clouds".
 */
public class CloudConfigHandler implements Handler {

    @Override
    public void register(Router r, StandInServer s) {
        Store store = r.store();
        r.add("POST", Router.CLOUD_CONFIG + "oauth2/token", Access.OPEN, req -> {
            if (!"client_credentials".equals(req.form("grant_type"))) {
                throw ApiError.oauth("unsupported_grant_type", "仅支持client_credentials");
            }
            Map<String, Object> client = Auth.client(store, req);
            return Auth.issue(store, Json.str(client.get("client_id")), Json.str(client.get("scope")), null, req.host);
        });
        r.add("GET", Router.CLOUD_CONFIG + "crm/cloud/get_cloud_10_pagelist", Access.TOKEN, req -> Envelope.page(req, clouds(store)));
    }

    /** The clouds in service, as CloudAddressResp. */
    static List<Object> clouds(Store store) {
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> c : store.where("clouds", c -> Json.num(c.get("state"), 1) == 1)) {
            rows.add(Json.pick(c, "id", "name", "description", "api_urls"));
        }
        return rows;
    }
}
