// Test stand-in for the platform's HTTP API: the home screen's announcement ticker (api-operate usermessageapp/slidelist), read-only.
package com.selsatra.standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Table "notices", one record per announcement, with the fields of the app's notify DTOs
 * (CreateNotifyQ / NotifyDetailsRsps): {id, title, content, type, type_name, category, category_name,
 * level (1 important), need_attend, short_content_display, publish_user_id, publish_user_name,
 * publish_user_title, status (1 draft, 2 sent, 3 withdrawn), receive_user_id_list (empty or absent:
 * every user), update_time "yyyy-MM-dd HH:mm:ss" (the send time), effective_time_end (optional,
 * same format), read_user_ids, top_user_ids}.
 * <p>
 * The ticker lists the sent announcements the caller receives that have not expired, top ones
 * first, then newest first, as NotifyReleaseListResp rows (id and message_id are the
 * announcement's id). Body: page_index/page_size, optional keyword (in the title) and
 * message_type_list (types).
 */
public class NoticeTickerHandler implements Handler {

    @Override
    public void register(Router r, StandInServer s) {
        Store store = r.store();
        r.post(Router.OPERATE + "usermessageapp/slidelist", req -> {
            String userId = req.userId();
            Map<String, Object> body = req.json();
            String keyword = Json.str(body.get("keyword"));
            List<String> types = Json.strings(body.get("message_type_list"));
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            List<Map<String, Object>> rows = store.where("notices", n -> Json.num(n.get("status"), 0) == 2
                    && receives(n, userId)
                    && (Json.str(n.get("effective_time_end")) == null || Json.str(n.get("effective_time_end")).compareTo(now) >= 0)
                    && (keyword == null || keyword.isEmpty() || String.valueOf(n.get("title")).contains(keyword))
                    && (types.isEmpty() || types.contains(Json.str(n.get("type")))));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> n : rows) {
                out.add(row(n, userId));
            }
            List<String> sorts = new ArrayList<>();
            sorts.add("is_top|1");
            sorts.add("receive_time|1");
            Envelope.sort(out, sorts);
            return Envelope.page(req, out);
        });
    }

    static boolean receives(Map<String, Object> notice, String userId) {
        List<String> to = Json.strings(notice.get("receive_user_id_list"));
        return to.isEmpty() || to.contains(userId);
    }

    /** NotifyReleaseListResp of one announcement as the user receives it. */
    static Map<String, Object> row(Map<String, Object> n, String userId) {
        Map<String, Object> m = Json.pick(n, "title", "content", "type_name", "category", "category_name",
                "need_attend", "short_content_display");
        m.put("level", Json.num(n.get("level"), 0));
        m.put("id", Json.str(n.get("id")));
        m.put("message_id", Json.str(n.get("id")));
        m.put("receive_user_id", userId);
        m.put("receive_time", n.get("update_time"));
        m.put("display_time", n.get("update_time"));
        m.put("read_status", Json.strings(n.get("read_user_ids")).contains(userId) ? 1 : 0);
        m.put("is_top", Json.strings(n.get("top_user_ids")).contains(userId) ? 1 : 0);
        m.put("is_self", Json.same(n.get("publish_user_id"), userId));
        m.put("user_card", Json.map("user_id", Json.str(n.get("publish_user_id")), "name", n.get("publish_user_name"),
                "job_title", n.get("publish_user_title")));
        return m;
    }
}
