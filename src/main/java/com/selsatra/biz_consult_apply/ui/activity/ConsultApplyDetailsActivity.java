/*
 * Shows one consultation application, chosen by the SERVICE_ID extra, and adapts its buttons and
 * title menu to the consultation's service state. loadConsultDetails fetches the details through
 * ConsultManager and posts the response to the shared DetailsViewModel. It also copies state
 * codes, patient data and the host name into fields, and resolves imageUrl and videoUrl through
 * further getViewUrls requests. The click handlers and the title menu read those fields later, so
 * they reflect the latest successful load and hold defaults before one. Pull-to-refresh, a
 * successful cancellation and a RESULT_OK return from the evaluation screen all trigger a reload.
 */
package com.selsatra.biz_consult_apply.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.adapter.AppHelpers;

import app.text.TextBuilders;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsatra.biz_browse_web.WebViewTokenActivity;
import com.selsatra.biz_consult.ui.activity.ConsultDateFormatter;
import com.selsatra.biz_consult_apply.R;
import com.selsatra.biz_consult_apply.ui.fragment.ConsultApplyDetailsFragment;
import com.selsatra.biz_tq_video.ui.activity.RoomActivity;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common.utils.ScreenUtil;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.activity.BaseActivity;
import com.selsatra.common_ui.pop.PopWindows;
import com.selsatra.common_ui_remote_collaboration.ui.activity.ConsultationHistoryActivity;
import com.selsatra.common_ui_remote_collaboration.ui.activity.ConsultationTrackActivity;
import com.selsatra.common_ui_remote_collaboration.ui.dialog.DealDialog;
import com.selsatra.common_ui_remote_collaboration.ui.viewmodel.DetailsViewModel;
import com.selsatra.model_operation.manager.operate.CommonOperateManager;
import com.selsatra.model_operation.response.MeetingResp;
import com.selsatra.model_remote_collaboration.manager.consult.ConsultManager;
import com.selsatra.model_remote_collaboration.request.consult.CancelConsultReq;
import com.selsatra.model_remote_collaboration.response.consult.ConsultDetailsResp;
import com.selsatra.model_remote_collaboration.response.consult.ConsultExpertResp;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * Activity that holds the consultation state between asynchronous loads and user actions; every
 * field below is written by the load callbacks and read by the click handlers.
 */
public class ConsultApplyDetailsActivity extends BaseActivity {

    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.ll_history)
    public LinearLayout mHistoryLl;
    @BindView(R.id.tv_browse)
    public TextView mBrowseTv;
    @BindView(R.id.tv_video_operation)
    public TextView mVideoOperationTv;

    /**
     * Fallback for a missing SERVICE_ID extra, so the loads then request service id 0.
     */
    public static final int NO_ID = 0;

    /**
     * Read once from the intent and reused by every request, by the menu actions and as an extra
     * passed to the screens started from here.
     */
    public long serviceId;

    /**
     * Obtained from this activity's ViewModelStore, so anything scoped to the same activity
     * receives the same instance and sees each posted details response.
     */
    public DetailsViewModel detailsViewModel;

    public ConsultApplyDetailsFragment detailsFragment;
    public ConsultManager consultManager;
    public CommonOperateManager operateManager;

    /**
     * Derived from consultMode == 1 and only passed on to the history screen.
     */
    public boolean isUrgent;
    public String consultKindCode;
    public String consultClassCode;
    public String consultCenterId;
    public String imageUrl;
    public String videoUrl;
    /**
     * Drives the button switch in loadConsultDetails, the menu in onTitleRightClick and the action
     * in onClickViewOperation; it stays 0 until a response with a detail block arrives.
     */
    public int serviceState;
    public String patientName;
    /**
     * Mapped from the numeric patient sex code in loadConsultDetails; any code other than 1 or 2
     * gives "unknown".
     */
    public String patientSex; // 男、女或未知
    public String patientAge;
    /**
     * Chooses between the "view evaluation" and "leave evaluation" entries of the title menu once
     * the state is 40 or above.
     */
    public boolean isEvaluated;
    /**
     * Name of the first expert flagged as organizer; a load without one leaves the previous value
     * in place.
     */
    public String hostName; // host 的主持人

    @Override
    public int getLayoutResId() {
        return R.layout.activity_consult_apply_details;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // A missing extra yields NO_ID, and loading still proceeds with it.
        serviceId = getIntent().getLongExtra("SERVICE_ID", NO_ID);

        // The provider is built from this activity's store and default factory, so a recreated
        // activity gets back the same DetailsViewModel.
        detailsViewModel = new ViewModelProvider(getViewModelStore(), getDefaultViewModelProviderFactory()).get(DetailsViewModel.class);

        consultManager = new ConsultManager();
        operateManager = new CommonOperateManager();

        swipeRefreshLayout.setColorSchemeResources(R.color.comui_swipe_refresh_color1,
                R.color.comui_swipe_refresh_color2,
                R.color.comui_swipe_refresh_color3,
                R.color.comui_swipe_refresh_color4);
        // A pull reloads both the details and the history, matching the first load below.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadConsultDetails(serviceId);
                loadConsultHistory(serviceId);
            }
        });

        // Starts both requests before the fragment exists; the results reach the fragment through
        // the ViewModel rather than through a direct call.
        loadConsultDetails(serviceId);
        loadConsultHistory(serviceId);

        // Looks for a fragment already in content_container, for example one the fragment manager
        // restored after recreation, before creating one, so the container never gets a second
        // copy; replace also drops anything else placed there.
        synchronized (ConsultApplyDetailsActivity.this) {
            if (detailsFragment == null) {
                detailsFragment = (ConsultApplyDetailsFragment) getSupportFragmentManager().findFragmentById(R.id.content_container);
                if (detailsFragment == null) {
                    detailsFragment = ConsultApplyDetailsFragment.newInstance();

                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.content_container, detailsFragment, null);
                    transaction.commit();
                }
            }
        }
    }

    /**
     * 10001 is the request code used when starting EvaluateWaitActivity, so a RESULT_OK return
     * means an evaluation may have been saved; reloading refreshes isEvaluated and with it the
     * title menu.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10001 && resultCode == RESULT_OK) {
            loadConsultDetails(serviceId);
        }
    }

    /**
     * Shows the history row only when the history list is non-empty; an error leaves the row in
     * its previous visibility.
     */
    public final void loadConsultHistory(long serviceId) {
        AppHelpers.applyUiTransform(consultManager.getHistoryConsults(serviceId))
                .subscribe(new Consumer<List>() {
                    @Override
                    public void accept(List data) throws Exception {
                        if (CollectionVerify.isNotEmpty(data)) {
                            mHistoryLl.setVisibility(View.VISIBLE);
                        } else {
                            mHistoryLl.setVisibility(View.GONE);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    /**
     * 加载会诊详情
     */
    public final void loadConsultDetails(long serviceId) {
        // Turns on the refresh spinner, which both callbacks turn off again. On success the method
        // fills the shared fields, sets up the video and image buttons and enables the title menu
        // icon; on failure it shows the error message.
        swipeRefreshLayout.setRefreshing(true);

        AppHelpers.applyUiTransform(consultManager.getConsultDetails(String.valueOf(serviceId)))
                .subscribe(new Consumer<ConsultDetailsResp>() {
                    @Override
                    public void accept(final ConsultDetailsResp resp) throws Exception {
                        swipeRefreshLayout.setRefreshing(false);

                        // postValue hands the whole response to observers on the main thread,
                        // including responses whose detail block is null.
                        detailsViewModel.getConsultDetails().postValue(resp);
                        // Set before the detail check, so the evaluation flag updates even when
                        // the detail block is missing.
                        isEvaluated = resp.isEvaluate();

                        ConsultDetailsResp.ConsultDetailBean detail = resp.getConsult_detail();
                        // Without a detail block, the state, codes, patient data and URLs keep
                        // their values from any earlier load; only the expert and title-icon steps
                        // below still run.
                        if (detail != null) {
                            isUrgent = detail.getConsultMode() == 1;
                            serviceState = detail.getService_state();
                            consultKindCode = detail.getConsult_kind_code();
                            consultClassCode = detail.getConsult_class_code();

                            patientName = detail.getPatient_name();
                            // Default for codes outside the switch, e.g. a sex code of 5 stays
                            // "unknown", as do 0 and 3.
                            patientSex = "未知";
                            switch (detail.getPatient_sex()) {
                                case 0:
                                case 3:
                                    patientSex = "未知";
                                    break;
                                case 1:
                                    patientSex = "男";
                                    break;
                                case 2:
                                    patientSex = "女";
                                    break;
                            }
                            patientAge = ConsultDateFormatter.formatAge(detail, new StringBuilder());
                            consultCenterId = detail.getConsult_center_id();

                            // Built from the field rather than the parameter; every caller passes
                            // the field's value, so both are the same.
                            final String serviceIdText = String.valueOf(ConsultApplyDetailsActivity.this.serviceId);

                            // 会诊操作
                            mVideoOperationTv.setVisibility(View.GONE);
                            switch (serviceState) {
                                case 21:
                                case 22:
                                case 25: //加入会议
                                    //非交互式无视频 但是有影像
                                    if (!"NoneInteractiveConsultation".equalsIgnoreCase(consultClassCode)) {
                                        mBrowseTv.setBackgroundResource(R.drawable.txt_bg_second_btn_selector);
                                        mBrowseTv.setTextColor(getResources().getColorStateList(R.color.txt_color_second_selector));
                                        mVideoOperationTv.setVisibility(View.VISIBLE);
                                        mVideoOperationTv.setText("加入会议");
                                    }
                                    break;
                                case 30:
                                case 40:
                                    // Same gate as above; for states 30 and 40 the button offers
                                    // video playback, and its enabled state depends on the request
                                    // below.
                                    if (!"NoneInteractiveConsultation".equalsIgnoreCase(consultClassCode)) {
                                        mBrowseTv.setBackgroundResource(R.drawable.txt_bg_second_btn_selector);
                                        mBrowseTv.setTextColor(getResources().getColorStateList(R.color.txt_color_second_selector));
                                        mVideoOperationTv.setVisibility(View.VISIBLE);
                                        mVideoOperationTv.setText("视频回放");
                                        // 会诊类型对应的业务类别编号
                                        int kind = 0;
                                        if ("RIS".equalsIgnoreCase(consultKindCode)) {
                                            kind = 121;
                                        } else if ("UIS".equalsIgnoreCase(consultKindCode)) {
                                            kind = 122;
                                        } else if ("EIS".equalsIgnoreCase(consultKindCode)) {
                                            kind = 127;
                                        } else if ("ECG".equalsIgnoreCase(consultKindCode)) {
                                            kind = 123;
                                        } else if ("PIS".equalsIgnoreCase(consultKindCode)) {
                                            kind = 124;
                                        } else if ("CIS".equalsIgnoreCase(consultKindCode)) {
                                            kind = 125;
                                        } else if ("MDT".equalsIgnoreCase(consultKindCode)) {
                                            kind = 126;
                                        }
                                        final int businessKind = kind;
                                        // Only whether the returned list is empty matters; the
                                        // playback URL itself is built locally.
                                        AppHelpers.applyUiTransform(consultManager.getViewUrls(serviceIdText, null,
                                                600,
                                                "Video",
                                                businessKind))
                                                .subscribe(new Consumer<List>() {
                                                    @Override
                                                    public void accept(List data) throws Exception {
                                                        if (CollectionVerify.isNotEmpty(data)) {
                                                            String apiAddress = AppPrefs.getString("API_WEB_ADDRESS");
                                                            // The URL starts from the stored API_WEB_ADDRESS,
                                                            // adds the videoView path, then appends the id and
                                                            // kind, e.g. id 88 with kind RIS ends in
                                                            // businessId=88&businessKind=121.
                                                            StringBuffer stringBuffer = new StringBuffer(TextBuilders.builderOf(apiAddress, "telemedicine/consult/videoView?businessId=").append(serviceIdText).append("&businessKind=").append(businessKind).toString());
                                                            videoUrl = stringBuffer.toString();
                                                            mVideoOperationTv.setEnabled(true);
                                                        } else {
                                                            // An empty list clears videoUrl and disables the
                                                            // button, so onClickViewOperation shows the "no
                                                            // recording" toast instead of opening a page.
                                                            videoUrl = "";
                                                            mVideoOperationTv.setEnabled(false);
                                                        }
                                                    }
                                                }, new Consumer<Throwable>() {
                                                    @Override
                                                    public void accept(Throwable throwable) throws Exception {
                                                        // A failed request is treated the same as an empty
                                                        // list.
                                                        videoUrl = "";
                                                        mVideoOperationTv.setEnabled(false);
                                                    }
                                                });
                                    }
                                    break;
                            }

                            //影像 预览
                            final String sourceId = detail.getSource_id();
                            // Source id and source are passed through to the image URL query,
                            // where a null becomes an empty value.
                            final Integer source = detail.getSource();
                            final String consult_kind_code = detail.getConsult_kind_code();
                            final boolean hasObservations = CollectionVerify.isNotEmpty(resp.getConsultObservations());

                            // With observations already in the response, the image URL is built at
                            // once and no request is made; otherwise the server is asked whether
                            // image URLs exist.
                            if (hasObservations) {
                                updateImageUrl(true, serviceIdText, sourceId, source, consult_kind_code);
                            } else {
                                // This request passes the source id and source and a fixed
                                // business kind of 3; an error leaves imageUrl and the browse
                                // button as they were.
                                AppHelpers.applyUiTransform(consultManager.getViewUrls(String.valueOf(serviceIdText),
                                        sourceId,
                                        source,
                                        null, 3))
                                        .subscribe(new Consumer<List>() {
                                            @Override
                                            public void accept(List data) throws Exception {
                                                updateImageUrl(CollectionVerify.isNotEmpty(data), serviceIdText, sourceId, source, consult_kind_code);
                                            }
                                        }, new Consumer<Throwable>() {
                                            @Override
                                            public void accept(Throwable throwable) throws Exception {
                                            }
                                        });
                            }
                        }

                        // Takes the first expert marked as organizer; the break stops later
                        // organizers from overwriting it.
                        List<ConsultExpertResp> consult_experts = resp.getConsult_experts();
                        if (CollectionVerify.isNotEmpty(consult_experts)) {
                            for (ConsultExpertResp expert : consult_experts) {
                                if (expert.isIs_organizer()) {
                                    hostName = expert.getUser_name();
                                    break;
                                }
                            }
                        }

                        // The menu icon is set only after a successful load; before that
                        // onTitleRightClick has nothing to anchor to.
                        if (titleBarHelper != null) {
                            titleBarHelper.setTitleRightIcon(R.drawable.ic_menu_flow_black);
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Stops the spinner and shows the throwable's message as a toast; the
                        // fields keep their previous values.
                        swipeRefreshLayout.setRefreshing(false);

                        showToast(throwable.getMessage());
                    }
                });
    }

    /**
     * Builds the image viewer URL when valid is true, otherwise clears it and disables the browse
     * button. The query has id, historyType=10, businessType 4 for MDT or 3 for any other kind,
     * then sourceId and source with null sent as empty, e.g. kind MDT, sourceId null and source 2
     * end in &businessType=4&sourceId=&source=2.
     */
    public final void updateImageUrl(boolean valid, String serviceIdText, String sourceId, Integer source, String consult_kind_code) {
        if (valid) {
            String apiAddress = AppPrefs.getString("API_WEB_ADDRESS");
            StringBuffer stringBuffer = new StringBuffer(TextBuilders.concat(apiAddress, "telemedicine/consult/appImageView?id=", serviceIdText, "&historyType=10"))
                    .append(TextBuilders.newBuilderFrom("&businessType=")
                            .append("MDT".equalsIgnoreCase(consult_kind_code) ? "4" : "3").toString())
                    .append("&sourceId=" + (sourceId == null ? "" : sourceId))
                    .append("&source=" + (source == null ? "" : source));
            imageUrl = stringBuffer.toString();
            mBrowseTv.setEnabled(true);
        } else {
            imageUrl = "";
            mBrowseTv.setEnabled(false);
        }
    }

    /**
     * Builds the menu from serviceState: states up to 20 except -1 add "cancel application",
     * states of 40 or above add an evaluation entry, and everything else shows tracking only. For
     * example, state -1 or 30 gives one entry and state 45 gives two.
     */
    @Override
    public void onTitleRightClick(View v) {
        String[] rightBtnMenu;
        if (serviceState <= 20 && serviceState != -1) {
            rightBtnMenu = new String[]{"会诊跟踪", "取消申请"};
        } else if (serviceState >= 40) {
            rightBtnMenu = new String[]{"会诊跟踪", isEvaluated ? "查看评价" : "服务评价"};
        } else {
            rightBtnMenu = new String[]{"会诊跟踪"};
        }
        // The popup is anchored to the title bar's right icon, which loadConsultDetails sets only
        // after a successful load.
        PopWindows popWindows = new PopWindows(this, titleBarHelper.titleRightIcon);
        popWindows.setWidth(130);
        popWindows.alpha = 0.8f;
        popWindows.backgroundRes = R.drawable.com_pop_bg_black_right;
        popWindows.position = PopWindows.Postion.bottom_center;
        popWindows.setItems(rightBtnMenu, new PopWindows.ItemClick() {
            @Override
            public void onItemClick(PopupWindow popupWindow, AdapterView<?> parent, int position) {
                popupWindow.dismiss();
                // Entry 0 is always tracking. The second entry's action is chosen by checking
                // serviceState again, which matches how the menu was built: evaluation at 40 or
                // above, cancellation below.
                if (position == 0) {
                    Intent intent = new Intent(activity, ConsultationTrackActivity.class);
                    intent.putExtra("service_id", serviceId);
                    startActivity(intent);
                } else {
                    // An evaluated consultation opens the read-only view; otherwise the evaluation
                    // screen is started for a result, so onActivityResult can reload the details.
                    if (serviceState >= 40) {
                        if (isEvaluated) {
                            Intent intent = new Intent(activity, EvaluatedActivity.class);
                            intent.putExtra("SERVICE_ID", serviceId);
                            intent.putExtra("CENTER_ID", consultCenterId);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(activity, EvaluateWaitActivity.class);
                            intent.putExtra("SERVICE_ID", serviceId);
                            intent.putExtra("CENTER_ID", consultCenterId);
                            // Request code 10001 pairs with the check in onActivityResult.
                            startActivityForResult(intent, 10001);
                        }
                    } else {
                        // Opens a reason dialog sized 350 by 270 dp; its callback sends the
                        // cancellation.
                        final DealDialog dialog = new DealDialog();
                        dialog.tipText = "取消原因";
                        dialog.reasonHint = "请输入取消原因，不能为空";
                        int width = ScreenUtil.dp2px(350.0F);
                        int height = ScreenUtil.dp2px(270.0F);
                        dialog.width = width;
                        dialog.height = height;
                        dialog.show(getSupportFragmentManager(), "deal_dialog");
                        dialog.callBack = new DealDialog.CallBack() {
                            @Override
                            public void onReasonConfirmed(String reason) {

                                // An empty reason keeps the dialog open with a prompt, so a cancel
                                // request always carries a reason.
                                if (StringUtil.isEmpty(reason)) {
                                    showToast("请输入取消原因");
                                } else {
                                    dialog.dismiss();

                                    // Copies the id into a local so that both the request and the
                                    // reload after it use one value.
                                    final long serviceId = ConsultApplyDetailsActivity.this.serviceId;
                                    showProgressDialog(true, true);
                                    CancelConsultReq cancelConsultReq = new CancelConsultReq(serviceId, reason);
                                    AppHelpers.applyUiTransform(consultManager.cancelConsult(cancelConsultReq))
                                            .subscribe(new Consumer<Boolean>() {
                                                @Override
                                                public void accept(Boolean aBoolean) throws Exception {
                                                    // Hides the progress dialog and reloads, so the new
                                                    // state refreshes the buttons and menu; the returned
                                                    // Boolean is not inspected.
                                                    showProgressDialog(false, true);
                                                    ConsultApplyDetailsActivity.this.loadConsultDetails(serviceId);
                                                }
                                            }, new Consumer<Throwable>() {
                                                @Override
                                                public void accept(Throwable throwable) throws Exception {
                                                    // On failure the dialog closes, the message is shown
                                                    // and the details are not reloaded.
                                                    showProgressDialog(false, true);
                                                    showToast(throwable.getMessage());
                                                }
                                            });
                                }
                            }
                        };
                    }
                }
            }
        }, R.layout.comui_pop_item_simple);
        popWindows.show();
    }

    /**
     * Passes the patient fields from the last successful load; before one they are null and
     * isUrgent is false.
     */
    @OnClick
    public void onClickHistory() {
        Intent intent = new Intent(this, ConsultationHistoryActivity.class);
        intent.putExtra("ARG_SERVICE_ID", serviceId);
        intent.putExtra("ARG_PATIENT_NAME", patientName);
        intent.putExtra("ARG_PATIENT_SEX", patientSex);
        intent.putExtra("ARG_PATIENT_AGE", patientAge);
        intent.putExtra("ARG_IS_URGENT", isUrgent);
        startActivity(intent);
    }

    /**
     * Opens imageUrl in the token web view; an unset or empty URL shows the "no images" toast
     * instead.
     */
    @OnClick
    public void onClickImageBrowse() {
        if (!StringUtil.isEmpty(imageUrl)) {
            Intent intent = new Intent(activity, WebViewTokenActivity.class);
            intent.putExtra("url", imageUrl);
            startActivity(intent);
        } else {
            showToast("暂无影像");
        }
    }

    /**
     * Uses the same state groups as loadConsultDetails: 21, 22 and 25 join the live meeting, 30
     * and 40 play the recording, and any other state does nothing.
     */
    @OnClick
    public void onClickViewOperation() {
        switch (serviceState) {
            case 21:
            case 22:
            case 25: //加入会议
                // When the float-window preference is set, a video is treated as already running
                // and no second meeting is opened.
                if (AppPrefs.getBoolean("iS_SHOW_FLOATWINDOW")) {
                    showToast("当前正在视频中");
                } else {
                    showProgressDialog(true, true);
                    String serviceIdstr = String.valueOf(serviceId);
                    AppHelpers.applyUiTransform(operateManager.getMeetingAddressByType(serviceIdstr, consultKindCode))
                            .subscribe(new Consumer<MeetingResp>() {
                                @Override
                                public void accept(final MeetingResp resp) throws Exception {
                                    showProgressDialog(false, true);
                                    // A meeting needs both an id and a URL; a null response or
                                    // either value missing stops here with a toast.
                                    if (resp == null || StringUtil.isEmpty(resp.getMeeting_id()) || StringUtil.isEmpty(resp.getUrl())) {
                                        showToast("缺少关键信息,无法进入视频");
                                        return;
                                    }
                                    // Storage, camera and microphone permissions are requested at
                                    // runtime, and the room opens only if all are granted.
                                    AndPermission.with(activity)
                                            .runtime()
                                            .permission("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA", "android.permission.RECORD_AUDIO")
                                            .onGranted(new Action<List<String>>() {
                                                @Override
                                                public void onAction(List<String> data) {
                                                    Intent intent = new Intent(activity, RoomActivity.class);
                                                    intent.putExtra("MEET_ROOM_ID", resp.getRoom_name());
                                                    intent.putExtra("MEET_URL", resp.getUrl());
                                                    intent.putExtra("MEET_USER_NAME", resp.getName());
                                                    intent.putExtra("MEET_HOST_NAME", hostName);

                                                    // A non-empty account is sent as an int, and a value
                                                    // that does not parse, e.g. "abc", is sent as 0. An
                                                    // empty account leaves the ACCOUNT extra out.
                                                    if (!StringUtil.isEmpty(resp.getAccount())) {
                                                        int account = 0;
                                                        try {
                                                            account = Integer.parseInt(resp.getAccount());
                                                        } catch (NumberFormatException ignore) {
                                                        }
                                                        intent.putExtra("ACCOUNT", account);
                                                    }
                                                    // The app key extra is added only when the response
                                                    // carries meeting settings.
                                                    if (resp.getMeetingSetting() != null) {
                                                        AppHelpers.putAppKeyExtra(resp, intent, "APP_KEY");
                                                    }
                                                    startActivity(intent);
                                                }
                                            })
                                            .onDenied(new Action<List<String>>() {
                                                @Override
                                                public void onAction(List<String> data) {
                                                    showToast("权限被拒,无法进入视频");
                                                }
                                            })
                                            .start();
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    showProgressDialog(false, true);
                                    showToast(throwable.getMessage());
                                }
                            });
                }
                break;
            case 30:
            case 40:
                // videoUrl is set by the playback check in loadConsultDetails; when it is null or
                // empty, a toast is shown instead.
                if (!StringUtil.isEmpty(videoUrl)) {
                    Intent intent = new Intent(activity, WebViewTokenActivity.class);
                    intent.putExtra("url", videoUrl);
                    startActivity(intent);
                } else {
                    showToast("暂无视频录播");
                }
                break;
        }
    }
}
