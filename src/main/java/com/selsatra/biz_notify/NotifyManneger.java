package com.selsatra.biz_notify;

import androidx.viewpager2.adapter.AppHelpers;

import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common.utils.FileUtil;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.model_operation.response.NotifyAttchmentsDto;
import com.selsatra.model_operation.response.NotifyDetailsRsps;
import com.selsatra.model_operation.response.NotifyMsgReadRsps;
import com.selsatra.model_operation.response.NotifyMsgReadStateDto;
import com.selsatra.model_operation.response.NotifyReleaseListResp;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Announcement requests that need more than one call or some shaping of the answer. Single calls
 * go straight to {@link #notifySource}.
 */
public class NotifyManneger {

    public NotifySource notifySource = new NotifySource();

    /**
     * One announcement (messageapp/{id}): the draft being edited, or the notice being read.
     */
    public Observable<NotifyDetailsRsps> getNotifyDetails(String notifyId) {
        return AppHelpers.applyDataErrorTrans("获取通知详情失败", notifySource.api.getMessageDetail(notifyId));
    }

    /**
     * Uploads one image to the media store. Each returned attachment carries the media hash id in
     * file_token, which the announcement sends back as hash_id; a file the store refused
     * (is_success false) fails the upload with its error message.
     */
    public Observable<List<NotifyAttchmentsDto>> uploadImage(File file) {
        if (file == null || !file.exists()) {
            return Observable.error(new RuntimeException("上传的图片不存在"));
        }
        RequestBody requestBody = RequestBody.create(MediaType.get("multipart/form-data"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", FileUtil.resolveFileName(file), requestBody);
        return AppHelpers.applyDataErrorTrans("上传图片失败", notifySource.dmsApi.uploadMedia(part))
                .flatMap(new Function<List<NotifyAttchmentsDto>, ObservableSource<List<NotifyAttchmentsDto>>>() {
                    @Override
                    public ObservableSource<List<NotifyAttchmentsDto>> apply(List<NotifyAttchmentsDto> attachments) throws Exception {
                        if (CollectionVerify.isNotEmpty(attachments)) {
                            for (NotifyAttchmentsDto attachment : attachments) {
                                if (!attachment.isIs_success()) {
                                    String message = attachment.getError_msg();
                                    return Observable.error(new RuntimeException(StringUtil.isEmpty(message) ? "上传图片失败" : message));
                                }
                            }
                        }
                        return Observable.just(attachments);
                    }
                });
    }

    /**
     * Marks the user's copy read (usermessageapp/read/{userMessageId}), then loads who has and has
     * not read the announcement (usermessageapp/read/detail/{notifyId}). The read step is skipped
     * when there is no user copy, e.g. for the publisher who is not a recipient. readState, which
     * the server does not send, is set here: 1 for the read list, 0 for the unread list.
     */
    public Observable<NotifyMsgReadRsps> markReadAndGetDetails(final String notifyId, String userMessageId) {
        Observable<Boolean> markRead;
        if (StringUtil.isEmpty(userMessageId)) {
            markRead = Observable.just(true);
        } else {
            markRead = AppHelpers.applyErrorTrans("标记已读失败", notifySource.api.markMessageRead(userMessageId));
        }
        return markRead.flatMap(new Function<Boolean, ObservableSource<NotifyMsgReadRsps>>() {
            @Override
            public ObservableSource<NotifyMsgReadRsps> apply(Boolean marked) throws Exception {
                return AppHelpers.applyDataErrorTrans("获取阅读详情失败", notifySource.api.getReadDetail(notifyId));
            }
        }).map(new Function<NotifyMsgReadRsps, NotifyMsgReadRsps>() {
            @Override
            public NotifyMsgReadRsps apply(NotifyMsgReadRsps detail) throws Exception {
                markState(detail.read_user_list, 1);
                markState(detail.un_read_user_list, 0);
                return detail;
            }
        });
    }

    private static void markState(List<NotifyMsgReadStateDto> users, int state) {
        if (CollectionVerify.isNotEmpty(users)) {
            for (NotifyMsgReadStateDto user : users) {
                user.setReadState(state);
            }
        }
    }

    /**
     * The announcements for the home screen's ticker: the first page of usermessageapp/slidelist.
     */
    public Observable<List<NotifyReleaseListResp>> getReleaseList() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("page_index", 1);
        params.put("page_size", 10);
        params.put("client_type", 1);
        return AppHelpers.applyPageListErrorTrans("获取通知列表失败", notifySource.api.getNotifySlideList(params));
    }
}
