/*
 * Shows an imaging exam together with its case discussion and lets the user open the film, the
 * images and the report in a web page. It loads the exam details first, then the related exam list
 * and, when a case id is present, the discussion detail. Intent extras SERVICE_ID, CASE_ID and
 * MSG_TYPE drive every request, and loadDetail runs on start and on each pull-to-refresh. The
 * helper consumers write the discussion results back into this activity's public fields, which the
 * connect handler and the close menu then read, so those actions depend on a completed discussion
 * load. Exam data is published through ExamInfoViewModel LiveData scoped to this activity.
 */
package com.selsatra.biz_medical.ui.activity;

import app.text.TextBuilders;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.adapter.AppHelpers;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsatra.biz_browse_web.WebViewTokenActivity;
import com.selsatra.biz_case_discussion_create.entity.ConnectUserEntity;
import com.selsatra.biz_case_discussion_create.entity.ShareInfoEntity;
import com.selsatra.biz_case_discussion_create.ui.activity.CaseDiscussionApplyActivity;
import com.selsatra.biz_case_discussion_create.ui.dialog.ChatMethodDialog;
import com.selsatra.biz_case_discussion_create.utils.ChatMethodUtils;
import com.selsatra.biz_medical.R;
import com.selsatra.biz_medical.R2;
import com.selsatra.biz_medical.ui.fragment.IDCASExamDetailsFragment;
import com.selsatra.biz_medical.ui.viewmodel.ExamInfoViewModel;
import com.selsatra.biz_medical.utils.SwipeLayoutUtils;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common.utils.ScreenUtil;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.activity.BaseActivity;
import com.selsatra.common_ui.pop.PopWindows;
import com.selsatra.common_ui_askdoctor.adapter.MenuPopListAdapter;
import com.selsatra.model_account.AccountSource;
import com.selsatra.model_idcas.manager.IDCAManager;
import com.selsatra.model_idcas.response.IDCASExamDetailsRespEntity;
import com.selsatra.model_remote_collaboration.manager.share.ShareManager;
import com.selsatra.model_remote_collaboration.response.share.CaseDiscussionDetailResp;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：影像会诊集（病例讨论）详情
 */
public class IDCASCaseDiscussionDetailsActivity extends BaseActivity {
    @BindView(R2.id.film_tv)
    public TextView filmTv;
    @BindView(R2.id.image_view_tv)
    public TextView imageViewTv;
    @BindView(R2.id.pic_report_tv)
    public TextView picReportTv;
    @BindView(R2.id.swipe_refresh_layout)
    public SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R2.id.m_connect)
    public TextView mConnectTv;
    /**
     * Exam service id from the intent; every exam and URL request and the fragment's arguments use
     * it.
     */
    public String serviceId;
    /**
     * Discussion id, first taken from the intent and then overwritten by DetailLoadConsumer with
     * the loaded discussion's id; an empty value hides the connect button.
     */
    public String caseId;
    public IDCASExamDetailsFragment examDetailsFragment;
    public IDCAManager idcaManager;
    public ShareManager shareManager;
    public ExamInfoViewModel examInfoViewModel;
    /**
     * Intent MSG_TYPE, -1 when absent; for 18202 or 18203 DetailLoadConsumer joins a meeting at
     * once.
     */
    public int msgType;
    /**
     * Person to contact, set by DetailLoadConsumer only when an ongoing discussion has exactly one
     * invitee, and used by the one-to-one contact dialog.
     */
    public ConnectUserEntity connectUser;
    public CaseDiscussionDetailResp discussionDetail;
    /**
     * Meeting key that DetailLoadConsumer derives from the business id and the participant ids; it
     * is passed to joinVideoMeeting for group calls.
     */
    public String connectKey;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_idcas_case_discussion_details;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        idcaManager = new IDCAManager();
        shareManager = new ShareManager();
        serviceId = getIntent().getStringExtra("SERVICE_ID");
        caseId = getIntent().getStringExtra("CASE_ID");
        msgType = getIntent().getIntExtra("MSG_TYPE", -1);
        // Scoped to this activity's ViewModelStore, so loadDetail, ExamListConsumer and the
        // restart-discussion handler all use the same instance.
        examInfoViewModel = new ViewModelProvider(getViewModelStore(), getDefaultViewModelProviderFactory()).get(ExamInfoViewModel.class);
        SwipeLayoutUtils.applyColorScheme(swipeRefreshLayout);
        // Pull-to-refresh reruns the whole load chain.
        swipeRefreshLayout.setOnRefreshListener(this::loadDetail);

        //初始化检查的fragment
        if (examDetailsFragment == null) {
            // After recreation the FragmentManager restores the fragment in content_container, so
            // that one is reused here; adding a new one would stack a second copy.
            examDetailsFragment = (IDCASExamDetailsFragment) this.getSupportFragmentManager().findFragmentById(R.id.content_container);
            if (examDetailsFragment == null) {
                IDCASExamDetailsFragment fragment = new IDCASExamDetailsFragment();
                Bundle args = new Bundle();
                args.putString("SERVICE_ID", serviceId);
                fragment.setArguments(args);
                examDetailsFragment = fragment;
                this.getSupportFragmentManager().beginTransaction()
                        .add(R.id.content_container, examDetailsFragment, null)
                        .commit();
            }
        }
        // Runs only after serviceId and the view model are set, because the request and its
        // callbacks use both.
        loadDetail();
    }

    /**
     * 影片
     */
    @OnClick(R2.id.film_tv)
    public void onClickFilm() {
        // The URL is fetched once and cached in filmUrl, so later taps open it without a request;
        // the progress dialog is hidden on both success and error.
        if (StringUtil.isEmpty(filmUrl)) {
            showProgressDialog(true, true);
            AppHelpers.applyUiTransform(idcaManager.getIccViewUrl(serviceId)).subscribe(s -> {
                showProgressDialog(false, true);
                // The page address is the stored API_WEB_ADDRESS preference with "s/" appended,
                // followed by the path the server returned.
                filmUrl = TextBuilders.concatTwoStrings(AppPrefs.getString("API_WEB_ADDRESS") + "s/", s);
                openWebPage(filmUrl);
            }, throwable -> {
                showProgressDialog(false, true);
                showToast(throwable.getMessage());

            });
        } else {
            openWebPage(filmUrl);
        }
    }

    /*
     * 图像
     */
    @OnClick(R2.id.image_view_tv)
    public void onClickImageView() {
        // Same flow and same getIccViewUrl request as the film button, but cached separately in
        // imageUrl, so each button fetches on its own first tap.
        if (StringUtil.isEmpty(imageUrl)) {
            showProgressDialog(true, true);
            AppHelpers.applyUiTransform(idcaManager.getIccViewUrl(serviceId)).subscribe(s -> {
                showProgressDialog(false, true);
                imageUrl = TextBuilders.concatTwoStrings(AppPrefs.getString("API_WEB_ADDRESS") + "s/", s);
                openWebPage(imageUrl);
            }, throwable -> {
                showProgressDialog(false, true);
                showToast(throwable.getMessage());
            });
        } else {
            openWebPage(imageUrl);
        }
    }

    /*
     * 影像报告
     */
    @OnClick(R2.id.pic_report_tv)
    public void onClickPicReport() {
        // Same cached flow, using the report URL request and picReportUrl.
        if (StringUtil.isEmpty(picReportUrl)) {
            showProgressDialog(true, true);
            AppHelpers.applyUiTransform(idcaManager.getReportViewUrl(serviceId)).subscribe(s -> {
                showProgressDialog(false, true);
                picReportUrl = TextBuilders.concatTwoStrings(AppPrefs.getString("API_WEB_ADDRESS") + "s/", s);
                openWebPage(picReportUrl);
            }, throwable -> {
                showProgressDialog(false, true);
                showToast(throwable.getMessage());
            });
        } else {
            openWebPage(picReportUrl);
        }
    }


    /*
     * 联系对方或再次发起讨论
     */
    @OnClick(R2.id.title_bar_right_icon1)
    public void onRightTitleClick1(View view) {
        // Reads discussionDetail, which is only set once DetailLoadConsumer has run.
        List<CaseDiscussionDetailResp.DiscuInviteesesBean> discuInviteeses = discussionDetail.getDiscuInviteeses();
        if (discussionDetail.getDiscuss_state() == 1) {//进行中的讨论
            // With one invitee, a dialog offers ways to reach connectUser; call types 2 and 3 join
            // a meeting with message type 18102 or 18103, and other call types do nothing here.
            if (discuInviteeses.size() == 1) {
                ChatMethodUtils.showConnectUserDialog(this, connectUser, new ChatMethodDialog.CallBack() {
                    @Override
                    public void onCallStarted(int callType, String caseId) {
                        if (callType == 2) {
                            ChatMethodUtils.joinVideoMeeting(IDCASCaseDiscussionDetailsActivity.this, caseId, 18102, "");

                        } else if (callType == 3) {
                            ChatMethodUtils.joinVideoMeeting(IDCASCaseDiscussionDetailsActivity.this, caseId, 18103, "");
                        }
                    }
                });
            } else if (discuInviteeses.size() > 1) {
                String sponsorName = discussionDetail.getSponsor_user_name();
                ChatMethodUtils.joinVideoMeeting(this, connectKey, 18103, sponsorName);
            }
        } else {
            // Otherwise the discussion is started again, which needs the exam details loaded by
            // loadDetail; it returns silently if they are not there yet.
            IDCASExamDetailsRespEntity entity = examInfoViewModel.getExamDetailsLiveData().getValue();
            if (entity == null) {
                return;
            }
            Intent intent = new Intent(activity, CaseDiscussionApplyActivity.class);
            ShareInfoEntity shareInfoEntity = new ShareInfoEntity(serviceId, 2, "");
            //如果当前用户不是发起方，把主持人添加到参与者列表中去
            if (!AccountSource.INSTANCE.getUserGuid().equalsIgnoreCase(discussionDetail.getSponsor_user_id())) {
                ShareInfoEntity.ShareUserEntity sponsorUser = new ShareInfoEntity.ShareUserEntity(5, discussionDetail.getSponsor_user_id(), discussionDetail.getSponsor_user_name());
                sponsorUser.setDepartmentName(discussionDetail.getSponsor_office_name());
                sponsorUser.setDepartmentId(discussionDetail.getSponsor_office_id());
                shareInfoEntity.addShareUser(sponsorUser);
            }
            if (CollectionVerify.isNotEmpty(discuInviteeses)) {//添加其它参与者
                for (CaseDiscussionDetailResp.DiscuInviteesesBean discuInvitees : discuInviteeses) {
                    // The current user is skipped, so the new request lists everyone but them: for
                    // a sponsor only the invitees, for an invitee the sponsor and the other
                    // invitees.
                    if (AccountSource.INSTANCE.getUserGuid().equalsIgnoreCase(discuInvitees.getUser_id())) {
                        continue;
                    }
                    ShareInfoEntity.ShareUserEntity inviteeUser = new ShareInfoEntity.ShareUserEntity(5, discuInvitees.getUser_id(), discuInvitees.getUser_name());
                    inviteeUser.setDepartmentName(discuInvitees.getOffice_name());
                    inviteeUser.setDepartmentId(discuInvitees.getOffice_id());
                    shareInfoEntity.addShareUser(inviteeUser);
                }
            }
            intent.putExtra("PATIENT_NAME", entity.getPatientName());
            // Sex codes 0, 1 and 2 map to unknown, male and female labels; any other code leaves
            // PATIENT_SEX unset.
            switch (entity.getPatientSex()) {
                case 0:
                    intent.putExtra("PATIENT_SEX", "未知");
                    break;
                case 1:
                    intent.putExtra("PATIENT_SEX", "男");
                    break;
                case 2:
                    intent.putExtra("PATIENT_SEX", "女");
                    break;
            }
            // An age of zero or less is sent as an empty string instead of a number with its unit.
            if (entity.getPatientAge() > 0) {
                intent.putExtra("PATIENT_AGE", entity.getPatientAge() + entity.getAgeUnit());
            } else {
                intent.putExtra("PATIENT_AGE", "");
            }
            intent.putExtra("PATIENT_CLASS", entity.getPatientClassStr());
            intent.putExtra("MASCULINE_FLAG", entity.isPositive());
            intent.putExtra("EXAM_TYPE", entity.getExamType());
            intent.putExtra("EXAM_ITEM", entity.getExam_item());
            // SHARE_INFO carries the participant list built above, with the exam's serviceId as
            // the shared item.
            intent.putExtra("SHARE_INFO", shareInfoEntity);
            intent.putExtra("DISCUSSION_CATALOG", discussionDetail.getDiscuss_catalog());
            intent.putExtra("DISCUSSION_REASON", discussionDetail.getCase_note());
            startActivity(intent);
        }


    }

    /*
     * 病例讨论关闭
     */
    @Override
    public void onTitleRightClick(View view) {
        // Opens a one-item popup under the title bar's right icon, whose icon DetailLoadConsumer
        // sets for the sponsor of an ongoing discussion.
        final ArrayList<String> menuItems = new ArrayList<>();
        menuItems.add("关闭讨论");
        PopWindows popWindows = new PopWindows(IDCASCaseDiscussionDetailsActivity.this, titleBarHelper.titleRightIcon);
        popWindows.setWidth(130);
        popWindows.alpha = 0.5f;
        popWindows.backgroundRes = R.drawable.com_pop_bg_black_right;
        popWindows.position = PopWindows.Postion.bottom_center;
        // Offsets are given in dp and converted to pixels, so the popup sits in the same place on
        // any screen density.
        popWindows.yOffset = ScreenUtil.dp2px(this, -20f);
        popWindows.xOffset = ScreenUtil.dp2px(this, 10f);
        popWindows.setListData(menuItems, new MenuPopListAdapter(IDCASCaseDiscussionDetailsActivity.this) {
            @Override
            public String getItemText(Object item) {
                return (String) item;
            }
        }, new PopWindows.ItemClick() {
            @Override
            public void onItemClick(PopupWindow popupWindow, AdapterView<?> parent, int position) {
                // Choosing close ends the discussion for caseId; on success the activity finishes,
                // and on failure the error message is shown and the activity stays open.
                if ("关闭讨论".equalsIgnoreCase(menuItems.get(position))) {
                    showProgressDialog(true, true);
                    AppHelpers.applyUiTransform(AppHelpers.applyErrorTrans("结束病例讨论失败", shareManager.shareSource.httpService.endCaseDiscuss(caseId)))
                            .subscribe(b -> {
                                showProgressDialog(false, true);
                                showToast("关闭讨论成功");
                                finish();
                            }, throwable -> {
                                showProgressDialog(false, true);
                                showToast(throwable.getMessage());
                            });
                }
                // The popup is dismissed at once, before the close request answers.
                popupWindow.dismiss();
            }
        });
        popWindows.show();
    }

    /**
     * Cached web URLs for the three buttons; an empty value means the next tap fetches the URL.
     */
    public String filmUrl;
    public String imageUrl;
    public String picReportUrl;

    /**
     * Opens the URL in WebViewTokenActivity under the url extra.
     */
    public final void openWebPage(String url) {
        Intent intent = new Intent(this, WebViewTokenActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    /**
     * Requests the exam details, then starts the related exam list and discussion detail requests
     * from the success callback, so those run only when the exam load succeeds. On failure it
     * shows the error and stops the refresh spinner.
     */
    public final void loadDetail() {
        swipeRefreshLayout.setRefreshing(true);
        AppHelpers.applyUiTransform(idcaManager.getExamDetails(serviceId)).subscribe(entity -> {
            swipeRefreshLayout.setRefreshing(false);
            if (entity != null) {
                // Publishing the details lets the restart-discussion branch of the connect handler
                // read them later.
                examInfoViewModel.getExamDetailsLiveData().setValue(entity);
            }
            // 是否有胶片
            if (entity.isHasFilm()) {
                filmTv.setVisibility(View.VISIBLE);
                filmTv.setEnabled(true);
            } else {
                filmTv.setVisibility(View.GONE);
            }
            // 是否有报告
            if (entity.isHasReport()) {
                picReportTv.setVisibility(View.VISIBLE);
                picReportTv.setEnabled(true);
            } else {
                picReportTv.setVisibility(View.GONE);
            }
            // 是否有图像
            if (!entity.isHasImage()) {
                // Film and report buttons are hidden when missing, but the image button always
                // stays visible and is only disabled.
                imageViewTv.setEnabled(false);
            } else {
                imageViewTv.setEnabled(true);
            }
            //获取当前检查的相关检查列表
            AppHelpers.applyUiTransform(idcaManager.getRelatedExamList(serviceId))
                    .subscribe(new ExamListConsumer(this), new ExamListErrorConsumer(this));
            // Without a case id there is no discussion, so the connect button is hidden and no
            // discussion request is made.
            if (StringUtil.isEmpty(caseId)) {
                mConnectTv.setVisibility(View.GONE);
            } else {
                // DetailLoadConsumer applies the result to this activity's fields and button, and
                // DetailErrorConsumer disables the button.
                AppHelpers.applyUiTransform(AppHelpers.applyDataErrorTrans("获取病例讨论详情失败", shareManager.shareSource.httpService.getCaseDiscussion(caseId))).subscribe(new DetailLoadConsumer(this), new DetailErrorConsumer(this));
            }
        }, throwable -> {
            showToast(throwable.getMessage());
            swipeRefreshLayout.setRefreshing(false);
        });
    }
}
