/*
 * Shows a meeting's attachments as an image grid and, when editing is allowed, lets the user add
 * local pictures, delete stored ones and save. Attachments come from the launching intent or, when
 * that list is empty or absent, from a meeting-detail request. loadAttachmentImages turns the
 * image attachments into grid items tagged "URL_Resp", which the grid loads through Glide with
 * extra request headers. Saving uploads every local picture, registers all the upload results in
 * one request and rebuilds the grid from the returned list. The static nested classes wrap the
 * delete, detail, upload and register callbacks as named types that hold the activity.
 */
package com.selsatra.video_meeting.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager2.adapter.AppHelpers;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common_ui.activity.BaseActivity;
import com.selsatra.lib_photo_picker.ImagePickerInitHelper;
import com.selsatra.lib_photo_picker.bean.ImageItem;
import com.selsatra.lib_photo_picker.view.PicsRecyclerView;
import com.selsatra.model_video_meeting.VideoMeetingManager;
import com.selsatra.model_video_meeting.VideoMeetingSource;
import com.selsatra.model_video_meeting.request.AddAttachmentsQ;
import com.selsatra.model_video_meeting.response.MeetingAttchmentsDto;
import com.selsatra.model_video_meeting.response.MeetingDetailInfo;
import com.selsatra.video_meeting.R;
import com.selsatra.video_meeting.R2;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MeetingDataActvity extends BaseActivity {
    public final static int DEFAULT_POSITION = 0;
    /**
     * Set from the CanEdit extra and read only in initViews, so changing it later does not show
     * the add link or turn on deletion.
     */
    public boolean canEdit = false;
    /**
     * Current server attachment list, replaced by the intent extra, the detail response or the
     * register response, and each time drawn through loadAttachmentImages.
     */
    public ArrayList<MeetingAttchmentsDto> attachments;
    public VideoMeetingManager meetingManager;
    /**
     * Meeting id used for the detail fetch and as business_id in the delete and register requests.
     */
    public String serviceId;
    @BindView(R2.id.tv_addPic)
    public TextView tv_addPic;
    @BindView(R2.id.rv_pics)
    public PicsRecyclerView rvPics;

    @Override
    public void parseIntentExtras(Bundle intentExtras) {
        // initViews reads all three values, so they must be set before it runs.
        canEdit = intentExtras.getBoolean("CanEdit", false);
        serviceId = intentExtras.getString("serviceId");
        attachments = intentExtras.getParcelableArrayList("MeettingData");
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_vm_meeting_data;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Every network call in this class goes through this manager, so it is created before the
        // detail fetch at the end of initViews.
        meetingManager = new VideoMeetingManager();
        // Edit mode turns the right title text into the save action handled by onTitleRightClick,
        // shows the add link and allows deletion; the title bar helper may be absent, so the label
        // is set only when it exists.
        if (canEdit) {
            int resolvedColor = ContextCompat.getColor(activity, R.color.color_1c8be4);
            if (titleBarHelper != null) {
                titleBarHelper.setTitleRightTextAndColor("保存", resolvedColor);
            }
            tv_addPic.setVisibility(View.VISIBLE);
            rvPics.deleteEnabled = true;
        } else {
            tv_addPic.setVisibility(View.GONE);
            rvPics.deleteEnabled = false;
        }
        ImagePickerInitHelper.init();
        rvPics.setActivity(this);
        // The grid's own add cell stays hidden; pictures are added only through tv_addPic, which
        // is hidden when editing is off.
        rvPics.addButtonVisible = false;
        rvPics.setHandlerImageListener(new PicsRecyclerView.HandlerImageListener() {
            @Override
            public void onAddClick(List<ImageItem> selectedItems) {

            }

            @Override
            public void onImagesChanged(List<ImageItem> imageItems) {

            }

            @Override
            public void onDeleteItem(int position, ImageItem imageItem) {
                // Server items, tagged URL_Resp, are deleted on the server first; local picks that
                // were never uploaded are dropped from the list at that index right away.
                if ("URL_Resp".equalsIgnoreCase(imageItem.mimeType)) {
                    deleteAttachment(position, imageItem);
                } else {
                    rvPics.getImageItems().remove(position);
                    rvPics.getAdapter().notifyItemRemoved(position);
                }
            }
        });
        rvPics.setHandlerImageDisplay(new PicsRecyclerView.HandlerImageDisplay() {
            /**
             * 是否使用实现自定义的图片加载逻辑
             *
             * @param imageItem 传入当前的图片实体类，可在方法内针对这个图片进行不同的逻辑判断（例如针对视频类的不同加载处理）
             * @return true 当需要使用自定义加载策略的时候
             */
            @Override
            public boolean useCustomDisplay(@NonNull ImageItem imageItem) {
                // Only server items use custom loading, because their URLs need the extra headers;
                // local files are left to the grid.
                return "URL_Resp".equalsIgnoreCase(imageItem.mimeType);
            }

            /**
             * 当 useCustomDisplay 返回为true的时候，就走这个方法实现自己的图片加载逻辑
             */
            @Override
            public void displayImage2(@NonNull Context context, @NonNull ImageItem imageItem, @NonNull ImageView imageView) {
                //实现图片加载逻辑，使用 Glide 进行图片的加载处理
                Log.i("ImageLoad", "onCustomDisplayImage: " + imageItem.path);
                LazyHeaders.Builder headerBuilder = new LazyHeaders.Builder();
                // The preference key, empty default and header name are handed to
                // AppHelpers.buildHeaderWithPref; the returned headers travel with the GlideUrl,
                // so each download carries them.
                LazyHeaders headers = AppHelpers.buildHeaderWithPref("USER_OIDC_AUTH_TKEN", "", headerBuilder, "Authorization");
                GlideUrl gu = new GlideUrl(imageItem.path, headers);
                Glide
                        .with(activity)
                        .load(gu)
                        .skipMemoryCache(false)
                        .dontAnimate()
                        .into(imageView);
            }
        });
        // Attachments passed in with the intent save a network round trip; only an empty or absent
        // list triggers the fetch by serviceId.
        if (CollectionVerify.isNotEmpty(attachments)) {
            loadAttachmentImages();
        } else {
            getMeetingDetail(serviceId);
        }
    }

    private void getMeetingDetail(String serviceId) {
        // The dialog is closed in both the success and the error callback.
        showProgressDialog(true, true);
        AppHelpers.applyUiTransform(meetingManager.getMeetingDetail(serviceId)).subscribe(new Consumer<MeetingDetailInfo>() {
            @Override
            public void accept(MeetingDetailInfo meetingDetailInfo) throws Exception {
                showProgressDialog(false, true);
                //返回数据
                attachments = meetingDetailInfo.getAttachments();
                loadAttachmentImages();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                showProgressDialog(false, true);
                showToast(throwable.getMessage());
            }
        });
    }


    /**
     * Deletes one stored attachment by its file id, which is kept in path2. The local list is
     * changed only after the server reports success, by removing the deleted item itself.
     */
    private void deleteAttachment(int position, ImageItem data) {
        // The request takes a list of file ids, though only this item's id is sent.
        List<String> fileIds = new ArrayList<String>();
        fileIds.add(data.path2);
        VideoMeetingSource source = meetingManager.source;
        HashMap<String, Object> params = new HashMap<>();
        params.put("business_id", serviceId);
        params.put("file_ids", fileIds);
        // The delete call is wrapped by applyErrorTrans with a fallback message, then by
        // applyUiTransform like the other requests; no progress dialog is shown for deletes.
        AppHelpers.applyUiTransform(AppHelpers.applyErrorTrans("网络连接失败", source.httpService.deleteAttachments(params))).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                showToast("删除成功");
                // The item is removed by reference, not by index, so the match does not depend on
                // where it sits in the list; the grid is then redrawn from that same list.
                rvPics.getImageItems().remove(data);
                rvPics.setImageDatas(rvPics.getImageItems());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                showToast(throwable.getMessage());
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the grid, so it can take in the images returned by the
        // picker opened from onclick_addpic.
        rvPics.handleActivityResult(requestCode, resultCode,data);
    }

    @Override
    public void onTitleRightClick(View view) {
        super.onTitleRightClick(view);
        // Only entries whose path does not start with http are uploaded. Server items have paths
        // built from API_ADDRESS, so they are skipped as long as that address starts with http.
        // Example: two server images and three new picks give an upload list of three clones.
        List<ImageItem> uploadHandler = rvPics.getImageItems();
        List<ImageItem> uploadList = null;
        if (CollectionVerify.isNotEmpty(uploadHandler)) {
            uploadList = new ArrayList<ImageItem>();
            for (int i = 0; i < uploadHandler.size(); i++) {
                if (!uploadHandler.get(i).path.startsWith("http")) {
                    uploadList.add(uploadHandler.get(i).clone());
                }
            }
        }
        // Covers both an empty grid, where the list is still null, and a grid holding only server
        // items, where the list is empty.
        if (!CollectionVerify.isNotEmpty(uploadList)) {
            showToast("暂无待上传资料！");
            return;
        }
        // One request object collects every upload result and is sent once, after all uploads
        // finish.
        AddAttachmentsQ addAttachmentsQ = new AddAttachmentsQ();
        addAttachmentsQ.setBusiness_id(serviceId);
        // The dialog closes in onError or in the register callbacks, not when the uploads alone
        // are done.
        showProgressDialog(true, false);
        // flatMap starts one upload per file and merges the results, so onNext order may differ
        // from grid order.
        AppHelpers.applyUiTransform(Observable.fromIterable(uploadList).flatMap(new Function<ImageItem, ObservableSource<MeetingAttchmentsDto>>() {
            @Override
            public ObservableSource<MeetingAttchmentsDto> apply(ImageItem imageItem) throws Exception {
                return meetingManager.uploadAttachment(new File(imageItem.path));
            }
        })).subscribe(new Observer<MeetingAttchmentsDto>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(MeetingAttchmentsDto meetingAttchmentsDto) {
                // The list is created on the first result, so it is never created when no upload
                // returns a result.
                if (!CollectionVerify.isNotEmpty(addAttachmentsQ.getAttchments())) {
                    ArrayList<MeetingAttchmentsDto> attchments = new ArrayList<>();
                    addAttachmentsQ.setAttchments(attchments);
                }
                addAttachmentsQ.getAttchments().add(meetingAttchmentsDto);
            }

            @Override
            public void onError(Throwable e) {
                // A single failed upload ends the whole stream, so nothing is registered, not even
                // files that already uploaded.
                showProgressDialog(false, true);
                showToast(e.getMessage());
            }

            @Override
            public void onComplete() {
                // Runs only after every upload has succeeded; the attachments in the register
                // response replace the field and the grid is rebuilt, so the new pictures come
                // back as server items.
                AppHelpers.applyUiTransform(meetingManager.addAttachments(addAttachmentsQ)).subscribe(new Consumer<MeetingDetailInfo>() {
                    @Override
                    public void accept(MeetingDetailInfo meetingDetailInfo) throws Exception {
                        showProgressDialog(false, true);
                        //返回数据
                        attachments = meetingDetailInfo.getAttachments();
                        loadAttachmentImages();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showProgressDialog(false, true);
                        showToast(throwable.getMessage());
                    }
                });
            }
        });
    }

    @OnClick(R2.id.tv_addPic)
    public void onclick_addpic(View view) {
        // The chosen pictures come back through onActivityResult.
        rvPics.openImagePicker();
    }


    /**
     * Builds grid items only from attachments whose mime type is exactly image/jpeg; the others
     * are collected in docs and not shown. Each item keeps the download URL in path, the file id
     * in path2 for deleteAttachment, and the URL_Resp tag that picks both the custom loader and
     * the server delete.
     */
    public final void loadAttachmentImages() {
        String apiAddress = AppPrefs.getString("API_ADDRESS");
        if (CollectionVerify.isNotEmpty(attachments)) {
            List<ImageItem> images = new ArrayList<>();
            List<MeetingAttchmentsDto> docs = new ArrayList<>();
            for (MeetingAttchmentsDto att : attachments) {
                if ("image/jpeg".equals(att.getMime_type())) {
                    ImageItem pic = new ImageItem();
                    pic.mimeType = "URL_Resp";
                    // The address is joined as is: address A and token T give A +
                    // "api-ability/meeting-manage/attachments/T/download", so A must end with its
                    // own slash.
                    pic.path = apiAddress + "api-ability/meeting-manage/attachments/" + att.getFile_token() + "/download";
                    pic.path2 = att.getFile_id();
                    pic.name = att.getFile_name();
                    images.add(pic);
                } else {
                    docs.add(att);
                }
            }
            // Replaces every grid item, so local picks that are not yet uploaded are dropped
            // whenever this runs with a non-empty list.
            rvPics.setImageDatas(images);
        }
    }

    /**
     * Holds the activity and a fixed index; on success it shows a toast, removes the grid item at
     * that index and redraws the grid.
     */
    static class DeleteAttachmentConsumer implements Consumer {
        public final int position;
        public final MeetingDataActvity activity;

        public DeleteAttachmentConsumer(MeetingDataActvity meetingDataActvity, int position) {
            this.activity = meetingDataActvity;
            this.position = position;
        }

        @Override
        public void accept(Object result) throws Exception {
            this.activity.showToast("删除成功");
            this.activity.rvPics.getImageItems().remove(this.position);
            PicsRecyclerView picsRecyclerView = this.activity.rvPics;
            picsRecyclerView.setImageDatas(picsRecyclerView.getImageItems());
        }
    }

    /**
     * Shows the message of a failed delete without touching the grid.
     */
    static class DeleteAttachmentErrorConsumer implements Consumer {
        public final MeetingDataActvity activity;

        public DeleteAttachmentErrorConsumer(MeetingDataActvity meetingDataActvity) {
            this.activity = meetingDataActvity;
        }

        @Override
        public void accept(Object error) throws Exception {
            this.activity.showToast(((Throwable) error).getMessage());
        }
    }

    /**
     * Closes the dialog, stores the fetched attachments and rebuilds the grid, the same as the
     * success callback in getMeetingDetail.
     */
    static class MeetingDetailConsumer implements Consumer {
        public final MeetingDataActvity activity;

        public MeetingDetailConsumer(MeetingDataActvity meetingDataActvity) {
            this.activity = meetingDataActvity;
        }

        @Override
        public void accept(Object result) throws Exception {
            MeetingDetailInfo meetingDetailInfo = (MeetingDetailInfo) result;
            this.activity.showProgressDialog(false, true);
            this.activity.attachments = meetingDetailInfo.getAttachments();
            this.activity.loadAttachmentImages();
        }
    }

    /**
     * Closes the dialog and shows the message when the detail fetch fails.
     */
    static class MeetingDetailErrorConsumer implements Consumer {
        public final MeetingDataActvity activity;

        public MeetingDetailErrorConsumer(MeetingDataActvity meetingDataActvity) {
            this.activity = meetingDataActvity;
        }

        @Override
        public void accept(Object error) throws Exception {
            Throwable throwable = (Throwable) error;
            this.activity.showProgressDialog(false, true);
            this.activity.showToast(throwable.getMessage());
        }
    }

    /**
     * Adds each upload result to the shared request and registers them all on completion, the same
     * as the observer in onTitleRightClick.
     */
    static class AttachmentUploadObserver implements Observer {
        public final AddAttachmentsQ request;
        public final MeetingDataActvity activity;

        public AttachmentUploadObserver(MeetingDataActvity meetingDataActvity, AddAttachmentsQ addAttachmentsQ) {
            this.activity = meetingDataActvity;
            this.request = addAttachmentsQ;
        }

        /**
         * Reached only when every upload succeeded; AddAttachmentsConsumer and
         * AddAttachmentsErrorConsumer handle the registration result.
         */
        public void onComplete() {
            MeetingDataActvity meetingDataActvity = this.activity;
            AddAttachmentsQ addAttachmentsQ = this.request;
            AppHelpers.applyUiTransform(meetingDataActvity.meetingManager.addAttachments(addAttachmentsQ)).subscribe(new AddAttachmentsConsumer(meetingDataActvity), new AddAttachmentsErrorConsumer(meetingDataActvity));
        }

        @Override
        public void onSubscribe(Disposable disposable) {
        }

        /**
         * A failed upload closes the dialog and shows its message; onComplete is then not called,
         * so nothing is registered.
         */
        public void onError(Throwable throwable) {
            this.activity.showProgressDialog(false, true);
            this.activity.showToast(throwable.getMessage());
        }

        public void onNext(Object record) {
            MeetingAttchmentsDto meetingAttchmentsDto = (MeetingAttchmentsDto) record;
            // The list is created on the first result, as in onTitleRightClick.
            if (!CollectionVerify.isNotEmpty(this.request.getAttchments())) {
                this.request.setAttchments(new ArrayList<>());
            }
            this.request.getAttchments().add(meetingAttchmentsDto);
        }
    }

    /**
     * Maps each picked item to an upload of the file at its path.
     */
    static class AttachmentUploadFunction implements Function {
        public final MeetingDataActvity activity;

        public AttachmentUploadFunction(MeetingDataActvity meetingDataActvity) {
            this.activity = meetingDataActvity;
        }

        @Override
        public Object apply(Object item) throws Exception {
            ImageItem imageItem = (ImageItem) item;
            return this.activity.meetingManager.uploadAttachment(new File(imageItem.path));
        }
    }

    /**
     * Closes the dialog, stores the registered attachments and rebuilds the grid.
     */
    static class AddAttachmentsConsumer implements Consumer {
        public final MeetingDataActvity activity;

        public AddAttachmentsConsumer(MeetingDataActvity meetingDataActvity) {
            this.activity = meetingDataActvity;
        }

        @Override
        public void accept(Object result) throws Exception {
            MeetingDetailInfo meetingDetailInfo = (MeetingDetailInfo) result;
            this.activity.showProgressDialog(false, true);
            this.activity.attachments = meetingDetailInfo.getAttachments();
            this.activity.loadAttachmentImages();
        }
    }

    /**
     * Closes the dialog and shows the message when registration fails.
     */
    static class AddAttachmentsErrorConsumer implements Consumer {
        public final MeetingDataActvity activity;

        public AddAttachmentsErrorConsumer(MeetingDataActvity meetingDataActvity) {
            this.activity = meetingDataActvity;
        }

        @Override
        public void accept(Object error) throws Exception {
            Throwable throwable = (Throwable) error;
            this.activity.showProgressDialog(false, true);
            this.activity.showToast(throwable.getMessage());
        }
    }
}
