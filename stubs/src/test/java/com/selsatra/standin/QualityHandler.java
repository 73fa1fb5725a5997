// Test stand-in for the platform's HTTP API: api-quality (image-quality flight checks): tasks, templates, scores, evaluations, pictures.
package com.selsatra.standin;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Flight checks of a quality centre (IQualityHttpService). Tables:
 * <ul>
 * <li>quality_templates {id, name, createdate, province, desciption, scorelevel, qcitem[...]}: the score tree
 * the app shows (qcitem → qccontent.marking → submarking with submarkingvalue, the item's full score);</li>
 * <li>quality_tasks {id, task_name, start_date, end_date, quality_center_id, template_id, create_time};</li>
 * <li>quality_task_institutions {id, task_id, institution_id, state, score_user_id, score_time,
 * score_detail[{item_name, item_score, item_uuid, score, score_decucted, score_pic_ids, score_remark}]}:
 * one inspected institution of a task; state 10 not scored, 20 scored (waiting for evaluation), 30 evaluated;</li>
 * <li>quality_evaluations {id, task_id, institution_id, quality_conclusion (1 commended, 0 to rectify),
 * highlight, question, suggestion, user_id, create_time, update_time};</li>
 * <li>files (Store.putFile): pictures of deductions.</li>
 * </ul>
 * A user works on the tasks of the quality centres in his "quality_center_ids"; others see empty lists and
 * may not score or evaluate.
 * <pre>
 *  GET  flight-tasks/list/unmarked                     tasks with an institution still to score, every
 *                                                      institution with its state
 *  GET  flight-tasks/institution/score?task_id&amp;institution_id   {state, state_desc, template_content}
 *  POST flight-tasks/institution/score                 {task_id, institution_id, score_detail[...]} stores
 *                                                      the scores (state 20); data: the record's id
 *  GET  flight-tasks/institution/score/detail?task_id&amp;institution_id   sums of the stored scores and the
 *                                                      deducted items
 *  GET  flight-tasks/list/scored                       tasks with scored institutions waiting for evaluation
 *  GET  flight-tasks/list/evaluated?page_index&amp;page_size   a page of tasks with evaluated institutions
 *  GET  flight-tasks/institution/evaluation?task_id&amp;institution_id   [] or [the evaluation]
 *  POST|PUT flight-tasks/institution/evaluation        {task_id, institution_id, quality_conclusion, highlight,
 *                                                      question, suggestion}: creates or revises (state 30)
 *  POST media/image                                    multipart "file": data is the picture's id
 *  GET  media/image/{id}                               the picture's bytes
 * </pre>
 */
final class QualityHandler implements Handler {

    static final String TEMPLATES = "quality_templates";
    static final String TASKS = "quality_tasks";
    static final String INSTITUTIONS = "quality_task_institutions";
    static final String EVALUATIONS = "quality_evaluations";

    static final int UNSCORED = 10;
    static final int SCORED = 20;
    static final int EVALUATED = 30;

    @Override
    public void register(Router r, StandInServer server) {
        final Store store = r.store();
        final String q = Router.QUALITY;
        final String ft = q + "flight-tasks/";

        r.get(ft + "list/unmarked", req -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> task : tasksOf(store, req.user())) {
                List<Map<String, Object>> insts = institutionsOf(store, task);
                boolean open = false;
                for (Map<String, Object> i : insts) {
                    open |= state(i) < SCORED;
                }
                if (!open) {
                    continue;
                }
                List<Object> list = new ArrayList<>();
                for (Map<String, Object> i : insts) {
                    list.add(Json.map("institution_id", Json.str(i.get("institution_id")),
                            "institution_name", institutionName(store, i.get("institution_id")),
                            "state", state(i), "state_desc", stateDesc(state(i))));
                }
                out.add(Json.map("id", Json.str(task.get("id")), "task_name", task.get("task_name"),
                        "start_date", task.get("start_date"), "end_date", task.get("end_date"), "institution_list", list));
            }
            return Envelope.data(out);
        });

        r.get(ft + "institution/score", req -> {
            Map<String, Object> task = task(store, req.require("task_id"));
            Map<String, Object> inst = institution(store, task, req.require("institution_id"));
            Map<String, Object> template = store.require(TEMPLATES, task.get("template_id"), "评分模板");
            Map<String, Object> content = new LinkedHashMap<>(template);
            content.remove("id");
            return Envelope.data(Json.map("state", state(inst), "state_desc", stateDesc(state(inst)),
                    "template_content", Json.toPlain(content)));
        });

        r.post(ft + "institution/score", req -> {
            Map<String, Object> me = req.user();
            Map<String, Object> task = task(store, req.require("task_id"));
            Map<String, Object> inst = institution(store, task, req.require("institution_id"));
            checkQualityUser(me, task);
            if (state(inst) >= SCORED) {
                throw new ApiError(Envelope.CONFLICT, "该机构已评分，不能重复提交");
            }
            String now = Json.now();
            if (now.compareTo(Json.str(task.get("start_date"))) < 0 || now.compareTo(endOfWindow(task)) > 0) {
                throw ApiError.bad("不在任务时间范围内，暂不能评分");
            }
            Object given = req.json().get("score_detail");
            if (!(given instanceof List) || ((List<?>) given).isEmpty()) {
                throw ApiError.bad("暂未进行评分");
            }
            List<Object> details = new ArrayList<>();
            for (Object o : (List<?>) given) {
                if (!(o instanceof Map)) {
                    throw ApiError.bad("评分项格式错误");
                }
                @SuppressWarnings("unchecked")
                Map<String, Object> d = (Map<String, Object>) o;
                String uuid = Json.str(d.get("item_uuid"));
                if (uuid == null || uuid.isEmpty()) {
                    throw ApiError.bad("缺少参数: item_uuid");
                }
                long full = Json.num(d.get("item_score"), -1);
                if (full < 0) {
                    throw ApiError.bad("评分项分值错误: " + d.get("item_name"));
                }
                Long score = d.get("score") == null ? null : Json.num(d.get("score"), 0);
                if (score != null && (score < 0 || score > full)) {
                    throw ApiError.bad("得分须在0到" + full + "之间: " + d.get("item_name"));
                }
                List<String> pics = Json.strings(d.get("score_pic_ids"));
                for (String pic : pics) {
                    if (store.file(pic) == null) {
                        throw ApiError.bad("图片不存在: " + pic);
                    }
                }
                details.add(Json.map("item_name", Json.str(d.get("item_name")), "item_score", full, "item_uuid", uuid,
                        "score", score, "score_decucted", score == null ? null : full - score,
                        "score_pic_ids", pics, "score_remark", Json.str(d.get("score_remark"))));
            }
            inst.put("score_detail", details);
            inst.put("score_user_id", Json.str(me.get("id")));
            inst.put("score_time", now);
            inst.put("state", SCORED);
            return Envelope.data(Json.str(inst.get("id")));
        });

        r.get(ft + "institution/score/detail", req -> {
            Map<String, Object> task = task(store, req.require("task_id"));
            Map<String, Object> inst = institution(store, task, req.require("institution_id"));
            if (state(inst) < SCORED) {
                throw ApiError.bad("该机构尚未评分");
            }
            List<Object> deductions = new ArrayList<>();
            for (Map<String, Object> d : details(inst)) {
                if (Json.num(d.get("score_decucted"), 0) > 0) {
                    deductions.add(Json.map("item_name", d.get("item_name"), "item_score", Json.num(d.get("item_score"), 0),
                            "pic_ids", Json.strings(d.get("score_pic_ids")), "score", Json.num(d.get("score"), 0),
                            "score_remark", d.get("score_remark")));
                }
            }
            long[] sums = sums(inst);
            return Envelope.data(Json.map("create_time", inst.get("score_time"),
                    "create_user", userName(store, inst.get("score_user_id")), "deduction_details", deductions,
                    "full_marks", sums[0], "point_deduction", sums[1], "score", String.valueOf(sums[2]), "state", state(inst)));
        });

        r.get(ft + "list/scored", req -> Envelope.data(grouped(store, tasksOf(store, req.user()), SCORED)));

        r.get(ft + "list/evaluated", req -> {
            List<Map<String, Object>> tasks = tasksOf(store, req.user());
            Envelope.sort(tasks, Collections.singletonList("start_date|desc"));
            return Envelope.page(req, grouped(store, tasks, EVALUATED));
        });

        r.get(ft + "institution/evaluation", req -> {
            Map<String, Object> me = req.user();
            Map<String, Object> task = task(store, req.require("task_id"));
            Map<String, Object> inst = institution(store, task, req.require("institution_id"));
            List<Object> out = new ArrayList<>();
            Map<String, Object> ev = evaluation(store, inst);
            if (ev != null) {
                out.add(Json.map("create_time", ev.get("update_time") != null ? ev.get("update_time") : ev.get("create_time"),
                        "create_user", userName(store, ev.get("user_id")), "highlight", ev.get("highlight"),
                        "quality_conclusion", Json.num(ev.get("quality_conclusion"), 0), "question", ev.get("question"),
                        "suggestion", ev.get("suggestion"), "can_update", Json.same(ev.get("user_id"), me.get("id"))));
            }
            return Envelope.data(out);
        });

        Router.Action saveEvaluation = req -> {
            Map<String, Object> me = req.user();
            Map<String, Object> task = task(store, req.require("task_id"));
            Map<String, Object> inst = institution(store, task, req.require("institution_id"));
            checkQualityUser(me, task);
            if (state(inst) < SCORED) {
                throw ApiError.bad("该机构尚未评分，不能评估");
            }
            long conclusion = Json.num(req.json().get("quality_conclusion"), -1);
            if (conclusion != 0 && conclusion != 1) {
                throw ApiError.bad("请选择评估结论");
            }
            String highlight = req.require("highlight");
            String question = req.require("question");
            String suggestion = req.require("suggestion");
            Map<String, Object> ev = evaluation(store, inst);
            String now = Json.now();
            if (ev == null) {
                ev = Json.map("task_id", inst.get("task_id"), "institution_id", inst.get("institution_id"),
                        "user_id", Json.str(me.get("id")), "create_time", now);
            } else if (!Json.same(ev.get("user_id"), me.get("id"))) {
                throw new ApiError(Envelope.FORBIDDEN, "只能修改本人的评估");
            } else {
                ev.put("update_time", now);
            }
            ev.put("quality_conclusion", conclusion);
            ev.put("highlight", highlight);
            ev.put("question", question);
            ev.put("suggestion", suggestion);
            store.put(EVALUATIONS, ev);
            inst.put("state", EVALUATED);
            return Envelope.ok();
        };
        r.post(ft + "institution/evaluation", saveEvaluation);
        r.put(ft + "institution/evaluation", saveEvaluation);

        r.post(q + "media/image", req -> {
            req.user();
            Req.Part file = req.file();
            if (file == null || file.data.length == 0) {
                throw ApiError.bad("请选择要上传的图片");
            }
            String mime = file.contentType == null || file.contentType.startsWith("multipart/")
                    ? DocumentHandler.guessMime(file.filename) : file.contentType;
            Map<String, Object> f = store.putFile(file.filename, mime, file.data);
            return Envelope.data(Json.str(f.get("id")));
        });

        r.add("GET", q + "media/image/{id}", Router.Access.TOKEN, req -> {
            Map<String, Object> f = store.file(req.param("id"));
            if (f == null) {
                return Router.Reply.json(404, Envelope.fail(Envelope.NOT_FOUND, "图片不存在: " + req.param("id")));
            }
            String mime = Json.str(f.get("mime_type"));
            if ("application/octet-stream".equals(mime)) {
                mime = "image/jpeg";
            }
            return new Router.Reply(200, mime, (byte[]) f.get("data"), null);
        });
    }

    /** Tasks of the caller's quality centres, in table order. */
    static List<Map<String, Object>> tasksOf(Store store, Map<String, Object> user) {
        List<String> centres = Json.strings(user.get("quality_center_ids"));
        return store.where(TASKS, t -> centres.contains(Json.str(t.get("quality_center_id"))));
    }

    static List<Map<String, Object>> institutionsOf(Store store, Map<String, Object> task) {
        return store.where(INSTITUTIONS, i -> Json.same(i.get("task_id"), task.get("id")));
    }

    static Map<String, Object> task(Store store, String id) {
        return store.require(TASKS, id, "质控任务");
    }

    static Map<String, Object> institution(Store store, Map<String, Object> task, String institutionId) {
        Map<String, Object> i = Json.find(institutionsOf(store, task), "institution_id", institutionId);
        if (i == null) {
            throw ApiError.notFound("任务中没有该机构: " + institutionId);
        }
        return i;
    }

    static Map<String, Object> evaluation(Store store, Map<String, Object> inst) {
        for (Map<String, Object> e : store.all(EVALUATIONS)) {
            if (Json.same(e.get("task_id"), inst.get("task_id")) && Json.same(e.get("institution_id"), inst.get("institution_id"))) {
                return e;
            }
        }
        return null;
    }

    static void checkQualityUser(Map<String, Object> user, Map<String, Object> task) {
        if (!Json.strings(user.get("quality_center_ids")).contains(Json.str(task.get("quality_center_id")))) {
            throw new ApiError(Envelope.FORBIDDEN, "您不是该任务质控中心的质控人员");
        }
    }

    /**
     * Tasks (as EvaluatedHistoryListResp) with their institutions in the given state, each with its total
     * score and the time of its latest step (score or evaluation); tasks without such institutions are left out.
     */
    static List<Object> grouped(Store store, List<Map<String, Object>> tasks, int state) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> task : tasks) {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> i : institutionsOf(store, task)) {
                if (state(i) != state) {
                    continue;
                }
                Object time = i.get("score_time");
                Map<String, Object> ev = state == EVALUATED ? evaluation(store, i) : null;
                if (ev != null) {
                    time = ev.get("update_time") != null ? ev.get("update_time") : ev.get("create_time");
                }
                list.add(Json.map("create_time", time, "institution_id", Json.str(i.get("institution_id")),
                        "institution_name", institutionName(store, i.get("institution_id")), "state", state(i),
                        "state_desc", stateDesc(state(i)), "total_score", sums(i)[2]));
            }
            if (!list.isEmpty()) {
                out.add(Json.map("id", Json.str(task.get("id")), "task_name", task.get("task_name"), "institution_list", list));
            }
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> details(Map<String, Object> inst) {
        Object d = inst.get("score_detail");
        return d instanceof List ? (List<Map<String, Object>>) d : Collections.<Map<String, Object>>emptyList();
    }

    /** {full marks of all items, points deducted, points scored}; items without a score count in the first only. */
    static long[] sums(Map<String, Object> inst) {
        long full = 0, deducted = 0, scored = 0;
        for (Map<String, Object> d : details(inst)) {
            full += Json.num(d.get("item_score"), 0);
            if (d.get("score") != null) {
                scored += Json.num(d.get("score"), 0);
                deducted += Json.num(d.get("score_decucted"), 0);
            }
        }
        return new long[]{full, deducted, scored};
    }

    static int state(Map<String, Object> inst) {
        return (int) Json.num(inst.get("state"), UNSCORED);
    }

    static String stateDesc(int state) {
        if (state >= EVALUATED) {
            return "已评估";
        }
        if (state >= SCORED) {
            return "已评分";
        }
        return state > UNSCORED ? "评分中" : "未评分";
    }

    static String institutionName(Store store, Object id) {
        Map<String, Object> i = store.get("institutions", id);
        return i == null ? Json.str(id) : Json.str(i.get("name"));
    }

    static String userName(Store store, Object id) {
        Map<String, Object> u = store.get("users", id);
        return u == null ? null : Json.str(u.get("name"));
    }

    /** The task's end date plus one day, as the app's own check allows. */
    static String endOfWindow(Map<String, Object> task) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            return f.format(new Date(f.parse(Json.str(task.get("end_date"))).getTime() + 24L * 3600 * 1000));
        } catch (ParseException e) {
            return Json.str(task.get("end_date"));
        }
    }
}
