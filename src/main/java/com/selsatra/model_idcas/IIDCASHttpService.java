/*
 * Retrofit interface for the exam, share, document tag and system parameter endpoints; each method
 * maps to one HTTP request whose relative path resolves against the Retrofit base URL. The
 * Observable return types need an RxJava 2 call adapter. A request is sent only when the
 * Observable is subscribed, and each new subscription sends it again. Retrofit drops @Query
 * arguments that are null, so boxed parameters can be left out by passing null, while primitive
 * ones are always sent.
 */
package com.selsatra.model_idcas;

import com.selsatra.model.base.response.base.ApiDataResult;
import com.selsatra.model.base.response.base.ApiPageListResult;
import com.selsatra.model.base.response.base.ApiResult;
import com.selsatra.model_idcas.request.OutShareLinkReq;
import com.selsatra.model_idcas.request.UpdateTagReq;
import com.selsatra.model_idcas.response.IDCASExamDetailsRespEntity;
import com.selsatra.model_idcas.response.IDCASExamListItemRESPEntity;
import com.selsatra.model_idcas.response.IDCSAReviseHistoryResp;
import com.selsatra.model_idcas.response.MoblieRoomListDto;
import com.selsatra.model_idcas.response.PatExamDetailsDto;
import com.selsatra.model_idcas.response.PatExamTimeLineDto;
import com.selsatra.model_idcas.response.ShareLinkListResp;
import com.selsatra.model_idcas.response.ShareLinkResp;
import com.selsatra.model_idcas.response.SysParamsResp;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface IIDCASHttpService {

    /**
     * The id is substituted into the path and URL-encoded; a null id makes Retrofit throw instead
     * of sending the request.
     */
    @GET("Observations/{id}/related")
    Observable<ApiPageListResult<IDCASExamListItemRESPEntity>> getRelatedExams(@Path("id") String return_id);

    /**
     * has_exam_ids is sent as the single ids query value, and client_kind is sent as given.
     */
    @GET("Observations/exams-detail")
    Observable<ApiPageListResult<PatExamDetailsDto>> getExamsDetail(@Query("ids") String has_exam_ids, @Query("client_kind") String client_kind);

    /**
     * Returns a page list of plain strings, filtered by org_code and req_depart_name.
     */
    @GET("Observations/mobile-ward-round/wards")
    Observable<ApiPageListResult<String>> getMobileWardRoundWards(@Query("org_code") String org_code, @Query("req_depart_name") String req_depart_name);

    /**
     * wardNo and bedNo go out as ward and bed. page_index and page_size are primitives, so both
     * are always in the query.
     */
    @GET("Observations/mobile-ward-round/observations")
    Observable<ApiPageListResult<MoblieRoomListDto>> getMobileWardRoundObservations(@Query("org_code") String org_code, @Query("req_depart_name") String req_depart_name, @Query("ward") String wardNo, @Query("bed") String bedNo, @Query("page_index") int page_index, @Query("page_size") int page_size);

    /**
     * patient_id is sent under the patient_master_id key; the time bounds pass through as strings,
     * only URL-encoded.
     */
    @GET("Observations/mobile-ward-round/time-line")
    Observable<ApiPageListResult<PatExamTimeLineDto>> getMobileWardRoundTimeLine(@Query("patient_master_id") String patient_id, @Query("perform_time_start") String perform_time_start, @Query("perform_time_end") String perform_time_end, @Query("perform_depart_code") String perform_depart_code);

    /**
     * The request object is serialized by the Retrofit instance's converter as the body of a PUT.
     */
    @PUT("Documents/update-tag")
    Observable<ApiResult> updateTag(@Body UpdateTagReq updateTagReq);

    /**
     * hashId fills the path segment after Shares/ and is URL-encoded; the reply wraps a single
     * ShareLinkResp.
     */
    @GET("Shares/{hashId}")
    Observable<ApiDataResult<ShareLinkResp>> getShareLink(@Path("hashId") String hashId);

    /**
     * write_status is a Boolean, so null drops it from the query. order_type, page_index and
     * page_size are ints and are always sent.
     */
    @GET("Shares/outer-court")
    Observable<ApiPageListResult<ShareLinkListResp>> getOuterCourtShares(@Query("share_user_id") String share_user_id,
                                                                         @Query("doctor_name") String doctor_name,
                                                                         @Query("start_create_date") String start_create_date,
                                                                         @Query("end_create_date") String end_create_date,
                                                                         @Query("start_writing_date") String start_writing_date,
                                                                         @Query("end_writing_date") String end_writing_date,
                                                                         @Query("write_status") Boolean write_status,
                                                                         @Query("order_type") int order_type,
                                                                         @Query("order_field") String order_field,
                                                                         @Query("page_index") int page_index,
                                                                         @Query("page_size") int page_size);

    /**
     * Each element of param_code becomes its own query pair; for example, {"A","B"} gives
     * param_code=A&param_code=B. A null array leaves the key out.
     */
    @GET("Common/pacs-sys-param-list")
    Observable<ApiDataResult<List<SysParamsResp>>> getPacsSysParamList(@Query("organization_id") String organization_id, @Query("param_code") String[] param_code, @Query("system_id") String system_id);

    /**
     * return_id goes out as business_id and the reply wraps a single String; the image and film
     * view URL calls below take the same shape.
     */
    @GET("Observations/report-view-url")
    Observable<ApiDataResult<String>> getReportViewUrl(@Query("business_id") String return_id);

    @GET("Observations/image-web-view-url")
    Observable<ApiDataResult<String>> getImageWebViewUrl(@Query("business_id") String return_id);

    @GET("Observations/film-web-view-url")
    Observable<ApiDataResult<String>> getFilmWebViewUrl(@Query("business_id") String return_id);

    /**
     * Uses a path id like getRelatedExams, but the reply wraps one IDCASExamDetailsRespEntity
     * instead of a page list.
     */
    @GET("Observations/{id}/exam-detail")
    Observable<ApiDataResult<IDCASExamDetailsRespEntity>> getExamDetail(@Path("id") String return_id);

    /**
     * orderType is a primitive int, so order_type is always sent along with the path id.
     */
    @GET("Observations/{id}/exam-results")
    Observable<ApiDataResult<List<IDCSAReviseHistoryResp>>> getExamResults(@Path("id") String return_id, @Query("order_type") int orderType);

    /**
     * Unlike createOuterCourtShare, the body is an untyped map, serialized by the converter with
     * whatever keys the caller puts in.
     */
    @POST("Shares")
    Observable<ApiDataResult<String>> createShare(@Body Map<String, Object> data);

    /**
     * Typed counterpart to createShare for the outer-court path; both return the server's String
     * inside ApiDataResult.
     */
    @POST("Shares/outer-court")
    Observable<ApiDataResult<String>> createOuterCourtShare(@Body OutShareLinkReq data);

    /**
     * Every argument is a query parameter. The String and Integer ones drop out when null, while
     * is_return_view_url is a primitive boolean and is always sent. pageIdx and pageSize go out as
     * page_index and page_size.
     */
    @GET("Observations/app-exam-list")
    Observable<ApiPageListResult<IDCASExamListItemRESPEntity>> getAppExamList(@Query("patient_name") String patient_name,
                                                                              @Query("patient_id") String patient_id,
                                                                              @Query("identity_type") Integer identity_type,
                                                                              @Query("identity_no") String identity_no,
                                                                              @Query("accession_number") String accession_number,
                                                                              @Query("result_state_code") String result_state_code,
                                                                              @Query("clinic_no") String clinic_no,
                                                                              @Query("med_rec_no") String med_rec_no,
                                                                              @Query("perform_org_code") String perform_org_code,
                                                                              @Query("patient_class") Integer patient_class,
                                                                              @Query("exam_type") String exam_type,
                                                                              @Query("req_time_start") String req_time_start,
                                                                              @Query("req_time_end") String req_time_end,
                                                                              @Query("perform_time_start") String perform_time_start,
                                                                              @Query("perform_time_end") String perform_time_end,
                                                                              @Query("report_time_start") String report_time_start,
                                                                              @Query("report_time_end") String report_time_end,
                                                                              @Query("reg_time_start") String reg_time_start,
                                                                              @Query("reg_time_end") String reg_time_end,
                                                                              @Query("req_doctor_id") String req_doctor_id,
                                                                              @Query("req_doctor_name") String req_doctor_name,
                                                                              @Query("req_depart_id") String req_depart_id,
                                                                              @Query("req_depart_name") String req_depart_name,
                                                                              @Query("perform_depart_code") String perform_depart_code,
                                                                              @Query("order_type") Integer order_type,
                                                                              @Query("order_field") String order_field,
                                                                              @Query("is_return_view_url") boolean is_return_view_url,
                                                                              @Query("keyword") String keyword,
                                                                              @Query("page_index") Integer pageIdx,
                                                                              @Query("page_size") Integer pageSize);

    /**
     * A class nested in an interface is implicitly public and static; this one declares no
     * members.
     */
    class Factory {

    }

}
