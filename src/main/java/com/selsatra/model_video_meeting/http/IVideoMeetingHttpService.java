/*
 * Declares the meeting REST endpoints as a Retrofit interface, each returning an RxJava
 * Observable. Most calls return the server's envelope type: ApiResult for calls without a payload,
 * ApiDataResult for single payloads and ApiPageListResult for the joined list. getSystemEnums
 * instead declares SystemEnmsConfigRsps directly. Paths have no leading slash, so Retrofit
 * resolves them against the base URL set in VideoMeetingSource. Several paths serve more than one
 * HTTP method: meeting-manage handles get, create, update and delete, and
 * meeting-manage/attachments handles upload, add and delete.
 */
package com.selsatra.model_video_meeting.http;

import com.selsatra.model.base.response.base.ApiDataResult;
import com.selsatra.model.base.response.base.ApiPageListResult;
import com.selsatra.model.base.response.base.ApiResult;
import com.selsatra.model_operation.response.DoctorInfoResp;
import com.selsatra.model_operation.response.MeetingResp;
import com.selsatra.model_video_meeting.request.AddAttachmentsQ;
import com.selsatra.model_video_meeting.request.CreateMeetingQ;
import com.selsatra.model_video_meeting.request.SummariesReq;
import com.selsatra.model_video_meeting.response.AddMeetingPreDto;
import com.selsatra.model_video_meeting.response.CreateMeetingInfoRsps;
import com.selsatra.model_video_meeting.response.MeetingAttchmentsDto;
import com.selsatra.model_video_meeting.response.MeetingDetailInfo;
import com.selsatra.model_video_meeting.response.MeetingListDto;
import com.selsatra.model_video_meeting.response.MeetingStatisticsResp;
import com.selsatra.model_video_meeting.response.MeetingSummaries;
import com.selsatra.model_video_meeting.response.SystemEnmsConfigRsps;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface IVideoMeetingHttpService {

    @GET("api-ability/meeting-manage")
    Observable<ApiDataResult<CreateMeetingInfoRsps>> getMeetingInfo(@Query("business_id") String business_id);

    @POST("api-ability/meeting-manage")
    Observable<ApiDataResult<CreateMeetingInfoRsps>> createMeeting(@Body CreateMeetingQ request);

    /**
     * Sends the same CreateMeetingQ body as createMeeting, but the PUT returns no payload while
     * the POST returns the created meeting info.
     */
    @PUT("api-ability/meeting-manage")
    Observable<ApiResult> updateMeeting(@Body CreateMeetingQ request);

    @GET("api-ability/meeting-manage/pre-join-info")
    Observable<ApiDataResult<AddMeetingPreDto>> getPreJoinInfo(@Query("business_id") String business_id, @Query("kind") String kind, @Query("institution_id") String institution_id);

    /**
     * kind is a String here; VideoMeetingManager passes "0".
     */
    @GET("api-ability/meeting-manage/detail")
    Observable<ApiDataResult<MeetingDetailInfo>> getMeetingDetail(@Query("business_id") String business_id, @Query("user_id") String user_id, @Query("kind") String kind);

    @GET("api-ability/meeting-manage/joined-meeting-statistics")
    Observable<ApiDataResult<List<MeetingStatisticsResp>>> getJoinedMeetingStatistics(@Query("user_id") String user_id, @Query("time") String time);

    /**
     * Retrofit expands the states array into one states query parameter per element and leaves a
     * null key_word out of the URL. offset and limit select the page.
     */
    @GET("api-ability/meeting-manage/joined-list")
    Observable<ApiPageListResult<MeetingListDto>> getJoinedList(@Query("user_id") String user_id, @Query("states") int[] states, @Query("key_word") String key_word, @Query("offset") int offset, @Query("limit") int limit);

    @GET("api-ability/meeting-manage/summaries")
    Observable<ApiDataResult<MeetingSummaries>> getSummaries(@Query("business_id") String business_id, @Query("user_id") String user_id);

    /**
     * saveSummaries and submitSummaries hit the same POST endpoint: the first sends a free-form
     * map, the second a SummariesReq.
     */
    @POST("api-ability/meeting-manage/summaries")
    Observable<ApiResult> saveSummaries(@Body Map<String, Object> body);

    @POST("api-ability/meeting-manage/summaries")
    Observable<ApiResult> submitSummaries(@Body SummariesReq request);

    @PUT("api-ability/meeting-manage/summaries/visible")
    Observable<ApiResult> setSummariesVisible(@Body Map<String, Object> body);

    @PUT("api-ability/meeting-manage/end")
    Observable<ApiResult> endMeeting(@Body Map<String, String> body);

    @HTTP(path = "api-ability/meeting-manage", method = "DELETE", hasBody = true)
    Observable<ApiResult> deleteMeeting(@Body Map<String, Object> body);
    //上传文件
    @Multipart
    @POST("api-ability/meeting-manage/attachments")
    Observable<ApiDataResult<MeetingAttchmentsDto>> uploadAttachment(@Part MultipartBody.Part file);

    //删除文件
    @HTTP(path = "api-ability/meeting-manage/attachments", method = "DELETE", hasBody = true)
    Observable<ApiResult> deleteAttachments(@Body Map<String, Object> body);

    //新增文件
    @PUT("api-ability/meeting-manage/attachments")
    Observable<ApiResult> addAttachments(@Body AddAttachmentsQ request);

    /**
     * platform is an int query value that VideoMeetingManager always sets to 1. A null meeting_pwd
     * is omitted from the query.
     */
    @GET("api-ability/meeting-manage/join-info")
    Observable<ApiDataResult<MeetingResp>> getJoinInfo(@Query("user_id") String user_id,
                                                       @Query("business_id") String business_id,
                                                       @Query("kind") int kind,
                                                       @Query("platform") int platform,
                                                       @Query("meeting_pwd") String password);
    //邀请成员
    @POST("api-ability/meeting-manage/invite")
    Observable<ApiResult> inviteMembers(@Body Map<String, Object> s);

    /**
     * Declared as SystemEnmsConfigRsps itself rather than through an ApiDataResult wrapper.
     */
    @GET("api-ability/definitions/enums")
    Observable<SystemEnmsConfigRsps> getSystemEnums();
    //开始会议
    @PUT("api-ability/meeting-manage/start")
    Observable<ApiResult> startMeeting(@Body Map<String, Object> body);

    /**
     * VideoMeetingManager.updateMeetingStatus posts business_id, user_id and status here; the
     * reply's data is typed as String.
     */
    @POST("api-ability/meeting-manage/sign")
    Observable<ApiDataResult<String>> signIn(@Body Map<String, Object> body);

    /**
     * Takes no query or body arguments; VideoMeetingManager turns a successful reply with no
     * members into an empty list.
     */
    @GET("api-ability/meeting-manage/history-joined-meeting-members")
    Observable<ApiDataResult<List<DoctorInfoResp>>> getHistoryJoinedMembers();
    class Factory {

    }
}
