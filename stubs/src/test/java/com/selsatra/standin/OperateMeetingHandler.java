// Test stand-in for the platform's HTTP API: business video meetings on api-operate (POST meetings, GET meetings/join-info).
package com.selsatra.standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A business (a case discussion, a consultation ...) gets one meeting per (business_id, kind):
 * POST meetings (MeetingCreateReq) creates it, or adds the members to the one already there; GET
 * meetings/join-info (business_id, kind, platform) gives a member the room of the external video vendor
 * (MeetingResp: name, account, role 1 host / 0 member, room_name, meeting_id, url, pwd, meeting_setting).
 * Table op_meetings {business_id, kind, subject, meeting_time, duration, record_mode, source_system,
 * user_id, name, members[{user_id, name, meeting_role}], meeting_id, room_name, url, pwd, create_time}.
 */
final class OperateMeetingHandler implements Handler {

    static final String TABLE = "op_meetings";

    @Override
    public void register(Router r, StandInServer server) {
        final Store store = r.store();
        final String op = Router.OPERATE;

        r.post(op + "meetings", req -> {
            Map<String, Object> me = req.user();
            Map<String, Object> body = req.json();
            String businessId = Json.str(body.get("business_id"));
            if (businessId == null || businessId.trim().isEmpty()) {
                throw ApiError.bad("缺少业务id");
            }
            long kind = Json.num(body.get("kind"), 0);
            if (kind <= 0) {
                throw ApiError.bad("缺少会议类型");
            }
            List<Map<String, Object>> members = new ArrayList<>();
            addMember(store, members, me.get("id"), 1);
            for (Object o : Json.list(body.get("member_list"))) {
                Map<String, Object> m = CaseDiscussionHandler.map(o);
                addMember(store, members, m.get("user_id"), Json.num(m.get("meeting_role"), 0));
            }
            if (members.size() < 2) {
                throw ApiError.bad("会议成员不能少于2人");
            }
            Map<String, Object> meeting = find(store, businessId, kind);
            if (meeting == null) {
                meeting = new LinkedHashMap<>();
                meeting.put("business_id", businessId);
                meeting.put("kind", kind);
                meeting.put("subject", body.get("subject"));
                meeting.put("meeting_time", body.get("meeting_time"));
                meeting.put("duration", Json.num(body.get("duration"), 2880));
                meeting.put("record_mode", Json.num(body.get("record_mode"), 0));
                meeting.put("source_system", Json.num(body.get("source_system"), 0));
                meeting.put("type", Json.num(body.get("type"), 0));
                meeting.put("user_id", Json.str(me.get("id")));
                meeting.put("name", me.get("name"));
                meeting.put("members", members);
                meeting.put("create_time", Json.now());
                open(store, meeting);
            } else {
                List<Map<String, Object>> now = members(meeting);
                for (Map<String, Object> m : members) {
                    if (member(now, m.get("user_id")) == null) {
                        now.add(m);
                    }
                }
            }
            return Envelope.ok();
        });

        r.get(op + "meetings/join-info", req ->
                Envelope.data(joinInfo(store, req.user(), req.require("business_id"), req.queryInt("kind", 0))));
    }

    /** Stores a new meeting and gives it the vendor's room: a number from its id, a password from its business. */
    static void open(Store store, Map<String, Object> meeting) {
        store.put(TABLE, meeting);
        String number = String.valueOf(800000000L + Json.num(meeting.get("id"), 0));
        meeting.put("meeting_id", number);
        meeting.put("room_name", number);
        meeting.put("url", number);
        meeting.put("pwd", String.format("%06d", Math.abs(Json.str(meeting.get("business_id")).hashCode()) % 1000000));
    }

    /** MeetingResp of the business's meeting for a member of it (role as the meeting keeps it: 1 host, 0 member). */
    static Map<String, Object> joinInfo(Store store, Map<String, Object> me, String businessId, long kind) {
        Map<String, Object> meeting = find(store, businessId, kind);
        if (meeting == null) {
            throw ApiError.notFound("会议不存在: " + businessId);
        }
        Map<String, Object> m = member(members(meeting), me.get("id"));
        if (m == null) {
            throw new ApiError(Envelope.FORBIDDEN, "您不是该会议的成员");
        }
        return room(me, Json.num(m.get("meeting_role"), 0), meeting.get("room_name"), meeting.get("meeting_id"),
                meeting.get("url"), meeting.get("pwd"));
    }

    /** MeetingResp: the caller's account and role in a room of the video vendor. */
    static Map<String, Object> room(Map<String, Object> me, long role, Object roomName, Object meetingId, Object url, Object pwd) {
        Map<String, Object> v = new LinkedHashMap<>();
        v.put("name", me.get("name"));
        v.put("account", Json.str(me.get("id")));
        v.put("role", role);
        v.put("room_name", roomName);
        v.put("meeting_id", meetingId);
        v.put("meeting_company", 1);
        v.put("url", url);
        v.put("pwd", pwd);
        v.put("pc_open_url", null);
        v.put("meeting_setting", Json.map("app_key", VideoMeetingHandler.APP_KEY, "url", url));
        return v;
    }

    static Map<String, Object> find(Store store, String businessId, long kind) {
        for (Map<String, Object> m : store.where(TABLE, m -> Json.same(m.get("business_id"), businessId)
                && Json.num(m.get("kind"), 0) == kind)) {
            return m;
        }
        return null;
    }

    static void addMember(Store store, List<Map<String, Object>> members, Object userId, long role) {
        Map<String, Object> u = store.get("users", userId);
        if (u == null) {
            throw ApiError.bad("会议成员不存在: " + userId);
        }
        Map<String, Object> m = member(members, u.get("id"));
        if (m == null) {
            members.add(Json.map("user_id", Json.str(u.get("id")), "name", u.get("name"), "meeting_role", role));
        } else if (role == 1) {
            m.put("meeting_role", 1L);
        }
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> members(Map<String, Object> meeting) {
        return (List<Map<String, Object>>) meeting.get("members");
    }

    static Map<String, Object> member(List<Map<String, Object>> members, Object userId) {
        return Json.find(members, "user_id", userId);
    }
}
