// Test stand-in for the platform's HTTP API: the in-memory store (tables of plain map records, files), seeded from JSON.
package com.selsatra.standin;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;

/**
 * Tables are keyed by name; each is an insertion-ordered map id -> record (a LinkedHashMap).
 * A table is loaded on first use from the class-path resource {@code standin/seed/<table>.json}
 * (a JSON array of records, each with an "id"; "${name}" placeholders are replaced by
 * {@link #placeholders}), or starts empty. Ids given as numbers and as strings are the same id.
 * All state lives in java.util objects held by one shared map, so copies of these classes in other
 * class loaders (Robolectric's sandbox) see the same data.
 */
public final class Store {
    private final Map<String, Object> state;

    @SuppressWarnings("unchecked")
    Store(Map<String, Object> state) {
        this.state = state;
        state.putIfAbsent("tables", new LinkedHashMap<String, Map<String, Map<String, Object>>>());
        state.putIfAbsent("seq", new AtomicLong(100000));
        state.putIfAbsent("placeholders", new LinkedHashMap<String, String>());
    }

    @SuppressWarnings("unchecked")
    public Map<String, String> placeholders() {
        return (Map<String, String>) state.get("placeholders");
    }

    /**
     * ${prefix.day-N} (and with ahead also ${prefix.day+N}), N = 0..days: the date N days before (after)
     * today, yyyy-MM-dd, for seed dates relative to the run's day.
     */
    public void dayPlaceholders(String prefix, int days, boolean ahead) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        for (int n = 0; n <= days; n++) {
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DATE, -n);
            placeholders().put(prefix + ".day-" + n, f.format(c.getTime()));
            if (ahead) {
                c = Calendar.getInstance();
                c.add(Calendar.DATE, n);
                placeholders().put(prefix + ".day+" + n, f.format(c.getTime()));
            }
        }
    }

    /** Next numeric id (shared by all tables; seeds use ids below 100000). */
    public long nextId() {
        return ((AtomicLong) state.get("seq")).incrementAndGet();
    }

    @SuppressWarnings("unchecked")
    private Map<String, Map<String, Object>> table(String name) {
        Map<String, Map<String, Map<String, Object>>> tables = (Map<String, Map<String, Map<String, Object>>>) state.get("tables");
        synchronized (tables) {
            Map<String, Map<String, Object>> t = tables.get(name);
            if (t == null) {
                t = new LinkedHashMap<>();
                for (Map<String, Object> rec : seed(name)) {
                    if (rec.get("id") == null) {
                        rec.put("id", nextId());
                    }
                    t.put(Json.str(rec.get("id")), rec);
                }
                tables.put(name, t);
            }
            return t;
        }
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> seed(String name) {
        List<Map<String, Object>> out = new ArrayList<>();
        String text = resourceText("standin/seed/" + name + ".json");
        if (text != null) {
            for (Map.Entry<String, String> p : placeholders().entrySet()) {
                text = text.replace("${" + p.getKey() + "}", p.getValue());
            }
            for (Object o : (List<Object>) Json.parse(text)) {
                out.add((Map<String, Object>) o);
            }
        }
        return out;
    }

    /** All records of a table, in insertion order (the list is a copy; the records are live). */
    public List<Map<String, Object>> all(String table) {
        Map<String, Map<String, Object>> t = table(table);
        synchronized (t) {
            return new ArrayList<>(t.values());
        }
    }

    public List<Map<String, Object>> where(String table, Predicate<Map<String, Object>> p) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : all(table)) {
            if (p.test(r)) {
                out.add(r);
            }
        }
        return out;
    }

    /** First record whose field equals value (compared as strings), or null. */
    public Map<String, Object> find(String table, String field, Object value) {
        for (Map<String, Object> r : all(table)) {
            if (Json.same(r.get(field), value)) {
                return r;
            }
        }
        return null;
    }

    public Map<String, Object> get(String table, Object id) {
        if (id == null) {
            return null;
        }
        Map<String, Map<String, Object>> t = table(table);
        synchronized (t) {
            return t.get(Json.str(id));
        }
    }

    /** get() or the envelope's not-found failure. */
    public Map<String, Object> require(String table, Object id, String what) {
        Map<String, Object> r = get(table, id);
        if (r == null) {
            throw ApiError.notFound(what + "不存在: " + id);
        }
        return r;
    }

    /** Stores the record (a new numeric id when it has none; an existing id is replaced) and returns it. */
    public Map<String, Object> put(String table, Map<String, Object> rec) {
        if (rec.get("id") == null || Json.str(rec.get("id")).isEmpty()) {
            rec.put("id", nextId());
        }
        Map<String, Map<String, Object>> t = table(table);
        synchronized (t) {
            t.put(Json.str(rec.get("id")), rec);
        }
        return rec;
    }

    public Map<String, Object> remove(String table, Object id) {
        Map<String, Map<String, Object>> t = table(table);
        synchronized (t) {
            return t.remove(Json.str(id));
        }
    }

    // ---- files (uploads, the app update package, avatars) ----

    /** Stores bytes as a record of table "files" {id, name, mime_type, size, hash (md5 hex), data}; returns it. */
    public Map<String, Object> putFile(String name, String mimeType, byte[] data) {
        Map<String, Object> f = Json.map("name", name, "mime_type", mimeType, "size", (long) data.length, "hash", md5(data));
        f.put("data", data);
        return put("files", f);
    }

    public Map<String, Object> file(Object id) {
        return get("files", id);
    }

    /**
     * The stored file of a record (file_id); a seeded record names its bytes' class-path resource in "file" instead,
     * stored under the resource's name on first use. Null when there is neither.
     */
    public Map<String, Object> seededFile(Map<String, Object> rec, String mimeType) {
        synchronized (rec) {
            Map<String, Object> f = file(rec.get("file_id"));
            String res = Json.str(rec.get("file"));
            byte[] data = f != null || res == null ? null : resource(res);
            if (data != null) {
                f = putFile(res.substring(res.lastIndexOf('/') + 1), mimeType, data);
                rec.put("file_id", f.get("id"));
            }
            return f;
        }
    }

    public static String md5(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static byte[] resource(String path) {
        try (InputStream in = Store.class.getClassLoader().getResourceAsStream(path)) {
            return in == null ? null : Req.readAll(in);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String resourceText(String path) {
        byte[] b = resource(path);
        return b == null ? null : new String(b, StandardCharsets.UTF_8);
    }
}
