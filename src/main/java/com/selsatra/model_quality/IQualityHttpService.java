/*
 * Declares the quality-control HTTP endpoints as Retrofit methods, each returning an RxJava
 * Observable of the response envelope so callers can chain the calls. Task lists, score
 * submission, picture upload, and evaluation create, read and update all sit under the api-quality
 * path prefix. In the scoring flow, uploadImage returns an id string per picture, and those ids
 * are placed into the TaskQcScoreReq before submitScore posts it. The evaluation endpoint takes
 * POST for a new record and PUT for an update, both with the same request body type.
 */
package com.selsatra.model_quality;

import com.selsatra.model.base.response.base.ApiDataResult;
import com.selsatra.model.base.response.base.ApiPageListResult;
import com.selsatra.model.base.response.base.ApiResult;
import com.selsatra.model_quality.request.EvaluatedDetailsReq;
import com.selsatra.model_quality.request.TaskQcScoreReq;
import com.selsatra.model_quality.response.EvaluatedHistoryDetailsResp;
import com.selsatra.model_quality.response.EvaluatedHistoryListResp;
import com.selsatra.model_quality.response.ScoreTaskResp;
import com.selsatra.model_quality.response.ScoredTaskDetialDto;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Implemented at runtime by Retrofit through QualitySource, which attaches the RxJava 2 call
 * adapter that these Observable return types rely on.
 */
public interface IQualityHttpService {

    /**
     * 获取待打分任务
     */
    @GET("api-quality/flight-tasks/list/unmarked")
    Observable<ApiDataResult<List<ScoreTaskResp>>> getUnmarkedTasks();



    /**
     * 提交机构质控打分信息
     */
    @POST("api-quality/flight-tasks/institution/score")
    Observable<ApiDataResult<String>> submitScore(@Body TaskQcScoreReq qcScoreReq);




    /**
     * 获取已评估任务的历史
     */
    @GET("api-quality/flight-tasks/list/evaluated")
    Observable<ApiPageListResult<EvaluatedHistoryListResp>> getEvaluatedHistory(@Query("page_index") int page_index,
                                                                                @Query("page_size") int page_size);


    /**
     * 获取待评估的任务信息
     */
    @GET("api-quality/flight-tasks/list/scored")
    Observable<ApiDataResult<List<EvaluatedHistoryListResp>>> getScoredHistory();



    /**
     * 评估机构的评估信息提交
     */
    @POST("api-quality/flight-tasks/institution/evaluation")
    Observable<ApiResult> submitEvaluation(@Body EvaluatedDetailsReq evaluatedDetailsReq);




    /**
     * 上传图片
     */
    @Multipart
    @POST("api-quality/media/image")
    Observable<ApiDataResult<String>> uploadImage(@Part MultipartBody.Part file);


    /**
     * Reads back an institution's score for one task on the same path that submitScore posts to;
     * the data is declared as Object, so Gson yields generic maps and lists rather than a typed
     * model.
     */
    @GET("api-quality/flight-tasks/institution/score")
    Observable<ApiDataResult<Object>> getInstitutionScore(@Query("task_id") String task_id,
                                                          @Query("institution_id") String institution_id);


    /**
     * 获取已评估详情 以列表形式
     */
    @GET("api-quality/flight-tasks/institution/evaluation")
    Observable<ApiDataResult<List<EvaluatedHistoryDetailsResp>>> getEvaluationDetails(@Query("task_id") String task_id,
                                                                                      @Query("institution_id") String institution_id);


    /**
     * 更新评估信息
     */
    @PUT("api-quality/flight-tasks/institution/evaluation")
    Observable<ApiResult> updateEvaluation(@Body EvaluatedDetailsReq evaluatedDetailsReq);



    /**
     * 获取 ·  指定机构的质控评分详情
     */
    @GET("api-quality/flight-tasks/institution/score/detail")
    Observable<ApiDataResult<ScoredTaskDetialDto>> getScoredTaskDetail(@Query("task_id") String task_id,
                                                                       @Query("institution_id") String institution_id);


    class Factory {
    }
}
