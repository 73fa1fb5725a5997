// Test stand-in for the platform's HTTP API: CA signature (api-ability ca/push, ca/verify) of reports and consultations.
package com.selsatra.standin;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * ca/push sends a business's original text (the signed report content the app got from
 * report/{id}/ca-original-text or the consultation's CA text) to the signer's CA and keeps it as
 * that business's signature (table ca_signatures, one per business id and kind; a new push replaces
 * the old one). ca/verify answers is_success when the text given is the one signed for that
 * business (compared as JSON when both are JSON).
 */
final class CaHandler implements Handler {

    static final String TABLE = "ca_signatures";

    @Override
    public void register(Router r, StandInServer server) {
        final Store store = r.store();
        final String ab = Router.ABILITY;

        r.post(ab + "ca/push", req -> {
            Map<String, Object> me = req.user();
            String business = req.require("business_id");
            String text = req.require("original_text");
            String user = req.field("user_id");
            if (user != null && !Json.same(user, me.get("id"))) {
                throw new ApiError(Envelope.FORBIDDEN, "只能使用本人的CA证书签名");
            }
            long kind = Json.num(req.json().get("kind"), 0);
            Map<String, Object> sig = find(store, business, kind);
            if (sig == null) {
                sig = new LinkedHashMap<>();
                sig.put("business_id", business);
                sig.put("kind", kind);
            }
            sig.put("original_text", text);
            sig.put("ca_type", Json.num(req.json().get("ca_type"), 0));
            sig.put("tenancy_id", req.field("tenancy_id"));
            sig.put("user_id", Json.str(me.get("id")));
            sig.put("remark", req.field("remark"));
            sig.put("sign_time", Json.now());
            sig.put("biz_id", String.valueOf(store.nextId()));
            store.put(TABLE, sig);
            return Envelope.data(Json.map("kind", kind, "business_id", business, "biz_id", sig.get("biz_id")));
        });
        r.post(ab + "ca/verify", req -> {
            String business = req.require("business_id");
            String text = req.require("original_text");
            long kind = Json.num(req.json().get("kind"), 0);
            Map<String, Object> sig = find(store, business, kind);
            boolean ok = sig != null && sameText(Json.str(sig.get("original_text")), text);
            return Envelope.data(Json.map("is_success", ok));
        });
    }

    static Map<String, Object> find(Store store, String business, long kind) {
        for (Map<String, Object> s : store.all(TABLE)) {
            if (Json.same(s.get("business_id"), business) && Json.num(s.get("kind"), 0) == kind) {
                return s;
            }
        }
        return null;
    }

    static boolean sameText(String signed, String given) {
        if (signed == null || given == null) {
            return false;
        }
        if (signed.equals(given)) {
            return true;
        }
        try {
            Object a = Json.parse(signed);
            Object b = Json.parse(given);
            return a != null && a.equals(b);
        } catch (RuntimeException e) {
            return false;
        }
    }
}
