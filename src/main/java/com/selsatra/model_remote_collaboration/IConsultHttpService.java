/*
 * Declares the Retrofit endpoints for remote consultation, referral, case discussion, follow-up,
 * assessment, service evaluation and ambulance tracking. Each method returns an RxJava Observable
 * that emits the parsed wrapper: ApiResult when no payload is expected, ApiDataResult for a single
 * value or list, and ApiPageListResult for paged lists. Factory.createService builds the
 * implementation from an OkHttp client carrying the auth-header and network-error interceptors, a
 * Gson converter wrapped in EmptyGsonConverterFactory, and a base URL made from the API_ADDRESS
 * preference plus the api-telemed/ segment. Every path here is relative, so each resolves under
 * that base. Several methods share one path and differ only in the query keys they send and the
 * type the response is parsed into, so choosing the method chooses the request shape.
 */
package com.selsatra.model_remote_collaboration;

import com.google.gson.Gson;
import com.selsatra.biz_consult.ui.activity.ConsultDateFormatter;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.model.base.http.AccountAuthHeaderInterceptor;
import com.selsatra.model.base.http.EmptyGsonConverterFactory;
import com.selsatra.model.base.http.NetworkErrorInterceptor;
import com.selsatra.model.base.response.base.ApiDataResult;
import com.selsatra.model.base.response.base.ApiPageListResult;
import com.selsatra.model.base.response.base.ApiResult;
import com.selsatra.model.base.utils.RetrofitHttpUtil;
import com.selsatra.model_remote_collaboration.entity.ApplyRefferralQ;
import com.selsatra.model_remote_collaboration.request.consult.AddAssessmentReq;
import com.selsatra.model_remote_collaboration.request.consult.AddFollowUpDetailReq;
import com.selsatra.model_remote_collaboration.request.consult.AddFollowUpReq;
import com.selsatra.model_remote_collaboration.request.consult.AddServiceEvaluateReq;
import com.selsatra.model_remote_collaboration.request.consult.ApplyConsultReq;
import com.selsatra.model_remote_collaboration.request.consult.AuditConsultReq;
import com.selsatra.model_remote_collaboration.request.consult.CancelConsultReq;
import com.selsatra.model_remote_collaboration.request.consult.ConsultCASignReq;
import com.selsatra.model_remote_collaboration.request.consult.ConsultControlReq;
import com.selsatra.model_remote_collaboration.request.consult.ConsultSignReq;
import com.selsatra.model_remote_collaboration.request.consult.DelFollowUpDetailReq;
import com.selsatra.model_remote_collaboration.request.consult.FollowUpActionReq;
import com.selsatra.model_remote_collaboration.request.consult.InvitedExpertReq;
import com.selsatra.model_remote_collaboration.request.consult.ScheduleConsultReq;
import com.selsatra.model_remote_collaboration.request.consult.SpecimenDeliveryStateReq;
import com.selsatra.model_remote_collaboration.request.consult.UpdateAssessmentReq;
import com.selsatra.model_remote_collaboration.request.referral.AcceptanceReq;
import com.selsatra.model_remote_collaboration.request.referral.MissReq;
import com.selsatra.model_remote_collaboration.request.referral.ReferralAuditReq;
import com.selsatra.model_remote_collaboration.request.referral.ReferralCancelReq;
import com.selsatra.model_remote_collaboration.request.share.CaseDiscussionReq;
import com.selsatra.model_remote_collaboration.request.share.ShareReq;
import com.selsatra.model_remote_collaboration.response.consult.AssessmentContentListResp;
import com.selsatra.model_remote_collaboration.response.consult.AssessmentDetailResp;
import com.selsatra.model_remote_collaboration.response.consult.ConsultDetailsResp;
import com.selsatra.model_remote_collaboration.response.consult.ConsultExpertResp;
import com.selsatra.model_remote_collaboration.response.consult.ConsultListResp;
import com.selsatra.model_remote_collaboration.response.consult.ConsultProcessesResp;
import com.selsatra.model_remote_collaboration.response.consult.DocumentItemKeyResp;
import com.selsatra.model_remote_collaboration.response.consult.EcgCheckValueResp;
import com.selsatra.model_remote_collaboration.response.consult.FollowUpDetailListResp;
import com.selsatra.model_remote_collaboration.response.consult.FollowUpDetailResp;
import com.selsatra.model_remote_collaboration.response.consult.FollowUpListResp;
import com.selsatra.model_remote_collaboration.response.consult.PConsultTypeResp;
import com.selsatra.model_remote_collaboration.response.consult.PlaceResp;
import com.selsatra.model_remote_collaboration.response.consult.ServiceCenterReceiveInfoResp;
import com.selsatra.model_remote_collaboration.response.consult.ServiceEvaluateDetailResp;
import com.selsatra.model_remote_collaboration.response.consult.ServiceEvaluateSchemeResp;
import com.selsatra.model_remote_collaboration.response.consult.TelParametersResp;
import com.selsatra.model_remote_collaboration.response.consult.ViewUrlResp;
import com.selsatra.model_remote_collaboration.response.consult.ZZServerCenterParamRsps;
import com.selsatra.model_remote_collaboration.response.referral.IllLevelsDto;
import com.selsatra.model_remote_collaboration.response.referral.InpatientWardsDto;
import com.selsatra.model_remote_collaboration.response.referral.ReferralAmbulanceDto;
import com.selsatra.model_remote_collaboration.response.referral.ReferralAmbulanceRsps;
import com.selsatra.model_remote_collaboration.response.referral.ReferralDetailResp;
import com.selsatra.model_remote_collaboration.response.referral.ReferralInstitutionResp;
import com.selsatra.model_remote_collaboration.response.referral.ReferralListResp;
import com.selsatra.model_remote_collaboration.response.referral.ReferralMonitorUserDto;
import com.selsatra.model_remote_collaboration.response.referral.ReferralProcessesResp;
import com.selsatra.model_remote_collaboration.response.share.CaseDiscussionDetailResp;
import com.selsatra.model_remote_collaboration.response.share.CaseDiscussionListResp;
import com.selsatra.model_remote_collaboration.response.share.ShareListResp;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit builds the implementation of this interface at runtime from the annotations. A method's
 * Observable return type is served by the RxJava2 call adapter that Factory supplies, and its
 * generic argument decides what the Gson converter parses the body into. A query parameter whose
 * value is null is left out of the URL, while primitive int and boolean parameters are always
 * sent. For example, getConsultList with date_type null and is_third_party false sends
 * is_third_party=false but no date_type key at all. The sysparameter/telemed-parameters path is
 * declared three times, with String or int param_module and different response types.
 */
public interface IConsultHttpService {

    /**
     * Issues GET referrals, the same path as getReferralList, but reads the data as a plain list
     * rather than a paged result, and names its paging keys PageIndex and PageSize rather than
     * page_index and page_size. Each element of service_states becomes its own repeated parameter,
     * so {1, 3} gives service_states=1&service_states=3; a null array sends no such key. sorts is
     * a single String here, so it goes out as one parameter rather than one per entry as in the
     * list methods below.
     */
    @GET("referrals")
    Observable<ApiDataResult<List<ReferralMonitorUserDto>>> getReferralMonitorUsers(
            @Query("action") int action,
            @Query("begin_date") String begin_date,
            @Query("end_date") String end_date,
            @Query("service_states") Integer[] service_states,
            @Query("sorts") String sorts,
            @Query("PageIndex") int PageIndex,
            @Query("PageSize") int PageSize
    );

    /**
     * 获取远程会诊列表(我的申请，由我处理，我已处理, 全部会诊)
     */
    @GET("consultations")
    Observable<ApiPageListResult<ConsultListResp>> getConsultList(
            @Query("action") int action,
            @Query("service_states") Integer[] service_states,
            @Query("specimen_delivery_states") Integer[] specimen_delivery_states,
            @Query("consult_kind_code") String consult_kind_code,
            @Query("consult_class_code") String consult_class_code,
            @Query("p_consult_type_code") String p_consult_type_code,
            @Query("keyword") String keyword,
            @Query("is_third_party") boolean is_third_party,
            @Query("date_type") Integer date_type,
            @Query("begin_date") String begin_date,
            @Query("end_date") String end_date,
            @Query("sorts") String[] sorts,
            @Query("assessment_state") Integer assessment_state,
            @Query("page_index") int pageIndex,
            @Query("page_size") int pageSize
    );

    /**
     * 获取远程会诊列表(我的申请，由我处理，我已处理, 全部会诊)
     */
    @GET("consultations")
    Observable<ApiPageListResult<ConsultListResp>> getConsultListByCenter(
            @Query("action") int action,
            @Query("service_states") Integer[] service_states,
            @Query("specimen_delivery_states") Integer[] specimen_delivery_states,
            @Query("consult_kind_code") String consult_kind_code,
            @Query("consult_class_code") String consult_class_code,
            @Query("p_consult_type_code") String p_consult_type_code,
            @Query("keyword") String keyword,
            @Query("service_center_id") String service_center_id,
            @Query("is_third_party") boolean is_third_party,
            @Query("date_type") Integer date_type,
            @Query("begin_date") String begin_date,
            @Query("end_date") String end_date,
            @Query("sorts") String[] sorts,
            @Query("assessment_state") Integer assessment_state,
            @Query("page_index") int pageIndex,
            @Query("page_size") int pageSize
    );

    /**
     * 获取远程会诊专科分类
     */
    @GET("consultations/dics/PConsultType")
    Observable<ApiPageListResult<PConsultTypeResp>> getPConsultTypes();

    /**
     * 退回会诊申请单
     */
    @PUT("consultations/{consultId}/audit")
    Observable<ApiResult> auditConsult(@Path("consultId") long consult_id, @Body AuditConsultReq req);

    /**
     * 获取场所列表
     */
    @GET("places")
    Observable<ApiDataResult<List<PlaceResp>>> getPlaces(@Query("service_center_id") String service_center_id, @Query("state") int state);

    /**
     * 申请远程会诊
     */
    @POST("consultations")
    Observable<ApiResult> applyConsult(@Body ApplyConsultReq req);


    /**
     * 更新远程会诊
     */
    @PUT("consultations/{consultId}")
    Observable<ApiResult> updateConsult(@Path("consultId") String consultId, @Body ApplyConsultReq req);

    /**
     * 获取远程会诊详情
     */
    @GET("consultations/{consultId}")
    Observable<ApiDataResult<ConsultDetailsResp>> getConsultDetails(@Path("consultId") String consultId);

    /**
     * 获取会诊专家
     */
    @GET("consultations/{consultId}/replies")
    Observable<ApiDataResult<List<ConsultExpertResp>>> getConsultReplies(@Path("consultId") long consultId);

    /**
     * 添加患者档案信息
     */
    @POST("assessment")
    Observable<ApiResult> addAssessment(@Body AddAssessmentReq req);

    /**
     * 更新患者档案信息
     */
    @PUT("assessment")
    Observable<ApiResult> updateAssessment(@Body UpdateAssessmentReq req);

    /**
     * 获取患者档案数据
     */
    @GET("assessment/detail")
    Observable<ApiDataResult<AssessmentDetailResp>> getAssessmentDetail(@Query("business_id") long business_id, @Query("assessment_type") int assessment_type);

    /**
     * 获取远程会诊处理流程
     */
    @GET("consultations/{consultId}/processes")
    Observable<ApiDataResult<List<ConsultProcessesResp>>> getConsultProcesses(@Path("consultId") long consultId);

    /**
     * 获取远程会诊历史记录
     */
    @GET("consultations/{consultId}/histories")
    Observable<ApiDataResult<List<ConsultDetailsResp>>> getConsultHistories(@Path("consultId") long consultId);

    /**
     * 获取心电测量值
     */
    @GET("consultations/{consultId}/ecg-measurements")
    Observable<ApiDataResult<List<EcgCheckValueResp>>> getEcgMeasurements(@Path("consultId") long consultId);

    /**
     * 邀请专家加入
     */
    @POST("consultations/{consultId}/invited-expert")
    Observable<ApiResult> inviteExpert(@Path("consultId") long consultId, @Body InvitedExpertReq req);

    /**
     * 提交签名
     */
    @POST("consultations/{consultId}/signature")
    Observable<ApiResult> signConsult(@Path("consultId") long consultId, @Body ConsultSignReq req);

    /**
     * 获取CA签名原文
     */
    @POST("consultations/{consultId}/ca-original-text")
    Observable<ApiDataResult<String>> getCaOriginalText(@Path("consultId") String consultId, @Body ConsultCASignReq req);

    /**
     * 排单会诊
     */
    @POST("consultations/{consultId}/schedule")
    Observable<ApiResult> scheduleConsult(@Path("consultId") String consultId, @Body ScheduleConsultReq req);

    /**
     * 更新标本接收状态
     */
    @PUT("consultations/{consultId}/specimen-delivery-state")
    Observable<ApiResult> updateSpecimenDeliveryState(@Path("consultId") long consultId, @Body SpecimenDeliveryStateReq req);

    /**
     * 提交会诊操作
     */
    @PUT("consultations/{consultId}/control")
    Observable<ApiResult> controlConsult(@Path("consultId") long consultId, @Body ConsultControlReq req);

    /**
     * 取消远程会诊
     */
    @PUT("consultations/{consultId}/cancel")
    Observable<ApiResult> cancelConsult(@Path("consultId") long consultId, @Body CancelConsultReq req);

    /**
     * 发起病例讨论
     */
    @POST("casediscuss/{id}")
    Observable<ApiDataResult<String>> submitCaseDiscussion(@Path("id") String consultId, @Body CaseDiscussionReq req);

    /**
     * 获取病例讨论列表
     */
    @GET("casediscuss")
    Observable<ApiPageListResult<CaseDiscussionListResp>> getCaseDiscussionList(
            @Query("query_type") int query_type,
            @Query("query_state") int query_state,
            @Query("page_index") int page_index,
            @Query("page_size") int page_size);

    /**
     * 获取病例讨论详情
     */
    @GET("casediscuss/{id}")
    Observable<ApiDataResult<CaseDiscussionDetailResp>> getCaseDiscussion(@Path("id") String id);

    /**
     * 结束病例讨论
     */
    @POST("casediscuss/{id}/end-case-discuss")
    Observable<ApiResult> endCaseDiscuss(@Path("id") String consultId);

    /**
     * 发送讨论详情给指定医生
     */
    @POST("case/{id}/casediscu")
    Observable<ApiResult> shareCaseDiscussion(@Path("id") String id, @Body ShareReq req);

    /**
     * 获取文件View URL
     */
    @GET("documents/view-url")
    Observable<ApiDataResult<List<ViewUrlResp>>> getDocumentViewUrls(
            @Query("business_id") String business_id,
            @Query("source_id") String source_id,
            @Query("source") Integer source,
            @Query("type_code") String type_code,
            @Query("business_type") Integer business_type
    );

    /**
     * 远程会诊-获取急救中心点医生会诊报告接收状态参数信息
     * @return 医生会诊报告接收状态，和接收接口
     */
    @GET("sysparameter/telemed-parameters")
    Observable<ApiDataResult<ServiceCenterReceiveInfoResp>> getTelemedReceiveInfo(@Query("service_center_id") String service_center_id, @Query("param_module") String param_module);

    /**
     * 远程会诊-获取Http相关参数
     */
    @GET("sysparameter/telemed-parameters")
    Observable<ApiDataResult<TelParametersResp>> getTelemedParameters(@Query("service_center_id") String service_center_id, @Query("param_module") int param_module);

    /**
     * Sends GET ids under the api-telemed/ base with no parameters or body, and reads the data
     * field of the reply as a single String.
     */
    @GET("ids")
    Observable<ApiDataResult<String>> fetchIds();

    /**
     * 获取转诊列表(我的申请，由我处理, 全部转诊)
     */
    @GET("referrals")
    Observable<ApiPageListResult<ReferralListResp>> getReferralList(
            @Query("action") int action,
            @Query("service_states") Integer[] service_states,
            @Query("patient_name") String patient_name,
            @Query("request_org_id") String request_org_id,
            @Query("referral_org_id") String referral_org_id,
            @Query("begin_date") String begin_date,
            @Query("end_date") String end_date,
            @Query("sorts") String[] sorts,
            @Query("page_index") int pageIndex,
            @Query("page_size") int pageSize
    );

    /**
     * Uses the same path and filters as getReferralList, plus an arrived flag that, being a
     * primitive boolean, is always in the query, even as arrived=false. Paging here goes out under
     * PageIndex and PageSize, not page_index and page_size as in getReferralList, so the two
     * methods send different keys for the same page numbers. The sorts array repeats its key once
     * per entry, e.g. {"a", "b"} gives sorts=a&sorts=b.
     */
    @GET("referrals")
    Observable<ApiPageListResult<ReferralListResp>> getArrivedReferralList(
            @Query("action") int action,
            @Query("service_states") Integer[] service_states,
            @Query("patient_name") String patient_name,
            @Query("request_org_id") String request_org_id,
            @Query("referral_org_id") String referral_org_id,
            @Query("begin_date") String begin_date,
            @Query("end_date") String end_date,
            @Query("sorts") String[] sorts,
            @Query("arrived") boolean arrived,
            @Query("PageIndex") int pageIndex,
            @Query("PageSize") int pageSize
    );

    /**
     * 申请转诊
     */
    @POST("referrals")
    Observable<ApiResult> createReferral(@Body ApplyRefferralQ applyRefferralQ);

    /**
     * 更新转诊申请
     */
    @PUT("referrals/{id}")
    Observable<ApiResult> updateReferral(@Path("id") String id, @Body ApplyRefferralQ applyRefferralQ);

    /**
     * 获取转诊详情
     */
    @GET("referrals/{id}")
    Observable<ApiDataResult<ReferralDetailResp>> getReferralDetail(@Path("id") String id);

    /**
     * 获取转诊处理流程
     */
    @GET("referrals/{id}/processes")
    Observable<ApiDataResult<List<ReferralProcessesResp>>> getReferralProcesses(@Path("id") String id);

    /**
     * 获取转诊对应医院
     */
    @GET("referrals/institutions")
    Observable<ApiDataResult<List<ReferralInstitutionResp>>> getReferralInstitutions();

    /**
     * 根据等级获取转诊对应医院
     */
    @GET("referrals/institutions")
    Observable<ApiDataResult<List<ReferralInstitutionResp>>> getReferralInstitutionsByLevel(
            @Query("service_center_id") String service_center_id,
            @Query(value = "illness_level", encoded = true) String illness_level,
            @Query(value = "gestation_risk_rank", encoded = true) String gestation_risk_rank
    );

    /**
     * 获取转诊机构的系统ID
     */
    @GET("referrals/{referral_institution_id}/{referral_target}/systemid")
    Observable<ApiDataResult<String>> getReferralSystemId(@Path("referral_institution_id") String referral_institution_id, @Path("referral_target") int referral_target);

    /**
     * 转诊申请取消
     */
    @POST("referrals/{id}/cancel")
    Observable<ApiResult> cancelReferral(@Path("id") String id, @Body ReferralCancelReq req);

    /**
     * 转诊审核
     */
    @POST("referrals/{id}/audit")
    Observable<ApiResult> auditReferral(@Path("id") String id, @Body ReferralAuditReq req);

    /**
     * 转诊接受
     */
    @POST("referrals/{id}/acceptance")
    Observable<ApiResult> acceptReferral(@Path("id") String id, @Body AcceptanceReq req);

    /**
     * 转诊虚约操作
     */
    @POST("referrals/{id}/miss")
    Observable<ApiResult> missReferral(@Path("id") String id, @Body MissReq req);

    /**
     * 随访表单标识
     */
    @GET("follow-up/detail")
    Observable<ApiDataResult<FollowUpDetailResp>> getFollowUpDetail(@Query("follow_up_id") String follow_up_id);

    /**
     * 随访表单模板列表
     */
    @GET("follow-up/detail-list")
    Observable<ApiPageListResult<FollowUpDetailListResp>> getFollowUpDetailList(
            @Query("follow_up_id") String follow_up_id,
            @Query("page_index") int page_index,
            @Query("page_size") int page_size);

    /**
     * 获取单据关键信息
     */
    @GET("docitems/keys")
    Observable<ApiDataResult<DocumentItemKeyResp>> getDocumentItemKeys(@Query("business_type") int business_type, @Query("kind_code") String kind_code);

    /**
     * 添加随访
     */
    @POST("follow-up/add")
    Observable<ApiResult> addFollowUp(
            @Header(value = "SystemId") String systemId,
            @Header(value = "DiagnosisMode") String diagnosis_mode,
            @Body AddFollowUpReq req);

    /**
     * 添加随访表单
     */
    @POST("follow-up/add-detail")
    Observable<ApiResult> addFollowUpDetail(@Body AddFollowUpDetailReq req);

    /**
     * 随访动作
     */
    @POST("follow-up/action")
    Observable<ApiResult> followUpAction(
            @Header("SystemId") String systemId,
            @Header("DiagnosisMode") String diagnosis_mode,
            @Body FollowUpActionReq req);

    /**
     * 更新随访表单
     */
    @POST("follow-up/update-detail")
    Observable<ApiResult> updateFollowUpDetail(@Body AddFollowUpDetailReq req);

    /**
     * 删除随访表单
     */
    @HTTP(method = "DELETE", path = "follow-up/delete-detail", hasBody = true)
    Observable<ApiResult> deleteFollowUpDetail(@Body DelFollowUpDetailReq req);

    /**
     * 随访列表
     */
    @GET("follow-up/list")
    Observable<ApiPageListResult<FollowUpListResp>> getFollowUpList(
            @Query("follow_up_states") Integer[] follow_up_states,
            @Query("patient_name") String patient_name,
            @Query("begin_date") String begin_date,
            @Query("end_date") String end_date,
            @Query("pre_doctor_name") String doctor_name,
            @Query("page_index") int page_index,
            @Query("page_size") int page_size);

    /**
     * 远程会诊 评估量表获取
     */
    @GET("assessment/content-list")
    Observable<ApiDataResult<List<AssessmentContentListResp>>> getAssessmentContentList(
            @Query("service_center_id") String service_center_id,
            @Query("assessment_type") int assessment_type
    );

    /**
     * GET on third-referrals-jxfb/inpatient-wards under the api-telemed/ base. A null dept_code
     * drops the parameter, so the request then carries no filter at all.
     */
    @GET("third-referrals-jxfb/inpatient-wards")
    Observable<ApiDataResult<List<InpatientWardsDto>>> getInpatientWards(
            @Query("dept_code") String dept_code
    );

    /**
     * The long businessId is turned into its decimal string and URL-encoded into the path, so 42
     * requests diagnosis/42/service-evaluate-detail. The parsed detail arrives in the data field
     * of the wrapper.
     */
    @GET("diagnosis/{businessId}/service-evaluate-detail")
    Observable<ApiDataResult<ServiceEvaluateDetailResp>> getServiceEvaluateDetail(@Path("businessId") long businessId);

    /**
     * Both filters are query parameters. evaluate_type is a primitive int and always sent, even as
     * 0, while a null diagnosis_center_id is omitted from the URL.
     */
    @GET("diagnosis/service-evaluate-scheme")
    Observable<ApiDataResult<ServiceEvaluateSchemeResp>> getServiceEvaluateScheme(
            @Query("evaluate_type") int evaluate_type,
            @Query("diagnosis_center_id") String diagnosis_center_id
    );

    /**
     * Posts the request object as a JSON body serialized by the Gson built in Factory. Only the
     * ApiResult wrapper comes back, with no data payload to read.
     */
    @POST("diagnosis/add-service-evaluate")
    Observable<ApiResult> addServiceEvaluate(@Body AddServiceEvaluateReq req);

    /**
     * 远程会诊 --》 开始会诊 司机 --》 院前急救接口
     */
    @POST("referrals/{id}/ambulance")
    Observable<ApiResult> updateReferralAmbulance(@Path("id") String id, @Body Map<String, Object> body);

    /**
     * 远程会诊 --》 结束会诊 司机 --》 院前急救接口
     */
    @POST("referrals/{id}/ambulance/arrival")
    Observable<ApiResult> reportAmbulanceArrival(@Path("id") String id, @Body Map<String, Object> body);

    /**
     * 远程会诊 --》 实时视频 司机 --》 院前急救接口
     */
    @POST("referrals/{id}/ambulance/real-time-video")
    Observable<ApiResult> reportRealTimeVideo(@Path("id") String id, @Body Map<String, Object> body);

    /**
     * 远程会诊 --》 实时位置 司机 --》 院前急救接口
     */
    @POST("referrals/{id}/ambulance/location")
    Observable<ApiResult> reportAmbulanceLocation(@Path("id") String id, @Body Map<String, Object> body);

    /**
     * 远程会诊 --》 实时位置 --》 患者上车 家属 --》 院前急救接口
     */
    @GET("referrals/{id}/ambulance")
    Observable<ApiDataResult<ReferralAmbulanceDto>> getReferralAmbulance(@Path("id") String id);

    /**
     * 远程会诊 --》 查询正在执行的任务 --》 家属 --》 院前急救接口
     */
    @GET("referrals/ambulances/on-the-way")
    Observable<ApiDataResult<ReferralAmbulanceRsps>> getAmbulancesOnTheWay(@Query("for_owner") boolean for_owner);

    // 院前急救 转诊审核 新增人员选择
    @POST("referrals/{id}/performance")
    Observable<ApiResult> referralPerformance(@Path("id") String id);
    
    // 院前急救 转诊审核 病情级别
    @GET("sysparameter/illness-levels")
    Observable<ApiDataResult<List<IllLevelsDto>>> getIllnessLevels(@Query("service_center_id") String service_center_id);

    /**
     * 获取分享列表
     */
    @GET("case/casediscu")
    Observable<ApiPageListResult<ShareListResp>> getShareList(@Query("share_type") int share_type, @Query("page_index") int pageIndex, @Query("page_size") int pageSize);


    /**
     * 获取急救中心点参数
     */
    @GET("sysparameter/telemed-parameters")
    Observable<ApiDataResult<ZZServerCenterParamRsps>> getServerCenterParams(@Query("service_center_id") String service_center_id, @Query("param_module") int param_module);

    // 入院
    @POST("third-referrals-jxfb/apply-to-inpatient")
    Observable<ApiResult> applyToInpatient(@Body ApplyRefferralQ applyRefferralQ);



    /**
     * Being declared inside an interface, this class is implicitly public and static, so callers
     * reach it as IConsultHttpService.Factory without any instance of the service.
     */
    class Factory {

        /**
         * Builds a fresh OkHttp client builder, converter and Retrofit builder on every call and
         * caches nothing. API_ADDRESS is therefore read again each time, and a changed address
         * only reaches services created afterwards. A service already handed out keeps the base
         * URL it was built with.
         */
        public static IConsultHttpService createService() {
            // Created first but added second below; only the order of addInterceptor calls decides
            // where it runs in the chain.
            NetworkErrorInterceptor interceptor = new NetworkErrorInterceptor();
            OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
            // OkHttp runs application interceptors in the order they are added. A request passes
            // through AccountAuthHeaderInterceptor first and reaches NetworkErrorInterceptor when
            // the first one proceeds, and responses return through them in reverse order. Swapping
            // these two lines changes which interceptor sees the other's effects on the request
            // and response.
            httpClientBuilder.addInterceptor(new AccountAuthHeaderInterceptor());
            // Added last, this interceptor sits closest to the actual network call of the two.
            httpClientBuilder.addInterceptor(interceptor);

            // applyTimeout receives the client builder with 10000 ms, twice the 5000 ms the video
            // meeting service passes. Its result, together with String.class, goes to createGson.
            // The Gson produced here is what the converter below uses to turn every @Body object
            // into JSON and every response into the declared wrapper type.
            Gson gson = ConsultDateFormatter.createGson(ConsultDateFormatter.applyTimeout(httpClientBuilder, 10000L, TimeUnit.MILLISECONDS), String.class);

            // Retrofit asks converter factories in the order they were registered. This wrapper
            // around the Gson factory is the only converter this method adds, so it handles the
            // @Body objects and the response types declared above.
            EmptyGsonConverterFactory factory = new EmptyGsonConverterFactory(GsonConverterFactory.create(gson));

            // Read here on each call rather than kept in a field, so the base URL reflects the
            // stored preference at the moment the service is created.
            String API_ADDRESS = AppPrefs.getString("API_ADDRESS");
            // A new Retrofit builder per call keeps this service's converter and adapter lists
            // apart from those of any other service built the same way.
            Retrofit.Builder builder = new Retrofit.Builder();
            // Retrofit resolves the relative paths above against the base URL and requires that
            // base to end with a slash. Including the trailing slash in api-telemed/ lets every
            // endpoint sit under that segment: consultations/7/replies resolves to the
            // api-telemed/consultations/7/replies location below the safeUrl result.
            builder.baseUrl(RetrofitHttpUtil.safeUrl(API_ADDRESS + "api-telemed/"));
            // Appending to the builder's own converter list has the same effect as calling
            // addConverterFactory.
            builder.converterFactories().add(factory);

            // The Observable return types declared above need an RxJava2 call adapter; this is the
            // one handed on to createService.
            RxJava2CallAdapterFactory adapterFactory = RxJava2CallAdapterFactory.create();

            // Both builders are passed unbuilt, so everything set on httpClientBuilder and builder
            // has to be done before this call.
            return ConsultDateFormatter.createService(builder.callAdapterFactories(), adapterFactory, httpClientBuilder, builder, IConsultHttpService.class);
        }
    }
}
