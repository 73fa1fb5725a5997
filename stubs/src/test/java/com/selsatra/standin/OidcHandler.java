// Test stand-in for the platform's HTTP API: OIDC / account server (API_CRM_ADDRESS, API_PUBLIC_CLOUD_ADDRESS = .../oauth/).
package com.selsatra.standin;

import com.selsatra.standin.Router.Access;

import java.util.Map;

/**
 * POST connect/token: form body, grant_type client_credentials | password (RSA-encrypted password or
 * the SMS code of two-factor login; checker=SMAC: SMS code in clear; checker=NIAT: uid + MD5
 * signature) | refresh_token | cloud_private. The reply is the bare OIDCTokenResp; failures are
 * HTTP 400 {error, error_description}. On cloud-portal.example the client token also carries
 * "clouds" (CloudAddressResp list). GET connect/userinfo: AuthUserInfoResp. POST
 * account/verifycode: form phoneNumber, sends a login code.
 */
public class OidcHandler implements Handler {

    @Override
    public void register(Router r, StandInServer s) {
        Store store = r.store();
        r.add("POST", Router.OAUTH + "connect/token", Access.OPEN, req -> token(s, store, req));
        r.add("GET", Router.OAUTH + "connect/userinfo", Access.USER, req -> Views.authUserInfo(store, req.user()));
        r.add("POST", Router.OAUTH + "account/verifycode", Access.OPEN, req -> {
            String phone = req.form("phoneNumber");
            Map<String, Object> user = phone == null ? null : store.find("users", "phone", phone);
            if (user == null || !Views.active(user)) {
                throw ApiError.bad("该手机号未注册");
            }
            Sms.send(store, s.dir(), phone, "login");
            return Envelope.ok();
        });
    }

    static Object token(StandInServer s, Store store, Req req) {
        String grant = req.form("grant_type");
        if (grant == null) {
            throw ApiError.oauth("invalid_request", "缺少grant_type");
        }
        switch (grant) {
            case "client_credentials": {
                Map<String, Object> client = Auth.client(store, req);
                String scope = req.form("scope") != null ? req.form("scope") : Json.str(client.get("scope"));
                Map<String, Object> reply = Auth.issue(store, Json.str(client.get("client_id")), scope, null, req.host);
                if (req.host.startsWith("cloud-portal.")) {
                    reply.put("clouds", CloudConfigHandler.clouds(store));
                }
                return reply;
            }
            case "password":
                return password(s, store, req);
            case "refresh_token": {
                Map<String, Object> client = Auth.client(store, req);
                Map<String, Object> old = req.form("refresh_token") == null ? null : store.get("refresh_tokens", req.form("refresh_token"));
                if (old == null || !Json.same(old.get("client_id"), client.get("client_id"))) {
                    throw ApiError.oauth("invalid_grant", "刷新令牌无效，请重新登录");
                }
                Map<String, Object> user = store.get("users", old.get("user_id"));
                if (!Views.active(user)) {
                    throw ApiError.oauth("invalid_grant", "账号已停用");
                }
                store.remove("refresh_tokens", old.get("id"));
                return Auth.issue(store, Json.str(client.get("client_id")), Json.str(old.get("scope")), user.get("id"), req.host);
            }
            case "cloud_private": {
                Map<String, Object> client = Auth.client(store, req);
                Map<String, Object> publicToken = Auth.find(store, req.form("token") == null ? "" : req.form("token"));
                if (publicToken == null) {
                    throw ApiError.oauth("invalid_grant", "公有云令牌无效");
                }
                Map<String, Object> user = Views.userByLogin(store, req.form("public_authority"));
                if (!Views.active(user)) {
                    throw ApiError.oauth("invalid_grant", "该云中无此账号");
                }
                return Auth.issue(store, Json.str(client.get("client_id")), Json.str(client.get("scope")), user.get("id"), req.host);
            }
            default:
                throw ApiError.oauth("unsupported_grant_type", "不支持的授权方式: " + grant);
        }
    }

    private static Object password(StandInServer s, Store store, Req req) {
        Map<String, Object> client = Auth.client(store, req);
        String checker = req.form("checker");
        String scope = Json.str(client.get("scope"));
        Map<String, Object> user;
        if ("SMAC".equalsIgnoreCase(checker)) {
            user = store.find("users", "phone", req.form("username"));
            if (!Views.active(user) || !Sms.check(store, req.form("username"), req.form("password"))) {
                throw ApiError.oauth("invalid_grant", "验证码错误或已过期");
            }
        } else if ("NIAT".equalsIgnoreCase(checker)) {
            String uid = req.form("uid");
            String sign = "uid=" + uid + "&appid=" + client.get("client_id") + "&appkey=" + client.get("client_secret")
                    + "&timestamp=" + req.form("timestamp");
            long age = Math.abs(System.currentTimeMillis() / 1000 - Json.num(req.form("timestamp"), 0));
            if (req.form("signature") == null || !Store.md5(sign.getBytes(java.nio.charset.StandardCharsets.UTF_8))
                    .equalsIgnoreCase(req.form("signature")) || age > 600) {
                throw ApiError.oauth("invalid_grant", "签名错误或已过期");
            }
            user = store.find("users", "uid", uid);
            if (!Views.active(user)) {
                throw ApiError.oauth("invalid_grant", "用户不存在");
            }
        } else {
            user = Views.userByLogin(store, req.form("username"));
            String plain = Rsa.decrypt(s.keyPair(), req.form("password"));
            if (plain == null) {
                throw ApiError.oauth("invalid_request", "密码未按传输公钥加密");
            }
            boolean ok = user != null && (plain.equals(Json.str(user.get("password")))
                    || Sms.check(store, Json.str(user.get("phone")), plain));
            if (!ok) {
                throw ApiError.oauth("invalid_grant", "用户名或密码错误");
            }
            if (!Views.active(user)) {
                throw ApiError.oauth("invalid_grant", "账号已停用");
            }
        }
        return Auth.issue(store, Json.str(client.get("client_id")), scope, user.get("id"), req.host);
    }
}
