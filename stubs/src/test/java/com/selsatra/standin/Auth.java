// Test stand-in for the platform's HTTP API: access/refresh tokens (tables "tokens", "refresh_tokens") and client checks.
package com.selsatra.standin;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Map;

public final class Auth {
    private static final SecureRandom RANDOM = new SecureRandom();

    private Auth() {
    }

    /** Token lifetime in seconds (system property standin.tokenSeconds, default 7200). */
    public static long lifetimeSeconds() {
        return Long.getLong("standin.tokenSeconds", 7200L);
    }

    static String random() {
        byte[] b = new byte[24];
        RANDOM.nextBytes(b);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    /** The live token record for an access token, or null (unknown or expired; expired ones are dropped). */
    public static Map<String, Object> find(Store store, String accessToken) {
        Map<String, Object> t = store.get("tokens", accessToken);
        if (t != null && Json.num(t.get("expires_at"), 0) < System.currentTimeMillis()) {
            store.remove("tokens", accessToken);
            return null;
        }
        return t;
    }

    /**
     * Issues an access token (and for users a refresh token) and returns the token reply the app
     * parses into OIDCTokenResp: access_token, token_type, expires_in (seconds), refresh_token, scope.
     */
    public static Map<String, Object> issue(Store store, String clientId, String scope, Object userId, String issuer) {
        String access = random();
        long expires = System.currentTimeMillis() + lifetimeSeconds() * 1000;
        store.put("tokens", Json.map("id", access, "client_id", clientId, "scope", scope, "user_id", userId,
                "issuer", issuer, "expires_at", expires));
        Map<String, Object> reply = Json.map("access_token", access, "token_type", "Bearer",
                "expires_in", lifetimeSeconds(), "scope", scope);
        if (userId != null) {
            String refresh = random();
            store.put("refresh_tokens", Json.map("id", refresh, "client_id", clientId, "scope", scope, "user_id", userId, "issuer", issuer));
            reply.put("refresh_token", refresh);
        }
        return reply;
    }

    /** Removes every token of a user (after a password change the old sessions end). */
    public static void revokeUser(Store store, Object userId, String keepAccessToken) {
        for (Map<String, Object> t : store.where("tokens", r -> Json.same(r.get("user_id"), userId))) {
            if (!Json.same(t.get("id"), keepAccessToken)) {
                store.remove("tokens", t.get("id"));
            }
        }
    }

    /**
     * The client record for client_id/client_secret from the form, or else from an
     * "Authorization: Basic base64(id:secret)" header; OAuth invalid_client (HTTP 400) otherwise.
     */
    public static Map<String, Object> client(Store store, Req req) {
        String id = req.form("client_id");
        String secret = req.form("client_secret");
        String auth = req.header("Authorization");
        if (id == null && auth != null && auth.regionMatches(true, 0, "Basic", 0, 5)) {
            String pair = new String(Base64.getMimeDecoder().decode(auth.substring(5).trim()), StandardCharsets.UTF_8);
            int colon = pair.indexOf(':');
            id = colon < 0 ? pair : pair.substring(0, colon);
            secret = colon < 0 ? "" : pair.substring(colon + 1);
        }
        Map<String, Object> c = id == null ? null : store.find("clients", "client_id", id);
        if (c == null || !Json.same(c.get("client_secret"), secret == null ? "" : secret)) {
            throw ApiError.oauth("invalid_client", "客户端认证失败");
        }
        return c;
    }
}
