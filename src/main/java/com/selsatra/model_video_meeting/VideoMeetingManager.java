/*
 * Wraps the video meeting HTTP service into RxJava streams that emit unwrapped results or errors.
 * Each method builds a request, calls the service held by source, and turns the response envelope
 * into a value. It does that either through AppHelpers helpers or through its own flatMap checks.
 * The save-style calls (adding attachments, changing status, saving summaries) discard their
 * Boolean outcome and chain a fresh getMeetingDetail, so callers receive the updated meeting. The
 * signed-in user is parsed once in the constructor and shared by the methods that take their user
 * id from authUserInfo.
 */
package com.selsatra.model_video_meeting;

import androidx.annotation.NonNull;
import androidx.viewpager2.adapter.AppHelpers;

import com.selsatra.biz_consult.ui.activity.ConsultDateFormatter;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common.utils.FileUtil;
import com.selsatra.model.base.response.HttpRespException;
import com.selsatra.model.base.response.ResultCodeHelper;
import com.selsatra.model.base.response.base.ApiDataResult;
import com.selsatra.model_account.AccountSource;
import com.selsatra.model_operation.response.AuthUserInfoResp;
import com.selsatra.model_operation.response.DoctorInfoResp;
import com.selsatra.model_operation.response.MeetingResp;
import com.selsatra.model_video_meeting.request.AddAttachmentsQ;
import com.selsatra.model_video_meeting.response.MeetingAttchmentsDto;
import com.selsatra.model_video_meeting.response.MeetingDetailInfo;
import com.selsatra.model_video_meeting.response.MeetingListDto;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class VideoMeetingManager {

    /**
     * Each manager creates its own source, so each instance gets its own OkHttp builder and
     * Retrofit setup.
     */
    public VideoMeetingSource source = new VideoMeetingSource();

    /**
     * Parsed once from the AUTH_USER_INFO preference at construction, so later changes to that
     * preference are not seen unless this public field is reassigned. getJoinInfo,
     * getMeetingDetail, updateMeetingStatus and startMeeting call getUserId on it, so it must be
     * non-null before they run.
     */
    public AuthUserInfoResp authUserInfo;

    public VideoMeetingManager() {
        this.authUserInfo = AppHelpers.fromJsonString(AppPrefs.getString("AUTH_USER_INFO"), AuthUserInfoResp.class);
    }

    /**
     * 上传附件
     *
     * @param file 文件
     */
    public Observable<MeetingAttchmentsDto> uploadAttachment(File file) {
        // A missing file yields an error stream up front. Observable.error skips the flatMap
        // below, so no request is sent and the error reaches the subscriber unchanged.
        Observable<ApiDataResult<MeetingAttchmentsDto>> observable;
        if (!file.exists()) {
            observable = Observable.error(new RuntimeException("上传的文件不存在"));
        } else {
            // The media type is fixed at image/jpeg for every file. The form field is named file,
            // and the file name comes from FileUtil.resolveFileName.
            RequestBody requestBody = RequestBody.create(MediaType.get("image/jpeg"), file);
            MultipartBody.Part fileMultipartBody = MultipartBody.Part.createFormData("file", FileUtil.resolveFileName(file), requestBody);
            observable = source.httpService.uploadAttachment(fileMultipartBody);
        }
        return observable.flatMap(new Function<ApiDataResult<MeetingAttchmentsDto>, ObservableSource<MeetingAttchmentsDto>>() {
            @Override
            public ObservableSource<MeetingAttchmentsDto> apply(ApiDataResult<MeetingAttchmentsDto> apiDataResult) throws Exception {
                // There are three outcomes. A success code emits the payload, a non-null failure
                // becomes an HttpRespException carrying the whole result, and anything else
                // becomes an error with code -1 and a failed-upload message.
                if (ResultCodeHelper.success(apiDataResult)) {
                    return Observable.just(apiDataResult.getData());
                } else if (apiDataResult != null) {
                    return Observable.error(new HttpRespException(apiDataResult));
                } else {
                    return ConsultDateFormatter.errorObservable(-1, "上传文件失败");
                }
            }
        });
    }
    public Observable<MeetingResp> getJoinInfo(String business_id,int kind,String pwd) {
        // Platform is always sent as 1. Envelope checking and error mapping are handed to
        // AppHelpers.applyDataErrorTrans with a failed-to-get-meeting-info message.
        return AppHelpers.applyDataErrorTrans("获取会议信息失败", source.httpService.getJoinInfo(authUserInfo.getUserId(),business_id,kind,1,pwd));
    }
    /**
     * 保存附件后重新获取会议详情
     */
    public Observable<MeetingDetailInfo> addAttachments(AddAttachmentsQ request) {
        // The Boolean from the PUT is ignored; once it emits, the detail for the request's
        // business id is fetched, so subscribers receive the meeting as the server now holds it.
        // An error from the PUT stops the chain before the detail request is made.
        return AppHelpers.applyErrorTrans("网络连接失败", source.httpService.addAttachments(request)).flatMap(new Function<Boolean, ObservableSource<MeetingDetailInfo>>() {
            @Override
            public ObservableSource<MeetingDetailInfo> apply(Boolean aBoolean) throws Exception {
                return getMeetingDetail(request.getBusiness_id());
            }
        });
    }

    public Observable<MeetingDetailInfo> getMeetingDetail(String id) {
        // Detail is always requested with kind "0" and the user id from authUserInfo.
        return AppHelpers.applyDataErrorTrans("网络连接失败", source.httpService.getMeetingDetail(id, authUserInfo.getUserId(), "0"));
    }

    public Observable<MeetingDetailInfo> updateMeetingStatus(String id, int status) {
        // Posts to the sign endpoint and then refetches the detail for the same id. For example,
        // updateMeetingStatus("m1", 2) sends business_id m1, the current user's id and status 2.
        String user_id = authUserInfo.getUserId();
        Map<String, Object> body = new HashMap<>();
        body.put("business_id", id);
        body.put("user_id", user_id);
        body.put("status", status);
        return AppHelpers.applyErrorTrans("网络连接失败", source.httpService.signIn(body)).flatMap(new Function<Boolean, ObservableSource<MeetingDetailInfo>>() {
            @Override
            public ObservableSource<MeetingDetailInfo> apply(Boolean aBoolean) throws Exception {
                return getMeetingDetail(id);
            }
        });
    }

    public Observable<List<MeetingListDto>> getJoinedMeetings(int[] statusList, String keyword, int offset, int limit) {
        // The user id here comes from AccountSource rather than authUserInfo, so this call does
        // not depend on the stored auth user info.
        String user_id = AccountSource.INSTANCE.getUserGuid();
        return AppHelpers.applyPageListErrorTrans("网络连接失败", source.httpService.getJoinedList(user_id, statusList, keyword, offset, limit));
    }

    public Observable<Boolean> deleteMeeting(String id,boolean isPeriodicMeeting) {
        // kind is fixed at 0, while is_with_periodic carries the caller's flag; both travel in the
        // body of a DELETE request.
        Map<String, Object> body = new HashMap<>();
        body.put("business_id", id);
        body.put("kind", 0);
        body.put("is_with_periodic", isPeriodicMeeting);
        return AppHelpers.applyErrorTrans("删除会议失败", source.httpService.deleteMeeting(body));
    }

    public Observable<MeetingDetailInfo> saveSummaries(String business_id,String user_id,String title,String content) {
        // Unlike the other write calls, the user id is supplied by the caller rather than taken
        // from authUserInfo. Once the save emits, the detail for business_id is reloaded.
        Map<String, Object> body = new HashMap<>();
        body.put("business_id", business_id);
        body.put("user_id", user_id);
        body.put("title", title);
        body.put("content", content);
        return AppHelpers.applyErrorTrans("网络连接失败", source.httpService.saveSummaries(body)).flatMap(new Function<Boolean, ObservableSource<MeetingDetailInfo>>() {
            @Override
            public ObservableSource<MeetingDetailInfo> apply(Boolean aBoolean) throws Exception {
                return getMeetingDetail(business_id);
            }
        });
    }

    public Observable<Boolean> startMeeting(String id) {
        // Sends business_id and the current user id. The Boolean from applyErrorTrans is returned
        // directly, with no detail refresh.
        Map<String, Object> body = new HashMap<>();
        body.put("business_id", id);
        body.put("user_id", authUserInfo.getUserId());
        return AppHelpers.applyErrorTrans("开始会议失败", source.httpService.startMeeting(body));
    }
    public Observable<List<DoctorInfoResp>> getHistoryJoinedMembers() {
        // The envelope is unwrapped inline here. On a success code whose data
        // CollectionVerify.isNotEmpty rejects, a new empty ArrayList is emitted instead, so a
        // successful reply yields a list.
        return source.httpService.getHistoryJoinedMembers().compose(new ObservableTransformer<ApiDataResult<List<DoctorInfoResp>>,
                List<DoctorInfoResp>>() {
            @NonNull
            @Override
            public ObservableSource<List<DoctorInfoResp>> apply(@NonNull Observable<ApiDataResult<List<DoctorInfoResp>>> upstream) {
                return upstream.flatMap(new Function<ApiDataResult<List<DoctorInfoResp>>, ObservableSource<List<DoctorInfoResp>>>() {
                    @Override
                    public ObservableSource<List<DoctorInfoResp>> apply(ApiDataResult<List<DoctorInfoResp>> apiDataResult) throws Exception {
                        if (ResultCodeHelper.success(apiDataResult)) {
                            if (CollectionVerify.isNotEmpty(apiDataResult.getData())) {
                                return Observable.just(apiDataResult.getData());
                            } else {
                                return Observable.just(new ArrayList<>());
                            }
                        } else if (apiDataResult != null) {
                            // The failure branches match uploadAttachment: an HttpRespException
                            // for a non-null result, otherwise code -1 with a network-failure
                            // message.
                            return Observable.error(new HttpRespException(apiDataResult));
                        } else {
                            return ConsultDateFormatter.errorObservable(-1, "网络连接失败");
                        }
                    }
                });
            }
        });
    }
}
