/*
 * Fetches quality-control task lists, evaluations and scores through the service held by its
 * QualitySource, and reshapes the server payloads into lists callers can display. Each method
 * passes the Retrofit call through AppHelpers error translation with a message, then flatMaps the
 * unwrapped data. Unscored tasks are also reconciled with the local AppDatabase score-task table,
 * and the result is read back from that table. Score submission first uploads every picture path
 * named in the request, then writes the returned ids back into that same request object, and only
 * then posts it.
 */
package com.selsatra.model_quality.manager;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.viewpager2.adapter.AppHelpers;

import com.selsatra.biz_consult.ui.activity.ConsultDateFormatter;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common.utils.FileUtil;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.model.base.db.AppDatabase;
import com.selsatra.model.base.db.InstScoreTaskEntity;
import com.selsatra.model.base.response.base.ApiDataResult;
import com.selsatra.model_quality.request.FileUpladTempDto;
import com.selsatra.model_quality.request.TaskQcScoreReq;
import com.selsatra.model_quality.response.EvaluatedHistoryDetailsResp;
import com.selsatra.model_quality.response.EvaluatedHistoryListResp;
import com.selsatra.model_quality.response.ScoreTaskResp;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class QualityManager {

    /**
     * Each manager builds its own QualitySource, and therefore its own Retrofit service, with the
     * base address read when the manager is constructed.
     */
    public QualitySource source = new QualitySource();


    /**
     * Emits exactly one evaluation: the first element of the server list, or a freshly constructed
     * empty response when the list is empty. Elements after the first are dropped.
     */
    public Observable<EvaluatedHistoryDetailsResp> getInstitutionEvaluation(String task_uuid, String institution_id) {
        return AppHelpers.applyDataErrorTrans("获取质控机构评分评估意见信息失败",
                source.service.getEvaluationDetails(task_uuid, institution_id)).flatMap(new Function<List<EvaluatedHistoryDetailsResp>, Observable<EvaluatedHistoryDetailsResp>>() {
            @Override
            public Observable<EvaluatedHistoryDetailsResp> apply(@NonNull List<EvaluatedHistoryDetailsResp> evaluatedHistoryDetailsRespList) throws Exception {
                if (CollectionVerify.isNotEmpty(evaluatedHistoryDetailsRespList)) {
                    return Observable.just(evaluatedHistoryDetailsRespList.get(0));
                }
                return Observable.just(new EvaluatedHistoryDetailsResp());
            }
        });

    }




    /**
     * 获取已评估任务的历史
     */
    public Observable<List<EvaluatedHistoryListResp.InstitutionListBean>> getEvaluatedTaskHistory(int page_index, int page_size) {
        // applyPageListErrorTrans hands the flatMap the page's list of tasks, which is flattened
        // below into one sectioned list.
        return AppHelpers.applyPageListErrorTrans("获取已评估任务历史列表", source.service.getEvaluatedHistory(page_index, page_size))
                .flatMap(new Function<List<EvaluatedHistoryListResp>, Observable<? extends List<EvaluatedHistoryListResp.InstitutionListBean>>>() {
                    @Override
                    public Observable<? extends List<EvaluatedHistoryListResp.InstitutionListBean>> apply(@NonNull List<EvaluatedHistoryListResp> evaluatedHistoryListRespList) throws Exception {
                        if (CollectionVerify.isNotEmpty(evaluatedHistoryListRespList)) {
                            // Output is a header row per task followed by that task's
                            // institutions; for task A with institutions a1 and a2, and task B
                            // with none, the list is [header A, a1, a2, header B].
                            List<EvaluatedHistoryListResp.InstitutionListBean> result = new LinkedList<>();
                            for (EvaluatedHistoryListResp evaluatedHistoryListResp : evaluatedHistoryListRespList) {
                                EvaluatedHistoryListResp.InstitutionListBean head = new EvaluatedHistoryListResp.InstitutionListBean();
                                // Header rows are marked by the head flag and reuse the
                                // institution name field to carry the task name, so the caller
                                // tells rows apart by that flag alone.
                                head.setHead(true);
                                head.setInstitution_name(evaluatedHistoryListResp.getTask_name());
                                result.add(head);

                                List<EvaluatedHistoryListResp.InstitutionListBean> inst = evaluatedHistoryListResp.getInstitution_list();
                                if (CollectionVerify.isNotEmpty(inst)) {
                                    for (EvaluatedHistoryListResp.InstitutionListBean institutionListBean : inst) {
                                        institutionListBean.setHead(false);
                                        institutionListBean.setParentTaskId(evaluatedHistoryListResp.getId());
                                        result.add(institutionListBean);
                                    }

                                }

                            }

                            return Observable.just(result);
                        }


                        // An empty page yields an empty list rather than an error.
                        return Observable.just(Collections.emptyList());
                    }
                });


    }

    /**
     * 获取 · 待打分任务
     */
    public Observable getUnscoredTasks() {
        // Returns a raw Observable; its items are lists of InstScoreTaskEntity read from the local
        // database after it has been reconciled with the server's unmarked tasks.
        return AppHelpers.applyDataErrorTrans("获取任务失败",
                source.service.getUnmarkedTasks())
                .flatMap(new Function<List<ScoreTaskResp>, Observable<? extends List<InstScoreTaskEntity>>>() {
                    @Override
                    public Observable<? extends List<InstScoreTaskEntity>> apply(List<ScoreTaskResp> scoreTaskResps) throws Exception {
                        // Each task is expanded into one entity per institution, so a task with
                        // three institutions yields three rows; tasks with no institutions
                        // contribute nothing.
                        List<InstScoreTaskEntity> result = new ArrayList<>();
                        if (CollectionVerify.isNotEmpty(scoreTaskResps)) {
                            for (ScoreTaskResp item : scoreTaskResps) {
                                if (CollectionVerify.isNotEmpty(item.getInstitutionList())) {
                                    List<ScoreTaskResp.InstitutionListDTO> instLists = item.getInstitutionList();
                                    for (int j = 0; j < instLists.size(); j++) {
                                        InstScoreTaskEntity scoreTask = new InstScoreTaskEntity();
                                        ScoreTaskResp.InstitutionListDTO institution = instLists.get(j);
                                        scoreTask.setTaskMainId(item.getId());
                                        // The child id joins task id and institution id with an
                                        // underscore, so task T1 and institution I9 give T1_I9;
                                        // this is the key that matches server rows to local rows
                                        // below.
                                        scoreTask.setTaskChildId(item.getId() + "_" + institution.getInstitution_id());
                                        scoreTask.setTaskName(item.getTaskName());
                                        scoreTask.setStartDate(item.getStartDate());
                                        scoreTask.setEndDate(item.getEndDate());

                                        scoreTask.setInstitutionId(institution.getInstitution_id());
                                        scoreTask.setInstitutionName(institution.getInstitution_name());
                                        scoreTask.setState(institution.getState());
                                        scoreTask.setStateDesc(institution.getState_desc());
                                        result.add(scoreTask);
                                    }
                                }
                            }
                        }

                        // Reconciliation inserts rows that are new on the server, may refresh the
                        // state of rows present on both sides, and deletes local rows the server
                        // no longer reports.
                        List<InstScoreTaskEntity> oldLocal = AppDatabase.getInstance().getInstScoreTaskDao().getAllScoreTasks();
                        List<InstScoreTaskEntity> insertResult = new ArrayList<>();
                        if (CollectionVerify.isNotEmpty(oldLocal)) {
                            // 走的是更新流程
                            Map<String, InstScoreTaskEntity> oldCache = new HashMap<>();
                            for (int i = 0; i < oldLocal.size(); i++) {
                                oldCache.put(oldLocal.get(i).getTaskChildId(), oldLocal.get(i));
                            }

                            for (int i = 0; i < result.size(); i++) {
                                // A server row whose child id is not in the map is queued for
                                // insertion. This also happens for a repeated child id in the
                                // server list, because its first occurrence already removed the
                                // map entry.
                                if (!oldCache.containsKey(result.get(i).getTaskChildId())) {
                                    insertResult.add(result.get(i));
                                } else {
                                    InstScoreTaskEntity tempNew = result.get(i);
                                    InstScoreTaskEntity tempOld = oldCache.get(tempNew.getTaskChildId());
                                    // 状态 >= 20 时才同步到本地
                                    if(tempNew.getState() >= 20){
                                        tempOld.setState(tempNew.getState());
                                        tempOld.setStateDesc(tempNew.getStateDesc());
                                        AppDatabase.getInstance().getInstScoreTaskDao().updateNoResp(tempOld);
                                    }

                                    // Removing matched entries leaves in the map exactly the local
                                    // rows the server no longer reports.
                                    oldCache.remove(tempNew.getTaskChildId());
                                }

                            }

                            // 还有剩下的是要删掉的
                            if (CollectionVerify.isNotEmpty(oldCache)) {
                                List<InstScoreTaskEntity> delete = new ArrayList<>();
                                for (String key : oldCache.keySet()) {
                                    delete.add(oldCache.get(key));
                                }

                                // When the server returns no tasks at all, every local row remains
                                // in the map and is deleted here.
                                AppDatabase.getInstance().getInstScoreTaskDao().deleteListData(delete);
                            }

                        } else {
                            // 走的是添加流程
                            insertResult.addAll(result);
                        }

                        if(CollectionVerify.isNotEmpty(insertResult)){
                            AppDatabase.getInstance().getInstScoreTaskDao().insert(insertResult);
                        }


                        // 重新查询一次
                        List<InstScoreTaskEntity> tempAll = new ArrayList<>();
                        // The emitted list comes from getAllUnScored, not from the server data, so
                        // that query decides which reconciled rows subscribers see.
                        tempAll = AppDatabase.getInstance().getInstScoreTaskDao().getAllUnScored();

                        return Observable.just(tempAll);
                    }
                });

    }



    /**
     * Flattens the scored tasks into a single list of institutions without header rows, labelling
     * each with its parent task's id and name.
     */
    public Observable<List<EvaluatedHistoryListResp.InstitutionListBean>> getPendingEvaluations() {
        return AppHelpers.applyDataErrorTrans("提交机构质控评估信息失败",
                source.service.getScoredHistory())
                .flatMap(new Function<List<EvaluatedHistoryListResp>, Observable<? extends List<EvaluatedHistoryListResp.InstitutionListBean>>>() {

                    @Override
                    public Observable<? extends List<EvaluatedHistoryListResp.InstitutionListBean>> apply(@NonNull List<EvaluatedHistoryListResp> evaluatedHistoryListRespList) throws Exception {
                        List<EvaluatedHistoryListResp.InstitutionListBean> result = new ArrayList<>();
                        if (CollectionVerify.isNotEmpty(evaluatedHistoryListRespList)) {  // 切换成评估的机构状态
                            for (EvaluatedHistoryListResp evaluated : evaluatedHistoryListRespList) {
                                if (CollectionVerify.isNotEmpty(evaluated.getInstitution_list())) {
                                    for (EvaluatedHistoryListResp.InstitutionListBean institution : evaluated.getInstitution_list()) {
                                        institution.setParentTaskId(evaluated.getId());
                                        institution.setParentTaskName(evaluated.getTask_name());
                                        // The server's state description is overwritten on every
                                        // row with the fixed text for awaiting evaluation,
                                        // whatever the server sent.
                                        institution.setState_desc("待评估");
                                        result.add(institution);
                                    }
                                }

                            }
                        }

                        return Observable.just(result);
                    }

                });

    }

    /**
     * 提交评分，使用rxjava 一个个上传图片, 再一一对应好上传图片后的地址
     */
    public Observable<String> submitQcScore(TaskQcScoreReq scoreReq) {
        // Each score item gets one stream that uploads its local picture paths, and each upload's
        // id is appended to the matching item's score_pic_ids. toList waits for every upload to
        // finish before the mutated scoreReq is posted. A failed upload ends the stream with an
        // error, and nothing is submitted.
        if (CollectionVerify.isNotEmpty(scoreReq.getScore_detail())) {
            return Observable.fromIterable(scoreReq.getScore_detail())
                    .flatMap(new Function<TaskQcScoreReq.ScoreDetailDto, Observable<FileUpladTempDto>>() {
                        @Override
                        public Observable<FileUpladTempDto> apply(TaskQcScoreReq.ScoreDetailDto scoreDetailDto) throws Exception {
                            if (CollectionVerify.isNotEmpty(scoreDetailDto.getScore_pic_ids_g())) {
                                List<FileUpladTempDto> result = new ArrayList<>();
                                // Each path is paired with its item's uuid so the returned id can
                                // be routed back to that item once the uploads finish.
                                for (String tempPath : scoreDetailDto.getScore_pic_ids_g()) {
                                    FileUpladTempDto upladDto = new FileUpladTempDto();
                                    upladDto.setParent_uuid(scoreDetailDto.getItem_uuid());
                                    upladDto.setPath(tempPath);
                                    result.add(upladDto);
                                }
                                // flatMap does not preserve order, so ids may be attached in the
                                // order uploads finish rather than the order of the paths.
                                return Observable.fromIterable(result)
                                        .flatMap(new Function<FileUpladTempDto, Observable<FileUpladTempDto>>() {
                                            @Override
                                            public Observable<FileUpladTempDto> apply(FileUpladTempDto tempDto) throws Exception {
                                                File file = new File(tempDto.getPath());
                                                Observable<ApiDataResult<String>> uploadResult;
                                                // A missing file becomes an error on this stream
                                                // rather than an exception thrown here, so it passes
                                                // through the same error translation as a failed
                                                // upload.
                                                if (!file.exists()) {
                                                    uploadResult = Observable.error(new RuntimeException("上传的文件不存在"));
                                                } else {
                                                    RequestBody requestBody = RequestBody.create(MediaType.get("multipart/form-data"), file);
                                                    MultipartBody.Part body = MultipartBody.Part.createFormData("file", FileUtil.resolveFileName(file), requestBody);
                                                    uploadResult = source.service.uploadImage(body);
                                                }
                                                return AppHelpers.applyDataErrorTrans("上传文件失败", uploadResult)
                                                        .flatMap(new Function<String, Observable<FileUpladTempDto>>() {
                                                            @Override
                                                            public Observable<FileUpladTempDto> apply(String id) throws Exception {
                                                                // The server's id is stored on the same temporary
                                                                // object, which the next stage uses to find the
                                                                // score item.
                                                                tempDto.setUpload_result_uuid(id);
                                                                return Observable.just(tempDto);
                                                            }
                                                        });
                                            }
                                        });
                            }

                            // Placeholder for items without pictures. Its fields are left unset,
                            // and the next stage needs non-empty parent and result uuids before it
                            // changes the request.
                            return Observable.just(new FileUpladTempDto());
                        }
                    })
                    .flatMap((Function<FileUpladTempDto, Observable<String>>) fileUpladTempDto -> {
                        // Only a result carrying both the item uuid and the upload id changes the
                        // request; anything else falls through to the ignored emission.
                        if (fileUpladTempDto != null && !StringUtil.isEmpty(fileUpladTempDto.getParent_uuid()) && !StringUtil.isEmpty(fileUpladTempDto.getUpload_result_uuid())) {
                            List<TaskQcScoreReq.ScoreDetailDto> detail = scoreReq.getScore_detail();
                            int i = 0;
                            while (i < detail.size()) {
                                // The loop does not stop at the first match, so every score item
                                // sharing the uuid receives the id.
                                if (fileUpladTempDto.getParent_uuid().equals(detail.get(i).getItem_uuid())) {
                                    Log.i("QualityManager", "apply: ----找到了对应的地址");
                                    List<String> ids = detail.get(i).getScore_pic_ids();
                                    // An empty or missing id list is replaced by a new one; a
                                    // non-empty existing list is appended to in place, so ids
                                    // already there are kept.
                                    if (!CollectionVerify.isNotEmpty(ids)) {
                                        ids = new ArrayList<>();
                                    }
                                    ids.add(fileUpladTempDto.getUpload_result_uuid());
                                    detail.get(i).setScore_pic_ids(ids);
                                }
                                i++;
                            }
                        }

                        // The emitted string is never read; this stage exists for its side effect
                        // on scoreReq, and toList below only waits for all emissions to arrive.
                        return Observable.just("张三 张三");
                    })
                    .toList()
                    .toObservable()
                    .flatMap(new Function<List<String>, Observable<String>>() {
                        @Override
                        public Observable<String> apply(List<String> strings) throws Exception {

                            // Runs once, after toList has collected every emission, so the posted
                            // request already holds all uploaded picture ids.
                            return AppHelpers.applyDataErrorTrans("提交机构质控评估信息失败", source.service.submitScore(scoreReq));
                        }
                    });

        } else {
            // With no score details nothing is uploaded or posted; the caller gets an error
            // observable with code -1.
            return ConsultDateFormatter.errorObservable(-1, "暂未进行评分");
        }

    }
}
