// Test stand-in for the platform's HTTP API: video meetings (api-ability meeting-manage/*, definitions/enums).
package com.selsatra.standin;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Meetings the app reserves (category 0) or starts at once (category 1), table vm_meetings:
 * {business_id (the meeting number people join with), category, subject, meeting_type_code,
 * meeting_time "yyyy-MM-dd HH:mm:ss", duration (minutes), meeting_pwd, state (0 not started, 1 in
 * progress, 2 ended, -1 cancelled), creator_id, members [{user_id, name, meeting_role (10 compere,
 * 2 secretary, 0 member), sign_status (0 pending, 1 confirmed, -1 refused)}], attachments [{file_id,
 * file_name, file_token, mime_type}], summaries [{user_id, meeting_role, title, content, pubdate,
 * is_visible, is_summary}], periodic_business_id, series, periodic_type, period, meeting_start_time,
 * meeting_end_time}.
 * <p>
 * A member sees the meeting in joined-list (filtered by state, key word on subject or number, paged);
 * others join by number through pre-join-info and invite, which checks the password. A periodic
 * reservation keeps a series record (not listed; its number edits or cancels the whole series) and
 * makes its first {@link #OCCURRENCES} meetings. The compere or a secretary edits, starts, ends,
 * cancels, manages attachments, writes the one summary (is_summary) and decides which member
 * opinions (one per member, written in the room) the others see. Statistics count a user's
 * meetings of a month (not cancelled) by meeting type (dicts MeetingType). join-info for kind != 0
 * (a business's meeting, table op_meetings) and start of such a meeting go to
 * {@link OperateMeetingHandler}'s table.
 */
final class VideoMeetingHandler implements Handler {

    static final String TABLE = "vm_meetings";
    static final String ROOM_URL = "wss://meeting.example/scc";
    static final String APP_KEY = "standin-app-key";
    /** Meetings made at once for a periodic reservation. */
    static final int OCCURRENCES = 4;

    static final int ROLE_COMPERE = 10;
    static final int ROLE_SECRETARY = 2;

    static final String[] WEEK = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
    static final String[][] PERIODIC_TYPES = {{"1", "每天"}, {"2", "每个工作日"}, {"3", "每周"}, {"4", "每两周"}, {"5", "每月"}};

    @Override
    public void register(Router r, StandInServer server) {
        final Store store = r.store();
        final String mm = Router.ABILITY + "meeting-manage";
        // This must run before vm_meetings is first read. Store swaps the ${...} placeholders into
        // a seed file only once, when the table is loaded on first use. Registered later, seeded
        // meeting_time values would keep the literal ${meeting.day-N} text. The call adds
        // meeting.day-0 to meeting.day-30 and meeting.day+0 to meeting.day+30.
        store.dayPlaceholders("meeting", 30, true);

        r.get(Router.ABILITY + "definitions/enums", req -> {
            List<Map<String, Object>> types = new ArrayList<>();
            for (String[] t : PERIODIC_TYPES) {
                types.add(Json.map("name", t[1], "value", Long.parseLong(t[0])));
            }
            // This reply is read as it is, without the envelope.
            return Json.map("meeting_periodic_type", types);
        });

        r.post(mm, req -> {
            Map<String, Object> me = req.user();
            Map<String, Object> body = req.json();
            if (req.field("business_id") != null) {
                throw ApiError.bad("新建会议不能带会议号");
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("category", Json.num(body.get("category"), 0));
            m.put("kind", 0L);
            m.put("creator_id", Json.str(me.get("id")));
            m.put("tenancy_id", Json.str(me.get("tenancy_id")));
            m.put("create_time", Json.now());
            m.put("state", 0L);
            m.put("record_mode", Json.num(body.get("record_mode"), 0));
            m.put("attachments", attachmentsOf(store, body.get("attchments")));
            m.put("summaries", new ArrayList<Map<String, Object>>());
            apply(store, m, body, me, null);
            if (Boolean.TRUE.equals(body.get("is_periodic"))) {
                return Envelope.data(info(store, createSeries(store, m)));
            }
            assignNumber(store, m);
            return Envelope.data(info(store, m));
        });

        r.put(mm, req -> {
            Map<String, Object> me = req.user();
            Map<String, Object> body = req.json();
            Map<String, Object> m = require(store, req.require("business_id"));
            requireManager(m, me);
            if (Json.num(m.get("state"), 0) != 0) {
                throw ApiError.bad("会议已开始或已结束，不能修改");
            }
            apply(store, m, body, me, members(m));
            if (Boolean.TRUE.equals(m.get("series"))) {
                for (Map<String, Object> o : occurrences(store, m)) {
                    if (Json.num(o.get("state"), 0) == 0) {
                        Map<String, Object> copy = new LinkedHashMap<>(body);
                        copy.put("meeting_time", datePart(o) + " " + timePart(Json.str(m.get("meeting_time"))));
                        apply(store, o, copy, me, members(o));
                    }
                }
            }
            if (body.get("attchments") instanceof List) {
                m.put("attachments", attachmentsOf(store, body.get("attchments")));
            }
            return Envelope.ok();
        });

        r.delete(mm, req -> {
            Map<String, Object> me = req.user();
            Map<String, Object> m = require(store, req.require("business_id"));
            requireManager(m, me);
            if (Json.num(m.get("state"), 0) != 0) {
                throw ApiError.bad("只能取消未开始的会议");
            }
            boolean withSeries = Boolean.TRUE.equals(req.json().get("is_with_periodic"));
            Map<String, Object> series = Boolean.TRUE.equals(m.get("series")) ? m
                    : withSeries && m.get("periodic_business_id") != null ? find(store, Json.str(m.get("periodic_business_id"))) : null;
            m.put("state", -1L);
            if (series != null) {
                series.put("state", -1L);
                for (Map<String, Object> o : occurrences(store, series)) {
                    if (Json.num(o.get("state"), 0) == 0) {
                        o.put("state", -1L);
                    }
                }
            }
            return Envelope.ok();
        });

        r.get(mm, req -> {
            req.user();
            return Envelope.data(info(store, require(store, req.require("business_id"))));
        });

        r.get(mm + "/detail", req -> {
            Map<String, Object> me = req.user();
            Map<String, Object> m = require(store, req.require("business_id"));
            if (member(m, me.get("id")) == null && !Json.same(m.get("creator_id"), me.get("id"))) {
                throw new ApiError(Envelope.FORBIDDEN, "您不是该会议的成员");
            }
            return Envelope.data(detail(store, m));
        });

        r.get(mm + "/pre-join-info", req -> {
            Map<String, Object> me = req.user();
            Map<String, Object> m = find(store, req.require("business_id"));
            if (m == null || Boolean.TRUE.equals(m.get("series"))) {
                throw ApiError.notFound("会议不存在，请检查会议号");
            }
            return Envelope.data(Json.map(
                    "has_lock", hasLock(m),
                    "is_meeting_member", member(m, me.get("id")) != null,
                    "meeting", listRow(store, m, Json.str(me.get("id")))));
        });

        r.post(mm + "/invite", req -> {
            Map<String, Object> me = req.user();
            Map<String, Object> body = req.json();
            Map<String, Object> m = find(store, req.require("business_id"));
            if (m == null || Boolean.TRUE.equals(m.get("series"))) {
                throw ApiError.notFound("会议不存在，请检查会议号");
            }
            requireOpen(m);
            if (member(m, me.get("id")) == null && hasLock(m)
                    && !Json.same(m.get("meeting_pwd"), Json.str(body.get("invitation_code")))) {
                throw new ApiError(Envelope.FORBIDDEN, "会议密码错误");
            }
            List<?> users = Json.list(body.get("users"));
            if (users.isEmpty()) {
                throw ApiError.bad("缺少入会人员");
            }
            for (Object o : users) {
                Map<String, Object> u = CaseDiscussionHandler.map(o);
                addMember(store, members(m), Json.str(u.get("user_id")), Json.num(u.get("meeting_role"), 0), false);
            }
            return Envelope.ok();
        });

        r.get(mm + "/join-info", req -> {
            Map<String, Object> me = req.user();
            String businessId = req.require("business_id");
            long kind = req.queryInt("kind", 0);
            if (kind != 0) {
                return joinBusinessMeeting(store, me, businessId, kind);
            }
            Map<String, Object> m = require(store, businessId);
            requireOpen(m);
            Map<String, Object> mine = member(m, me.get("id"));
            if (mine == null) {
                throw new ApiError(Envelope.FORBIDDEN, "您不是该会议的成员");
            }
            String pwd = req.query("meeting_pwd");
            if (pwd != null && hasLock(m) && !Json.same(m.get("meeting_pwd"), pwd)) {
                throw new ApiError(Envelope.FORBIDDEN, "会议密码错误");
            }
            return Envelope.data(OperateMeetingHandler.room(me, Json.num(mine.get("meeting_role"), 0), "vm" + m.get("business_id"),
                    m.get("business_id"), ROOM_URL, m.get("meeting_pwd")));
        });

        r.put(mm + "/start", req -> {
            Map<String, Object> me = req.user();
            String businessId = req.require("business_id");
            Map<String, Object> m = find(store, businessId);
            if (m == null) {
                return startBusinessMeeting(store, me, businessId);
            }
            requireManager(m, me);
            long state = Json.num(m.get("state"), 0);
            if (state == -1) {
                throw ApiError.bad("会议已取消");
            }
            if (state == 2) {
                throw ApiError.bad("会议已结束");
            }
            if (state == 0) {
                m.put("state", 1L);
                m.put("meeting_start_time", Json.now());
            }
            return Envelope.ok();
        });

        r.put(mm + "/end", req -> {
            Map<String, Object> me = req.user();
            Map<String, Object> m = require(store, req.require("business_id"));
            requireManager(m, me);
            long state = Json.num(m.get("state"), 0);
            if (state == -1) {
                throw ApiError.bad("会议已取消");
            }
            if (state != 2) {
                if (m.get("meeting_start_time") == null) {
                    m.put("meeting_start_time", Json.now());
                }
                m.put("state", 2L);
                m.put("meeting_end_time", Json.now());
            }
            return Envelope.ok();
        });

        r.post(mm + "/sign", req -> {
            Map<String, Object> me = req.user();
            Map<String, Object> m = require(store, req.require("business_id"));
            requireOpen(m);
            long status = Json.num(req.json().get("status"), 0);
            if (status != 1 && status != -1) {
                throw ApiError.bad("签到状态错误: " + status);
            }
            Map<String, Object> mine = member(m, me.get("id"));
            if (mine == null) {
                throw new ApiError(Envelope.FORBIDDEN, "您不是该会议的成员");
            }
            mine.put("sign_status", status);
            return Envelope.data(signDesc(status));
        });

        r.get(mm + "/joined-list", req -> {
            String me = req.userId();
            List<Long> states = new ArrayList<>();
            for (String s : req.queries("states")) {
                states.add(Json.num(s, 0));
            }
            String key = req.query("key_word");
            List<Map<String, Object>> found = store.where(TABLE, m -> !Boolean.TRUE.equals(m.get("series"))
                    && member(m, me) != null
                    && (states.isEmpty() ? Json.num(m.get("state"), 0) != -1 : states.contains(Json.num(m.get("state"), 0)))
                    && (key == null || Json.str(m.get("subject")).contains(key) || Json.str(m.get("business_id")).contains(key)));
            // Upcoming meetings earliest first; ended ones latest first.
            boolean history = !states.isEmpty() && !states.contains(0L) && !states.contains(1L);
            found.sort((a, b) -> {
                int c = Json.str(a.get("meeting_time")).compareTo(Json.str(b.get("meeting_time")));
                return history ? -c : c;
            });
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> m : found) {
                rows.add(listRow(store, m, me));
            }
            return Envelope.page(req, rows);
        });

        r.get(mm + "/joined-meeting-statistics", req -> {
            String me = req.userId();
            String month = req.require("time");
            Map<String, Long> counts = new LinkedHashMap<>();
            for (Map<String, Object> m : store.where(TABLE, m -> !Boolean.TRUE.equals(m.get("series"))
                    && member(m, me) != null && Json.num(m.get("state"), 0) != -1
                    && Json.str(m.get("meeting_time")).startsWith(month))) {
                String type = Json.str(m.get("meeting_type_code"));
                counts.put(type, counts.getOrDefault(type, 0L) + 1);
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map.Entry<String, Long> e : counts.entrySet()) {
                rows.add(Json.map("meeting_type", e.getKey(), "meeting_type_desc", typeName(store, e.getKey()), "count", e.getValue()));
            }
            rows.sort((a, b) -> Long.compare(Json.num(b.get("count"), 0), Json.num(a.get("count"), 0)));
            return Envelope.data(rows);
        });

        r.get(mm + "/summaries", req -> {
            Map<String, Object> me = req.user();
            Map<String, Object> m = require(store, req.require("business_id"));
            Map<String, Object> mine = member(m, me.get("id"));
            if (mine == null) {
                throw new ApiError(Envelope.FORBIDDEN, "您不是该会议的成员");
            }
            Map<String, Object> entry = summaryOf(m, mine);
            return Envelope.data(entry == null ? Json.map("user_id", Json.str(me.get("id")), "user_name", me.get("name"), "content", "")
                    : summaryView(store, m, entry));
        });

        r.post(mm + "/summaries", req -> {
            Map<String, Object> me = req.user();
            Map<String, Object> m = require(store, req.require("business_id"));
            String content = req.require("content");
            Map<String, Object> mine = member(m, me.get("id"));
            if (mine == null) {
                throw new ApiError(Envelope.FORBIDDEN, "您不是该会议的成员");
            }
            Map<String, Object> entry = summaryOf(m, mine);
            if (entry == null) {
                entry = new LinkedHashMap<>();
                entry.put("is_summary", isManagerRole(mine));
                entry.put("is_visible", isManagerRole(mine));
                summaries(m).add(entry);
            }
            entry.put("user_id", Json.str(me.get("id")));
            entry.put("meeting_role", Json.num(mine.get("meeting_role"), 0));
            entry.put("title", req.field("title"));
            entry.put("content", content);
            entry.put("pubdate", Json.now());
            return Envelope.ok();
        });

        r.put(mm + "/summaries/visible", req -> {
            Map<String, Object> me = req.user();
            Map<String, Object> m = require(store, req.require("business_id"));
            requireManager(m, me);
            String author = req.require("user_id");
            Object visible = req.json().get("is_visible");
            if (!(visible instanceof Boolean)) {
                throw ApiError.bad("缺少参数: is_visible");
            }
            for (Map<String, Object> s : summaries(m)) {
                if (!Boolean.TRUE.equals(s.get("is_summary")) && Json.same(s.get("user_id"), author)) {
                    s.put("is_visible", visible);
                    return Envelope.ok();
                }
            }
            throw ApiError.notFound("该参会人没有意见");
        });

        r.post(mm + "/attachments", req -> {
            req.user();
            for (Req.Part p : req.parts()) {
                if (p.filename != null) {
                    if (p.data.length == 0) {
                        throw ApiError.bad("文件为空");
                    }
                    String mime = p.contentType == null ? "application/octet-stream" : p.contentType;
                    Map<String, Object> f = store.putFile(p.filename, mime, p.data);
                    f.put("token", UUID.randomUUID().toString().replace("-", ""));
                    return Envelope.data(Json.map("file_id", Json.str(f.get("id")), "file_name", p.filename,
                            "file_token", f.get("token"), "is_success", true, "error_msg", null, "mime_type", mime));
                }
            }
            throw ApiError.bad("缺少上传文件");
        });

        r.put(mm + "/attachments", req -> {
            Map<String, Object> me = req.user();
            Map<String, Object> m = require(store, req.require("business_id"));
            requireManager(m, me);
            List<Map<String, Object>> add = attachmentsOf(store, req.json().get("attachments"));
            if (add.isEmpty()) {
                throw ApiError.bad("缺少附件");
            }
            List<Map<String, Object>> now = attachments(m);
            for (Map<String, Object> a : add) {
                if (Json.find(now, "file_id", a.get("file_id")) == null) {
                    now.add(a);
                }
            }
            return Envelope.ok();
        });

        r.delete(mm + "/attachments", req -> {
            Map<String, Object> me = req.user();
            Map<String, Object> m = require(store, req.require("business_id"));
            requireManager(m, me);
            List<String> ids = Json.strings(req.json().get("file_ids"));
            if (ids.isEmpty()) {
                throw ApiError.bad("缺少参数: file_ids");
            }
            List<Map<String, Object>> now = attachments(m);
            for (String id : ids) {
                Map<String, Object> a = Json.find(now, "file_id", id);
                if (a == null) {
                    throw ApiError.notFound("附件不存在: " + id);
                }
                now.remove(a);
            }
            return Envelope.ok();
        });

        r.get(mm + "/attachments/{token}/download", req -> {
            req.user();
            return Router.Reply.file(store.find("files", "token", req.param("token")), "附件不存在", true);
        });

        r.get(mm + "/history-joined-meeting-members", req -> {
            String me = req.userId();
            Map<String, Map<String, Object>> people = new LinkedHashMap<>();
            for (Map<String, Object> m : store.where(TABLE, m -> !Boolean.TRUE.equals(m.get("series")) && member(m, me) != null
                    && Json.num(m.get("state"), 0) != -1)) {
                for (Map<String, Object> x : members(m)) {
                    String id = Json.str(x.get("user_id"));
                    Map<String, Object> u = store.get("users", id);
                    if (!id.equals(me) && u != null && !people.containsKey(id)) {
                        people.put(id, Views.doctorInfo(store, u));
                    }
                }
            }
            return Envelope.data(new ArrayList<>(people.values()));
        });
    }

    // ---- creating and editing ----

    /** Fills subject, type, time, duration, password and members from a create/update body. */
    static void apply(Store store, Map<String, Object> m, Map<String, Object> body, Map<String, Object> me,
                      List<Map<String, Object>> before) {
        String subject = Json.str(body.get("subject"));
        if (subject == null || subject.trim().isEmpty()) {
            throw ApiError.bad("请填写会议主题");
        }
        String type = Json.str(body.get("meeting_type_code"));
        if (type == null || type.trim().isEmpty()) {
            throw ApiError.bad("请选择会议类型");
        }
        Date start = parseTime(Json.str(body.get("meeting_time")));
        long duration;
        boolean periodic = Boolean.TRUE.equals(body.get("is_periodic"));
        if (periodic) {
            long from = minutesOf(Json.str(body.get("period_start_time")));
            long to = minutesOf(Json.str(body.get("period_end_time")));
            duration = to - from;
            long periodicType = Json.num(body.get("periodic_type"), 0);
            if (periodicType < 1 || periodicType > PERIODIC_TYPES.length) {
                throw ApiError.bad("请选择重复频率");
            }
            m.put("periodic_type", periodicType);
            m.put("period", Json.num(body.get("period"), 0));
        } else {
            duration = Json.num(body.get("duration"), 0);
        }
        if (duration <= 0) {
            throw ApiError.bad("会议结束时间应晚于开始时间");
        }
        m.put("subject", subject.trim());
        m.put("meeting_type_code", type);
        m.put("meeting_time", Json.time(start));
        m.put("duration", duration);
        String pwd = Json.str(body.get("meeting_pwd"));
        m.put("meeting_pwd", pwd == null || pwd.trim().isEmpty() ? null : pwd.trim());

        List<Map<String, Object>> members = new ArrayList<>();
        for (Object o : Json.list(body.get("member_list"))) {
            Map<String, Object> x = CaseDiscussionHandler.map(o);
            Map<String, Object> old = before == null ? null : member(before, x.get("user_id"));
            addMember(store, members, Json.str(x.get("user_id")), Json.num(x.get("meeting_role"), 0), false);
            if (old != null) {
                member(members, x.get("user_id")).put("sign_status", old.get("sign_status"));
            }
        }
        if (members.isEmpty()) {
            throw ApiError.bad("请选择参会人员");
        }
        String creator = m.get("creator_id") == null ? Json.str(me.get("id")) : Json.str(m.get("creator_id"));
        boolean hasCompere = false;
        for (Map<String, Object> x : members) {
            hasCompere |= Json.num(x.get("meeting_role"), 0) == ROLE_COMPERE;
        }
        // The one who reserves the meeting takes part in it; without a compere they chair it.
        Map<String, Object> own = member(members, creator);
        if (own == null) {
            Map<String, Object> old = before == null ? null : member(before, creator);
            addMember(store, members, creator, hasCompere ? 0 : ROLE_COMPERE, before == null);
            if (old != null) {
                member(members, creator).put("sign_status", old.get("sign_status"));
            }
        } else if (!hasCompere) {
            own.put("meeting_role", (long) ROLE_COMPERE);
        }
        if (before == null) {
            member(members, creator).put("sign_status", 1L);
        }
        m.put("members", members);
    }

    /** A periodic reservation: the series record and its first meetings, returns the first meeting. */
    static Map<String, Object> createSeries(Store store, Map<String, Object> template) {
        Map<String, Object> series = new LinkedHashMap<>(template);
        series.put("series", true);
        assignNumber(store, series);
        Calendar c = Calendar.getInstance();
        c.setTime(parseTime(Json.str(template.get("meeting_time"))));
        long type = Json.num(template.get("periodic_type"), 1);
        Map<String, Object> first = null;
        for (int i = 0; i < OCCURRENCES; i++) {
            if (type == 2) {
                while (c.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                    c.add(Calendar.DATE, 1);
                }
            }
            Map<String, Object> o = new LinkedHashMap<>(template);
            o.put("members", copyList(members(template)));
            o.put("attachments", copyList(attachments(template)));
            o.put("summaries", new ArrayList<Map<String, Object>>());
            o.put("meeting_time", Json.time(c.getTime()));
            o.put("periodic_business_id", series.get("business_id"));
            assignNumber(store, o);
            if (first == null) {
                first = o;
            }
            if (type == 1 || type == 2) {
                c.add(Calendar.DATE, 1);
            } else if (type == 3) {
                c.add(Calendar.DATE, 7);
            } else if (type == 4) {
                c.add(Calendar.DATE, 14);
            } else {
                c.add(Calendar.MONTH, 1);
            }
        }
        return first;
    }

    /** Stores a new meeting and gives it its number. */
    static void assignNumber(Store store, Map<String, Object> m) {
        // Dropping the id makes Store.put draw a fresh one from its shared sequence. Each call
        // therefore adds a new record even if m already carries an id, instead of replacing the
        // record stored under that id.
        m.remove("id");
        store.put(TABLE, m);
        // The number is 600000000 plus the store id. Ids from nextId start after 100000, so a
        // meeting stored with id 100001 gets number 600100001. The series record and each of its
        // occurrences take successive ids and so distinct numbers.
        m.put("business_id", String.valueOf(600000000L + Json.num(m.get("id"), 0)));
    }

    static List<Map<String, Object>> occurrences(Store store, Map<String, Object> series) {
        return store.where(TABLE, o -> Json.same(o.get("periodic_business_id"), series.get("business_id")));
    }

    // ---- views ----

    /** CreateMeetingInfoRsps. */
    static Map<String, Object> info(Store store, Map<String, Object> m) {
        Map<String, Object> chair = chairman(store, m);
        Map<String, Object> v = new LinkedHashMap<>();
        v.put("business_id", m.get("business_id"));
        v.put("number", m.get("business_id"));
        v.put("subject", m.get("subject"));
        v.put("start_time", m.get("meeting_time"));
        v.put("end_time", endTime(m));
        v.put("state", Json.num(m.get("state"), 0));
        v.put("meeting_company", 1L);
        v.put("source_system", 0L);
        v.put("kind", 0L);
        v.put("record_mode", Json.num(m.get("record_mode"), 0));
        v.put("remark", m.get("remark"));
        v.put("duration", Json.num(m.get("duration"), 0));
        v.put("chairman_user_id", chair == null ? null : Json.str(chair.get("id")));
        v.put("chairman_name", chair == null ? null : chair.get("name"));
        v.put("chairman_phone", chair == null ? null : chair.get("phone"));
        v.put("meeting_id", m.get("business_id"));
        v.put("meeting_pwd", m.get("meeting_pwd"));
        v.put("is_live", false);
        v.put("live_url", null);
        return v;
    }

    /** MeetingDetailInfo. */
    static Map<String, Object> detail(Store store, Map<String, Object> m) {
        Map<String, Object> v = info(store, m);
        v.put("has_lock", hasLock(m));
        v.put("duration_desc", Json.num(m.get("duration"), 0) + "分钟");
        v.put("meeting_start_time", m.get("meeting_start_time"));
        v.put("meeting_end_time", m.get("meeting_end_time"));
        v.putAll(dateDescs(m));
        v.put("meeting_type_code", m.get("meeting_type_code"));
        v.put("meeting_type_name", typeName(store, Json.str(m.get("meeting_type_code"))));
        boolean series = Boolean.TRUE.equals(m.get("series"));
        v.put("is_periodic", series);
        v.put("periodic_business_id", series ? null : m.get("periodic_business_id"));
        v.put("periodic_type", Json.num(m.get("periodic_type"), 0));
        v.put("periodic_type_desc", periodicName(m));
        v.put("period", Json.num(m.get("period"), 0));
        v.put("attach_count", (long) attachments(m).size());
        v.put("meeting_source", 0L);
        v.put("state_desc", stateDesc(Json.num(m.get("state"), 0)));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> x : members(m)) {
            Map<String, Object> u = store.get("users", x.get("user_id"));
            Map<String, Object> office = u == null ? null : Views.officeOf(store, u);
            long sign = Json.num(x.get("sign_status"), 0);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("user_id", Json.str(x.get("user_id")));
            row.put("account", u == null ? null : u.get("username"));
            row.put("user_name", x.get("name"));
            row.put("office_name", office == null ? null : office.get("name"));
            row.put("meeting_role", Json.num(x.get("meeting_role"), 0));
            row.put("is_terminal", false);
            row.put("sign_status", sign);
            row.put("sign_status_desc", signDesc(sign));
            list.add(row);
        }
        v.put("member_list", list);
        List<Map<String, Object>> files = new ArrayList<>();
        for (Map<String, Object> a : attachments(m)) {
            Map<String, Object> f = new LinkedHashMap<>(a);
            f.put("is_success", true);
            files.add(f);
        }
        v.put("attachments", files);
        List<Map<String, Object>> sums = new ArrayList<>();
        for (Map<String, Object> s : summaries(m)) {
            sums.add(summaryView(store, m, s));
        }
        v.put("summaries", sums);
        return v;
    }

    /** MeetingListDto, with the sign status of user. */
    static Map<String, Object> listRow(Store store, Map<String, Object> m, String user) {
        Map<String, Object> v = new LinkedHashMap<>();
        v.put("business_id", m.get("business_id"));
        v.put("category", Json.num(m.get("category"), 0));
        v.put("subject", m.get("subject"));
        v.put("meeting_time", m.get("meeting_time"));
        v.put("duration", Json.num(m.get("duration"), 0));
        v.put("duration_desc", Json.num(m.get("duration"), 0) + "分钟");
        v.putAll(dateDescs(m));
        StringBuilder names = new StringBuilder();
        for (Map<String, Object> x : members(m)) {
            names.append(names.length() == 0 ? "" : "、").append(Json.str(x.get("name")));
        }
        v.put("member_names", names.toString());
        v.put("periodic_type", Json.num(m.get("periodic_type"), 0));
        v.put("periodic_type_desc", m.get("periodic_business_id") == null ? null : periodicName(m));
        Map<String, Object> mine = member(m, user);
        long sign = mine == null ? 0 : Json.num(mine.get("sign_status"), 0);
        v.put("sign_status", sign);
        v.put("sign_status_desc", signDesc(sign));
        v.put("state", Json.num(m.get("state"), 0));
        v.put("state_desc", stateDesc(Json.num(m.get("state"), 0)));
        v.put("attach_count", (long) attachments(m).size());
        return v;
    }

    /** MeetingSummaries. */
    static Map<String, Object> summaryView(Store store, Map<String, Object> m, Map<String, Object> s) {
        Map<String, Object> u = store.get("users", s.get("user_id"));
        Map<String, Object> office = u == null ? null : Views.officeOf(store, u);
        Map<String, Object> v = new LinkedHashMap<>();
        v.put("meeting_time", m.get("meeting_time"));
        v.put("user_id", Json.str(s.get("user_id")));
        v.put("user_name", u == null ? null : u.get("name"));
        v.put("office_name", office == null ? null : office.get("name"));
        v.put("title", s.get("title"));
        v.put("content", s.get("content"));
        v.put("pubdate", s.get("pubdate"));
        v.put("meeting_role", Json.num(s.get("meeting_role"), 0));
        v.put("is_visible", Boolean.TRUE.equals(s.get("is_visible")));
        v.put("is_summary", Boolean.TRUE.equals(s.get("is_summary")));
        return v;
    }

    static Map<String, Object> dateDescs(Map<String, Object> m) {
        Calendar c = Calendar.getInstance();
        c.setTime(parseTime(Json.str(m.get("meeting_time"))));
        Calendar e = Calendar.getInstance();
        e.setTime(c.getTime());
        e.add(Calendar.MINUTE, (int) Json.num(m.get("duration"), 0));
        SimpleDateFormat hm = new SimpleDateFormat("HH:mm");
        return Json.map(
                "year_desc", c.get(Calendar.YEAR) + "年",
                "month_desc", (c.get(Calendar.MONTH) + 1) + "月",
                "day_desc", String.format("%02d", c.get(Calendar.DAY_OF_MONTH)),
                "date_desc", WEEK[c.get(Calendar.DAY_OF_WEEK) - 1],
                "hour_span_desc", hm.format(c.getTime()) + "-" + hm.format(e.getTime()));
    }

    static String endTime(Map<String, Object> m) {
        Calendar c = Calendar.getInstance();
        c.setTime(parseTime(Json.str(m.get("meeting_time"))));
        c.add(Calendar.MINUTE, (int) Json.num(m.get("duration"), 0));
        return Json.time(c.getTime());
    }

    static String stateDesc(long state) {
        return state == 0 ? "未开始" : state == 1 ? "会议中" : state == 2 ? "已结束" : state == -1 ? "已取消" : "";
    }

    static String signDesc(long sign) {
        return sign == 1 ? "已确认参会" : sign == -1 ? "已拒绝参会" : "待确认";
    }

    static String periodicName(Map<String, Object> m) {
        long type = Json.num(m.get("periodic_type"), 0);
        return type >= 1 && type <= PERIODIC_TYPES.length ? PERIODIC_TYPES[(int) type - 1][1] : null;
    }

    static String typeName(Store store, String code) {
        for (Map<String, Object> d : store.where("dicts", d -> Json.same(d.get("lookup_key"), "MeetingType") && Json.same(d.get("dic_code"), code))) {
            return Json.str(d.get("dic_name"));
        }
        return code;
    }

    // ---- look-ups and checks ----

    static Map<String, Object> find(Store store, String businessId) {
        return businessId == null ? null : store.find(TABLE, "business_id", businessId);
    }

    static Map<String, Object> require(Store store, String businessId) {
        Map<String, Object> m = find(store, businessId);
        if (m == null) {
            throw ApiError.notFound("会议不存在: " + businessId);
        }
        return m;
    }

    static void requireOpen(Map<String, Object> m) {
        long state = Json.num(m.get("state"), 0);
        if (state == -1) {
            throw ApiError.bad("当前会议已取消");
        }
        if (state == 2) {
            throw ApiError.bad("当前会议已结束");
        }
    }

    /** The compere, a secretary or the one who reserved the meeting. */
    static void requireManager(Map<String, Object> m, Map<String, Object> me) {
        Map<String, Object> mine = member(m, me.get("id"));
        if (!(mine != null && isManagerRole(mine)) && !Json.same(m.get("creator_id"), me.get("id"))) {
            throw new ApiError(Envelope.FORBIDDEN, "只有主持人或会议秘书可以操作");
        }
    }

    static boolean isManagerRole(Map<String, Object> member) {
        long role = Json.num(member.get("meeting_role"), 0);
        return role == ROLE_COMPERE || role == ROLE_SECRETARY;
    }

    static boolean hasLock(Map<String, Object> m) {
        return m.get("meeting_pwd") != null && !Json.str(m.get("meeting_pwd")).isEmpty();
    }

    static Map<String, Object> chairman(Store store, Map<String, Object> m) {
        for (Map<String, Object> x : members(m)) {
            if (Json.num(x.get("meeting_role"), 0) == ROLE_COMPERE) {
                return store.get("users", x.get("user_id"));
            }
        }
        return store.get("users", m.get("creator_id"));
    }

    /** The summary (for the compere and secretaries) or the member's own opinion. */
    static Map<String, Object> summaryOf(Map<String, Object> m, Map<String, Object> member) {
        boolean manager = isManagerRole(member);
        for (Map<String, Object> s : summaries(m)) {
            if (manager ? Boolean.TRUE.equals(s.get("is_summary"))
                    : !Boolean.TRUE.equals(s.get("is_summary")) && Json.same(s.get("user_id"), member.get("user_id"))) {
                return s;
            }
        }
        return null;
    }

    static void addMember(Store store, List<Map<String, Object>> members, String userId, long role, boolean signed) {
        Map<String, Object> u = store.get("users", userId);
        if (u == null) {
            throw ApiError.bad("参会人员不存在: " + userId);
        }
        Map<String, Object> x = member(members, userId);
        if (x == null) {
            members.add(Json.map("user_id", Json.str(u.get("id")), "name", u.get("name"), "meeting_role", role, "sign_status", signed ? 1L : 0L));
        } else if (role == ROLE_COMPERE || role == ROLE_SECRETARY) {
            x.put("meeting_role", role);
        }
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> members(Map<String, Object> m) {
        return (List<Map<String, Object>>) m.get("members");
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> attachments(Map<String, Object> m) {
        if (!(m.get("attachments") instanceof List)) {
            m.put("attachments", new ArrayList<Map<String, Object>>());
        }
        return (List<Map<String, Object>>) m.get("attachments");
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> summaries(Map<String, Object> m) {
        if (!(m.get("summaries") instanceof List)) {
            m.put("summaries", new ArrayList<Map<String, Object>>());
        }
        return (List<Map<String, Object>>) m.get("summaries");
    }

    static Map<String, Object> member(Map<String, Object> m, Object userId) {
        return member(members(m), userId);
    }

    static Map<String, Object> member(List<Map<String, Object>> members, Object userId) {
        return Json.find(members, "user_id", userId);
    }

    /** Attachment records {file_id, file_name, file_token, mime_type} of uploaded files. */
    static List<Map<String, Object>> attachmentsOf(Store store, Object o) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object x : Json.list(o)) {
            Map<String, Object> a = CaseDiscussionHandler.map(x);
            Map<String, Object> f = a.get("file_id") == null ? null : store.file(a.get("file_id"));
            if (f == null || !Json.same(f.get("token"), a.get("file_token"))) {
                throw ApiError.bad("附件未上传: " + a.get("file_name"));
            }
            out.add(Json.map("file_id", Json.str(f.get("id")), "file_name", a.get("file_name") == null ? f.get("name") : a.get("file_name"),
                    "file_token", f.get("token"), "mime_type", a.get("mime_type") == null ? f.get("mime_type") : a.get("mime_type")));
        }
        return out;
    }

    static List<Map<String, Object>> copyList(List<Map<String, Object>> list) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> x : list) {
            out.add(new LinkedHashMap<>(x));
        }
        return out;
    }

    // ---- a business's meeting (consultation, referral ...) on the operate side ----

    /** The operate side's MeetingResp, its host (role 1) as this API's compere. */
    static Object joinBusinessMeeting(Store store, Map<String, Object> me, String businessId, long kind) {
        Map<String, Object> v = OperateMeetingHandler.joinInfo(store, me, businessId, kind);
        v.put("role", Json.num(v.get("role"), 0) == 1 ? (long) ROLE_COMPERE : 0L);
        return Envelope.data(v);
    }

    static Object startBusinessMeeting(Store store, Map<String, Object> me, String businessId) {
        for (Map<String, Object> meeting : store.where(OperateMeetingHandler.TABLE, x -> Json.same(x.get("business_id"), businessId))) {
            if (OperateMeetingHandler.member(OperateMeetingHandler.members(meeting), me.get("id")) == null) {
                throw new ApiError(Envelope.FORBIDDEN, "您不是该会议的成员");
            }
            if (meeting.get("start_time") == null) {
                meeting.put("start_time", Json.now());
            }
            return Envelope.ok();
        }
        throw ApiError.notFound("会议不存在: " + businessId);
    }

    // ---- times ----

    static Date parseTime(String s) {
        if (s == null || s.trim().isEmpty()) {
            throw ApiError.bad("请选择会议时间");
        }
        for (String p : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"}) {
            try {
                SimpleDateFormat f = new SimpleDateFormat(p);
                f.setLenient(false);
                return f.parse(s.trim());
            } catch (ParseException ignored) {
                // next pattern
            }
        }
        throw ApiError.bad("会议时间格式错误: " + s);
    }

    static long minutesOf(String hm) {
        if (hm == null || !hm.trim().matches("\\d{1,2}:\\d{2}")) {
            throw ApiError.bad("会议时间格式错误: " + hm);
        }
        String[] p = hm.trim().split(":");
        return Long.parseLong(p[0]) * 60 + Long.parseLong(p[1]);
    }

    static String datePart(Map<String, Object> m) {
        return Json.str(m.get("meeting_time")).substring(0, 10);
    }

    static String timePart(String time) {
        return time.substring(11);
    }
}
