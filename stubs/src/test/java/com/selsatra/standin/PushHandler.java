// Test stand-in for the platform's HTTP API: push messages and push-device registration (api-operate push/*).
package com.selsatra.standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Table "push_messages": {id, to_user_id, user_id (sender), alert_type, title, status (0 unread, 1 read),
 * content, create_time "yyyy-MM-dd HH:mm:ss", kind, business_id, extras, intent_uri}; rows are
 * MessageResp. Table "push_devices": one record per user and registration id.
 */
public class PushHandler implements Handler {
    static final String[] MESSAGE_FIELDS = {"id", "user_id", "alert_type", "title", "status", "content", "create_time", "kind", "business_id", "extras"};

    @Override
    public void register(Router r, StandInServer s) {
        Store store = r.store();
        String path = Router.OPERATE + "push/messages";

        // the caller's messages; kinds[], status[], alert_types[], begin_time/end_time (inclusive), sorts[], offset/limit
        r.get(path, req -> {
            List<String> kinds = req.queries("kinds");
            List<String> status = req.queries("status");
            List<String> alerts = req.queries("alert_types");
            String begin = req.query("begin_time");
            String end = req.query("end_time");
            List<Map<String, Object>> mine = store.where("push_messages", m -> Json.same(m.get("to_user_id"), req.userId())
                    && (kinds.isEmpty() || kinds.contains(Json.str(m.get("kind"))))
                    && (status.isEmpty() || status.contains(Json.str(m.get("status"))))
                    && (alerts.isEmpty() || alerts.contains(Json.str(m.get("alert_type"))))
                    && (begin == null || Json.str(m.get("create_time")).compareTo(begin) >= 0)
                    && (end == null || Json.str(m.get("create_time")).compareTo(end) <= 0));
            Envelope.sort(mine, req.queries("sorts"));
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> m : mine) {
                rows.add(Json.pick(m, MESSAGE_FIELDS));
            }
            return Envelope.page(req, rows);
        });

        // PostMessageReq: one message per receiver in to_user_id (comma-separated ids allowed)
        r.post(path, req -> {
            Map<String, Object> body = req.json();
            List<String> to = Json.strings(body.get("to_user_id"));
            if (to.isEmpty()) {
                throw ApiError.bad("缺少接收人");
            }
            for (String id : to) {
                store.require("users", id, "接收人");
            }
            String now = Json.now();
            for (String id : to) {
                store.put("push_messages", Json.map("to_user_id", id, "user_id", req.userId(),
                        "alert_type", Json.num(body.get("alert_type"), 0), "title", body.get("title"), "status", 0,
                        "content", body.get("description"), "create_time", now, "kind", Json.num(body.get("kind"), 0),
                        "business_id", body.get("business_id"), "extras", body.get("extras"), "intent_uri", body.get("intent_uri"),
                        "source_system", body.get("source_system")));
            }
            return Envelope.ok();
        });

        // IDsReq {ids}: mark the caller's messages read / delete them
        r.put(path, req -> {
            for (Map<String, Object> m : own(store, req)) {
                m.put("status", 1L);
            }
            return Envelope.ok();
        });
        r.delete(path, req -> {
            for (Map<String, Object> m : own(store, req)) {
                store.remove("push_messages", m.get("id"));
            }
            return Envelope.ok();
        });

        // DevicesLoginReq: the device now receives this user's pushes (a device belongs to one user)
        r.post(Router.OPERATE + "push/devices-login", req -> {
            Map<String, Object> d = req.json();
            String reg = Json.str(d.get("registration_id")) != null ? Json.str(d.get("registration_id")) : Json.str(d.get("device_token"));
            if (reg == null || reg.isEmpty()) {
                throw ApiError.bad("缺少registration_id");
            }
            for (Map<String, Object> old : store.where("push_devices", x -> Json.same(x.get("registration_id"), reg))) {
                store.remove("push_devices", old.get("id"));
            }
            d.remove("id");
            d.put("registration_id", reg);
            d.put("user_id", req.user().get("id"));
            d.put("login_time", System.currentTimeMillis());
            store.put("push_devices", d);
            return Envelope.ok();
        });
    }

    /** The caller's messages named by IDsReq.ids; a failure when ids is empty or names another user's message. */
    static List<Map<String, Object>> own(Store store, Req req) {
        List<String> ids = Json.strings(req.json().get("ids"));
        if (ids.isEmpty()) {
            throw ApiError.bad("缺少ids");
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (String id : ids) {
            Map<String, Object> m = store.require("push_messages", id, "消息");
            if (!Json.same(m.get("to_user_id"), req.userId())) {
                throw new ApiError(Envelope.FORBIDDEN, "不能操作他人的消息: " + id);
            }
            out.add(m);
        }
        return out;
    }
}
