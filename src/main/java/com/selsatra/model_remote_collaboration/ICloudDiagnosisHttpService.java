/*
 * Declares Retrofit endpoints for cloud image diagnosis. The report calls list, read, occupy,
 * write, cancel and release reports; the exam calls cover details, locks, reshoot and append
 * requests, and history. Further calls cover critical values, disease reports, process attentions,
 * abnormal processes, notices, configuration and dictionary lookups, and report reasons and trace.
 * Every method returns an RxJava 2 Observable of ApiResult, ApiDataResult or ApiPageListResult, so
 * callers subscribe and read the payload from that wrapper. Paths have no leading slash, so
 * Retrofit resolves them against the base URL of the Retrofit instance that creates this
 * interface.
 */
package com.selsatra.model_remote_collaboration;

import com.selsatra.model.base.response.base.ApiDataResult;
import com.selsatra.model.base.response.base.ApiPageListResult;
import com.selsatra.model.base.response.base.ApiResult;
import com.selsatra.model_remote_collaboration.request.image_cloud_diagnosis.AbnormalProcessReq;
import com.selsatra.model_remote_collaboration.request.image_cloud_diagnosis.CriticalValueProcessReq;
import com.selsatra.model_remote_collaboration.request.image_cloud_diagnosis.CriticalValueReq;
import com.selsatra.model_remote_collaboration.request.image_cloud_diagnosis.DiagnosisCASignReq;
import com.selsatra.model_remote_collaboration.request.image_cloud_diagnosis.DiseaseReportReq;
import com.selsatra.model_remote_collaboration.request.image_cloud_diagnosis.ExamLockReq;
import com.selsatra.model_remote_collaboration.request.image_cloud_diagnosis.ImageCloudDiagnosisReportReq;
import com.selsatra.model_remote_collaboration.request.image_cloud_diagnosis.ProcessAttentionReq;
import com.selsatra.model_remote_collaboration.request.image_cloud_diagnosis.ReasonReq;
import com.selsatra.model_remote_collaboration.request.image_cloud_diagnosis.ShootReq;
import com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.CriticalValueResp;
import com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.CriticalVauleDefineListResp;
import com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.DiagnosisCASignedResp;
import com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.DicDefineMultiResp;
import com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.DicDefineResp;
import com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.DiseaseReportListResp;
import com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.ExamLockInfoResp;
import com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.FileArchivesResp;
import com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.HistoryExamListResp;
import com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.ImageCloudDiagnosisApplyDetailsResp;
import com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.ImageCloudDiagnosisExamInfoResp;
import com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.ImageCloudDiagnosisListResp;
import com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.IntegratedQueryListResp;
import com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.ProcessAttentionListResp;
import com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.ReportReasonResp;
import com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.ReportTraceResp;
import com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.SystemParameterResp;
import com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.WriteTemplateResp;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ICloudDiagnosisHttpService {
    /*<! 报告 - 报告 - 分页条件查询影像云诊报告列表 !>*/
    @GET("Report")
    Observable<ApiPageListResult<ImageCloudDiagnosisListResp>> queryImageCloudDiagnosisList(@Query("ServiceSectId") String[] stringList,
                                                                                            @Query("ProductCodes") String[] productList,
                                                                                            @Query("ServiceCodes") String[] serviceList,
                                                                                            @Query("ObservationStartTime") String ObservationStartTime,
                                                                                            @Query("ObservationEndTime") String ObservationEndTime,
                                                                                            @Query("RequstBeginDate") String RequstBeginDate,
                                                                                            @Query("RequestEndDate") String RequestEndDate,
                                                                                            @Query("Searchs") String searchText,
                                                                                            @Query("DiagnosisAction") Integer DiagnosisAction,
                                                                                            @Query("QueryType") Integer QueryType,
                                                                                            @Query("ObservationsOrgIds") String[] ObservationsOrgIds,
                                                                                            @Query("Sorts") String[] sortsLst,
                                                                                            @Query("PageIndex") Integer PageIndex,
                                                                                            @Query("PageSize") Integer PageSize);


    /*<! 报告 - 报告 - 查询影像云诊报告申请信息 !>*/
    @GET("Report/{id}")
    Observable<ApiDataResult<ImageCloudDiagnosisApplyDetailsResp>> getReportApplyDetails(@Path("id") String id);

    /*<! 报告 - 报告 - 占用指定的报告(编辑、阅读综合使用) !>*/
    @PATCH("Report/{id}/occupy")
    Observable<ApiResult> occupyReport(@Path("id") String id, @Query("IsEdit") boolean IsEdit);

    /*<! 报告 - 报告 - 报告写作 !>*/
    @POST("Report/{id}/report")
    Observable<ApiResult> submitImageReport(@Path("id") String id, @Body ImageCloudDiagnosisReportReq addImageCloudDiagnosisReportReq);

    /*<! 报告 - 报告 - 驳回申请一般用于忽略申请 !>*/
    @PATCH("Report/{id}/cancel")
    Observable<ApiResult> cancelReport(@Path("id") String id, @Body ReasonReq reasonReq);

    /*<! 组件化 - 文件归档 - 分页条件查询指定检查的文件归档的列表 !>*/
    @GET("Composite/FileArchives")
    Observable<ApiDataResult<List<FileArchivesResp>>> getFileArchives(@Query("performedProcedureID") String performedProcedureID);

    /*<! 组件化 - 集成查询 - 分页条件查询影像云诊集成查询列表 !>*/
    @GET("Composite/Query")
    Observable<ApiPageListResult<IntegratedQueryListResp>> queryIntegratedList(@Query("PatientKeyword") String PatientKeyword,
                                                                               @Query("ServiceSectId") String[] stringList,
                                                                               @Query("TimeType") int TimeType,
                                                                               @Query("StartTime") String StartTime,
                                                                               @Query("EndTime") String EndTime,
                                                                               @Query("WorkState") Integer[] WorkState,
                                                                               @Query("ObservationOrgIds") String[] ObservationOrgIds,
                                                                               @Query("Sorts") String[] sortsLst,
                                                                               @Query("PageIndex") int PageIndex,
                                                                               @Query("PageSize") int PageSize);


    /*<! 组件化 - 检查 - 确认不接收该检查的影像 !>*/
    @PUT("Composite/Exams/{id}/Cancel")
    Observable<ApiResult> cancelExam(@Path("id") String id, @Body ShootReq cancelExamReq);



    /*<! 组件化 - 检查 - 查询指定检查详细信息 !>*/
    @GET("Composite/Exams/{id}")
    Observable<ApiDataResult<ImageCloudDiagnosisExamInfoResp>> getExamInfo(@Path("id") String id);

    /*<! 组件化 - 检查 - 影像要求重新拍摄 !>*/
    @PATCH("Composite/Exams/{id}/ReShooting")
    Observable<ApiResult> reShoot(@Path("id") String id, @Body ShootReq reShootReq);

    /*<! 组件化 - 检查 - 影像质量不佳，要求追加照片 !>*/
    @PATCH("Composite/Exams/{id}/AppendShooting")
    Observable<ApiResult> appendShooting(@Path("id") String id, @Body ShootReq appendShootingReq);

    /*<! 组件化 - 检查 - 获取检查的调阅地址 !>*/
    @GET("Composite/Image/ViewUrl")
    Observable<ApiDataResult<String>> getImageViewUrl(@Query("performedProcedureIds") String[] performedProcedureIds);

    /*<! 组件化 - 检查 - 获取检查锁定信息 形参：检查ID !>*/
    @GET("Composite/ExamLock")
    Observable<ApiDataResult<ExamLockInfoResp>> getExamLockInfo(@Query("performedProcedureId") String performedProcedureId);

    /*<! 组件化 - 检查 - 更新检查锁定信息!>*/
    @PATCH("Composite/ExamLock")
    Observable<ApiResult> updateExamLock(@Body ExamLockReq updateExamLockReq);

    /*<! 组件化 - 检查 - 分页条件查询申请单的历史检查列表 !>*/
    @GET("Composite/Exams/History")
    Observable<ApiPageListResult<HistoryExamListResp>> getExamHistory(@Query("PerformedProcedureId") Long PerformedProcedureId,
                                                                      @Query("PageIndex") Integer PageIndex,
                                                                      @Query("PageSize") Integer PageSize);


    /*<! 组件化 - 危急值 - 创建危急值 !>*/
    @POST("Composite/CriticalValues")
    Observable<ApiResult> createCriticalValue(@Body CriticalValueReq criticalValueReq);

    /*<! 组件化 - 危急值- 查询危急值信息!>*/
    @GET("Composite/CriticalValues")
    Observable<ApiDataResult<CriticalValueResp>> getCriticalValue(@Query("performedProcedureId") String performedProcedureId);

    /*<! 组件化 - 危急值 - 处理危急值!>*/
    @PATCH("Composite/CriticalValues/{id}/Process")
    Observable<ApiResult> processCriticalValue(@Path("id") String id, @Body CriticalValueProcessReq criticalValueProcessReq);

    /*<! 组件化 - 疾病报告 - 创建疾病报告 !>*/
    @POST("Composite/DiseaseReports")
    Observable<ApiResult> createDiseaseReport(@Body DiseaseReportReq diseaseReportReq);

    /*<! 组件化 - 疾病报告 - 分页查询指定检查的疾病报告列表 !>*/
    @GET("Composite/DiseaseReports")
    Observable<ApiPageListResult<DiseaseReportListResp>> getDiseaseReports(@Query("performedProcedureId") String performedProcedureId,
                                                                           @Query("PageIndex") Integer PageIndex,
                                                                           @Query("PageSize") Integer PageSize);

    /*<! 组件化 - 疾病报告 - 提交疾病报告 !>*/
    @PATCH("Composite/DiseaseReports/{id}/Submit")
    Observable<ApiResult> submitDiseaseReport(@Path("id") String id);

    /*<! 组件化 - 疾病报告 - 取消疾病报告 !>*/
    @PATCH("Composite/DiseaseReports/{id}/Cancel")
    Observable<ApiResult> cancelDiseaseReport(@Path("id") String id, @Query("reason") String reason);

    /*<! 消息 - 消息 - 发送【查看会诊申请详情】类型消息二维码 !>*/
    @POST("Composite/Notice/MobilePrint/{performId}")
    Observable<ApiResult> sendMobilePrint(@Path("performId") String performId);

    /*<! 消息 - 消息 - 发送【临床科室医生】类型消息二维码 !>*/
    @POST("Composite/Notice/UrgentMessage/{performId}")
    Observable<ApiResult> sendUrgentMessage(@Path("performId") String performId);


    /*<! 配置 - 危急值定义 !>*/
    @GET("Config/CriValueDefine")
    Observable<ApiDataResult<List<CriticalVauleDefineListResp>>> getCriticalValueDefines(@Query("serviceSectId") String serviceSectId);

    /*<! 配置 - 系统参数 !>*/
    @GET("Config/SystemParameters")
    Observable<ApiDataResult<SystemParameterResp>> getSystemParameters(@Query("SystemId") String SystemId);

    /*<! 配置 - 获取字典定义 !>*/
    @GET("Config/DicDefine/Spacial")
    public Observable<ApiDataResult<List<DicDefineResp>>> getSpecialDicDefines(@Query("DicTypeCode") String DicTypeCode,
                                                                               @Query("DicDefineParentKey") Long DicDefineParentKey,
                                                                               @Query("DicDefineAttribute") String DicDefineAttribute,
                                                                               @Query("SystemId") String SystemId);


    /**
     * Sends systemId and DiagnosisMode as HTTP headers, while code goes in the query string;
     * Retrofit omits a header whose argument is null, so passing null leaves that header out
     * entirely. getSpecialDicDefines, by contrast, puts SystemId in the query string and returns
     * DicDefineResp items, while this call returns a list of DicDefineMultiResp wrapped in
     * ApiDataResult.
     */
    @GET("Config/DicDefine/Multiple")
    public Observable<ApiDataResult<List<DicDefineMultiResp>>> getMultipleDicDefines(@Header("SystemId") String systemId,
                                                                                     @Header("DiagnosisMode") String DiagnosisMode,
                                                                                     @Query("code") String code);


    /*<! 配置 - 获取可共享的书写模板列表 包括含包 !>*/
    @GET("Config/WriteTempCategory/IncludeTemp")
    Observable<ApiDataResult<List<WriteTemplateResp>>> getShareableWriteTemplates(@Header("ShareMode") String ShareMode, @Query("serviceSectId") String serviceSectId, @Query("templateType") int templateType);

    /*<! 配置 - 获取包含模板 !>*/
    @GET("Config/WriteTempCategory/IncludeTemp")
    Observable<ApiDataResult<List<WriteTemplateResp>>> getIncludedWriteTemplates(@Query("serviceSectId") String serviceSectId, @Query("templateType") int templateType);

    /*<! 组合项目 - 组合项目信息 !>*/
    @GET("Apply/RequestOrder/Query/PatientInfo ")
    Observable<ApiDataResult<String>> queryPatientInfo(@Query("QueryNoType") String QueryNoType, @Query("QueryNo") String QueryNo);

    /*<! 电子病历（EMR） - 获取会诊申请相关信息(触发整理病历) !>*/
    @GET("Report/{consultId}/consultapplydetail")
    Observable<ApiResult> getConsultApplyDetail(@Path("consultId") String consultId);

    /*<! 报告 - 报告 - 释放报告 !>*/
    @PATCH("Report/{id}/release")
    Observable<ApiResult> releaseReport(@Path("id") String id);

    /*<! 电子病历（EMR） - 报告CA电子病历 !>*/
    @POST("report/{id}/ca-original-text")
    Observable<ApiDataResult<DiagnosisCASignedResp>> signDiagnosisCa(@Path("id") String id, @Body DiagnosisCASignReq diagnosisCASignReq);




    /*<! 组件化 - 处理关注 - 选择关注的状态 !>*/
    @PUT("Composite/ProcessAttentions/{id}")
    Observable<ApiResult> updateProcessAttention(@Path("id") String id, @Body ProcessAttentionReq processAttentionReq);

    /*<! 组件化 - 处理关注 - 删除已经关注了的处理关注 !>*/
    @DELETE("Composite/ProcessAttentions/{id}")
    Observable<ApiResult> deleteProcessAttention(@Path("id") String id);

    /*<! 组件化 - 处理关注 - 获取指定检查的关注标记列表 !>*/
    @GET("Composite/ProcessAttentions")
    Observable<ApiDataResult<List<ProcessAttentionListResp>>> getProcessAttentions(@Query("PerformedProcedureID") String PerformedProcedureID, @Query("attentionType") Integer attentionType);

    /*<! 组件化 - 处理关注 - 创建处理关注 !>*/
    @POST("Composite/ProcessAttentions")
    Observable<ApiResult> createProcessAttention(@Body ProcessAttentionReq processAttentionReq);
    /*<! 组件化 - 上报异常流程 - 创建上报异常流程!>*/
    @POST("Report/{id}/abnormalprocess")
    Observable<ApiResult> createAbnormalProcess(@Path("id") String id, @Body AbnormalProcessReq abnormalProcessReq);

    /*<! 关闭、驳回原因 !>*/
    @GET("Report/{id}/reportreason/{type}")
    Observable<ApiDataResult<List<ReportReasonResp>>> getReportReasons(@Path("id") String id, @Path("type") int type);

    /*<! 影像申请单详情 轨迹 !>*/
    @GET("Report/{id}/reporttrace")
    Observable<ApiDataResult<List<ReportTraceResp>>> getReportTrace(@Path("id") String id);

    class Factory {
    }
}
