// Test stand-in for the platform's HTTP API: one request (query, form, JSON, multipart, path params, caller).
package com.selsatra.standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Wraps one HttpExchange. The constructor reads the method, the raw path, the lowercased Host, the
 * decoded query and the whole body up front, so the body can be read more than once. Form fields,
 * the JSON object and multipart parts are parsed on first use and cached in fields. arg checks the
 * query first, then the JSON or form body (chosen by isJson), trimming values and treating empty
 * as absent; require turns absence into an ApiError. The router fills pathParams, token and user
 * before a handler runs, and user() throws unauthorized when no user record was set.
 */
public final class Req {
    public final String method;
    public final String path;
    public final String host;
    public final HttpExchange exchange;
    public final byte[] body;
    final Map<String, List<String>> query;
    final Map<String, String> pathParams = new LinkedHashMap<>();
    private Map<String, List<String>> form;
    private Map<String, Object> json;
    private List<Part> parts;
    /** token record of the caller (null on open routes without a token) */
    Map<String, Object> token;
    /** user record of the caller (null for client tokens) */
    Map<String, Object> user;

    Req(HttpExchange ex) throws IOException {
        this.exchange = ex;
        this.method = ex.getRequestMethod().toUpperCase();
        this.path = ex.getRequestURI().getRawPath();
        String h = ex.getRequestHeaders().getFirst("Host");
        this.host = h == null ? "" : h.toLowerCase();
        this.query = decode(ex.getRequestURI().getRawQuery());
        this.body = readAll(ex.getRequestBody());
    }

    public static final class Part {
        public final String name;
        public final String filename;
        public final String contentType;
        public final byte[] data;

        Part(String name, String filename, String contentType, byte[] data) {
            this.name = name;
            this.filename = filename;
            this.contentType = contentType;
            this.data = data;
        }
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    public String contentType() {
        String ct = header("Content-Type");
        return ct == null ? "" : ct.toLowerCase();
    }

    public boolean isJson() {
        return contentType().contains("json") || (!contentType().contains("form") && !contentType().contains("multipart")
                && body.length > 0 && (body[0] == '{' || body[0] == '['));
    }

    /** Path parameter {name} of the route. */
    public String param(String name) {
        return pathParams.get(name);
    }

    /** First non-empty value of a query key (null when absent or empty). */
    public String query(String name) {
        for (String v : query.getOrDefault(name, Collections.<String>emptyList())) {
            if (!v.trim().isEmpty()) {
                return v.trim();
            }
        }
        return null;
    }

    /** All values of a repeated query key (k=a&k=b, also k[]=a and k=a,b). Empty values are dropped. */
    public List<String> queries(String name) {
        List<String> out = new ArrayList<>();
        for (String key : new String[]{name, name + "[]"}) {
            for (String v : query.getOrDefault(key, Collections.<String>emptyList())) {
                for (String s : v.split(",")) {
                    if (!s.trim().isEmpty()) {
                        out.add(s.trim());
                    }
                }
            }
        }
        return out;
    }

    public int queryInt(String name, int def) {
        return (int) Json.num(query(name), def);
    }

    /** Field of an application/x-www-form-urlencoded body (text/plain bodies in form syntax too). */
    public String form(String name) {
        if (form == null) {
            form = decode(bodyText());
        }
        List<String> v = form.get(name);
        return v == null || v.isEmpty() ? null : v.get(0);
    }

    public String bodyText() {
        return new String(body, StandardCharsets.UTF_8);
    }

    /** The JSON object body (an empty map for an empty body). */
    public Map<String, Object> json() {
        if (json == null) {
            json = Json.parseObject(bodyText());
        }
        return json;
    }

    /** String value of a JSON body field; empty counts as absent. */
    public String field(String name) {
        String s = Json.str(json().get(name));
        return s == null || s.isEmpty() ? null : s;
    }

    /** A value by name from the query, else the JSON body, else the form body (null when absent or empty). */
    public String arg(String name) {
        String v = query(name);
        if (v == null && body.length > 0) {
            v = isJson() ? field(name) : form(name);
        }
        return v == null || v.trim().isEmpty() ? null : v.trim();
    }

    public String require(String name) {
        String v = arg(name);
        if (v == null) {
            throw ApiError.bad("缺少参数: " + name);
        }
        return v;
    }

    /** Parts of a multipart/form-data body. */
    public List<Part> parts() {
        if (parts == null) {
            parts = new ArrayList<>();
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(header("Content-Type") == null ? "" : header("Content-Type"));
            if (!m.find()) {
                throw ApiError.bad("不是multipart请求");
            }
            byte[] delim = ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                    break;
                }
                start += 2; // CRLF after the boundary
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                int next = indexOf(body, delim, headEnd < 0 ? start : headEnd);
                if (headEnd < 0 || next < 0) {
                    break;
                }
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                byte[] data = new byte[Math.max(0, next - 2 - (headEnd + 4))];
                System.arraycopy(body, headEnd + 4, data, 0, data.length);
                parts.add(new Part(headerParam(head, "name"), headerParam(head, "filename"), headerValue(head, "Content-Type"), data));
                pos = next;
            }
        }
        return parts;
    }

    /** The uploaded file: the part named "file", else the first part with a file name; null when there is none. */
    public Part file() {
        Part file = null;
        for (Part p : parts()) {
            if (p.filename != null && (file == null || "file".equals(p.name))) {
                file = p;
            }
        }
        return file;
    }

    /** The caller's user record; 401 for client tokens. */
    public Map<String, Object> user() {
        if (user == null) {
            throw ApiError.unauthorized("需要用户令牌");
        }
        return user;
    }

    public String userId() {
        return Json.str(user(), "id");
    }

    private static String headerParam(String head, String name) {
        Matcher m = Pattern.compile("(?i);\\s*" + name + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static String headerValue(String head, String name) {
        for (String line : head.split("\r\n")) {
            if (line.toLowerCase().startsWith(name.toLowerCase() + ":")) {
                return line.substring(name.length() + 1).trim();
            }
        }
        return null;
    }

    static int indexOf(byte[] data, byte[] pat, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) {
                if (data[i + j] != pat[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    static Map<String, List<String>> decode(String raw) {
        Map<String, List<String>> m = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return m;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = urlDecode(eq < 0 ? pair : pair.substring(0, eq));
            String v = eq < 0 ? "" : urlDecode(pair.substring(eq + 1));
            m.computeIfAbsent(k.trim(), x -> new ArrayList<>()).add(v);
        }
        return m;
    }

    static String urlDecode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
