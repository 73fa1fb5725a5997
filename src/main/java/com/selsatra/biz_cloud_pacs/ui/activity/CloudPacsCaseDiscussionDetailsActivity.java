/*
 * Shows a cloud PACS exam inside a case discussion: two title tabs switch between an exam-info
 * fragment and a read-only report fragment, and two buttons open image browsing and contact the
 * discussion's participants. initViews reads the service id, case id and message type from the
 * intent and requests the image view URL. It then zips the history and exam-info calls and
 * publishes the result through the shared ExamInfoViewModel; only after that, and only when a case
 * id exists, does it load the discussion detail. That detail fills discussionDetail, connectUser,
 * chatGroupId and caseId, which the connect button, the close-discussion menu and the meeting
 * calls read later. Tab changes go through switchFragment, which tracks the visible fragment in
 * currentFragment.
 */
package com.selsatra.biz_cloud_pacs.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.adapter.AppHelpers;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsatra.biz_browse_web.WebViewTokenActivity;
import com.selsatra.biz_case_discussion_create.entity.ConnectUserEntity;
import com.selsatra.biz_case_discussion_create.entity.ShareInfoEntity;
import com.selsatra.biz_case_discussion_create.ui.activity.CaseDiscussionApplyActivity;
import com.selsatra.biz_case_discussion_create.ui.dialog.ChatMethodDialog;
import com.selsatra.biz_case_discussion_create.utils.ChatMethodUtils;
import com.selsatra.biz_cloud_pacs.R;
import com.selsatra.biz_cloud_pacs.R2;
import com.selsatra.biz_cloud_pacs.ui.fragment.CloudDiagnosisExamInfoFragment;
import com.selsatra.biz_cloud_pacs.ui.fragment.CloudDiagnosisUnEditReportFragment;
import com.selsatra.biz_cloud_pacs.ui.viewmodel.ExamInfoViewModel;
import com.selsatra.common.security.MD5;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common.utils.ScreenUtil;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.activity.BaseTabActivity;
import com.selsatra.common_ui.pop.PopWindows;
import com.selsatra.common_ui_askdoctor.adapter.MenuPopListAdapter;
import com.selsatra.model_account.AccountSource;
import com.selsatra.model_remote_collaboration.manager.cloud_diagnosis.CloudDIagnosisManager;
import com.selsatra.model_remote_collaboration.manager.share.ShareManager;
import com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.ImageCloudDiagnosisExamInfoResp;
import com.selsatra.model_remote_collaboration.response.share.CaseDiscussionDetailResp;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CloudPacsCaseDiscussionDetailsActivity extends BaseTabActivity {

    public String serviceId;
    public CaseDiscussionDetailResp discussionDetail;
    public String caseId;
    public String chatGroupId;
    /**
     * Set from the MSG_TYPE extra, or -1 when it is absent; only 18102 and 18103 trigger an
     * automatic meeting join once the discussion detail arrives.
     */
    public int messageType;
    public ConnectUserEntity connectUser;
    public String imageBrowseUrl;
    /**
     * Starts at 111 and becomes 113 only when the loaded exam's service section is "ecg"; it
     * changes the browse button's label, hides the web page's close button, and is passed to the
     * report fragment.
     */
    public int browseMode = 111;
    public ExamInfoViewModel examInfoViewModel;
    public CloudDiagnosisExamInfoFragment examInfoFragment;
    public CloudDiagnosisUnEditReportFragment unEditReportFragment;
    /**
     * The fragment switchFragment last showed, so that the next switch can hide it; null until the
     * first switch.
     */
    public Fragment currentFragment;
    public CloudDIagnosisManager cloudDiagnosisManager;
    public ShareManager shareManager;

    @BindView(R2.id.mConnectTv)
    public TextView mConnectTv;
    @BindView(R2.id.mImageBrowseTv)
    public TextView mImageBrowseTv;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_cloud_pacs_case_discussion;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        cloudDiagnosisManager = new CloudDIagnosisManager();
        shareManager = new ShareManager();

        serviceId = getIntent().getStringExtra("SERVICE_ID");
        caseId = getIntent().getStringExtra("CASE_ID");
        messageType = getIntent().getIntExtra("MSG_TYPE", -1);
        if (tabTitleBarHelper != null) {
            TextView leftTitle = tabTitleBarHelper.leftTitle;
            if (leftTitle != null) {
                leftTitle.setText("申请单");
            }
        }
        if (tabTitleBarHelper != null) {
            TextView rightTitle = tabTitleBarHelper.rightTitle;
            if (rightTitle != null) {
                rightTitle.setText("报告单");
            }
        }

        examInfoViewModel = new ViewModelProvider(getViewModelStore(), getDefaultViewModelProviderFactory()).get(ExamInfoViewModel.class);

        // Failure is ignored, so imageBrowseUrl stays null and onClickImageBrowse shows its
        // no-images toast instead of opening a page.
        AppHelpers.applyUiTransform(cloudDiagnosisManager.getViewUrl(new String[]{serviceId}))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String viewUrl) throws Exception {
                        imageBrowseUrl = viewUrl;
                        // The button is enabled only when a non-empty URL came back.
                        mImageBrowseTv.setEnabled(!StringUtil.isEmpty(imageBrowseUrl));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // 获取失败时不处理
                    }
                });

        // Long.parseLong on this id runs now, while the observable is built, not when the call is
        // subscribed.
        String examServiceId = serviceId;
        showProgressDialog(true, true);
        // 加载数据
        AppHelpers.applyUiTransform(Observable.zip(
                AppHelpers.applyPageListErrorTrans("查询历史检查列表失败", cloudDiagnosisManager.source.getHistoryExams(Long.parseLong(examServiceId), 1, 1))
                        .onErrorReturn(throwable -> Collections.emptyList()),
                cloudDiagnosisManager.getExamInfo(examServiceId)
                        .onErrorReturn(throwable -> new ImageCloudDiagnosisExamInfoResp()),
                (historyList, examInfo) -> {
                    // Stores the history size on the exam info; for example, an empty or null list
                    // gives 0 and a three-item list gives 3.
                    examInfo.setHistoryExamCount(CollectionVerify.isNotEmpty(historyList) ? historyList.size() : 0);
                    return examInfo;
                }))
                .subscribe(examInfo -> {
                    showProgressDialog(false, true);
                    if (examInfo != null) {
                        // postValue hands the value to the main thread later, so getValue() in
                        // onRightTitleClick1 can still be null for a short time after this line.
                        examInfoViewModel.getExamInfoLiveData().postValue(examInfo);
                        // The match ignores case, so "ECG" also switches to waveform mode;
                        // browseMode must be set before the report tab is first opened, because
                        // that fragment is created with the value at that time.
                        if ("ecg".equalsIgnoreCase(examInfo.getService_sect_id())) {
                            browseMode = 113;
                            mImageBrowseTv.setText("波形浏览");
                        } else {
                            mImageBrowseTv.setText("影像浏览");
                        }
                    }
                    // Runs after the exam info has been posted, and the error branch below also
                    // calls it, so a tab is selected once loading ends either way.
                    tabTitleBarHelper.clickLeftTitle();
                    if (StringUtil.isEmpty(caseId)) {
                        // Without a case id the connect button is hidden and discussionDetail
                        // stays null.
                        mConnectTv.setVisibility(View.GONE);
                    } else {
                        AppHelpers.applyUiTransform(AppHelpers.applyDataErrorTrans("获取病例讨论详情失败", shareManager.shareSource.httpService.getCaseDiscussion(caseId)))
                                .subscribe(detail -> {
                                    discussionDetail = detail;
                                    // The server's id replaces the incoming one;
                                    // endCaseDiscuss uses this value.
                                    caseId = detail.getId();
                                    List<CaseDiscussionDetailResp.DiscuInviteesesBean> discuInviteeses = detail.getDiscuInviteeses();
                                    // State 1 is the only one treated as open; any other state
                                    // offers to start the discussion again.
                                    if (discussionDetail.getDiscuss_state() == 1) {
                                        if (CollectionVerify.isNotEmpty(discuInviteeses)) {
                                            mConnectTv.setEnabled(true);
                                            // With exactly one invitee the chat is one-to-one: the
                                            // peer is the invitee when the current user is the
                                            // sponsor, and the sponsor otherwise. User ids are
                                            // compared without regard to case.
                                            if (discuInviteeses.size() == 1) {
                                                mConnectTv.setText("联系对方");
                                                if (AccountSource.INSTANCE.getUserGuid().equalsIgnoreCase(detail.getSponsor_user_id())) {
                                                    connectUser = new ConnectUserEntity(String.valueOf(serviceId), detail.getBusiness_classtype(),
                                                            discuInviteeses.get(0).getUser_id(), discuInviteeses.get(0).getUser_name());
                                                } else {
                                                    connectUser = new ConnectUserEntity(String.valueOf(serviceId), detail.getBusiness_classtype(),
                                                            detail.getSponsor_user_id(), detail.getSponsor_user_name());
                                                }
                                                connectUser.setCaseDiscussionId(detail.getId());
                                            } else {
                                                // With two or more invitees the button joins the
                                                // group meeting instead of a one-to-one call.
                                                mConnectTv.setText("进入讨论");
                                            }
                                        } else {
                                            mConnectTv.setEnabled(false);
                                        }
                                        // The more icon, and with it the close-discussion menu,
                                        // appears only for the sponsor of an open discussion.
                                        if (AccountSource.INSTANCE.getUserGuid().equalsIgnoreCase(detail.getSponsor_user_id())) {
                                            setRightIcon(R.drawable.ic_bar_more);
                                        }
                                    } else {
                                        mConnectTv.setEnabled(true);
                                        mConnectTv.setText("再次发起讨论");
                                    }
                                    // 发起人与受邀人 id 之和与业务 id 拼接后取 MD5 作为讨论组 id
                                    long userIdSum = Long.parseLong(detail.getSponsor_user_id());
                                    if (CollectionVerify.isNotEmpty(discuInviteeses)) {
                                        for (CaseDiscussionDetailResp.DiscuInviteesesBean invitee : discuInviteeses) {
                                            userIdSum += Long.parseLong(invitee.getUser_id());
                                        }
                                    }
                                    String groupSeed = detail.getBusiness_id() + userIdSum;
                                    chatGroupId = MD5.md5(groupSeed).substring(8, 24);
                                    int type = messageType;
                                    // Opening the screen with one of these message types joins the
                                    // meeting at once, using the chat group id just computed.
                                    if (type == 18102 || type == 18103) {
                                        ChatMethodUtils.joinVideoMeeting(CloudPacsCaseDiscussionDetailsActivity.this, chatGroupId, type, "");
                                    }
                                }, throwable -> mConnectTv.setEnabled(false));
                    }
                }, throwable -> {
                    showProgressDialog(false, true);
                    showToast(throwable.getMessage());
                    tabTitleBarHelper.clickLeftTitle();
                });
    }

    @Override
    public void onBarRightClick(View v) {
        List<String> menuItems = new ArrayList<>();
        menuItems.add("关闭讨论");

        ImageView rightIcon = this.tabTitleBarHelper.rightIcon;
        PopWindows pop = new PopWindows(this, rightIcon);
        pop.setWidth(130);
        pop.alpha = 0.5f;
        pop.backgroundRes = R.drawable.com_pop_bg_black_right;
        pop.position = PopWindows.Postion.bottom_center;
        pop.yOffset = ScreenUtil.dp2px(CloudPacsCaseDiscussionDetailsActivity.this, -20.0F);
        pop.xOffset = ScreenUtil.dp2px(CloudPacsCaseDiscussionDetailsActivity.this, 10.0F);
        pop.setListData(menuItems, new MenuPopListAdapter<String>(this) {
            @Override
            public String getItemText(String item) {
                return item;
            }
        }, (popupWindow, parent, position) -> {
            if ("关闭讨论".equalsIgnoreCase(menuItems.get(position))) {
                showProgressDialog(true, true);
                // Uses caseId as the detail request rewrote it, so the id sent here is the
                // server's id; on success the screen closes, and on failure it stays open with the
                // error shown.
                AppHelpers.applyUiTransform(AppHelpers.applyErrorTrans("结束病例讨论失败", shareManager.shareSource.httpService.endCaseDiscuss(caseId)))
                        .subscribe(aBoolean -> {
                            showProgressDialog(false, true);
                            showToast("关闭讨论成功");
                            finish();
                        }, throwable -> {
                            showProgressDialog(false, true);
                            showToast(throwable.getMessage());
                        });
            }
            // Dismisses the popup whichever item was tapped, even while the close request is still
            // running.
            popupWindow.dismiss();
        });
        pop.show();
    }

    @OnClick(R2.id.mImageBrowseTv)
    public void onClickImageBrowse() {
        if (StringUtil.isEmpty(imageBrowseUrl)) {
            showToast("暂无影像");
            return;
        }
        Intent intent = new Intent(activity, WebViewTokenActivity.class);
        // The URL joins the stored web address, "s/" and the view URL; for example, a base "B/"
        // and a view URL "abc" give "B/s/abc".
        intent.putExtra("url", AppPrefs.getString("API_WEB_ADDRESS") + "s/" + imageBrowseUrl);
        if (browseMode == 113) {
            intent.putExtra("is_show_close_btn", false);
        }
        startActivity(intent);
    }

    @Override
    public void onLeftTitleClick(View v) {
        if (examInfoFragment == null) {
            examInfoFragment = CloudDiagnosisExamInfoFragment.newInstance(false, true);
        }
        switchFragment(examInfoFragment, R.id.content_container);
    }

    @Override
    public void onRightTitleClick(View v) {
        if (unEditReportFragment == null) {
            // browseMode is read only on the first click, so a later change to it does not reach
            // the existing fragment.
            unEditReportFragment = CloudDiagnosisUnEditReportFragment.newInstance(browseMode, true);
        }
        switchFragment(unEditReportFragment, R.id.content_container);
    }

    @OnClick(R2.id.mConnectTv)
    public void onRightTitleClick1(View v) {

        List<CaseDiscussionDetailResp.DiscuInviteesesBean> discuInviteeses = discussionDetail.getDiscuInviteeses();
        int discuss_state = discussionDetail.getDiscuss_state();
        if (discuss_state == 1) {
            // Only the one-invitee case uses connectUser; with no invitees the button was
            // disabled, so neither branch runs.
            if (discuInviteeses.size() == 1) {
                ChatMethodUtils.showConnectUserDialog(CloudPacsCaseDiscussionDetailsActivity.this, connectUser, new ChatMethodDialog.CallBack() {
                    @Override
                    public void onCallStarted(int connectType, String callId) {
                        // Connect type 2 joins with message type 18102 and type 3 with 18103; any
                        // other type starts nothing here.
                        if (connectType == 2) {
                            ChatMethodUtils.joinVideoMeeting(CloudPacsCaseDiscussionDetailsActivity.this,
                                    callId,
                                    18102,
                                    "");
                        } else if (connectType == 3) {
                            ChatMethodUtils.joinVideoMeeting(CloudPacsCaseDiscussionDetailsActivity.this, callId,
                                    18103,
                                    "");
                        }
                    }
                });
            } else if (discuInviteeses.size() > 1) {
                ChatMethodUtils.joinVideoMeeting(CloudPacsCaseDiscussionDetailsActivity.this, chatGroupId, 18103, discussionDetail.getSponsor_user_name());
            }
        } else {
            // Starting the discussion again needs the loaded exam info; until it arrives the tap
            // is ignored.
            ImageCloudDiagnosisExamInfoResp resp = examInfoViewModel.getExamInfoLiveData().getValue();
            if (resp == null) {
                return;
            }
            Intent intent = new Intent(activity, CaseDiscussionApplyActivity.class);
            ShareInfoEntity shareInfo = new ShareInfoEntity(serviceId, 0, AppPrefs.getString("SystemId"));
            // The new share list holds the previous sponsor, unless that is the current user, and
            // every previous invitee except the current user; each one is added with type 5.
            if (!AccountSource.INSTANCE.getUserGuid().equalsIgnoreCase(discussionDetail.getSponsor_user_id())) {
                ShareInfoEntity.ShareUserEntity host = new ShareInfoEntity.ShareUserEntity(5, discussionDetail.getSponsor_user_id(), discussionDetail.getSponsor_user_name());
                host.setDepartmentName(discussionDetail.getSponsor_office_name());
                host.setDepartmentId(discussionDetail.getSponsor_office_id());
                shareInfo.addShareUser(host);
            }

            if (CollectionVerify.isNotEmpty(discuInviteeses)) {
                for (CaseDiscussionDetailResp.DiscuInviteesesBean invitees : discuInviteeses) {
                    if (AccountSource.INSTANCE.getUserGuid().equalsIgnoreCase(invitees.getUser_id())) {
                        continue;
                    }
                    ShareInfoEntity.ShareUserEntity shareUserEntity = new ShareInfoEntity.ShareUserEntity(5, invitees.getUser_id(), invitees.getUser_name());
                    shareUserEntity.setDepartmentName(invitees.getOffice_name());
                    shareUserEntity.setDepartmentId(invitees.getOffice_id());
                    shareInfo.addShareUser(shareUserEntity);
                }
            }
            // Patient fields come from the first placer order only; without one they are left
            // out.
            ImageCloudDiagnosisExamInfoResp.PlacerOrdersBean placerOrdersBean = resp.firstPlacerOrder();
            if (placerOrdersBean != null) {
                intent.putExtra("PATIENT_NAME", placerOrdersBean.getPatient_name());
                intent.putExtra("PATIENT_SEX", placerOrdersBean.getPatient_sex());
                intent.putExtra("PATIENT_AGE", placerOrdersBean.getDetail_age());
                intent.putExtra("PATIENT_CLASS", placerOrdersBean.getPatient_class());
            }
            ImageCloudDiagnosisExamInfoResp.ReportInfoBean reportInfoBean = resp.getReport_info();
            if (reportInfoBean != null) {
                // The extra is true only when the report's flag equals 1, and it is left out when
                // the exam has no report info.
                intent.putExtra("MASCULINE_FLAG", reportInfoBean.getMasculine_flag() == 1);
            }

            intent.putExtra("SHARE_INFO", shareInfo);
            intent.putExtra("EXAM_TYPE", resp.getService_sect_id());
            intent.putExtra("EXAM_ITEM", resp.getExamination_item_name());
            intent.putExtra("DISCUSSION_CATALOG", discussionDetail.getDiscuss_catalog());
            intent.putExtra("DISCUSSION_REASON", discussionDetail.getCase_note());

            startActivity(intent);
        }
    }

    public final synchronized void switchFragment(Fragment to, @IdRes int containerViewId) {
        // Returns early when the target is already showing, so repeated clicks on the same tab
        // build no transaction.
        if (currentFragment == to) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (currentFragment != null) {
            ft.hide(currentFragment);
        }
        String tag = to.getClass().getName();
        // Looks for a fragment of the same class already held by the manager, for example one
        // restored after the activity was recreated, and reuses it instead of adding a second
        // copy. The early check above compares the passed instance, not this found one.
        Fragment found = getSupportFragmentManager().findFragmentByTag(tag);
        if (found != null) {
            to = found;
        }
        currentFragment = to;
        // A fragment is added with its class name as tag on first use and only shown afterwards,
        // so each class has at most one instance in the container.
        if (!to.isAdded()) {
            ft.add(containerViewId, to, tag);
        } else {
            ft.show(to);
        }
        // commitAllowingStateLoss lets the switch run even after the activity's state has been
        // saved, at the cost of the change being lost if the state is restored.
        ft.commitAllowingStateLoss();
    }
}
