// Test stand-in for the platform's HTTP API: JSON helpers (one Gson, plain java.util records, field picks).
package com.selsatra.standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;

import java.util.ArrayList;
import java.util.Collection;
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

    public static <T> T convert(Object plain, Class<T> type) {
        return GSON.fromJson(GSON.toJson(plain), type);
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
}
