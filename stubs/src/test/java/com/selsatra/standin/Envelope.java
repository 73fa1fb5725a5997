// Test stand-in for the platform's HTTP API: the response envelope (ApiResult / ApiDataResult / ApiPageListResult) and paging.
package com.selsatra.standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Shapes the app's envelope classes read (model.base.response.base.*):
 * <pre>
 * ApiResult          {"code":0,"msg":"success"}
 * ApiDataResult      {"code":0,"msg":"success","data":...}
 * ApiPageListResult  {"code":0,"msg":"success","data_list":[...],
 *                     "page_info":{"total_count":n,"page_index":i,"page_size":s,"total_page":p}}
 * failure            {"code":4000000,"msg":"..."}  (HTTP 200; code 0 is the only success)
 * </pre>
 * Pages are 1-based in all three paging styles (offset/limit, page_index/page_size,
 * PageIndex/PageSize): MessageManager sends offset = 1, 2, 3 ... with limit 100. 0 counts as 1.
 */
public final class Envelope {
    public static final String CODE = "code";
    public static final String MSG = "msg";
    public static final String DATA = "data";
    public static final String DATA_LIST = "data_list";
    public static final String PAGE_INFO = "page_info";
    public static final String TOTAL_COUNT = "total_count";

    public static final int SUCCESS = 0;
    public static final int BAD_INPUT = 4000000;
    public static final int FORBIDDEN = 4030000;
    public static final int NOT_FOUND = 4040000;
    public static final int CONFLICT = 4090000;
    /** official document (privacy policy ...) not configured, LoginFragment tests for it */
    public static final int DOCUMENT_NOT_CONFIGURED = 4120010;

    public static final int DEFAULT_PAGE_SIZE = 10;

    private Envelope() {
    }

    public static Map<String, Object> ok() {
        return Json.map(CODE, SUCCESS, MSG, "success");
    }

    public static Map<String, Object> data(Object data) {
        Map<String, Object> m = ok();
        m.put(DATA, data);
        return m;
    }

    public static Map<String, Object> fail(int code, String msg) {
        return Json.map(CODE, code, MSG, msg);
    }

    /** One page of rows (already filtered and sorted) as the request's paging keys ask. */
    public static Map<String, Object> page(Req req, List<?> rows) {
        int[] p = paging(req);
        return page(rows, p[0], p[1]);
    }

    /** All rows on one page (lists the app reads whole). */
    public static Map<String, Object> all(List<?> rows) {
        return page(rows, 1, Math.max(1, rows.size()));
    }

    public static Map<String, Object> page(List<?> rows, int pageIndex, int pageSize) {
        int from = Math.min(rows.size(), (pageIndex - 1) * pageSize);
        int to = Math.min(rows.size(), from + pageSize);
        Map<String, Object> m = ok();
        m.put(DATA_LIST, new ArrayList<Object>(rows.subList(from, to)));
        m.put(PAGE_INFO, Json.map(TOTAL_COUNT, rows.size(), "page_index", pageIndex, "page_size", pageSize,
                "total_page", (rows.size() + pageSize - 1) / pageSize));
        return m;
    }

    /** {pageIndex, pageSize} from offset/limit, page_index/page_size or PageIndex/PageSize (query or JSON body). */
    public static int[] paging(Req req) {
        String[][] styles = {{"offset", "limit"}, {"page_index", "page_size"}, {"PageIndex", "PageSize"}, {"pageIndex", "pageSize"}};
        Map<String, Object> body = req.isJson() ? req.json() : null;
        for (String[] s : styles) {
            Object index = req.query(s[0]) != null ? req.query(s[0]) : body == null ? null : body.get(s[0]);
            Object size = req.query(s[1]) != null ? req.query(s[1]) : body == null ? null : body.get(s[1]);
            if (index != null || size != null) {
                int i = (int) Json.num(index, 1);
                int n = (int) Json.num(size, DEFAULT_PAGE_SIZE);
                if (n <= 0) {
                    throw ApiError.bad("分页大小必须大于0");
                }
                return new int[]{Math.max(1, i), n};
            }
        }
        return new int[]{1, DEFAULT_PAGE_SIZE};
    }

    /**
     * Sorts rows in place by sort strings "field|dir" (dir 0/asc ascending, 1/desc descending;
     * field matched ignoring case and underscores: "createtime" sorts on create_time).
     */
    public static List<Map<String, Object>> sort(List<Map<String, Object>> rows, List<String> sorts) {
        Comparator<Map<String, Object>> cmp = null;
        for (String s : sorts) {
            if (s == null || s.trim().isEmpty()) {
                continue;
            }
            String[] parts = s.split("\\|");
            final String field = parts[0].trim();
            String dir = parts.length > 1 ? parts[1].trim().toLowerCase() : "0";
            Comparator<Map<String, Object>> c = (a, b) -> compare(value(a, field), value(b, field));
            if (dir.equals("1") || dir.startsWith("desc")) {
                c = c.reversed();
            }
            cmp = cmp == null ? c : cmp.thenComparing(c);
        }
        if (cmp != null) {
            Collections.sort(rows, cmp);
        }
        return rows;
    }

    static Object value(Map<String, Object> rec, String field) {
        if (rec.containsKey(field)) {
            return rec.get(field);
        }
        String want = field.replace("_", "").toLowerCase();
        for (Map.Entry<String, Object> e : rec.entrySet()) {
            if (e.getKey().replace("_", "").toLowerCase().equals(want)) {
                return e.getValue();
            }
        }
        return null;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof Comparable && a.getClass() == b.getClass()) {
            return ((Comparable) a).compareTo(b);
        }
        return Json.str(a).compareTo(Json.str(b));
    }
}
