// Test stand-in for the platform's HTTP API: routes (verb + path pattern) to handler methods, bearer-token check, replies.
package com.selsatra.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 * Matches each request against the routes in the order they were added. The segment counts must be
 * equal, and each {name} segment captures a non-empty, URL-decoded value into req.pathParams; a
 * HEAD request also matches GET routes. On a path-and-method match it checks the Bearer token
 * against the route's Access, runs the Action and turns its result, an ApiError or any other
 * exception into a Reply. A path that matched only under another method gives 405, anything else
 * 404. handle writes the reply, sends no body for HEAD or an empty body, and logs each request
 * with its status.
 */
public final class Router implements HttpHandler {
    /** Path prefixes as the app's base URLs resolve on the stand-in's hosts. */
    public static final String OAUTH = "/oauth/";                  // API_CRM_ADDRESS, API_PUBLIC_CLOUD_ADDRESS
    public static final String OPERATE = "/api/api-operate/";      // API_ADDRESS + api-operate/, API_PUBLIC_ADDRESS + api-operate/
    public static final String TELEMED = "/api/api-telemed/";
    public static final String CLOUDPACS = "/api/api-cloudpacs/";
    public static final String IDCAS = "/api/api-idcas/";
    public static final String ABILITY = "/api/api-ability/";
    public static final String QUALITY = "/api/api-quality/";
    public static final String DMS = "/api/api-dms/";
    public static final String DOC = "/doc/";                      // API_DOCUMENT_ADDRESS
    public static final String CLOUD_CONFIG = "/api/api/";         // https://cloud.example/api/ + "api/"

    /** Who may call a route. */
    public enum Access {
        /** no token needed (a valid one is still read) */
        OPEN,
        /** any token from connect/token or oauth2/token (client or user) */
        TOKEN,
        /** a user's token (password, SMS, refresh, cloud_private grants) */
        USER
    }

    public interface Action {
        /** Returns a JSON-able value (an envelope map ...), a {@link Reply}, or null for the plain success envelope. */
        Object handle(Req req) throws Exception;
    }

    /** A non-JSON reply (files, images) or a JSON reply with another status. */
    public static final class Reply {
        public final int status;
        public final String contentType;
        public final byte[] body;
        public final String fileName;

        public Reply(int status, String contentType, byte[] body, String fileName) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
            this.fileName = fileName;
        }

        public static Reply json(int status, Object value) {
            return new Reply(status, "application/json; charset=utf-8", Json.write(value).getBytes(StandardCharsets.UTF_8), null);
        }

        /**
         * The bytes of a stored file (Store.putFile) with its type, as a download under its name when named;
         * HTTP 404 with the envelope's failure missing when f is null.
         */
        public static Reply file(Map<String, Object> f, String missing, boolean named) {
            if (f == null) {
                return json(404, Envelope.fail(Envelope.NOT_FOUND, missing));
            }
            return new Reply(200, Json.str(f.get("mime_type")), (byte[]) f.get("data"), named ? Json.str(f.get("name")) : null);
        }
    }

    private static final class Route {
        final String method;
        final String[] segments;
        final Access access;
        final Action action;

        Route(String method, String pattern, Access access, Action action) {
            this.method = method;
            this.segments = pattern.split("/", -1);
            this.access = access;
            this.action = action;
        }

        boolean matches(String path, Map<String, String> params) {
            String[] parts = path.split("/", -1);
            if (parts.length != segments.length) {
                return false;
            }
            for (int i = 0; i < parts.length; i++) {
                String seg = segments[i];
                if (seg.startsWith("{") && seg.endsWith("}")) {
                    if (parts[i].isEmpty()) {
                        return false;
                    }
                    params.put(seg.substring(1, seg.length() - 1), Req.urlDecode(parts[i]));
                } else if (!seg.equals(parts[i])) {
                    return false;
                }
            }
            return true;
        }
    }

    private final List<Route> routes = new ArrayList<>();
    private final Store store;
    private final Consumer<String> log;

    Router(Store store, Consumer<String> log) {
        this.store = store;
        this.log = log;
    }

    public Store store() {
        return store;
    }

    public void add(String method, String path, Access access, Action h) {
        routes.add(new Route(method, path, access, h));
    }

    /** Routes default to {@link Access#USER}: the app's authenticated clients send the user's token. */
    public void get(String path, Action h) {
        add("GET", path, Access.USER, h);
    }

    public void post(String path, Action h) {
        add("POST", path, Access.USER, h);
    }

    public void put(String path, Action h) {
        add("PUT", path, Access.USER, h);
    }

    public void delete(String path, Action h) {
        add("DELETE", path, Access.USER, h);
    }

    public void patch(String path, Action h) {
        add("PATCH", path, Access.USER, h);
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        Reply reply;
        String line = ex.getRequestMethod() + " " + ex.getRequestHeaders().getFirst("Host") + ex.getRequestURI();
        try {
            reply = dispatch(new Req(ex));
        } catch (Throwable t) {
            t.printStackTrace();
            reply = Reply.json(500, Envelope.fail(500, "stand-in error: " + t));
        }
        log.accept(line + " -> " + reply.status);
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        if (reply.fileName != null) {
            ex.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"" + reply.fileName + "\"");
        }
        boolean head = "HEAD".equalsIgnoreCase(ex.getRequestMethod());
        ex.sendResponseHeaders(reply.status, head || reply.body.length == 0 ? -1 : reply.body.length);
        if (!head && reply.body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(reply.body);
            }
        }
        ex.close();
    }

    /** Finds the route, checks the caller and runs the handler; failures become replies. */
    public Reply dispatch(Req req) {
        boolean pathKnown = false;
        for (Route r : routes) {
            req.pathParams.clear();
            if (!r.matches(req.path, req.pathParams)) {
                continue;
            }
            pathKnown = true;
            if (!r.method.equals(req.method) && !("HEAD".equals(req.method) && "GET".equals(r.method))) {
                continue;
            }
            try {
                authenticate(req, r.access);
                Object out = r.action.handle(req);
                if (out instanceof Reply) {
                    return (Reply) out;
                }
                return Reply.json(200, out == null ? Envelope.ok() : out);
            } catch (ApiError e) {
                if (e.status == 200) {
                    return Reply.json(200, Envelope.fail(e.code, e.getMessage()));
                }
                return Reply.json(e.status, e.body != null ? e.body : Envelope.fail(e.code, e.getMessage()));
            } catch (Exception e) {
                e.printStackTrace();
                return Reply.json(500, Envelope.fail(500, "stand-in error: " + e));
            }
        }
        log.accept("UNROUTED " + req.method + " " + req.host + req.path);
        return Reply.json(pathKnown ? 405 : 404, Envelope.fail(pathKnown ? 405 : 404,
                (pathKnown ? "method not allowed: " : "no such route: ") + req.method + " " + req.path));
    }

    private void authenticate(Req req, Access access) {
        String auth = req.header("Authorization");
        Map<String, Object> token = null;
        if (auth != null && auth.regionMatches(true, 0, "Bearer ", 0, 7)) {
            token = Auth.find(store, auth.substring(7).trim());
        }
        if (token == null && access != Access.OPEN) {
            throw ApiError.unauthorized(auth == null ? "缺少令牌" : "令牌无效或已过期");
        }
        req.token = token;
        req.user = token == null ? null : store.get("users", token.get("user_id"));
        if (access == Access.USER && req.user == null) {
            throw ApiError.unauthorized("需要用户令牌");
        }
    }
}
