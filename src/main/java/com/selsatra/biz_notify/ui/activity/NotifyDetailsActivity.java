/*
 * Shows one notification fetched by the id passed in the launching intent, and lets the user
 * request or cancel leave for it. loadDetails fetches the notification and hands it to the static
 * bindDetails, which fills the views and then starts two more requests: the leave list and the
 * read state. The nested Consumer classes take those results and show the leave or cancel button,
 * the leave grid and the read/unread grid. The details field set by bindDetails is shared state
 * that these consumers and the click handlers read later. The leave and cancel actions hide their
 * button and then call bindDetails again with the stored details, which repeats both follow-up
 * requests.
 */
package com.selsatra.biz_notify.ui.activity;

import app.text.TextBuilders;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.adapter.AppHelpers;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.selsatra.biz_notify.NotifyManneger;
import com.selsatra.biz_notify.R;
import com.selsatra.biz_notify.R2;
import com.selsatra.biz_notify.ui.adapter.LeaveListAdapter;
import com.selsatra.biz_notify.ui.adapter.ReadMsgListAdapter;
import com.selsatra.biz_notify.ui.dialog.HintDialog;
import com.selsatra.biz_notify.ui.dialog.LeaveCuseDialog;
import com.selsatra.biz_notify.ui.dialog.OnDialogConfirmListener;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.activity.BaseActivity;
import com.selsatra.common_ui.adapter.BaseRecyclerAdapter;
import com.selsatra.lib_photo_picker.ImagePickerInitHelper;
import com.selsatra.lib_photo_picker.bean.ImageItem;
import com.selsatra.lib_photo_picker.view.PicsRecyclerView;
import com.selsatra.model_account.AccountSource;
import com.selsatra.model_operation.response.NotifyDetailsRsps;
import com.selsatra.model_operation.response.NotifyLeaveDto;
import com.selsatra.model_operation.response.NotifyMsgReadRsps;
import com.selsatra.model_operation.response.NotifyMsgReadStateDto;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class NotifyDetailsActivity extends BaseActivity {

    /**
     * Read from the intent extras; when it is empty, loadDetails does nothing and bindDetails
     * skips both follow-up requests.
     */
    public String notifyId;
    /**
     * Created in initViews before the first loadDetails call; every request in this screen goes
     * through it.
     */
    public NotifyManneger notifyManager;
    /**
     * Last response passed to bindDetails, or null before the first load; the leave and cancel
     * handlers send its user_message_id, and ReadStateConsumer compares its publisher id with the
     * current user.
     */
    public NotifyDetailsRsps details;

    @BindView(R2.id.tv_notifyTitle)
    public TextView tv_notifyTitle;

    @BindView(R2.id.tv_notifyType)
    public TextView tv_notifyType;

    @BindView(R2.id.tv_publishName)
    public TextView tv_publishName;

    @BindView(R2.id.tv_publishTime)
    public TextView tv_publishTime;

    @BindView(R2.id.tv_content)
    public TextView tv_content;

    @BindView(R2.id.tv_leave)
    public TextView tv_leave;

    @BindView(R2.id.tv_cancelLeave)
    public TextView tv_cancelLeave;

    @BindView(R2.id.tv_leavePresons)
    public TextView tv_leavePresons;

    @BindView(R2.id.tv_reviewPresons)
    public TextView tv_reviewPresons;

    @BindView(R2.id.rv_leavePersonList)
    public RecyclerView rv_leavePersonList;

    @BindView(R2.id.rv_reviewList)
    public RecyclerView rv_reviewList;

    @BindView(R2.id.ll_leavePersons)
    public LinearLayout ll_leavePersons;

    @BindView(R2.id.ll_notifyReviews)
    public LinearLayout ll_notifyReviews;

    @BindView(R2.id.tv_reviewNums)
    public TextView tv_reviewNums;

    @BindView(R2.id.tv_totalNums)
    public TextView tv_totalNums;

    @BindView(R2.id.tv_leaveNums)
    public TextView tv_leaveNums;

    @BindView(R2.id.tv_publishInst)
    public TextView tv_publishInst;

    @BindView(R2.id.rv_pics)
    public PicsRecyclerView rvPics;

    @BindView(R2.id.ll_fileData)
    public LinearLayout ll_fileData;

    /**
     * Holder for the empty-notification layout that bindDetails inflates when the status is -1 or
     * 2.
     */
    @BindView(R2.id.fl_emptyContent)
    public FrameLayout fl_emptyContent;

    @BindView(R2.id.srl_refresh)
    public SwipeRefreshLayout srl_refresh;

    /**
     * Set by LeaveListConsumer from the latest leave-list response; onclick_leaveList opens the
     * detail screen only when it is non-empty.
     */
    public ArrayList<NotifyLeaveDto> leaveList;

    public final static int ZERO = 0;

    @Override
    public void parseIntentExtras(Bundle intentBundle) {
        // Defaults to an empty string rather than null, so a missing extra makes loadDetails
        // return early.
        notifyId = intentBundle.getString("NotifyId", "");
    }

    @Override
    public int getLayoutResId() {
        return R.layout.ntf_activity_notify_details;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        notifyManager = new NotifyManneger();

        srl_refresh.setColorSchemeResources(R.color.comui_swipe_refresh_color1,
                R.color.comui_swipe_refresh_color2,
                R.color.comui_swipe_refresh_color3,
                R.color.comui_swipe_refresh_color4);
        // Pull-to-refresh runs the same load as the first display, so the screen is rebound from a
        // fresh response.
        srl_refresh.setOnRefreshListener(this::loadDetails);

        loadDetails();
    }

    @OnClick(R2.id.tv_cancelLeave)
    public void onclick_cancelLeave() {
        // Asks for confirmation first; the delete request is sent only from onConfirm, and
        // cancelling the dialog does nothing.
        new HintDialog(activity,
                "是否确认取消请假？",
                new OnDialogConfirmListener() {
                    @Override
                    public void onConfirm(Object param) {
                        // details is null until the first successful load, so confirming before
                        // then sends nothing.
                        if (details != null) {
                            AppHelpers.applyUiTransform(AppHelpers.applyErrorTrans("取消请假失败", notifyManager.notifySource.api.deleteLeaveMessage(details.getUser_message_id())))
                                    .subscribe(integer -> {
                                                showToast("已取消请假");
                                                // The leave-list consumer only ever makes the leave
                                                // buttons visible, so the cancel button is hidden
                                                // here before bindDetails runs again; after the
                                                // rebind the refreshed list shows the leave button.
                                                tv_cancelLeave.setVisibility(View.GONE);
                                                // Rebinds with the stored details rather than
                                                // refetching them, which repeats the leave-list and
                                                // read-state requests.
                                                bindDetails(NotifyDetailsActivity.this, details);
                                            }
                                            , throwable -> showToast(throwable.getMessage()));
                        }
                    }

                    @Override
                    public void onCancel(Object param) {

                    }
                })
                .show();
    }

    @OnClick(R2.id.tv_leave)
    public void onclick_leave() {
        // The dialog hands back the reason text the user typed, and it is sent as the description
        // field.
        LeaveCuseDialog leaveCuseDialog = new LeaveCuseDialog(activity, new LeaveCuseDialog.OnConfirmListener() {
            @Override
            public void onConfirm(String desc) {
                // Without loaded details there is no user_message_id, so nothing is submitted.
                if (details != null) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("user_message_id", details.getUser_message_id());
                    params.put("description", desc);
                    AppHelpers.applyUiTransform(AppHelpers.applyDataErrorTrans("获取通知详情失败", notifyManager.notifySource.api.createLeaveMessage(params)))
                            .subscribe(integer -> {
                                        showToast("提交成功");
                                        // Hidden here because LeaveListConsumer never sets it to
                                        // GONE; after the rebind the user is on the list, so the
                                        // cancel button appears instead.
                                        tv_leave.setVisibility(View.GONE);
                                        bindDetails(NotifyDetailsActivity.this, details);
                                    }
                                    , throwable -> showToast(throwable.getMessage()));
                }
            }
        });
        leaveCuseDialog.show();
    }

    @OnClick(R2.id.tv_leavePerosonDetailsBtn)
    public void onclick_leaveList(View view) {
        // leaveList stays null until the leave-list request succeeds, so the button is inactive
        // before then and when nobody is on leave.
        if (CollectionVerify.isNotEmpty(leaveList)) {
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("LeaveListInfo", leaveList);
            startActivityWithExtras(LeaveListInfoActivity.class, bundle);
        }
    }

    public final void loadDetails() {
        // Returns before the progress dialog and the refresh indicator are turned on, so neither
        // is left showing.
        if (StringUtil.isEmpty(notifyId)) {
            return;
        }

        showProgressDialog(true, true);
        srl_refresh.setRefreshing(true);
        // Both the success path and the error path turn off the progress dialog and the refresh
        // indicator, so a failed load does not leave the spinner running.
        AppHelpers.applyUiTransform(notifyManager.getNotifyDetails(notifyId))
                .subscribe(notifyDetailsRsps -> {
                            bindDetails(this, notifyDetailsRsps);
                            showProgressDialog(false, true);
                            srl_refresh.setRefreshing(false);
                        }
                        , throwable -> {
                            showProgressDialog(false, true);
                            srl_refresh.setRefreshing(false);
                            showToast(throwable.getMessage());
                        });
    }

    /**
     * Static and given the activity explicitly, it is called both after a fresh load and after a
     * leave change. details is stored first because the asynchronous consumers started at the end
     * read it. A null response stores null and changes no view.
     */
    public static void bindDetails(NotifyDetailsActivity detailsActivity, NotifyDetailsRsps notifyDetailsRsps) {

        detailsActivity.details = notifyDetailsRsps;
        if (notifyDetailsRsps != null) {
            // A status of -1 or 2 replaces the content with the empty layout and returns before
            // any text is set or any follow-up request starts.
            if ((-1 == detailsActivity.details.getStatus() || 2 == detailsActivity.details.getStatus())) {
                // The holder is cleared first so that repeated binds do not stack several copies
                // of the empty layout.
                detailsActivity.fl_emptyContent.removeAllViews();
                View rootView = LayoutInflater.from(detailsActivity.activity).inflate(R.layout.ntf_item_empty_notify, detailsActivity.fl_emptyContent, false);
                // The only action on the empty layout closes the screen.
                rootView.findViewById(R.id.tv_ok).setOnClickListener(v -> detailsActivity.finish());
                detailsActivity.fl_emptyContent.addView(rootView);
                return;
            }

            detailsActivity.tv_notifyTitle.setText(detailsActivity.details.getTitle());
            detailsActivity.tv_notifyType.setText(detailsActivity.details.getType_name());

            detailsActivity.tv_publishName.setText(detailsActivity.details.getPublish_user_name());
            detailsActivity.tv_publishTime.setText(detailsActivity.details.getUpdate_time());

            detailsActivity.tv_content.setText(detailsActivity.details.getContent());

            detailsActivity.tv_publishInst.setText(TextBuilders.newBuilderFrom("来自：").append(detailsActivity.details.getSource()).toString());
            //需要请假
            if (detailsActivity.details.getNeed_attend() == 1) {
                // The leave count is shown only when need_attend is 1; LeaveListConsumer uses the
                // same check to decide whether a leave button appears.
                detailsActivity.tv_leaveNums.setVisibility(View.VISIBLE);
            } else {
                detailsActivity.tv_leaveNums.setVisibility(View.GONE);
            }

            //图片
            ImagePickerInitHelper.init(9); //active图片选择Init初始化
            // The header count uses the full file list, while only entries of file_type 1 become
            // images below. For example, 3 files with 2 of type 1 give a header count of 3 and two
            // images.
            if (CollectionVerify.isNotEmpty(notifyDetailsRsps.getFile_list())) {
                detailsActivity.ll_fileData.setVisibility(View.VISIBLE);
                ((TextView) detailsActivity.ll_fileData.findViewById(R.id.tv_picData)).setText(String.format("附件(%d)", notifyDetailsRsps.getFile_list().size()));

                // The picture grid here is view-only, so delete and add are turned off.
                detailsActivity.rvPics.deleteEnabled = false;
                detailsActivity.rvPics.addButtonVisible = false;
                detailsActivity.rvPics.setActivity(detailsActivity.activity);

            }
            //构建显示图片header
            detailsActivity.rvPics.setHandlerImageDisplay(new AuthImageDisplayHandler(detailsActivity));

            // Each image path is the stored API_ADDRESS preference, then "api-dms/medias/", then
            // the hash id. For example, a prefix P and a hash abc give "Papi-dms/medias/abc".
            List<NotifyDetailsRsps.FileListDTO> fileList = notifyDetailsRsps.getFile_list();
            String API_ADDRESS = AppPrefs.getString("API_ADDRESS");
            if (CollectionVerify.isNotEmpty(fileList)) {
                ArrayList<ImageItem> imageItems = new ArrayList<>();
                for (NotifyDetailsRsps.FileListDTO fileListDTO : fileList) {
                    if (1 == fileListDTO.getFile_type()) {
                        ImageItem imageItem = new ImageItem();
                        // This marker is what AuthImageDisplayHandler.useCustomDisplay checks, so
                        // these items are loaded through Glide with the authorization header.
                        imageItem.mimeType = "URL_Resp";
                        imageItem.path = TextBuilders.newBuilderTwoStrings(API_ADDRESS, "api-dms/medias/").append(fileListDTO.getHash_id()).toString();
                        // The raw hash id is kept next to the full URL.
                        imageItem.path2 = fileListDTO.getHash_id();
                        imageItem.name = fileListDTO.getMedia_name();
                        imageItems.add(imageItem);
                    }
                }
                detailsActivity.rvPics.setImageDatas(imageItems);
            }

            //Get 请假列表
            if (!StringUtil.isEmpty(detailsActivity.notifyId)) {
                // The leave list and the read state are requested one after the other without
                // waiting, so their consumers can run in either order. Both read details, which
                // was set at the top of this method.
                AppHelpers.applyUiTransform(AppHelpers.applyDataErrorTrans("获取通知详情失败", detailsActivity.notifyManager.notifySource.api.getLeaveList(detailsActivity.notifyId)))
                        .subscribe(new LeaveListConsumer(detailsActivity), new LeaveListErrorConsumer(detailsActivity));
            }

            //Get系统消息阅读状态
            String user_message_id = notifyDetailsRsps.getUser_message_id();
            if (!StringUtil.isEmpty(detailsActivity.notifyId)) {
                // Passes both the notification id and this user's message id; the response is a
                // NotifyMsgReadRsps handled by ReadStateConsumer.
                AppHelpers.applyUiTransform(detailsActivity.notifyManager.markReadAndGetDetails(detailsActivity.notifyId, user_message_id))
                        .subscribe(new ReadStateConsumer(detailsActivity), new ReadStateErrorConsumer(detailsActivity));
            }
        }
    }

    /**
     * Closes the screen on click, the same action as the lambda on the empty layout's button.
     */
    static class CloseClickListener implements View.OnClickListener
    {
        public final NotifyDetailsActivity activity;
    
        public CloseClickListener(NotifyDetailsActivity notifyDetailsActivity) {
            super();
            this.activity = notifyDetailsActivity;
        }
    
        public void onClick(final View view) {
            this.activity.finish();
        }
    }

    /**
     * Used by the picture grid for each item: useCustomDisplay picks the items, and displayImage2
     * loads them with an Authorization header.
     */
    static class AuthImageDisplayHandler implements PicsRecyclerView.HandlerImageDisplay
    {
        public final NotifyDetailsActivity activity;
    
        public AuthImageDisplayHandler(NotifyDetailsActivity notifyDetailsActivity) {
            super();
            this.activity = notifyDetailsActivity;
        }
    
        @Override
        public void displayImage2(final Context context, final ImageItem imageItem, final ImageView imageView) {
            Log.i("ImageLoad", "onCustomDisplayImage: " + imageItem.path);
            //构建Glide LazyHeaders OIDC Auth Token 校验信息
            final LazyHeaders headers = AppHelpers.buildHeaderWithPref("USER_OIDC_AUTH_TKEN", "", new LazyHeaders.Builder(), "Authorization");
            // GlideUrl carries the headers with the request, so authenticated media URLs load
            // through Glide.
            Glide.with(this.activity.activity).load(new GlideUrl(imageItem.path, headers)).skipMemoryCache(false).dontAnimate().into(imageView);
        }
    
        @Override
        public boolean useCustomDisplay(final ImageItem imageItem) {
            // Case-insensitive match on the marker set in bindDetails; other items use the grid's
            // default display.
            return "URL_Resp".equalsIgnoreCase(imageItem.mimeType);
        }
    }

    /**
     * Handles the leave-list response: it stores the list on the activity, shows the count, picks
     * the leave or cancel button and fills the four-column grid of people on leave.
     */
    static class LeaveListConsumer implements Consumer<ArrayList<NotifyLeaveDto>>
    {
        public final NotifyDetailsActivity activity;
    
        public LeaveListConsumer(NotifyDetailsActivity notifyDetailsActivity) {
            super();
            this.activity = notifyDetailsActivity;
        }
    
        @Override
        public void accept(final ArrayList<NotifyLeaveDto> list) throws Exception {
            this.activity.leaveList = list;
            final TextView leaveNumsView = this.activity.tv_leaveNums;
            String leaveCount;
            // A null list counts as 0 and is stored as null, so onclick_leaveList will not open.
            if (list == null) {
                leaveCount = "0";
            }
            else {
                leaveCount = String.valueOf(list.size());
            }
            leaveNumsView.setText(leaveCount);
            final NotifyDetailsRsps details = this.activity.details;
            // details can be null here, and the buttons are considered only when need_attend is 1.
            // The code only sets one of them to VISIBLE and never hides either.
            if (details != null && details.getNeed_attend() == 1) {
                //没请假就显示请假按钮
                if (!isUserLeave(list)) {
                    // The user is not on the list, so leave can be requested.
                    this.activity.tv_leave.setVisibility(View.VISIBLE);
                }
                else {
                    this.activity.tv_cancelLeave.setVisibility(View.VISIBLE);
                }
            }
            // An empty or null list hides the whole section rather than showing a header with a
            // count of 0.
            if (CollectionVerify.isNotEmpty(list)) {
                this.activity.ll_leavePersons.setVisibility(View.VISIBLE);
                final TextView leavePersonsView = this.activity.tv_leavePresons;
                String personCount;
                // Always true inside this branch, because isNotEmpty has already ruled out null.
                if (list != null) {
                    personCount = String.valueOf(list.size());
                }
                else {
                    personCount = "0";
                }
                leavePersonsView.setText(TextBuilders.newBuilderFrom("请假人员(").append(personCount).append(")").toString());
                // A new adapter and layout manager are set on each response, so a rebind replaces
                // the grid and does not add to it.
                this.activity.rv_leavePersonList.setLayoutManager(new GridLayoutManager(this.activity.activity, 4));
                final LeaveListAdapter leaveListAdapter = new LeaveListAdapter(this.activity.activity);
                this.activity.rv_leavePersonList.setAdapter(leaveListAdapter);
                leaveListAdapter.setData(list);
            }
            else {
                this.activity.ll_leavePersons.setVisibility(View.GONE);
            }
        }
    
        /**
         * Returns true when any entry's user_id equals the current account's guid. A null or empty
         * list returns false, which makes the leave button show.
         */
        private boolean isUserLeave(final ArrayList<NotifyLeaveDto> list) {
            boolean onLeave = false;
            if (CollectionVerify.isNotEmpty(list)) {
                final Iterator<NotifyLeaveDto> iterator = list.iterator();
                while (iterator.hasNext()) {
                    if (AccountSource.INSTANCE.getUserGuid().equals(iterator.next().getUser_id())) {
                        onLeave = true;
                        break;
                    }
                }
            }
            return onLeave;
        }
    }

    /**
     * Only logs the failure; the leave buttons, the count and the section keep whatever state they
     * had.
     */
    static class LeaveListErrorConsumer implements Consumer<Throwable>
    {
        public LeaveListErrorConsumer(NotifyDetailsActivity notifyDetailsActivity) {
            super();
        }
    
        @Override
        public void accept(final Throwable throwable) throws Exception {
            Log.i("LeavePeoples", TextBuilders.newBuilderFrom("accept: ").append(throwable.getMessage()).toString());
        }
    }

    /**
     * Handles the read-state response. The read and unread lists are merged for the total, and the
     * grid is shown only to the notification's publisher.
     */
    static class ReadStateConsumer implements Consumer<NotifyMsgReadRsps>
    {
        public final NotifyDetailsActivity activity;
    
        public ReadStateConsumer(NotifyDetailsActivity notifyDetailsActivity) {
            super();
            this.activity = notifyDetailsActivity;
        }
    
        @Override
        public void accept(final NotifyMsgReadRsps notifyMsgReadRsps) throws Exception {
            final NotifyDetailsActivity detailsActivity = this.activity;
            // A null response hides the read section and leaves the count views as they were.
            if (notifyMsgReadRsps == null) {
                detailsActivity.ll_notifyReviews.setVisibility(View.GONE);
            }
            else {
                List readUserList = notifyMsgReadRsps.getRead_user_list();
                List<NotifyMsgReadStateDto> unReadUserList = notifyMsgReadRsps.getUn_read_user_list();
                // A null or empty read list becomes a new empty list, so size() and addAll below
                // work.
                if (!CollectionVerify.isNotEmpty(readUserList)) {
                    readUserList = new ArrayList<>();
                }
                // Taken before the unread users are appended, so it counts read users only.
                final int readCount = readUserList.size();
                detailsActivity.tv_reviewNums.setText("" + readCount);
                if (CollectionVerify.isNotEmpty(unReadUserList)) {
                    // Appends into the response's own read list when that list was non-empty. For
                    // example, 3 read and 2 unread show 3 read, 5 in total and "(3/5)" in the
                    // header.
                    readUserList.addAll(unReadUserList);
                }
                // Empty only when both lists are empty; then the section is hidden and the total
                // text is left unchanged.
                if (CollectionVerify.isNotEmpty(readUserList)) {
                    detailsActivity.tv_totalNums.setText(String.valueOf(readUserList.size()));
                    //仅发布人可看
                    if (!AccountSource.INSTANCE.getUserGuid().equals(detailsActivity.details.getPublish_user_id())) {
                        detailsActivity.ll_notifyReviews.setVisibility(View.GONE);
                    }
                    else {
                        detailsActivity.tv_reviewPresons.setText(String.format("已读通知(%d/%d)", readCount, readUserList.size()));
                        detailsActivity.ll_notifyReviews.setVisibility(View.VISIBLE);
                        // Four columns with vertical scrolling turned off (see
                        // NoScrollGridLayoutManager).
                        detailsActivity.rv_reviewList.setLayoutManager(new NoScrollGridLayoutManager(detailsActivity, detailsActivity.activity, 4));
                        // The merged list fills one grid, with read users listed before unread
                        // users.
                        BaseRecyclerAdapter<NotifyMsgReadStateDto, ReadMsgListAdapter.ReadMsgListViewholder> readMsgListAdapter = new ReadMsgListAdapter(detailsActivity.activity);
                        detailsActivity.rv_reviewList.setAdapter(readMsgListAdapter);
                        readMsgListAdapter.setData(readUserList);
                    }
                }
                else {
                    detailsActivity.ll_notifyReviews.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Logs under the same tag as the leave-list error; the read section is left as it was.
     */
    static class ReadStateErrorConsumer implements Consumer<Throwable>
    {
        public ReadStateErrorConsumer(NotifyDetailsActivity notifyDetailsActivity) {
            super();
        }
    
        @Override
        public void accept(final Throwable throwable) throws Exception {
            Log.i("LeavePeoples", TextBuilders.newBuilderFrom("accept: ").append(throwable.getMessage()).toString());
        }
    }

    /**
     * A grid layout manager that reports no vertical scrolling, so the RecyclerView does not
     * scroll vertically on its own.
     */
    static class NoScrollGridLayoutManager extends GridLayoutManager
    {
        public NoScrollGridLayoutManager(final NotifyDetailsActivity notifyDetailsActivity, final Context context, final int spanCount) {
            super(context, spanCount);
        }
    
        public boolean canScrollVertically() {
            return false;
        }
    }

    /**
     * Performs the same steps as the success lambda in onclick_leave: a toast, hiding the leave
     * button, then a rebind with the stored details.
     */
    static class LeaveSubmitConsumer implements Consumer<Integer>
    {
        public final NotifyDetailsActivity activity;
    
        public LeaveSubmitConsumer(NotifyDetailsActivity notifyDetailsActivity) {
            super();
            this.activity = notifyDetailsActivity;
        }
    
        @Override
        public void accept(final Integer result) throws Exception {
            this.activity.showToast("提交成功");
            this.activity.tv_leave.setVisibility(View.GONE);
            NotifyDetailsActivity.bindDetails(this.activity, this.activity.details);
        }
    }

    /**
     * Shows the error message as a toast and changes no view.
     */
    static class LeaveSubmitErrorConsumer implements Consumer<Throwable>
    {
        public final NotifyDetailsActivity activity;
    
        public LeaveSubmitErrorConsumer(NotifyDetailsActivity notifyDetailsActivity) {
            super();
            this.activity = notifyDetailsActivity;
        }
    
        @Override
        public void accept(final Throwable throwable) throws Exception {
            this.activity.showToast(throwable.getMessage());
        }
    }

    /**
     * Performs the same steps as the success lambda in onclick_cancelLeave: a toast, hiding the
     * cancel button, then a rebind.
     */
    static class CancelLeaveConsumer implements Consumer<Boolean>
    {
        public final NotifyDetailsActivity activity;
    
        public CancelLeaveConsumer(NotifyDetailsActivity notifyDetailsActivity) {
            super();
            this.activity = notifyDetailsActivity;
        }
    
        @Override
        public void accept(final Boolean result) throws Exception {
            this.activity.showToast("已取消请假");
            this.activity.tv_cancelLeave.setVisibility(View.GONE);
            NotifyDetailsActivity.bindDetails(this.activity, this.activity.details);
        }
    }

    /**
     * Shows the error message as a toast and changes no view.
     */
    static class CancelLeaveErrorConsumer implements Consumer<Throwable>
    {
        public final NotifyDetailsActivity activity;
    
        public CancelLeaveErrorConsumer(NotifyDetailsActivity notifyDetailsActivity) {
            super();
            this.activity = notifyDetailsActivity;
        }
    
        @Override
        public void accept(final Throwable throwable) throws Exception {
            this.activity.showToast(throwable.getMessage());
        }
    }

    /**
     * Takes a Boolean result and does nothing with it.
     */
    static class IgnoreResultConsumer implements Consumer<Boolean>
    {
        @Override
        public void accept(final Boolean result) throws Exception {
        }
    }

    /**
     * Takes an error and does nothing with it: no log and no toast.
     */
    static class IgnoreErrorConsumer implements Consumer<Throwable>
    {
        @Override
        public void accept(final Throwable throwable) throws Exception {
        }
    }
}
