// Test stand-in for the platform's HTTP API: JSON helpers (one Gson, plain java.util records, field picks).
package com.selsatra.standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Records are plain LinkedHashMap / ArrayList / String / Long / Double / Boolean trees. */
public final class Json {
    public static final Gson GSON = new GsonBuilder()
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
            .disableHtmlEscaping()
            .create();

    private Json() {
    }

    public static String write(Object o) {
        return GSON.toJson(o);
    }

    /** Parses any JSON text into plain java.util values. */
    public static Object parse(String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        return plain(GSON.fromJson(text, Object.class));
    }

    @SuppressWarnings("unchecked")
    public static Map<String, Object> parseObject(String text) {
        Object o = parse(text);
        if (o != null && !(o instanceof Map)) {
            throw new ApiError(Envelope.BAD_INPUT, "请求体应为JSON对象");
        }
        return o == null ? new LinkedHashMap<String, Object>() : (Map<String, Object>) o;
    }

    /** Deep copy into LinkedHashMap/ArrayList so records never carry Gson's own classes. */
    @SuppressWarnings("unchecked")
    public static Object plain(Object o) {
        if (o instanceof Map) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                m.put(String.valueOf(e.getKey()), plain(e.getValue()));
            }
            return m;
        }
        if (o instanceof Collection) {
            List<Object> l = new ArrayList<>();
            for (Object x : (Collection<Object>) o) {
                l.add(plain(x));
            }
            return l;
        }
        return o;
    }

    /** Converts a typed object (e.g. a List<String>) to plain values. */
    public static Object toPlain(Object o) {
        return parse(GSON.toJson(o));
    }

    public static List<String> strings(Object o) {
        List<String> out = new ArrayList<>();
        if (o instanceof Collection) {
            for (Object x : (Collection<?>) o) {
                out.add(str(x));
            }
        } else if (o != null && !str(o).isEmpty()) {
            for (String s : str(o).split(",")) {
                out.add(s.trim());
            }
        }
        return out;
    }

    /** New map with the given keys of rec, in that order (absent keys are left out). */
    public static Map<String, Object> pick(Map<String, Object> rec, String... keys) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : keys) {
            if (rec != null && rec.containsKey(k)) {
                m.put(k, rec.get(k));
            }
        }
        return m;
    }

    /** Builds a map from alternating key/value arguments. */
    public static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put(String.valueOf(kv[i]), kv[i + 1]);
        }
        return m;
    }

    /** String form of a value: ids stored as Long 1001 read as "1001", 1001.0 as "1001". */
    public static String str(Object o) {
        if (o == null) {
            return null;
        }
        if (o instanceof Double && ((Double) o) == Math.rint((Double) o) && !((Double) o).isInfinite()) {
            return String.valueOf(((Double) o).longValue());
        }
        return String.valueOf(o);
    }

    public static String str(Map<String, Object> rec, String key) {
        return rec == null ? null : str(rec.get(key));
    }

    public static long num(Object o, long def) {
        if (o instanceof Number) {
            return ((Number) o).longValue();
        }
        if (o == null || str(o).trim().isEmpty()) {
            return def;
        }
        try {
            return Long.parseLong(str(o).trim());
        } catch (NumberFormatException e) {
            throw new ApiError(Envelope.BAD_INPUT, "数字格式错误: " + o);
        }
    }

    public static boolean same(Object a, Object b) {
        return a != null && b != null && str(a).equals(str(b));
    }

    /** o when it is a list (a record's list field), else a new empty list. */
    @SuppressWarnings("unchecked")
    public static List<Object> list(Object o) {
        return o instanceof List ? (List<Object>) o : new ArrayList<>();
    }

    /** First record of rows whose field equals value (compared as strings), or null. */
    public static Map<String, Object> find(List<Map<String, Object>> rows, String field, Object value) {
        for (Map<String, Object> r : rows) {
            if (same(r.get(field), value)) {
                return r;
            }
        }
        return null;
    }

    // ---- filters of list queries ----

    /** True when wanted is empty or holds value (ignoring case). */
    public static boolean anyOf(List<String> wanted, String value) {
        if (wanted.isEmpty()) {
            return true;
        }
        for (String w : wanted) {
            if (w.equalsIgnoreCase(value)) {
                return true;
            }
        }
        return false;
    }

    /** True when part is null or the value's text contains it. */
    public static boolean contains(Object value, String part) {
        return part == null || (value != null && str(value).contains(part));
    }

    /** The text of a record's field, "" when absent. */
    public static String text(Map<String, Object> rec, String key) {
        String s = str(rec.get(key));
        return s == null ? "" : s;
    }

    /** The yyyy-MM-dd part of a date or date-time ("2024-05-01 23:59:59" -> "2024-05-01"), null for none. */
    public static String day(String s) {
        if (s == null || s.trim().isEmpty()) {
            return null;
        }
        String t = s.trim();
        if (!t.matches("\\d{4}-\\d{2}-\\d{2}.*")) {
            throw ApiError.bad("日期格式错误: " + s);
        }
        return t.substring(0, 10);
    }

    // ---- times: records keep them as text ----

    /** A time as records keep it, yyyy-MM-dd HH:mm:ss. */
    public static String time(Date d) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(d);
    }

    public static String now() {
        return time(new Date());
    }
}
