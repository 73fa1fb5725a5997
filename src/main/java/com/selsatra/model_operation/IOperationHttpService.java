/*
 * Declares the REST calls the app makes to its operations backend and builds the Retrofit clients
 * that carry them out. The calls cover users, passwords and phone numbers, the message module
 * (drafts, send, withdraw, read records, replies, pinning), push messages, service doctors,
 * offices, institutions, specialist groups, meetings, dictionaries and third-party referral
 * scheduling. Each call returns an RxJava2 Observable wrapping ApiResult when only a status comes
 * back, ApiDataResult<T> for a single payload, ApiPageListResult<T> for a page, or, for two
 * referral calls, a referral DTO of its own. The nested Factory builds an OkHttp client with
 * interceptors and a 10 second timeout, a Gson converter, and a base URL read from AppPrefs plus a
 * service suffix. It then passes these to ConsultDateFormatter.createService, which returns the
 * implementation.
 */
package com.selsatra.model_operation;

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
import com.selsatra.model_operation.entity.AreaDataDto;
import com.selsatra.model_operation.entity.ConsultKindsDto;
import com.selsatra.model_operation.entity.refferral.RefferralDiagnosisListDto;
import com.selsatra.model_operation.entity.refferral.RefferralDoctorListBaseDto;
import com.selsatra.model_operation.entity.refferral.RefferralDoctorTimeRegBaseDto;
import com.selsatra.model_operation.request.CreateNotifyQ;
import com.selsatra.model_operation.request.DevicesLoginReq;
import com.selsatra.model_operation.request.IDsReq;
import com.selsatra.model_operation.request.MeetingCreateReq;
import com.selsatra.model_operation.request.ModifyMobilePwdReq;
import com.selsatra.model_operation.request.ModifyPwdReq;
import com.selsatra.model_operation.request.PostMessageReq;
import com.selsatra.model_operation.request.TokenReq;
import com.selsatra.model_operation.response.ConfigSettingResp;
import com.selsatra.model_operation.response.DeptListDto;
import com.selsatra.model_operation.response.DictResp;
import com.selsatra.model_operation.response.DoctorDetailResp;
import com.selsatra.model_operation.response.DoctorInfoResp;
import com.selsatra.model_operation.response.InstitutionListDto;
import com.selsatra.model_operation.response.InstitutionResp;
import com.selsatra.model_operation.response.MeetingResp;
import com.selsatra.model_operation.response.MessageResp;
import com.selsatra.model_operation.response.NotifyAttchmentsDto;
import com.selsatra.model_operation.response.NotifyDetailsRsps;
import com.selsatra.model_operation.response.NotifyDraftListRsps;
import com.selsatra.model_operation.response.NotifyLeaveDto;
import com.selsatra.model_operation.response.NotifyMsgReadRsps;
import com.selsatra.model_operation.response.NotifyReleaseListResp;
import com.selsatra.model_operation.response.NotifySourceDto;
import com.selsatra.model_operation.response.OfficeResp;
import com.selsatra.model_operation.response.OwnMenuListResp;
import com.selsatra.model_operation.response.PaperResp;
import com.selsatra.model_operation.response.PersonalSafetyInfoResp;
import com.selsatra.model_operation.response.ProductInfoResp;
import com.selsatra.model_operation.response.PwdStrengthResp;
import com.selsatra.model_operation.response.SMSTemplateResp;
import com.selsatra.model_operation.response.ServerInstitutionDto;
import com.selsatra.model_operation.response.ServiceDoctorResp;
import com.selsatra.model_operation.response.ServiceDto;
import com.selsatra.model_operation.response.SpecialistGroupResp;
import com.selsatra.model_operation.response.SystemDetailsResp;
import com.selsatra.model_operation.response.TenanciesDetailResp;
import com.selsatra.model_operation.response.TenancyDetailResp;
import com.selsatra.model_operation.response.UserDetailResp;
import com.selsatra.model_operation.response.UserInfoResp;
import com.selsatra.model_operation.response.notifyTreeStage.FirstStageInstDto;
import com.selsatra.model_operation.response.notifyTreeStage.ThirdStageUserDto;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface IOperationHttpService {

    /**
     * 用户验证码
     */
    @GET("users/verify-code")
    Observable<ApiResult> getVerifyCode();

    /**
     * 通过id获取系统信息
     */
    @GET("systems/detail")
    Observable<ApiDataResult<SystemDetailsResp>> getSystemDetail(@Query("id") String id);

    /**
     * 当前登录用户信息
     */
    @GET("users/detail")
    Observable<ApiDataResult<UserDetailResp>> getUserDetail();

    /**
     * 获取产品最新版本信息
     */
    @GET("software-products/last/upgrade")
    Observable<ApiDataResult<ProductInfoResp>> getLastProductUpgrade(@Query("code") String code, @Query("version") String version, @Query("operate_platform") String operate_platform);
    /**
     * 分页获取服务医生
     */
    @GET("service-doctors")
    Observable<ApiPageListResult<ServiceDoctorResp>> listServiceDoctors(@Query("service_center_id") String service_center_id, @Query("service_codes") String[] service_codes, @Query("doctor_name") String doctor_name, @Query("office_id") String office_id, @Query("office_ids") String[] office_ids, @Query("filter_user_id") String filter_user_id, @Query("offset") int offset, @Query("limit") int limit);

    /**
     * 按机构分页获取服务医生
     */
    @GET("service-doctors")
    Observable<ApiPageListResult<ServiceDoctorResp>> listServiceDoctorsByInstitution(@Query("service_center_id") String service_center_id, @Query("institution_id") String institution_id, @Query("service_codes") String[] service_codes, @Query("doctor_name") String doctor_name, @Query("office_id") String office_id, @Query("office_ids") String[] office_ids, @Query("filter_user_id") String filter_user_id, @Query("offset") int offset, @Query("limit") int limit);

    /**
     * 检测用户协作流程权限
     */
    @GET("users/check-authority")
    Observable<ApiDataResult<Boolean>> checkUserAuthority(@Query("service_center_id") String service_center_id, @Query("system_id") String system_id, @Query("authority_code") String authority_code);

    /**
     * 获取系统所属登录机构
     */
    @GET("systems/institution")
    Observable<ApiDataResult<List<InstitutionResp>>> getSystemInstitutions(@Query("system_type") int system_type);

    /**
     * The MeetingCreateReq is written to JSON by the Gson converter the Factory installs; the
     * reply is a plain ApiResult with no payload.
     */
    @POST("meetings")
    io.reactivex.Observable<ApiResult> createMeeting(@Body MeetingCreateReq meetingCreateReq);

    /**
     * 三级消息-拉取最新医师群组
     */
    @GET("specialist-groups/{id}")
    io.reactivex.Observable<ApiDataResult<SpecialistGroupResp>> getSpecialistGroupById(@retrofit2.http.Path("id") Long id);

    /**
     * Shares its path and TokenReq body with updateQrCode; only the HTTP verb, POST here, tells
     * the server to create rather than update.
     */
    @POST("accounts/qr-code")
    io.reactivex.Observable<ApiResult> createQrCode(@Body TokenReq reqModel);

    /**
     * Same path and body as createQrCode, sent with PUT.
     */
    @PUT("accounts/qr-code")
    io.reactivex.Observable<ApiResult> updateQrCode(@Body TokenReq reqModel);

    /**
     * 转诊-获取区域维度信息
     */
    @GET("regions")
    io.reactivex.Observable<ApiDataResult<List<AreaDataDto>>> getRegions(@Query("parent_code") String parent_code, @Query("level") int level);

    /**
     * Takes no path or query value, so the server can only work out which tenancy is meant from
     * the request itself; a client from createOperateServiceNoAuth sends it without the header
     * that AccountAuthHeaderInterceptor adds.
     */
    @GET("tenancies/detail")
    io.reactivex.Observable<ApiDataResult<TenanciesDetailResp>> getTenanciesDetail();

    /**
     * 消息-外院接收消息
     */
    @POST("push/messages")
    io.reactivex.Observable<ApiResult> pushMessage(@Body PostMessageReq postMessageReq);

    /**
     * The Java names differ from the wire names: id goes out as tenancy_id and configType as
     * config_type. Because configType is a primitive int, it is always sent.
     */
    @GET("common-settings/tenancy/detail")
    io.reactivex.Observable<ApiDataResult<TenancyDetailResp>> getTenancyDetail(@Query("tenancy_id") String id, @Query("config_type") int configType);

    /**
     * 获取专家组
     */
    @GET("specialist-groups")
    io.reactivex.Observable<ApiPageListResult<SpecialistGroupResp>> getSpecialistGroups(@Query("service_center_id") String serviceCenterId, @Query("contains_name") String containsName, @Query("offset") int offset, @Query("limit") int limit);

    /**
     * 新建消息模板
     */
    @POST("messageapp")
    io.reactivex.Observable <ApiResult> createNotify(@Body CreateNotifyQ msgCreateBean);

    /**
     * 消息-修改消息模板
     */
    @PUT("messageapp/{id}")
    io.reactivex.Observable<ApiResult> updateMessage(@retrofit2.http.Path("id") String id, @Body CreateNotifyQ msgCreateBean);

    /**
     * 消息-删除消息模板
     */
    @DELETE("messageapp/{id}")
    io.reactivex.Observable<ApiResult> deleteMessage(@Path("id") String id);

    /**
     * 消息-获取草稿箱列表数据
     */
    @POST("messageapp/pagelist")
    io.reactivex.Observable<ApiPageListResult<NotifyDraftListRsps>> getNotifyDraftPage(@Body Map<String, Object> mMaps);

    /**
     * Only the path id is sent; the POST carries no body.
     */
    @POST("messageapp/send/{id}")
    io.reactivex.Observable<ApiResult> sendMessage(@retrofit2.http.Path("id") String id);

    /**
     * 消息-根据id获取明细
     */
    @GET("messageapp/{id}")
    io.reactivex.Observable<ApiDataResult<NotifyDetailsRsps>> getMessageDetail(@retrofit2.http.Path("id") String id);

    /**
     * 消息-撤回
     */
    @POST("messageapp/withdraw/{id}")
    io.reactivex.Observable<ApiResult> withdrawMessage(@retrofit2.http.Path("id") String id);

    /**
     * 消息-获取草稿数量
     */
    @POST("messageapp/getdraftmessagecount")
    io.reactivex.Observable<ApiDataResult<Integer>> getDraftMessageCount();

    /**
     * 消息-根据用户和消息Id查询已读记录
     */
    @GET("usermessageapp/read/detail/{message_id}")
    io.reactivex.Observable<ApiDataResult<NotifyMsgReadRsps>> getReadDetail(@retrofit2.http.Path("message_id") String message_id);

    /**
     * 消息-新增留言接口
     */
    @POST("usermessageapp/leave")
    io.reactivex.Observable<ApiDataResult<Integer>> createLeaveMessage(@Body Map<String, String> map);

    /**
     * 消息-删除留言接口
     */
    @DELETE("usermessageapp/leave/{message_id}")
    io.reactivex.Observable<ApiResult> deleteLeaveMessage(@retrofit2.http.Path("message_id") String message_id);

    /**
     * 消息-获取消息留言列表
     */
    @GET("usermessageapp/leave/list/{message_id}")
    io.reactivex.Observable<ApiDataResult<ArrayList<NotifyLeaveDto>>> getLeaveList(@retrofit2.http.Path("message_id") String message_id);

    /**
     * 消息-消息置顶
     */
    @POST("usermessageapp/top/{id}")
    io.reactivex.Observable<ApiResult> topMessage(@retrofit2.http.Path("id") String id);

    /**
     * 消息-读取用户消息
     */
    @POST("usermessageapp/read/{id}")
    io.reactivex.Observable<ApiResult> markMessageRead(@retrofit2.http.Path("id") String id);

    /**
     * 消息-滑动分页读取消息
     */
    @POST("usermessageapp/slidelist")
    io.reactivex.Observable<ApiPageListResult<NotifyReleaseListResp>> getNotifySlideList(@Body Map<String, Object> mMaps);

    /**
     * 消息-获取用户消息
     */
    @POST("usermessageapp/pagelist")
    io.reactivex.Observable<ApiPageListResult<NotifyReleaseListResp>> getNotifyReleasePage(@Body Map<String, Object> mMaps);

    /**
     * 消息-删除用户消息
     */
    @DELETE("usermessageapp/{id}")
    io.reactivex.Observable<ApiResult> deleteUserMessage(@retrofit2.http.Path("id") String id);

    /**
     * 消息-获取用户消息来源维度
     */
    @GET("tenancies/business-systems/notify-source")
    io.reactivex.Observable<ApiDataResult<List<NotifySourceDto>>> getNotifySources();

    /**
     * 获取医生
     */
    @GET("users/doctor/lite")
    io.reactivex.Observable<ApiPageListResult<DoctorInfoResp>> getDoctorLitePage(@Query("contains_name") String contains_name, @Query("is_medical_consortium") boolean is_medical_consortium, @Query("office_id") String office_id, @Query("offset") int offset, @Query("limit") int limit);

    /**
     * 获取医生详情
     */
    @GET("users/doctor/detail")
    io.reactivex.Observable<ApiDataResult<DoctorDetailResp>> getDoctorDetail(@Query("doctor_info") String doctor_info, @Query("name") String name);

    /**
     * 通过code获取文档
     */
    @GET("official-documents/{code}")
    io.reactivex.Observable<ApiDataResult<PaperResp>> getOfficialDocument(@retrofit2.http.Header("Authorization") String token, @retrofit2.http.Path("code") String code);

    /**
     * 获取可会诊科室
     */
    @GET("offices/lite")
    io.reactivex.Observable<ApiDataResult<List<OfficeResp>>> getOfficesLite(@Query("institution_ids") String[] institution_ids, @Query("type") Integer integerType);

    /**
     * 获取用户自定义的菜单
     */
    @GET("users/own-menu")
    io.reactivex.Observable<ApiDataResult<List<OwnMenuListResp>>> getOwnMenuList(@Query("source") int source);

    /**
     * 消息-用户消息匹配服务中心
     */
    @GET("service-cooperations/signatory-service-centers")
    io.reactivex.Observable<ApiDataResult<List<InstitutionListDto>>> getSignatoryServiceCenters(@Query("institution_id") String institutionId, @Query("institution_code") String institutionCode, @Query("service_codes") String service_code, @Query("category") Integer operateCategory);

    /**
     * 消息-服务中心科室列表
     */
    @GET("service-doctors/offices")
    io.reactivex.Observable<ApiDataResult<List<DeptListDto>>> getServiceDoctorOffices(@retrofit2.http.Query("service_center_id") String serviceCodes);

    /**
     * 消息-服务中心机构列表
     */
    @GET("service-centers/institution")
    io.reactivex.Observable<ApiDataResult<List<ServerInstitutionDto>>> getServiceCenterInstitutions(@retrofit2.http.Query("service_center_id") String serviceCodes);

    /**
     * 流程中心三级消息-获取树文化获取谁机构
     */
    @GET("users/institution-tree")
    io.reactivex.Observable<ApiDataResult<List<FirstStageInstDto>>> getInstitutionTree(@Query("tenancy_id") String tenancy_id, @Query("contains_name") String contains_name);

    /**
     * 流程中心三级消息-获取树文化获取谁机构的用户列表
     */
    @GET("users")
    io.reactivex.Observable<ApiPageListResult<ThirdStageUserDto>> getThirdStageUsers(@Query("contains_name") String contains_name, @Query("service_center_id") String service_center_id, @Query("quality_center_id") String quality_center_id, @Query("system_id") String system_id, @Query("offset") int offset, @Query("limit") int limit);

    /**
     * 获取专运维的机构
     * @param service_center_id
     * @param service_code
     */
    @GET("service-cooperations/institutions")
    io.reactivex.Observable<ApiDataResult<List<InstitutionListDto>>> getServiceCooperationInstitutions(@Query("institution_id") String service_center_id, @Query("institution_code") String institution_code, @Query("service_codes") String service_code);

    /**
     * 转交-获取服务中心下分配的指定服务的服务中心列表
     * @param service_center_id
     * @param service_code
     */
    @GET("service-centers/services")
    io.reactivex.Observable<ApiDataResult<List<ServiceDto>>> getServiceCenterServices(@Query("id") String service_center_id, @Query("type") String service_code);

    /**
     * 检查系统权限
     * @param service_code
     * @param tenancyId
     */
    @GET("users/authority-policy")
    io.reactivex.Observable<ApiDataResult<List<String>>> checkAuthorityPolicy(@Query("service_center_id") Integer service_center_id, @retrofit2.http.Query("system_id") String tenancyId, @retrofit2.http.Query("authority_code") String service_code);

    /**
     * A POST with neither body nor parameters under the withdraw path; its result is read as the
     * single Integer inside ApiDataResult.
     */
    @POST("messageapp/withdraw/GetConfigTime")
    io.reactivex.Observable<ApiDataResult<Integer>> getDraftConfigTime();

    /**
     * 消息-上传富文本-图片格式
     * @param file
     */
    @POST("medias")
    @Multipart
    io.reactivex.Observable<ApiDataResult<List<NotifyAttchmentsDto>>> uploadMedia(@Part okhttp3.MultipartBody.Part file);

    /**
     * 字典-字典获取
     * @param params
     */
    @GET("dict/{lookup_key}")
    io.reactivex.Observable<ApiDataResult<List<DictResp>>> getDictByKey(@retrofit2.http.Path("lookup_key") String lookup_key, @retrofit2.http.Query("lookup_key") String params);

    @retrofit2.http.HTTP(method = "DELETE", path = "push/messages", hasBody = true)
    io.reactivex.Observable<ApiResult> deletePushMessages(@retrofit2.http.Body IDsReq body);

    /**
     * Sends a POST with no id and no body.
     */
    @POST("messageapp/empty")
    io.reactivex.Observable<ApiResult> emptyMessages();

    /**
     * Shares the "users" path with getThirdStageUsers, but sends different query keys and is read
     * as UserInfoResp pages. other_institution is a boxed Boolean, so passing null leaves it out
     * rather than sending false.
     */
    @GET("users")
    io.reactivex.Observable<ApiPageListResult<UserInfoResp>> getUsers(@Query("institution_id") String institution_id, @Query("office_id") String office_id, @Query("other_institution") Boolean other_institution, @Query("contains_name") String contains_name, @Query("offset") int offset, @Query("limit") int limit);

    /**
     * Same path and IDsReq body as deletePushMessages; the PUT verb is what tells the server to
     * update instead of delete.
     */
    @PUT("push/messages")
    io.reactivex.Observable<ApiResult> updatePushMessages(@Body IDsReq body);

    /**
     * 查询服务医生
     * @param serviceCenterId
     * @param institutionId
     * @param systemId
     */
    @GET("service-doctors/lite")
    io.reactivex.Observable<ApiDataResult<List<ServiceDoctorResp>>> getLiteServiceDoctorsByCenter(
            @retrofit2.http.Query("institution_id") String serviceCenterId,
            @retrofit2.http.Query("service_center_id")String institutionId,
            @retrofit2.http.Query("service_codes")String[] systemId);

    /**
     * Uses the same path as getLiteServiceDoctorsByCenter, but here service_codes is a single
     * String, so it is sent once and not repeated per element, and the keyword is sent as
     * office_name.
     */
    @GET("service-doctors/lite")
    io.reactivex.Observable<ApiDataResult<List<ServiceDoctorResp>>> getLiteServiceDoctorsByInstitution(@Query("institution_id") String service_center_id,
                                                                                                       @Query("service_codes") String serviceCodes,
                                                                                                       @Query("office_name")String keyword
    );

    /**
     * Gson writes the Map<String,String> as a flat JSON object. The keys must match the server's
     * field names, and the compiler does not check them.
     */
    @PUT("users/phone")
    io.reactivex.Observable<ApiResult> updatePhone(@Body Map<String,String> reqModel);

    /**
     * The body is a free-form map, as in updatePhone, so the caller chooses the JSON field names.
     */
    @POST("users/sms/verify/code")
    io.reactivex.Observable<ApiResult> sendSmsVerifyCode(@Body Map<String,String> reqModel);

    /**
     * 修改密码
     */
    @PUT("users/password")
    io.reactivex.Observable<ApiResult> modifyPassword(@Body ModifyPwdReq reqModel);

    /**
     * 修改手机端密码
     */
    @PUT("users/mobile/password")
    io.reactivex.Observable<ApiResult> modifyMobilePassword(@Body ModifyMobilePwdReq reqModel);

    /**
     * 获取密码强度策略
     */
    @GET("commons/password/strength")
    io.reactivex.Observable<ApiDataResult<PwdStrengthResp>> getPasswordStrength();

    /**
     * 个人安全信息
     */
    @GET("users/personal-safety-info")
    io.reactivex.Observable<ApiDataResult<PersonalSafetyInfoResp>> getPersonalSafetyInfo();

    /**
     * 获取短信模板
     * @param code
     */
    @GET("sms-templates")
    io.reactivex.Observable<ApiPageListResult<SMSTemplateResp>> getSmsTemplates(@Query("code") String code);

    /**
     * 获取机构参数配置
     * @param id
     */
    @GET("institutions/{id}/parameter-config-settings")
    io.reactivex.Observable<ApiDataResult<ConfigSettingResp>> getInstitutionParameterConfig(@retrofit2.http.Path("id") String id);
    /**
     * The result is RefferralDoctorListBaseDto itself, not an ApiDataResult, so callers read
     * status and data from that DTO's own fields. The dates are passed as Strings, so the caller
     * must format them the way the server expects.
     */
    @GET("third-referrals-jxfb/schedule-info")
    io.reactivex.Observable<RefferralDoctorListBaseDto> getThirdReferralScheduleInfo(@retrofit2.http.Query("hospcode") String hospcode,
                                                                                     @retrofit2.http.Query("dept_code") String dept_code,
                                                                                     @retrofit2.http.Query("reg_type_code") String reg_type_code,
                                                                                     @retrofit2.http.Query("begin_date") String begin_date,
                                                                                     @retrofit2.http.Query("end_date") String end_date);
    /**
     * Like getThirdReferralScheduleInfo, this returns its own DTO, RefferralDoctorTimeRegBaseDto,
     * rather than a standard wrapper.
     */
    @GET("third-referrals-jxfb/time-reg")
    io.reactivex.Observable<RefferralDoctorTimeRegBaseDto> getThirdReferralTimeReg(@retrofit2.http.Query("schedule_id") String schedule_id,
                                                                                    @retrofit2.http.Query("reg_date") String reg_date,
                                                                                    @retrofit2.http.Query("department_name") String department_name,@retrofit2.http.Query("time_slice") String time_slice);

    /**
     * Unlike the two referral calls above it, this result uses the usual ApiDataResult list
     * wrapper.
     */
    @GET("third-referrals-jxfb/inpatient-diagnostic-codes")
    io.reactivex.Observable<ApiDataResult<List<RefferralDiagnosisListDto>>> getInpatientDiagnosticCodes(@retrofit2.http.Query("keyword") String keyword);

    /**
     * Sends no parameters.
     */
    @GET("consultations/can-apply-consult-kinds")
    io.reactivex.Observable<ApiDataResult<List<ConsultKindsDto>>> getCanApplyConsultKinds();
    /**
     * The imported Observable is the same type as the fully qualified io.reactivex.Observable used
     * elsewhere; the two spellings are interchangeable.
     */
    @POST("push/devices-login")
    Observable<ApiResult> loginDevices(@retrofit2.http.Body DevicesLoginReq devicesLoginReq);

    /**
     * The id is part of the path, so it must not be null.
     */
    @GET("service-doctors/{id}")
    Observable<ApiDataResult<ServiceDoctorResp>> getServiceDoctorById(@retrofit2.http.Path("id") String id);

    /**
     * Passing null for officeId drops the office filter from the query string.
     */
    @GET("users/lite")
    Observable<ApiDataResult<List<DoctorInfoResp>>> getLiteUsers(@retrofit2.http.Query("institution_id") String institutionId, @retrofit2.http.Query("office_id") String officeId);

    /**
     * kind and platform are primitive ints, so both are always sent, including a value of 0.
     */
    @GET("meetings/join-info")
    Observable<ApiDataResult<MeetingResp>> getMeetingJoinInfo(@retrofit2.http.Query("business_id") String businessId,
                                                                @retrofit2.http.Query("kind") int kind, @retrofit2.http.Query("platform") int platform);

    /**
     * Each array element becomes a repeated query key. For example, kinds {1, 2} produces
     * kinds=1&kinds=2. A null array adds nothing, and neither does an empty one. begin_time and
     * end_time are Strings, so their format is up to the caller.
     */
    @GET("push/messages")
    Observable<ApiPageListResult<MessageResp>> getPushMessages(@retrofit2.http.Query("kinds") int[] kinds, @retrofit2.http.Query("status") int[] status,
                                                           @retrofit2.http.Query("begin_time") String beginTime, @retrofit2.http.Query("end_time") String endTime,
                                                           @retrofit2.http.Query("alert_types") int[] alertTypes, @retrofit2.http.Query("offset") int offset,
                                                           @retrofit2.http.Query("limit") int limit, @retrofit2.http.Query("sorts") String[] sorts);

    /**
     * 获取配置项
     * @param token
     * @param keys
     */
    @GET("configurations")
    io.reactivex.Observable<ApiDataResult<String>> getConfiguration(@retrofit2.http.Header("Authorization") String token, @retrofit2.http.Query("key") String keys);

    /**
     * The three builders share the same steps and differ only in whether
     * AccountAuthHeaderInterceptor is added and which path suffix follows the stored address.
     */
    class Factory {
        /**
         * Builds the authenticated client for the "api-operate/" base. Every call creates a new
         * OkHttp builder, converter and Retrofit instance.
         */
        public static IOperationHttpService createOperateService() {
            // Created first but added second: OkHttp runs application interceptors in the order
            // they are added, so the auth interceptor sees each request before this one.
            NetworkErrorInterceptor interceptor = new NetworkErrorInterceptor();

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // Omitting this line produces the same client that createOperateServiceNoAuth builds.
            builder.addInterceptor(new AccountAuthHeaderInterceptor());
            builder.addInterceptor(interceptor);

            // 10 * 1000L milliseconds is a 10 second timeout. The timeout call receives the same
            // builder that is later passed to createService.
            Gson gson = ConsultDateFormatter.createGson(ConsultDateFormatter.applyTimeout(builder, 10 * 1000L, TimeUnit.MILLISECONDS), String.class);
            // The Gson instance from createGson is wrapped by GsonConverterFactory and then by
            // EmptyGsonConverterFactory, which receives every response body before the Gson
            // converter does.
            EmptyGsonConverterFactory gsonConverterFactory = new EmptyGsonConverterFactory(GsonConverterFactory.create(gson));

            // The address is read only once, when the service is created, and Retrofit fixes the
            // base URL at build time; a later change to the stored value affects only services
            // built afterwards.
            String API_ADDRESS = AppPrefs.getString("API_ADDRESS");
            // The suffix is joined by plain concatenation and nothing here adds a separator. A
            // stored value ending in "/" gives "<value>api-operate/", and a call to "users/detail"
            // then resolves to "<value>api-operate/users/detail".
            String text = API_ADDRESS + "api-operate/";
            Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
            // Retrofit's baseUrl throws IllegalArgumentException if the URL cannot be parsed or
            // its path does not end in "/", so a malformed stored address fails here, when the
            // service is created.
            retrofitBuilder.baseUrl(RetrofitHttpUtil.safeUrl(text));
            // Adding to the list returned by converterFactories() has the same effect as
            // addConverterFactory; Retrofit's built-in converters still come ahead of this one.
            retrofitBuilder.converterFactories().add(gsonConverterFactory);
            // The adapter factory is not added here; it is handed to createService together with
            // the builder's callAdapterFactories() list.
            RxJava2CallAdapterFactory callAdapterFactory = RxJava2CallAdapterFactory.create();
            // 添加回调适配器，构建客户端并创建服务
            return ConsultDateFormatter.createService(retrofitBuilder.callAdapterFactories(), callAdapterFactory, builder, retrofitBuilder, IOperationHttpService.class);
        }

        /**
         * Same steps and base URL as createOperateService, except that
         * AccountAuthHeaderInterceptor is not added.
         */
        public static IOperationHttpService createOperateServiceNoAuth() {
            NetworkErrorInterceptor interceptor = new NetworkErrorInterceptor();

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // NetworkErrorInterceptor is the only interceptor on this client.
            builder.addInterceptor(interceptor);

            // Uses the same 10 second timeout as the authenticated client.
            Gson gson = ConsultDateFormatter.createGson(ConsultDateFormatter.applyTimeout(builder, 10 * 1000L, TimeUnit.MILLISECONDS), String.class);
            EmptyGsonConverterFactory gsonConverterFactory = new EmptyGsonConverterFactory(GsonConverterFactory.create(gson));

            // Reads the same stored address as createOperateService, so both clients point at the
            // same server.
            String API_ADDRESS = AppPrefs.getString("API_ADDRESS");
            String text = API_ADDRESS + "api-operate/";
            Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
            retrofitBuilder.baseUrl(RetrofitHttpUtil.safeUrl(text));
            retrofitBuilder.converterFactories().add(gsonConverterFactory);
            RxJava2CallAdapterFactory callAdapterFactory = RxJava2CallAdapterFactory.create();
            return ConsultDateFormatter.createService(retrofitBuilder.callAdapterFactories(), callAdapterFactory, builder, retrofitBuilder, IOperationHttpService.class);
        }

        /**
         * Same interceptors, timeout and converter as createOperateService, but bound to the
         * "api-dms/" base; every method on the interface is available, and each path resolves
         * under that segment instead.
         */
        public static IOperationHttpService createDmsService() {
            NetworkErrorInterceptor interceptor = new NetworkErrorInterceptor();

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.addInterceptor(new AccountAuthHeaderInterceptor());
            builder.addInterceptor(interceptor);

            Gson gson = ConsultDateFormatter.createGson(ConsultDateFormatter.applyTimeout(builder, 10 * 1000L, TimeUnit.MILLISECONDS), String.class);
            EmptyGsonConverterFactory gsonConverterFactory = new EmptyGsonConverterFactory(GsonConverterFactory.create(gson));

            String API_ADDRESS = AppPrefs.getString("API_ADDRESS");
            // Only this suffix differs from createOperateService. For example, "users/lite"
            // resolves to "<value>api-dms/users/lite".
            String text = API_ADDRESS + "api-dms/";
            Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
            retrofitBuilder.baseUrl(RetrofitHttpUtil.safeUrl(text));
            retrofitBuilder.converterFactories().add(gsonConverterFactory);
            RxJava2CallAdapterFactory callAdapterFactory = RxJava2CallAdapterFactory.create();
            // Returns the same interface type as the other two builders, so callers can only tell
            // the clients apart by which factory method created them.
            return ConsultDateFormatter.createService(retrofitBuilder.callAdapterFactories(), callAdapterFactory, builder, retrofitBuilder, IOperationHttpService.class);
        }
    }
}
