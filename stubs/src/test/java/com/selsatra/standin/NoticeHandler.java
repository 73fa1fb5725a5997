// Test stand-in for the platform's HTTP API: announcements (api-operate messageapp*, usermessageapp*, notify sources) and their images (api-dms medias).
package com.selsatra.standin;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Table "notices", one record per announcement: {id, title, content, type, type_name, category, level
 * (1 important), need_attend, message_push, short_content_display, system_instance_id, source,
 * publish_user_id, publish_user_name, publish_user_title, status (1 draft, 2 sent, 3 withdrawn),
 * receive_user_id_list (empty or absent on a sent one: every user of the publisher's tenancy),
 * file_list [{file_type, hash_id, media_name}], create_time, update_time "yyyy-MM-dd HH:mm:ss" (last save;
 * the send time once sent), effective_time_end (optional), and per recipient: read_user_ids, read_times
 * {user id: time}, top_user_ids, deleted_user_ids}. Table "notice_leaves": {id, message_id, user_id, name,
 * apply_time, description}. Images are "files" records (Store.putFile); their id is the hash_id.
 * <p>
 * A user's copy of a sent announcement has the announcement's id (NotifyReleaseListResp id = message_id
 * = user_message_id); the caller is known from the token. The publisher sees their own sent announcements
 * in their list too. Drafts and withdrawn announcements are the publisher's drafts; withdrawing is allowed
 * for {@link #RECALL_MINUTES} minutes after sending.
 */
public class NoticeHandler implements Handler {
    static final String NOTICES = "notices";
    static final String LEAVES = "notice_leaves";
    static final int DRAFT = 1;
    static final int SENT = 2;
    static final int WITHDRAWN = 3;
    static final int RECALL_MINUTES = 10;

    @Override
    public void register(Router r, StandInServer s) {
        Store store = r.store();
        String op = Router.OPERATE;
        store.dayPlaceholders("notice", 30, false);

        // ---- the publisher's announcements (messageapp) ----

        // CreateNotifyQ; save_flag 0 keeps a draft, 1 sends
        r.post(op + "messageapp", req -> {
            Map<String, Object> me = req.user();
            Map<String, Object> n = new LinkedHashMap<>();
            n.put("publish_user_id", Json.str(me.get("id")));
            n.put("publish_user_name", me.get("name"));
            n.put("publish_user_title", me.get("title"));
            n.put("create_time", Json.now());
            fill(store, n, req.json());
            store.put(NOTICES, n);
            return null;
        });

        r.put(op + "messageapp/{id}", req -> {
            Map<String, Object> n = own(store, req);
            if (Json.num(n.get("status"), 0) == SENT) {
                throw ApiError.bad("已发布的通知不能修改，请先撤回");
            }
            fill(store, n, req.json());
            return null;
        });

        // a draft or withdrawn announcement
        r.delete(op + "messageapp/{id}", req -> {
            Map<String, Object> n = own(store, req);
            if (Json.num(n.get("status"), 0) == SENT) {
                throw ApiError.bad("已发布的通知不能删除，请先撤回");
            }
            store.remove(NOTICES, n.get("id"));
            removeLeaves(store, Json.str(n.get("id")));
            return null;
        });

        // the caller's drafts (and withdrawn ones), newest first; body page_index/page_size, optional keyword
        r.post(op + "messageapp/pagelist", req -> {
            String userId = req.userId();
            String keyword = Json.str(req.json().get("keyword"));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> n : store.where(NOTICES, n -> isDraft(n) && Json.same(n.get("publish_user_id"), userId)
                    && matches(n, keyword))) {
                Map<String, Object> m = Json.pick(n, "title", "content", "source", "update_time", "type_name");
                m.put("id", Json.str(n.get("id")));
                m.put("level", Json.num(n.get("level"), 0));
                rows.add(m);
            }
            Envelope.sort(rows, Arrays.asList("update_time|1"));
            return Envelope.page(req, rows);
        });

        r.post(op + "messageapp/send/{id}", req -> {
            Map<String, Object> n = own(store, req);
            if (!isDraft(n)) {
                throw ApiError.bad("通知已发布");
            }
            if (Json.strings(n.get("receive_user_id_list")).isEmpty()) {
                throw ApiError.bad("请选择需要通知的人员");
            }
            send(store, n);
            return null;
        });

        r.get(op + "messageapp/{id}", req -> Envelope.data(detail(store, req.param("id"), req.userId())));

        // minutes a sent announcement can be withdrawn (before withdraw/{id}, which would match it too)
        r.post(op + "messageapp/withdraw/GetConfigTime", req -> Envelope.data(RECALL_MINUTES));

        r.post(op + "messageapp/withdraw/{id}", req -> {
            Map<String, Object> n = own(store, req);
            if (Json.num(n.get("status"), 0) != SENT) {
                throw ApiError.bad("通知未发布，无需撤回");
            }
            if (minutesSince(Json.str(n.get("update_time"))) >= RECALL_MINUTES) {
                throw ApiError.bad("已超过" + RECALL_MINUTES + "分钟，不能撤回");
            }
            n.put("status", WITHDRAWN);
            n.put("update_time", Json.now());
            return null;
        });

        r.post(op + "messageapp/getdraftmessagecount", req -> {
            String userId = req.userId();
            return Envelope.data(store.where(NOTICES, n -> isDraft(n) && Json.same(n.get("publish_user_id"), userId)).size());
        });

        // ---- the user's copies (usermessageapp) ----

        // body keyword (title or content), message_type_list, receive_start_time/receive_end_time, page_index/page_size
        r.post(op + "usermessageapp/pagelist", req -> {
            String userId = req.userId();
            Map<String, Object> body = req.json();
            String keyword = Json.str(body.get("keyword"));
            List<String> types = Json.strings(body.get("message_type_list"));
            String start = Json.str(body.get("receive_start_time"));
            String end = Json.str(body.get("receive_end_time"));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> n : store.where(NOTICES, n -> Json.num(n.get("status"), 0) == SENT
                    && participates(store, n, userId) && !deleted(n, userId)
                    && matches(n, keyword)
                    && (types.isEmpty() || types.contains(Json.str(n.get("type"))))
                    && (start == null || start.isEmpty() || Json.str(n.get("update_time")).compareTo(start) >= 0)
                    && (end == null || end.isEmpty() || Json.str(n.get("update_time")).compareTo(end) <= 0))) {
                rows.add(row(store, n, userId));
            }
            Envelope.sort(rows, Arrays.asList("is_top|1", "receive_time|1"));
            return Envelope.page(req, rows);
        });

        // the home screen's ticker: the sent, unexpired announcements the caller receives, pinned first, newest first
        r.post(op + "usermessageapp/slidelist", req -> {
            String userId = req.userId();
            Map<String, Object> body = req.json();
            String keyword = Json.str(body.get("keyword"));
            List<String> types = Json.strings(body.get("message_type_list"));
            String now = Json.now();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> n : store.where(NOTICES, n -> Json.num(n.get("status"), 0) == SENT
                    && receives(store, n, userId) && !deleted(n, userId)
                    && (Json.str(n.get("effective_time_end")) == null || Json.str(n.get("effective_time_end")).compareTo(now) >= 0)
                    && matches(n, keyword)
                    && (types.isEmpty() || types.contains(Json.str(n.get("type")))))) {
                rows.add(row(store, n, userId));
            }
            Envelope.sort(rows, Arrays.asList("is_top|1", "receive_time|1"));
            return Envelope.page(req, rows);
        });

        r.post(op + "usermessageapp/read/{id}", req -> {
            Map<String, Object> n = copy(store, req.param("id"), req.userId());
            String userId = req.userId();
            List<String> read = Json.strings(n.get("read_user_ids"));
            if (!read.contains(userId)) {
                read.add(userId);
                n.put("read_user_ids", read);
                Map<String, Object> times = times(n);
                times.put(userId, Json.now());
            }
            return null;
        });

        // pins, or unpins when pinned
        r.post(op + "usermessageapp/top/{id}", req -> {
            Map<String, Object> n = copy(store, req.param("id"), req.userId());
            List<String> top = Json.strings(n.get("top_user_ids"));
            if (!top.remove(req.userId())) {
                top.add(req.userId());
            }
            n.put("top_user_ids", top);
            return null;
        });

        r.delete(op + "usermessageapp/{id}", req -> {
            Map<String, Object> n = copy(store, req.param("id"), req.userId());
            List<String> gone = Json.strings(n.get("deleted_user_ids"));
            gone.add(req.userId());
            n.put("deleted_user_ids", gone);
            return null;
        });

        // NotifyMsgReadRsps of the announcement: its recipients who have / have not read it
        r.get(op + "usermessageapp/read/detail/{message_id}", req -> {
            Map<String, Object> n = visible(store, req.param("message_id"), req.userId());
            List<String> read = Json.strings(n.get("read_user_ids"));
            Map<String, Object> times = times(n);
            List<Object> readList = new ArrayList<>();
            List<Object> unreadList = new ArrayList<>();
            for (String id : recipients(store, n)) {
                Map<String, Object> u = store.get("users", id);
                Map<String, Object> m = Json.map("id", id, "user_id", id, "name", u == null ? null : u.get("name"));
                if (read.contains(id)) {
                    m.put("read_time", times.get(id));
                    readList.add(m);
                } else {
                    unreadList.add(m);
                }
            }
            return Envelope.data(Json.map("read_user_list", readList, "un_read_user_list", unreadList));
        });

        // {user_message_id, description}: the caller cannot attend; data is the leave's id
        r.post(op + "usermessageapp/leave", req -> {
            Map<String, Object> n = copy(store, req.require("user_message_id"), req.userId());
            String description = req.require("description");
            if (Json.num(n.get("need_attend"), 0) != 1) {
                throw ApiError.bad("该通知无需请假");
            }
            if (leaveOf(store, Json.str(n.get("id")), req.userId()) != null) {
                throw new ApiError(Envelope.CONFLICT, "已请假");
            }
            Map<String, Object> leave = store.put(LEAVES, Json.map("message_id", Json.str(n.get("id")), "user_id", req.userId(),
                    "name", req.user().get("name"), "apply_time", Json.now(), "description", description));
            return Envelope.data(Json.num(leave.get("id"), 0));
        });

        // the caller's leave on the announcement (the path holds the user_message_id)
        r.delete(op + "usermessageapp/leave/{message_id}", req -> {
            Map<String, Object> leave = leaveOf(store, req.param("message_id"), req.userId());
            if (leave == null) {
                throw ApiError.notFound("未找到请假记录");
            }
            store.remove(LEAVES, leave.get("id"));
            return null;
        });

        r.get(op + "usermessageapp/leave/list/{message_id}", req -> {
            Map<String, Object> n = visible(store, req.param("message_id"), req.userId());
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> l : store.where(LEAVES, l -> Json.same(l.get("message_id"), n.get("id")))) {
                Map<String, Object> m = Json.pick(l, "name", "apply_time", "description");
                m.put("id", Json.str(l.get("id")));
                m.put("user_id", Json.str(l.get("user_id")));
                rows.add(m);
            }
            Envelope.sort(rows, Arrays.asList("apply_time|0"));
            return Envelope.data(rows);
        });

        // ---- sources and images ----

        // NotifySourceDto {id, name, type}: the tenancy's business systems (type = system_type 1/2; recipients by
        // system_id) and service centres (type 3; recipients by service_center_id)
        r.get(op + "tenancies/business-systems/notify-source", req -> {
            Map<String, Object> me = req.user();
            Set<String> institutions = new LinkedHashSet<>();
            for (Map<String, Object> i : store.where("institutions", i -> Json.same(i.get("tenancy_id"), me.get("tenancy_id")))) {
                institutions.add(Json.str(i.get("id")));
            }
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> sys : store.all("systems")) {
                for (String inst : Json.strings(sys.get("institution_ids"))) {
                    if (institutions.contains(inst)) {
                        rows.add(Json.map("id", Json.str(sys.get("id")), "name", sys.get("name"), "type", Json.num(sys.get("system_type"), 1)));
                        break;
                    }
                }
            }
            for (Map<String, Object> c : store.where("service_centers", c -> institutions.contains(Json.str(c.get("institution_id"))))) {
                rows.add(Json.map("id", Json.str(c.get("id")), "name", c.get("name"), "type", 3));
            }
            return Envelope.data(rows);
        });

        // multipart "file": NotifyAttchmentsDto list; file_token is the hash_id an announcement sends back
        r.post(Router.DMS + "medias", req -> {
            List<Object> out = new ArrayList<>();
            for (Req.Part p : req.parts()) {
                if (p.filename == null) {
                    continue;
                }
                String mime = p.contentType == null || p.contentType.startsWith("multipart") ? guessMime(p.filename) : p.contentType;
                Map<String, Object> f = store.putFile(p.filename, mime, p.data);
                out.add(Json.map("file_id", Json.str(f.get("id")), "file_name", p.filename, "file_token", Json.str(f.get("id")),
                        "is_success", true, "error_msg", null, "mime_type", mime));
            }
            if (out.isEmpty()) {
                throw ApiError.bad("缺少上传文件");
            }
            return Envelope.data(out);
        });

        r.get(Router.DMS + "medias/{id}", req -> Router.Reply.file(store.file(req.param("id")), "文件不存在", false));
    }

    // ---- records ----

    /** Copies the editable fields of a CreateNotifyQ body onto the record; save_flag 1 sends it. */
    static void fill(Store store, Map<String, Object> n, Map<String, Object> body) {
        String title = Json.str(body.get("title"));
        String content = Json.str(body.get("content"));
        String type = Json.str(body.get("type"));
        if (title == null || title.trim().isEmpty()) {
            throw ApiError.bad("请输入消息标题");
        }
        if (content == null || content.trim().isEmpty()) {
            throw ApiError.bad("请输入消息内容");
        }
        if (type == null || type.isEmpty()) {
            throw ApiError.bad("请选择通知消息类型");
        }
        Map<String, Object> dict = null;
        for (Map<String, Object> d : store.where("dicts", d -> Json.same(d.get("lookup_key"), "MessageType"))) {
            if (type.equals(Json.str(d.get("dic_extend"))) || (dict == null && type.equals(Json.str(d.get("dic_code"))))) {
                dict = d;
            }
        }
        if (dict == null) {
            throw ApiError.bad("通知类型无效: " + type);
        }
        List<String> to = Json.strings(body.get("receive_user_id_list"));
        for (String id : to) {
            store.require("users", id, "通知人员");
        }
        boolean send = Json.num(body.get("save_flag"), 0) == 1;
        if (send && to.isEmpty()) {
            throw ApiError.bad("请选择需要通知的人员");
        }
        List<Object> files = new ArrayList<>();
        Object list = body.get("file_list");
        if (list instanceof List) {
            for (Object o : (List<?>) list) {
                if (o instanceof Map) {
                    Map<?, ?> f = (Map<?, ?>) o;
                    if (Json.str(f.get("hash_id")) != null) {
                        files.add(Json.map("file_type", Json.num(f.get("file_type"), 1), "hash_id", Json.str(f.get("hash_id")),
                                "media_name", f.get("media_name")));
                    }
                }
            }
        }
        n.put("title", title.trim());
        n.put("content", content);
        n.put("type", type);
        n.put("type_name", dict.get("dic_name"));
        n.put("category", Json.num(body.get("category"), 0));
        n.put("level", Json.num(body.get("level"), 0));
        n.put("need_attend", Json.num(body.get("need_attend"), 0));
        n.put("message_push", Json.num(body.get("message_push"), 0));
        n.put("system_instance_id", Json.str(body.get("system_instance_id")));
        n.put("source", body.get("source"));
        n.put("receive_user_id_list", to);
        n.put("file_list", files);
        n.put("update_time", Json.now());
        if (send) {
            send(store, n);
        } else {
            n.put("status", DRAFT);
        }
    }

    /** Sends: the recipients' copies start unread, unpinned, without leaves. */
    static void send(Store store, Map<String, Object> n) {
        n.put("status", SENT);
        n.put("update_time", Json.now());
        n.put("read_user_ids", new ArrayList<String>());
        n.put("read_times", new LinkedHashMap<String, Object>());
        n.put("top_user_ids", new ArrayList<String>());
        n.put("deleted_user_ids", new ArrayList<String>());
        removeLeaves(store, Json.str(n.get("id")));
    }

    static void removeLeaves(Store store, String noticeId) {
        for (Map<String, Object> l : store.where(LEAVES, l -> Json.same(l.get("message_id"), noticeId))) {
            store.remove(LEAVES, l.get("id"));
        }
    }

    /** The caller's own announcement of the path's id (404 / 403 otherwise). */
    static Map<String, Object> own(Store store, Req req) {
        Map<String, Object> n = store.require(NOTICES, req.param("id"), "通知");
        if (!Json.same(n.get("publish_user_id"), req.userId())) {
            throw new ApiError(Envelope.FORBIDDEN, "只能操作本人发布的通知");
        }
        return n;
    }

    /** A sent announcement the user has a copy of (received or published) and has not deleted. */
    static Map<String, Object> copy(Store store, String id, String userId) {
        Map<String, Object> n = store.require(NOTICES, id, "通知");
        if (Json.num(n.get("status"), 0) != SENT || !participates(store, n, userId) || deleted(n, userId)) {
            throw ApiError.notFound("通知不存在或已撤回: " + id);
        }
        return n;
    }

    /** An announcement the user published or receives (sent). */
    static Map<String, Object> visible(Store store, String id, String userId) {
        Map<String, Object> n = store.require(NOTICES, id, "通知");
        if (!Json.same(n.get("publish_user_id"), userId) && !(Json.num(n.get("status"), 0) != DRAFT && receives(store, n, userId))) {
            throw new ApiError(Envelope.FORBIDDEN, "无权查看该通知");
        }
        return n;
    }

    static boolean isDraft(Map<String, Object> n) {
        long status = Json.num(n.get("status"), 0);
        return status == DRAFT || status == WITHDRAWN;
    }

    static boolean receives(Store store, Map<String, Object> n, String userId) {
        return recipients(store, n).contains(userId);
    }

    static boolean participates(Store store, Map<String, Object> n, String userId) {
        return Json.same(n.get("publish_user_id"), userId) || receives(store, n, userId);
    }

    static boolean deleted(Map<String, Object> n, String userId) {
        return Json.strings(n.get("deleted_user_ids")).contains(userId);
    }

    /** The recipient ids; an empty list means every active user of the publisher's tenancy. */
    static List<String> recipients(Store store, Map<String, Object> n) {
        List<String> to = Json.strings(n.get("receive_user_id_list"));
        if (!to.isEmpty()) {
            return to;
        }
        Map<String, Object> publisher = store.get("users", n.get("publish_user_id"));
        List<String> all = new ArrayList<>();
        for (Map<String, Object> u : store.where("users", u -> Views.active(u)
                && (publisher == null || Json.same(u.get("tenancy_id"), publisher.get("tenancy_id"))))) {
            all.add(Json.str(u.get("id")));
        }
        return all;
    }

    static boolean matches(Map<String, Object> n, String keyword) {
        return keyword == null || keyword.isEmpty() || String.valueOf(n.get("title")).contains(keyword)
                || String.valueOf(n.get("content")).contains(keyword);
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> times(Map<String, Object> n) {
        Object t = n.get("read_times");
        if (!(t instanceof Map)) {
            t = new LinkedHashMap<String, Object>();
            n.put("read_times", t);
        }
        return (Map<String, Object>) t;
    }

    static Map<String, Object> leaveOf(Store store, String noticeId, String userId) {
        for (Map<String, Object> l : store.where(LEAVES, l -> Json.same(l.get("message_id"), noticeId) && Json.same(l.get("user_id"), userId))) {
            return l;
        }
        return null;
    }

    /** NotifyReleaseListResp of one announcement as the user has it. */
    static Map<String, Object> row(Store store, Map<String, Object> n, String userId) {
        String id = Json.str(n.get("id"));
        Map<String, Object> m = Json.pick(n, "title", "content", "type_name", "category_name", "short_content_display");
        m.put("id", id);
        m.put("message_id", id);
        m.put("category", Json.num(n.get("category"), 0));
        m.put("level", Json.num(n.get("level"), 0));
        m.put("need_attend", Json.num(n.get("need_attend"), 0));
        m.put("receive_user_id", userId);
        m.put("receive_time", n.get("update_time"));
        m.put("display_time", n.get("update_time"));
        m.put("read_status", Json.strings(n.get("read_user_ids")).contains(userId) ? 1 : 0);
        m.put("is_top", Json.strings(n.get("top_user_ids")).contains(userId) ? 1 : 0);
        m.put("is_self", Json.same(n.get("publish_user_id"), userId));
        m.put("read_count", Json.strings(n.get("read_user_ids")).size());
        m.put("receive_count", recipients(store, n).size());
        m.put("leave_count", store.where(LEAVES, l -> Json.same(l.get("message_id"), id)).size());
        m.put("user_card", Json.map("user_id", Json.str(n.get("publish_user_id")), "name", n.get("publish_user_name"),
                "job_title", n.get("publish_user_title")));
        return m;
    }

    /**
     * NotifyDetailsRsps. status: 0 draft, 1 sent, 2 withdrawn, -1 gone (deleted, or a draft that is not the
     * caller's); user_message_id is set when the caller has a copy.
     */
    static Map<String, Object> detail(Store store, String id, String userId) {
        Map<String, Object> n = store.get(NOTICES, id);
        boolean mine = n != null && Json.same(n.get("publish_user_id"), userId);
        if (n == null || (!mine && Json.num(n.get("status"), 0) == DRAFT)) {
            return Json.map("id", id, "status", -1);
        }
        if (!mine && !receives(store, n, userId)) {
            throw new ApiError(Envelope.FORBIDDEN, "无权查看该通知");
        }
        long status = Json.num(n.get("status"), 0);
        Map<String, Object> m = Json.pick(n, "title", "content", "type", "type_name", "publish_user_name", "update_time",
                "source", "system_instance_id", "effective_time_end", "file_list");
        m.put("id", Json.str(n.get("id")));
        m.put("category", Json.num(n.get("category"), 0));
        m.put("level", Json.num(n.get("level"), 0));
        m.put("need_attend", Json.num(n.get("need_attend"), 0));
        m.put("message_push", Json.num(n.get("message_push"), 0));
        m.put("short_content_display", Json.num(n.get("short_content_display"), 0));
        m.put("publish_user_id", Json.str(n.get("publish_user_id")));
        m.put("save_flag", status == SENT ? 1 : 0);
        m.put("status", status == SENT ? 1 : status == WITHDRAWN ? 2 : 0);
        if (!mine && deleted(n, userId)) {
            m.put("status", -1);
        }
        List<String> to = Json.strings(n.get("receive_user_id_list"));
        List<Object> users = new ArrayList<>();
        for (String uid : to) {
            Map<String, Object> u = store.get("users", uid);
            if (u != null) {
                Map<String, Object> office = Views.officeOf(store, u);
                users.add(Json.map("id", uid, "name", u.get("name"), "office_name", office == null ? null : office.get("name")));
            }
        }
        m.put("receive_user_id_list", to);
        m.put("revice_users_dto", users);
        if (status == SENT && receives(store, n, userId) && !deleted(n, userId)) {
            m.put("user_message_id", Json.str(n.get("id")));
        }
        return m;
    }

    // ---- small helpers ----

    static long minutesSince(String time) {
        try {
            return (System.currentTimeMillis() - new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime()) / 60000L;
        } catch (ParseException | NullPointerException e) {
            return Long.MAX_VALUE;
        }
    }

    static String guessMime(String name) {
        String lower = name.toLowerCase();
        if (lower.endsWith(".png")) {
            return "image/png";
        }
        if (lower.endsWith(".gif")) {
            return "image/gif";
        }
        if (lower.endsWith(".webp")) {
            return "image/webp";
        }
        return "image/jpeg";
    }
}
