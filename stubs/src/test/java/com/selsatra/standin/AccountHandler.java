// Test stand-in for the platform's HTTP API: the logged-in user's account on api-operate (detail, passwords, phone, codes, rights, menus).
package com.selsatra.standin;

import com.selsatra.standin.Router.Access;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AccountHandler implements Handler {

    @Override
    public void register(Router r, StandInServer s) {
        Store store = r.store();
        String op = Router.OPERATE;

        // UserDetailResp {id, phone, office_type, office_system_type, offices[OfficeResp], work_no}
        r.get(op + "users/detail", req -> {
            Map<String, Object> u = req.user();
            List<Object> offices = new ArrayList<>();
            for (Map<String, Object> o : Views.officesOf(store, u)) {
                offices.add(Views.office(store, o));
            }
            Map<String, Object> main = Views.officeOf(store, u);
            Map<String, Object> d = Json.map("id", Json.str(u.get("id")), "phone", u.get("phone"),
                    "office_type", main == null ? 1 : main.get("type"),
                    "office_system_type", main == null ? null : main.get("system_type"),
                    "offices", offices, "work_no", u.get("work_no"));
            return Envelope.data(d);
        });

        r.get(op + "users/personal-safety-info", req ->
                Envelope.data(Json.map("prohibit_update_phone", Boolean.TRUE.equals(req.user().get("prohibit_update_phone")))));

        r.get(op + "commons/password/strength", req -> Envelope.data(Json.pick(policy(store), "password_strength", "description")));

        // ModifyPwdReq {id, old_password, new_password}, both RSA-encrypted with the transmission key
        r.put(op + "users/password", req -> {
            Map<String, Object> u = req.user();
            String id = req.field("id");
            if (id != null && !Json.same(id, u.get("id"))) {
                throw new ApiError(Envelope.FORBIDDEN, "只能修改本人密码");
            }
            String oldPw = Rsa.decrypt(s.keyPair(), req.field("old_password"));
            String newPw = Rsa.decrypt(s.keyPair(), req.field("new_password"));
            if (oldPw == null || newPw == null) {
                throw ApiError.bad("密码未按传输公钥加密");
            }
            if (!oldPw.equals(Json.str(u.get("password")))) {
                throw ApiError.bad("原密码错误");
            }
            setPassword(store, req, u, newPw);
            return Envelope.ok();
        });

        // code to the logged-in user's own phone (password forget / reset screen)
        r.get(op + "users/verify-code", req -> {
            Sms.send(store, s.dir(), Json.str(req.user().get("phone")), "reset-password");
            return Envelope.ok();
        });

        // ModifyMobilePwdReq {code, password}: password in clear (or RSA-encrypted)
        r.put(op + "users/mobile/password", req -> {
            Map<String, Object> u = req.user();
            if (!Sms.check(store, Json.str(u.get("phone")), req.require("code"))) {
                throw ApiError.bad("验证码错误或已过期");
            }
            String pw = req.require("password");
            String plain = Rsa.decrypt(s.keyPair(), pw);
            setPassword(store, req, u, plain != null ? plain : pw);
            return Envelope.ok();
        });

        // bind phone: code to the new number, then {phone, code}
        r.post(op + "users/sms/verify/code", req -> {
            String phone = phoneArg(req);
            Map<String, Object> other = store.find("users", "phone", phone);
            if (other != null && !Json.same(other.get("id"), req.userId())) {
                throw new ApiError(Envelope.CONFLICT, "该手机号已被其他账号绑定");
            }
            Sms.send(store, s.dir(), phone, "bind-phone");
            return Envelope.ok();
        });
        r.put(op + "users/phone", req -> {
            Map<String, Object> u = req.user();
            if (Boolean.TRUE.equals(u.get("prohibit_update_phone"))) {
                throw new ApiError(Envelope.FORBIDDEN, "当前账号禁止修改手机号");
            }
            String phone = phoneArg(req);
            String code = req.arg("code") != null ? req.arg("code") : req.arg("verify_code");
            if (!Sms.check(store, phone, code)) {
                throw ApiError.bad("验证码错误或已过期");
            }
            Map<String, Object> other = store.find("users", "phone", phone);
            if (other != null && other != u) {
                throw new ApiError(Envelope.CONFLICT, "该手机号已被其他账号绑定");
            }
            u.put("phone", phone);
            return Envelope.ok();
        });

        // QR-code login on another device: POST = scanned, PUT = confirmed (TokenReq {token})
        r.post(op + "accounts/qr-code", req -> {
            String token = req.require("token");
            Map<String, Object> qr = store.get("qr_codes", token);
            if (qr != null && Json.num(qr.get("state"), 0) == 2) {
                throw ApiError.bad("二维码已使用");
            }
            store.put("qr_codes", Json.map("id", token, "user_id", req.user().get("id"), "state", 1, "scanned_at", System.currentTimeMillis()));
            return Envelope.ok();
        });
        r.put(op + "accounts/qr-code", req -> {
            Map<String, Object> qr = store.get("qr_codes", req.require("token"));
            if (qr == null || !Json.same(qr.get("user_id"), req.userId())) {
                throw ApiError.bad("二维码未扫描或已失效");
            }
            if (Json.num(qr.get("state"), 0) == 2) {
                throw ApiError.bad("二维码已使用");
            }
            qr.put("state", 2);
            qr.put("confirmed_at", System.currentTimeMillis());
            return Envelope.ok();
        });

        // rights: user.authorities = {authority_code: [policy, ...]}
        r.get(op + "users/check-authority", req -> Envelope.data(authorities(req.user()).containsKey(req.query("authority_code"))));
        r.get(op + "users/authority-policy", req ->
                Envelope.data(new ArrayList<>(Json.strings(authorities(req.user()).get(req.query("authority_code"))))));

        // menu tree of table "menus", kept where a leaf's "roles" meet the user's roles
        r.get(op + "users/own-menu", req -> Envelope.data(ownMenu(store, req.user())));

        r.add("GET", op + "sms-templates", Access.TOKEN, req -> {
            String code = req.query("code");
            return Envelope.page(req, store.where("sms_templates", t -> code == null || Json.same(t.get("code"), code)));
        });

        // avatar image of a user (Glide loads API_ADDRESS + api-operate/users/avatar?id=)
        r.add("GET", op + "users/avatar", Access.TOKEN, req -> {
            Map<String, Object> u = store.require("users", req.query("id"), "用户");
            return Router.Reply.file(store.file(u.get("avatar_id")), "未设置头像", false);
        });
    }

    static Map<String, Object> policy(Store store) {
        List<Map<String, Object>> all = store.all("password_policy");
        return all.isEmpty() ? Json.map("password_strength", 1, "description", "密码长度6-20位") : all.get(0);
    }

    /** Checks the new password against the tenancy's strength (1: 6-20 chars, 2: + letters and digits, 3: + a symbol). */
    static void setPassword(Store store, Req req, Map<String, Object> u, String pw) {
        long level = Json.num(policy(store).get("password_strength"), 1);
        boolean ok = pw.length() >= (level >= 2 ? 8 : 6) && pw.length() <= 20
                && (level < 2 || (pw.matches(".*[A-Za-z].*") && pw.matches(".*\\d.*")))
                && (level < 3 || pw.matches(".*[^A-Za-z0-9].*"));
        if (!ok) {
            throw ApiError.bad("新密码不符合要求: " + policy(store).get("description"));
        }
        if (pw.equals(Json.str(u.get("password")))) {
            throw ApiError.bad("新密码不能与原密码相同");
        }
        u.put("password", pw);
        Auth.revokeUser(store, u.get("id"), req.token == null ? null : Json.str(req.token.get("id")));
    }

    private static String phoneArg(Req req) {
        for (String k : new String[]{"phone", "phone_number", "mobile", "phoneNumber"}) {
            if (req.arg(k) != null) {
                return req.arg(k);
            }
        }
        throw ApiError.bad("缺少参数: phone");
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> authorities(Map<String, Object> user) {
        Object a = user.get("authorities");
        return a instanceof Map ? (Map<String, Object>) a : new LinkedHashMap<String, Object>();
    }

    /** Copies of the nodes the roles may see (a node without children needs a matching "roles" entry, or none). */
    @SuppressWarnings("unchecked")
    static List<Object> ownMenu(Store store, Map<String, Object> user) {
        return prune(new ArrayList<Object>(store.all("menus")), new HashSet<>(Json.strings(user.get("roles"))));
    }

    static List<Object> prune(List<Object> nodes, Set<String> roles) {
        List<Object> out = new ArrayList<>();
        for (Object o : nodes) {
            Map<String, Object> n = (Map<String, Object>) o;
            List<Object> children = n.get("children") instanceof List ? (List<Object>) n.get("children") : new ArrayList<>();
            List<Object> kept = prune(children, roles);
            List<String> need = Json.strings(n.get("roles"));
            boolean leafOk = children.isEmpty() && (need.isEmpty() || need.stream().anyMatch(roles::contains));
            if (!kept.isEmpty() || leafOk) {
                Map<String, Object> copy = Json.pick(n, "id", "name", "path", "system_id", "meta");
                copy.put("children", kept);
                out.add(copy);
            }
        }
        return out;
    }
}
