/*
 * Drives the home screen: it shows the signed-in user's profile, a scrolling notification strip
 * and a four-column grid of service entries, and it routes taps, QR scans and a partner-portal
 * button to other screens. The profile comes from the JSON stored under AUTH_USER_INFO, and
 * loadUserInfo caches it in authUserInfo, which the grid taps, loadServiceItems and the portal
 * button all read. The grid is filled by zipping the user's service list with the institution's
 * parameter config. Several entries write SystemId and DiagnosisMode into AppPrefs before
 * launching, and those values are then read by the opened screens or by later code here. EventBus
 * is registered in initViews and unregistered in onDestroy, so a sticky LoginSuccessEvent reloads
 * the profile and services.
 */
package com.selsatra.eclouddoctor.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.adapter.AppHelpers;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.selsatra.biz_browse_web.WebViewTitleFullScreenActivity;
import com.selsatra.biz_browse_web.WebViewTokenActivity;
import com.selsatra.biz_case_discussion.ui.activity.CaseDiscussionMainActivity;
import com.selsatra.biz_case_discussion_create.entity.ShareInfoEntity;
import com.selsatra.biz_case_discussion_create.ui.activity.CaseDiscussionApplyActivity;
import com.selsatra.biz_cloud_pacs.ui.activity.ImageCloudDiagnosisMainActivity;
import com.selsatra.biz_consult.ui.activity.ConsultGuideMainActivity;
import com.selsatra.biz_consult.ui.activity.ConsultMainActivity;
import com.selsatra.biz_consult_apply.ui.activity.ConsultApplyMainActivity;
import com.selsatra.biz_consult_audit.ui.activity.ConsultAuditMainActivity;
import com.selsatra.biz_consult_schedule.ui.activity.ConsultScheduleMainActivity;
import com.selsatra.biz_diagnosis.ui.activity.DiagnosisApplyMainActivity;
import com.selsatra.biz_diagnosis.ui.activity.DiagnosisMainActivity;
import com.selsatra.biz_follow_up.ui.activity.FollowUpMainActivity;
import com.selsatra.biz_medical.ui.activity.IDCASCaseShareListActivity;
import com.selsatra.biz_medical.ui.activity.IDCASDoctorMainActivity;
import com.selsatra.biz_medical.ui.activity.IDCASManagerMainActivity;
import com.selsatra.biz_notify.NotifyManneger;
import com.selsatra.biz_notify.ui.activity.NotifyMainActivity;
import com.selsatra.biz_notify.ui.adapter.HomePageNotiftAdapter;
import com.selsatra.biz_notify.ui.widget.VerticalScrollLayout;
import com.selsatra.biz_referral.ui.activity.ReferralMainActivity;
import com.selsatra.biz_referral_audit.ui.activity.ReferralAuditMainActivity;
import com.selsatra.biz_signspecimen.ui.activity.SignSpecimenMainActivity;
import com.selsatra.biz_tow_way_referral_apply.ui.activity.ReferralApplyMainActivity;
import com.selsatra.common.security.Des;
import com.selsatra.common.security.MD5;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.fragment.BaseFragment;
import com.selsatra.common_ui_remote_collaboration.entity.ShareQREntity;
import com.selsatra.common_ui_remote_collaboration.ui.activity.ReferralMonitorActivity;
import com.selsatra.eclouddoctor.R;
import com.selsatra.eclouddoctor.component.event.LoginSuccessEvent;
import com.selsatra.eclouddoctor.model.domain.ServiceGroup;
import com.selsatra.eclouddoctor.model.domain.ServiceItemInfo;
import com.selsatra.eclouddoctor.model.utils.ServiceItemUtils;
import com.selsatra.eclouddoctor.ui.activity.CloudManagerActivity;
import com.selsatra.eclouddoctor.ui.activity.ScanCodeLoginConfirmActivity;
import com.selsatra.eclouddoctor.ui.adapter.ServiceItemAdapter;
import com.selsatra.eclouddoctor.ui.dialog.OrganizationSelectDialog;
import com.selsatra.lib_qrcode.utils.IntentIntegrator;
import com.selsatra.lib_qrcode.utils.IntentResult;
import com.selsatra.medicalimageqc.ui.activity.ImageQcMainActivity;
import com.selsatra.model_account.AccountSource;
import com.selsatra.model_idcas.manager.IDCAManager;
import com.selsatra.model_idcas.response.IDCASExamDetailsRespEntity;
import com.selsatra.model_operation.manager.ability.AbilityManager;
import com.selsatra.model_operation.manager.crm.OIDCManager;
import com.selsatra.model_operation.manager.operate.CommonOperateManager;
import com.selsatra.model_operation.response.AuthUserInfoResp;
import com.selsatra.model_operation.response.ConfigSettingResp;
import com.selsatra.model_operation.response.InstitutionListDto;
import com.selsatra.model_operation.response.OwnMenuListResp;
import com.selsatra.model_remote_collaboration.manager.cloud_diagnosis.CloudDIagnosisManager;
import com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.ImageCloudDiagnosisExamInfoResp;
import com.selsatra.video_meeting.ui.activity.AddMeetingActivity;
import com.selsatra.video_meeting.ui.activity.VideoMeetingListActivity;
import com.selsatra.web.biz_mobile_room.ui.activity.MobileRoomMainActivity;
import com.selsatra.widget_circle_imageview.CircleImageView;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment {

    /**
     * Index of the placer order used when a scanned cloud-diagnosis exam is turned into a
     * case-discussion request, so the first order (index 0) supplies the patient fields and the
     * requesting provider.
     */
    public static final int defaultIndex = 0;
    @BindView(R.id.doctor_name_tv)
    public TextView doctorNameTv;
    @BindView(R.id.doctor_title_tv)
    public TextView doctorTitleTv;
    @BindView(R.id.hospital_tv)
    public TextView hospitalTv;
    @BindView(R.id.department_tv)
    public TextView departmentTv;
    @BindView(R.id.doctor_head_img)
    public CircleImageView doctorHeadImg;
    @BindView(R.id.vsl_notift_list)
    public VerticalScrollLayout vsl_notift_list;
    @BindView(R.id.myServiceRv)
    public RecyclerView myServiceRv;
    @BindView(R.id.setting_tv)
    public TextView settingTv;

    /**
     * Grid adapter; its groups list is replaced wholesale by loadServiceItems, and its click
     * listener is the type switch set up in initViews.
     */
    public ServiceItemAdapter serviceItemAdapter;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Profile parsed from the AUTH_USER_INFO preference by loadUserInfo; it stays null until that
     * call succeeds, and it is read by the grid taps for types 320 and 400, by loadServiceItems
     * for the institution id and by the partner-portal button for the phone number.
     */
    public AuthUserInfoResp authUserInfo;
    /**
     * Created once in initViews; it supplies the user's service list, the institution config and
     * the institution list for online teaching.
     */
    public CommonOperateManager operateManager;
    /**
     * Base address for the partner-portal entry; an empty value hides its image, and a non-empty
     * value is the prefix of the signed link built in onClickInternationalMedical.
     */
    public String internationalMedicalUrl;

    @BindView(R.id.int_medical_img)
    public ImageView internationalMedicalImg;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initViews(View rootView, @Nullable Bundle savedInstanceState) {
        internationalMedicalUrl = AppPrefs.getString("API_INTERNATIONAL_MEDICAL_ADDRESS");
        // The portal is suppressed for one fixed login name, and only when the stored API address
        // is a substring of a fixed address string; in every other case the preference value
        // decides visibility.
        if ("19900000000".equalsIgnoreCase(AccountSource.INSTANCE.getLastLoginName())
                && "https://service.example/".contains(AppPrefs.getString("API_ADDRESS"))) {
            internationalMedicalUrl = "";
        }
        internationalMedicalImg.setVisibility(StringUtil.isEmpty(internationalMedicalUrl) ? View.GONE : View.VISIBLE);

        OIDCManager oidcManager = new OIDCManager();
        operateManager = new CommonOperateManager();

        // Registration comes before the grid and adapter are created; because onLoginSuccessEvent
        // is sticky, an already-posted login event is delivered during this call.
        EventBus.getDefault().register(this);

        //绑定手势滑动空间
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // 执行下拉刷新的操作
                loadServiceItems();
                loadNotifications();
            }
        });
        //设置下拉刷新进度Bar的颜色
        swipeRefreshLayout.setColorSchemeResources(R.color.comui_swipe_refresh_color1, R.color.comui_swipe_refresh_color2, R.color.comui_swipe_refresh_color3, R.color.comui_swipe_refresh_color4);

        serviceItemAdapter = new ServiceItemAdapter(activity);
        // Routes a grid tap by the group's numeric type code to a screen. Codes with no case do
        // nothing. Some branches store SystemId and DiagnosisMode first because the launched
        // screens read them from AppPrefs rather than from the intent.
        serviceItemAdapter.itemClickListener = new ServiceItemAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, ServiceGroup group) {
                int type = group.getType();
                switch (type) {
                    case 102: {
                        startActivity(new Intent(activity, IDCASCaseShareListActivity.class));
                        break;
                    }
                    case 103: {
                        startActivity(new Intent(activity, CaseDiscussionMainActivity.class));
                        break;
                    }
                    case 112: {
                        // The remote-diagnosis entries clear SystemId and set the mode so the
                        // diagnosis screens run without a selected organization.
                        AppPrefs.putString("SystemId", "");
                        AppPrefs.putString("DiagnosisMode", "RemoteDiagnosis");
                        startActivity(new Intent(activity, DiagnosisMainActivity.class));
                        break;
                    }
                    case 111: {
                        AppPrefs.putString("SystemId", "");
                        AppPrefs.putString("DiagnosisMode", "RemoteDiagnosis");
                        Intent intent = new Intent(activity, DiagnosisApplyMainActivity.class);
                        // The title shown by the apply screen is taken from ServiceItemUtils for
                        // this same code, here 111.
                        intent.putExtra("TITLE", ServiceItemUtils.getName(type));
                        startActivity(intent);
                        break;
                    }
                    // These three codes share organization handling. With two or more items the
                    // user must pick one in a bottom dialog; with exactly one it is chosen
                    // silently; with none or null, no preferences are written and the screen still
                    // opens.
                    case 180:
                    case 190:
                    case 320: {
                        Intent intent = null;

                        List<ServiceItemInfo> infos = group.getItems();
                        if (CollectionVerify.isNotEmpty(infos)) {
                            // The dialog path ends with the break below, so the direct launch
                            // after this block runs only for zero or one item; the launch then
                            // happens inside the callback with the picked item instead.
                            if (infos.size() >= 2) {
                                OrganizationSelectDialog selectDialog = new OrganizationSelectDialog();
                                selectDialog.infos = infos;
                                selectDialog.gravityBottom = true;
                                selectDialog.show(activity.getSupportFragmentManager(), "select_dialog");
                                selectDialog.callBack = new OrganizationSelectDialog.CallBack() {
                                    @Override
                                    public void onSelected(ServiceItemInfo info) {
                                        // The picked item's system id becomes SystemId and the
                                        // mode is cleared, overwriting whatever an earlier tap
                                        // stored.
                                        AppPrefs.putString("SystemId", info.getSystem_id());
                                        AppPrefs.putString("DiagnosisMode", "");
                                        Intent selectDialogIntent = null;
                                        if (type == 180 || type == 190) {
                                            selectDialogIntent = new Intent(activity, ImageCloudDiagnosisMainActivity.class);
                                            // Service code mapping: tile 180 opens the viewer with
                                            // 111 and tile 190 with 113, and the item's role is
                                            // passed along so the viewer knows the doctor's role.
                                            selectDialogIntent.putExtra("SERVICE_CODE", type == 180 ? 111 : 113);
                                            selectDialogIntent.putExtra("DOCTOR_ROLE", info.getRole());
                                        } else if (type == 320) {
                                            // Users whose permission groups include IDCAS or
                                            // Institution get the manager screen; everyone else
                                            // gets the doctor screen.
                                            if (authUserInfo.getPrm_groups().contains("IDCAS") || authUserInfo.getPrm_groups().contains("Institution")) {
                                                selectDialogIntent = new Intent(activity, IDCASManagerMainActivity.class);
                                            } else {
                                                selectDialogIntent = new Intent(activity, IDCASDoctorMainActivity.class);
                                            }
                                        }
                                        if (selectDialogIntent != null) {
                                            startActivity(selectDialogIntent);
                                        }

                                    }
                                };
                                break;
                            } else {
                                // Single-organization case: the only item is stored as SystemId,
                                // and control falls through to the same launch logic the dialog
                                // uses.
                                AppPrefs.putString("SystemId", infos.get(0).getSystem_id());
                                AppPrefs.putString("DiagnosisMode", "");
                            }
                        }

                        if (type == 180 || type == 190) {
                            intent = new Intent(activity, ImageCloudDiagnosisMainActivity.class);
                            intent.putExtra("SERVICE_CODE", type == 180 ? 111 : 113);
                            // DOCTOR_ROLE is attached only when an item exists; with an empty list
                            // the viewer opens without it.
                            if (CollectionVerify.isNotEmpty(infos)) {
                                intent.putExtra("DOCTOR_ROLE", infos.get(0).getRole());
                            }
                        } else if (type == 320) {
                            if (authUserInfo.getPrm_groups().contains("IDCAS") || authUserInfo.getPrm_groups().contains("Institution")) {
                                intent = new Intent(activity, IDCASManagerMainActivity.class);
                            } else {
                                intent = new Intent(activity, IDCASDoctorMainActivity.class);
                            }
                        }
                        if (intent != null) {
                            startActivity(intent);
                        }
                        break;
                    }
                    case 200: { //会诊申请
                        startActivity(new Intent(activity, ConsultApplyMainActivity.class));
                        break;
                    }
                    case 201: { //会诊审核
                        startActivity(new Intent(activity, ConsultAuditMainActivity.class));
                        break;
                    }
                    case 202: { //会诊排班
                        startActivity(new Intent(activity, ConsultScheduleMainActivity.class));
                        break;
                    }
                    case 203: {
                        startActivity(new Intent(activity, ConsultMainActivity.class));
                        break;
                    }
                    case 204: {
                        startActivity(new Intent(activity, SignSpecimenMainActivity.class));
                        break;
                    }
                    case 205: { //转诊申请
                        startActivity(new Intent(activity, ReferralApplyMainActivity.class));
                        break;
                    }
                    case 207: { //转诊审核
                        startActivity(new Intent(activity, ReferralAuditMainActivity.class));
                        break;
                    }
                    case 211: {
                        startActivity(new Intent(activity, ReferralMonitorActivity.class));
                        break;
                    }
                    case 209: {
                        startActivity(new Intent(activity, ReferralMainActivity.class));
                        break;
                    }
                    case 212: { //随访
                        startActivity(new Intent(activity, FollowUpMainActivity.class));
                        break;
                    }
                    case 213: { //会诊指南
                        startActivity(new Intent(activity, ConsultGuideMainActivity.class));
                        break;
                    }
                    case 600: { //视频会议
                        navigateTo(VideoMeetingListActivity.class, null);
                        break;
                    }
                    case 106: { //移动查房
                        // This branch re-parses the stored profile into a local that hides the
                        // field, so it reflects the current preference value; if parsing yields
                        // null nothing opens.
                        AuthUserInfoResp authUserInfo = AppHelpers.fromJsonString(AppPrefs.getString("AUTH_USER_INFO"), AuthUserInfoResp.class);
                        if (authUserInfo != null) {
                            Intent mobileRoomIntent = new Intent(activity, MobileRoomMainActivity.class);
                            mobileRoomIntent.putExtra("department_name", authUserInfo.getOffice_name());
                            mobileRoomIntent.putExtra("organization_id", authUserInfo.getInst_code());
                            startActivity(mobileRoomIntent);
                        }
                        break;
                    }
                    case 700: {
                        startActivity(new Intent(activity, NotifyMainActivity.class));
                        break;
                    }

                    case 400: { //在线教学
                        // Online teaching first asks for the user's institutions, filtered with
                        // the argument 2. One result opens the video-play page for that
                        // institution directly, several results go through the organization
                        // picker, and an empty result shows a toast.
                        AppHelpers.applyUiTransform(
                                operateManager.getInstitutionList(authUserInfo.getInst_id(), null, null, 2))
                                .subscribe(new Consumer() {
                                    @Override
                                    public void accept(@NonNull Object o) throws Exception {
                                        List<InstitutionListDto> infos = (List<InstitutionListDto>) o;
                                        if (CollectionVerify.isNotEmpty(infos)) {
                                            if (infos.size() == 1) {
                                                Intent intent = new Intent(activity, WebViewTitleFullScreenActivity.class);
                                                intent.putExtra("url", AppPrefs.getString("API_WEB_ADDRESS") + "teleeducation/appEducation/videoPlay?teachCenterId=" + infos.get(0).getInstitution_id());
                                                intent.putExtra("title", "在线教学");
                                                startActivity(intent);
                                            } else {
                                                // Institutions are wrapped as ServiceItemInfo so the
                                                // same picker dialog can be reused; the institution
                                                // id is carried in system_id and read back in the
                                                // callback to build the teachCenterId parameter.
                                                List<ServiceItemInfo> itemInfos = new ArrayList<>();
                                                for (InstitutionListDto info : infos) {
                                                    ServiceItemInfo itemInfo = new ServiceItemInfo(info.getName());
                                                    itemInfo.setSystem_id(info.getInstitution_id());
                                                    itemInfos.add(itemInfo);
                                                }
                                                OrganizationSelectDialog selectDialog = new OrganizationSelectDialog();
                                                selectDialog.infos = itemInfos;
                                                selectDialog.gravityBottom = true;
                                                selectDialog.show(activity.getSupportFragmentManager(), "select_dialog");
                                                selectDialog.callBack = new OrganizationSelectDialog.CallBack() {
                                                    @Override
                                                    public void onSelected(ServiceItemInfo info) {
                                                        Intent intent = new Intent(activity, WebViewTitleFullScreenActivity.class);
                                                        intent.putExtra("url", AppPrefs.getString("API_WEB_ADDRESS") + "teleeducation/appEducation/videoPlay?teachCenterId=" + info.getSystem_id());
                                                        intent.putExtra("title", "在线教学");
                                                        startActivity(intent);
                                                    }
                                                };
                                            }
                                        } else {
                                            showToastMessage("该用户未找到相关服务中心，请联系管理员");
                                        }
                                    }
                                }, new Consumer() {
                                    @Override
                                    public void accept(@NonNull Object o) throws Exception {
                                        Throwable throwable = (Throwable) o;
                                        showToastMessage(throwable.getMessage());
                                    }
                                });
                        break;
                    }
                    // Code -1 marks placeholder tiles and only shows a "coming soon" toast.
                    case -1: { //敬请期待
                        showToastMessage("敬请期待！");
                        break;
                    }
                    case 500: { // 影像质控
                        navigateTo(ImageQcMainActivity.class, null);
                        break;
                    }
                    case 330: { // 质量报告
                        Intent intent = new Intent(activity, WebViewTitleFullScreenActivity.class);
                        // The quality-report page is the web base address with a fixed path,
                        // opened in the full-screen web view.
                        intent.putExtra("url", AppPrefs.getString("API_WEB_ADDRESS") + "sharevisit/mobile/system/dataquality");
                        intent.putExtra("title", "质量报告");
                        startActivity(intent);
                        break;
                    }
                    case 170: { // 院内报告
                        // The stored OIDC token has its first seven characters removed only when
                        // it is longer than eight characters; a 12-character value leaves its last
                        // five characters, while values of eight or fewer pass through unchanged.
                        String token = AppPrefs.getString("USER_OIDC_AUTH_TKEN", "");
                        if (token.length() > 8) {
                            token = token.substring(7);
                        }

                        Intent intent = new Intent(activity, WebViewTitleFullScreenActivity.class);
                        // The hospital-report address read here is the one loadServiceItems last
                        // wrote from the institution config, or its earlier stored value.
                        intent.putExtra("url", AppPrefs.getString("API_HOSPITAL_REPORT_ADDRESS") + "#/login?access_token=" + token);
                        intent.putExtra("title", "院内报告");
                        startActivity(intent);
                        break;
                    }
                }
            }
        };
        // Four service tiles per row; fixed size tells RecyclerView that adapter changes do not
        // resize the list itself.
        myServiceRv.setLayoutManager(new GridLayoutManager(activity, 4));
        myServiceRv.setHasFixedSize(true);

        myServiceRv.setAdapter(serviceItemAdapter);
        // Fills the profile and authUserInfo before the label setup; the grid itself is not
        // fetched here.
        loadUserInfo();
        // The label shows the current public cloud name and is hidden when no name is stored;
        // tapping it opens cloud management.
        String systemName = AppPrefs.getString("PUBLIC_CLOUD_NAME");
        if (!StringUtil.isEmpty(systemName)) {
            settingTv.setVisibility(View.VISIBLE);
            settingTv.setText("当前：" + systemName);
        } else {
            settingTv.setVisibility(View.GONE);
        }
    }

    /**
     * 加载用户信息
     */
    public final void loadUserInfo() {
        authUserInfo = AppHelpers.fromJsonString(AppPrefs.getString("AUTH_USER_INFO"), AuthUserInfoResp.class);
        if (authUserInfo != null) {
            doctorNameTv.setText(authUserInfo.getName());
            departmentTv.setText(authUserInfo.getOffice_name());
            hospitalTv.setText(authUserInfo.getInst_short_name());
            doctorTitleTv.setText(authUserInfo.getTitle());

            // The avatar request carries an Authorization header built from the stored OIDC token,
            // so the image endpoint receives the same credential as other calls.
            LazyHeaders LazyHeaders = AppHelpers.buildHeaderWithPref("USER_OIDC_AUTH_TKEN", "", new LazyHeaders.Builder(), "Authorization");
            String apiAddress = AppPrefs.getString("API_ADDRESS");
            // The avatar URL is the API base plus the user-avatar path with the user id as the
            // query parameter.
            GlideUrl glideUrl = new GlideUrl(apiAddress + "api-operate/users/avatar?id=" + authUserInfo.getUserId(), LazyHeaders);
            Glide.with(activity)
                    .load(glideUrl)
                    .skipMemoryCache(false)
                    .placeholder(doctorHeadImg.getDrawable())
                    .dontAnimate()
                    .into(doctorHeadImg);

            loadNotifications();
        }
    }

    /**
     * Fetches released notifications and binds them to the vertical scroller with a new adapter
     * each time; the strip is hidden when the list is empty or null, and also when the request
     * fails.
     */
    public final void loadNotifications() {
        NotifyManneger notifyManneger = new NotifyManneger();
        AppHelpers.applyUiTransform(notifyManneger.getReleaseList())
                .subscribe(new Consumer() {
                               @Override
                               public void accept(Object o) throws Exception {
                                   List infos = (List) o;
                                   if (CollectionVerify.isNotEmpty(infos)) {
                                       // A single notification is duplicated, so a one-item list
                                       // becomes two copies of the same item before being handed
                                       // to the scroller.
                                       if (infos.size() == 1) {
                                           infos.addAll(infos);
                                       }

                                       vsl_notift_list.setVisibility(View.VISIBLE);

                                       HomePageNotiftAdapter adapter = new HomePageNotiftAdapter(activity);
                                       vsl_notift_list.setAdapter(adapter);
                                       adapter.items = infos;
                                       adapter.notifyDataSetChanged();
                                   } else {
                                       vsl_notift_list.setVisibility(View.GONE);
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   vsl_notift_list.setVisibility(View.GONE);
                               }
                           }
                );
    }


    /**
     * 加载服务项
     */
    public final void loadServiceItems() {
        swipeRefreshLayout.setRefreshing(true);
        AbilityManager abilityManager = new AbilityManager();

        abilityManager.queryAbilityEnabled(20);
        Observable<List<OwnMenuListResp>> serviceGroupsObservable = operateManager.getUserServices();
        // Config failures are wrapped with a descriptive message, and the onErrorReturn below then
        // replaces any config error with a default response.
        Observable settingResp = AppHelpers.applyDataErrorTrans("获取机构参数配置失败", operateManager.source.service.getInstitutionParameterConfig(authUserInfo.getInst_id()));

        AppHelpers.applyUiTransform(
                Observable.zip(
                        serviceGroupsObservable,
                        settingResp
                                .onErrorReturn(new Function<Throwable, ConfigSettingResp>() {
                                    @Override
                                    public ConfigSettingResp apply(@NonNull Throwable throwable) throws Exception {
                                        ConfigSettingResp resp = new ConfigSettingResp();
                                        resp.setHospitalReport(AppPrefs.getString("API_HOSPITAL_REPORT_ADDRESS"));
                                        return resp;
                                    }
                                }),
                        new BiFunction<List<OwnMenuListResp>, ConfigSettingResp, List<ServiceGroup>>() {
                            @NonNull
                            @Override
                            public List<ServiceGroup> apply(@NonNull List<OwnMenuListResp> listData, @NonNull ConfigSettingResp configSettingResp) throws Exception {
                                // Saves the config's hospital-report address for the type-170 tile
                                // before building the groups.
                                AppPrefs.putString("API_HOSPITAL_REPORT_ADDRESS", configSettingResp.getHospitalReport());
                                return ServiceItemUtils.formatTransformAllService(listData, configSettingResp);
                            }
                        }))
                .subscribe(new Consumer<List<ServiceGroup>>() {
                    @Override
                    public void accept(List<ServiceGroup> serviceGroups) throws Exception {
                        // A null result becomes an empty list, so the grid is cleared rather than
                        // left showing stale tiles.
                        if (serviceGroups != null) {
                            serviceItemAdapter.groups = new LinkedList<>(serviceGroups);
                        } else {
                            serviceItemAdapter.groups = new LinkedList<>();
                        }
                        serviceItemAdapter.notifyDataSetChanged();
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        swipeRefreshLayout.setRefreshing(false);
                        // Errors from the service-list request, or from building the groups, reach
                        // here; the spinner stops and the message is shown.
                        showToastMessage(throwable.getMessage());
                    }
                });

    }

    /**
     * Sticky and main-thread delivery means a login posted before this fragment registered still
     * reloads the profile and then the services, in that order because loadServiceItems needs
     * authUserInfo. The event is then removed so it is not delivered again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onLoginSuccessEvent(LoginSuccessEvent event) {
        loadUserInfo();
        loadServiceItems();
        if (event != null) {
            EventBus.getDefault().removeStickyEvent(event);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initViews so the bus no longer calls into a destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.setting_tv)
    public void onClickSetting() {
        Intent intent = new Intent(activity, CloudManagerActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.qr_scan_ll)
    public void onClickQrScan() {
        //二维码扫描
        IntentIntegrator integrator = new IntentIntegrator(getActivity());
        // Setting the fragment makes the scan result come back to this fragment's onActivityResult
        // instead of only to the activity.
        integrator.fragment = this;
        integrator.startScan();
    }

    @OnClick(R.id.int_medical_img)
    public void onClickInternationalMedical() {
        if (StringUtil.isEmpty(authUserInfo.getPhone_number())) {
            showToastMessage("未获取到用户手机号，无法使用该功能，请联系管理员");
            return;
        }

        Intent intent = new Intent(activity, WebViewTitleFullScreenActivity.class);

        // Whole seconds since the epoch: 1234567 ms gives 1234. The same value goes into both the
        // signature and the jointimestamp parameter, so both must come from this one reading.
        long second = System.currentTimeMillis() / 1000;
        String userName = doctorNameTv.getText().toString();
        String encryptName = Des.encryptToHex(userName, "CHANGEME");
        String encryptPhone = Des.encryptToHex(authUserInfo.getPhone_number(), "CHANGEME");
        // The signature is the upper-cased MD5 of name, phone and seconds joined in that order,
        // and it is then DES-encrypted to form the token parameter.
        String sign = MD5.md5(userName + authUserInfo.getPhone_number() + second).toUpperCase();
        String encryptToken = Des.encryptToHex(sign, "CHANGEME");

        intent.putExtra("url", new StringBuilder()
                .append(internationalMedicalUrl).append("ThirdRedirect/ThirdJoinTeach")
                .append("?username=").append(encryptName)
                .append("&userphone=").append(encryptPhone)
                .append("&jointimestamp=").append(second)
                .append("&token=").append(encryptToken)
                .toString());
        intent.putExtra("title", "国际医学影像联盟");
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (scanResult != null) {
            String content = scanResult.contents;
            if (StringUtil.isEmpty(content)) {
                return;
            }
            // Content is treated as a link if either the Android URL pattern or URLUtil accepts
            // it, and it is opened in the token-carrying web view.
            if (Patterns.WEB_URL.matcher(content).matches() || URLUtil.isValidUrl(content)) { //匹配网址
                Intent intent = new Intent(activity, WebViewTokenActivity.class);
                intent.putExtra("url", content);
                startActivity(intent);
            } else {
                try {
                    // Any other text is tried as a JSON share payload. Text that is not a JSON
                    // object throws JsonSyntaxException and is treated as a scan-to-login token,
                    // while a payload that parses to null does nothing.
                    ShareQREntity qrEntity = new Gson().fromJson(content, ShareQREntity.class);
                    if (qrEntity != null) {
                        handleShareQrResult(qrEntity);
                    }
                } catch (JsonSyntaxException ex) {
                    Intent scanCodeLoginIntent = new Intent(activity, ScanCodeLoginConfirmActivity.class);
                    scanCodeLoginIntent.putExtra("token", content);
                    startActivity(scanCodeLoginIntent);
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Dispatches a scanned share payload by business type. Types 2 and 0/111–115 fetch exam data
     * and open the case-discussion request screen prefilled with patient details and the involved
     * doctors; types 100 and 400 open a screen directly. Other types are ignored.
     */
    public final void handleShareQrResult(ShareQREntity qrEntity) {
        switch (qrEntity.getBusinessType()) {
            case 2: {
                // The progress indicator is hidden again in both the success and the error
                // consumer of this request.
                showProgress(true, null);
                IDCAManager idcasManager = new IDCAManager();
                AppHelpers.applyUiTransform(idcasManager.getExamDetails(qrEntity.getBusinessId()))
                        .subscribe(new Consumer() {
                            @Override
                            public void accept(@NonNull Object o) throws Exception {
                                IDCASExamDetailsRespEntity resp = (IDCASExamDetailsRespEntity) o;
                                showProgress(false, null);
                                if (resp != null) {
                                    Intent intent = new Intent(activity, CaseDiscussionApplyActivity.class);

                                    // Share info for an IDCAS exam is keyed by the scanned
                                    // business id with kind 2 and no system id.
                                    ShareInfoEntity shareInfo = new ShareInfoEntity(qrEntity.getBusinessId(), 2, "");
                                    intent.putExtra("PATIENT_NAME", resp.getPatientName());
                                    // Sex codes 0, 1 and 2 map to unknown, male and female labels;
                                    // any other code leaves PATIENT_SEX out of the intent.
                                    switch (resp.getPatientSex()) {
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
                                    // A positive age is combined with its unit; zero or a negative
                                    // age sends an empty string.
                                    if (resp.getPatientAge() > 0) {
                                        intent.putExtra("PATIENT_AGE", resp.getPatientAge() + resp.getAgeUnit());
                                    } else {
                                        intent.putExtra("PATIENT_AGE", "");
                                    }
                                    intent.putExtra("PATIENT_CLASS", resp.getPatientClassStr());
                                    intent.putExtra("MASCULINE_FLAG", resp.isPositive());
                                    intent.putExtra("EXAM_TYPE", resp.getExamType());
                                    intent.putExtra("EXAM_ITEM", resp.getExam_item());
                                    // Each of the four doctors (requesting, performing, reporting,
                                    // auditing, roles 1 to 4) is added as a share user only when
                                    // both id and name are non-empty and the id differs, ignoring
                                    // case, from the current user's guid, so the scanning user is
                                    // never listed.
                                    if (!com.selsatra.common.utils.StringUtil.isEmpty(resp.getReq_doctor_id())
                                            && !com.selsatra.common.utils.StringUtil.isEmpty(resp.getReq_doctor_name())
                                            && !AccountSource.INSTANCE.getUserGuid().equalsIgnoreCase(resp.getReq_doctor_id())) {
                                        String doctorId = resp.getReq_doctor_id();
                                        String doctorName = resp.getReq_doctor_name();
                                        ShareInfoEntity.ShareUserEntity user = new ShareInfoEntity.ShareUserEntity(1, doctorId, doctorName);
                                        user.setDepartmentName(resp.getReq_depart_name());
                                        user.setDepartmentId("");
                                        shareInfo.addShareUser(user);
                                    }
                                    if (!com.selsatra.common.utils.StringUtil.isEmpty(resp.getPerform_doctor_id())
                                            && !com.selsatra.common.utils.StringUtil.isEmpty(resp.getPerform_doctor_name())
                                            && !AccountSource.INSTANCE.getUserGuid().equalsIgnoreCase(resp.getPerform_doctor_id())) {
                                        String doctorId = resp.getPerform_doctor_id();
                                        String doctorName = resp.getPerform_doctor_name();
                                        ShareInfoEntity.ShareUserEntity user = new ShareInfoEntity.ShareUserEntity(2, doctorId, doctorName);
                                        user.setDepartmentName(resp.getPerform_depart_name());
                                        user.setDepartmentId("");
                                        shareInfo.addShareUser(user);
                                    }
                                    if (!com.selsatra.common.utils.StringUtil.isEmpty(resp.getReportDoctorId())
                                            && !com.selsatra.common.utils.StringUtil.isEmpty(resp.getReportDoctorName())
                                            && !AccountSource.INSTANCE.getUserGuid().equalsIgnoreCase(resp.getReportDoctorId())) {
                                        String doctorId = resp.getReportDoctorId();
                                        String doctorName = resp.getReportDoctorName();
                                        ShareInfoEntity.ShareUserEntity user = new ShareInfoEntity.ShareUserEntity(3, doctorId, doctorName);
                                        user.setDepartmentName(resp.getDepartName());
                                        user.setDepartmentId("");
                                        shareInfo.addShareUser(user);
                                    }
                                    if (!com.selsatra.common.utils.StringUtil.isEmpty(resp.getAuditDoctorName())
                                            && !com.selsatra.common.utils.StringUtil.isEmpty(resp.getAuditDoctorId())
                                            && !AccountSource.INSTANCE.getUserGuid().equalsIgnoreCase(resp.getAuditDoctorId())) {
                                        String doctorId = resp.getAuditDoctorId();
                                        String doctorName = resp.getAuditDoctorName();
                                        ShareInfoEntity.ShareUserEntity user = new ShareInfoEntity.ShareUserEntity(4, doctorId, doctorName);
                                        user.setDepartmentName(resp.getDepartName());
                                        user.setDepartmentId("");
                                        shareInfo.addShareUser(user);
                                    }
                                    intent.putExtra("SHARE_INFO", shareInfo);

                                    startActivity(intent);
                                }
                            }
                        }, new Consumer() {
                            @Override
                            public void accept(@NonNull Object o) throws Exception {
                                Throwable throwable = (Throwable) o;
                                showToastMessage(throwable.getMessage());
                                showProgress(false, null);
                            }
                        });
                break;
            }
            case 100: { //视频会议
                Intent intent = new Intent(activity, AddMeetingActivity.class);
                // The meeting screen receives the scanned business id as service_id.
                intent.putExtra("service_id", qrEntity.getBusinessId());
                startActivity(intent);
                break;
            }
            case 400: {
                Intent intent = new Intent(activity, WebViewTokenActivity.class);
                // The payload's own URL opens in the token-carrying web view.
                intent.putExtra("url", qrEntity.getUrl());
                startActivity(intent);
                break;
            }
            case 0:
            case 111:
            case 112:
            case 113:
            case 114:
            case 115: {
                showProgress(true, null);
                CloudDIagnosisManager cloudDIagnosisManager = new CloudDIagnosisManager();
                // DiagnosisMode is cleared and SystemId taken from the payload, or empty if
                // absent, before the request, because the share info built in the callback reads
                // SystemId back from preferences.
                AppPrefs.putString("DiagnosisMode", "");
                AppPrefs.putString("SystemId", StringUtil.isEmpty(qrEntity.getSystemId()) ? "" : qrEntity.getSystemId());
                AppHelpers.applyUiTransform(cloudDIagnosisManager.getExamInfo(qrEntity.getBusinessId()))
                        .subscribe(new Consumer() {
                            @Override
                            public void accept(@NonNull Object o) throws Exception {
                                ImageCloudDiagnosisExamInfoResp resp = (ImageCloudDiagnosisExamInfoResp) o;
                                if (resp != null) {
                                    // The department label for the observing and reporting doctors
                                    // depends only on the section id: "ecg", ignoring case, gives
                                    // the ECG department, and anything else gives radiology.
                                    String deptName = "ecg".equalsIgnoreCase(resp.getService_sect_id()) ? "心电科" : "放射科";
                                    Intent intent = new Intent(activity, CaseDiscussionApplyActivity.class);
                                    ShareInfoEntity shareInfo = new ShareInfoEntity(resp.getId(), 0, AppPrefs.getString("SystemId"));
                                    // The business kind records which of the accepted types was
                                    // scanned, while the share type itself stays 0.
                                    shareInfo.setBusinessKind(qrEntity.getBusinessType());
                                    List<ImageCloudDiagnosisExamInfoResp.PlacerOrdersBean> infos = resp.getPlacer_orders();
                                    // Only the first placer order is used; it supplies the patient
                                    // fields and, if it names a provider other than the current
                                    // user, the requester as share user role 1.
                                    ImageCloudDiagnosisExamInfoResp.PlacerOrdersBean placerOrders = infos.get(defaultIndex);
                                    if (placerOrders != null) {
                                        intent.putExtra("PATIENT_NAME", placerOrders.getPatient_name());
                                        intent.putExtra("PATIENT_SEX", placerOrders.getPatient_sex());
                                        intent.putExtra("PATIENT_AGE", placerOrders.getDetail_age());
                                        intent.putExtra("PATIENT_CLASS", placerOrders.getPatient_class());

                                        if (!StringUtil.isEmpty(placerOrders.getProvider_name())
                                                && !StringUtil.isEmpty(placerOrders.getProvider_id())
                                                && !AccountSource.INSTANCE.getUserGuid().equalsIgnoreCase(placerOrders.getProvider_id())) {
                                            String userId = placerOrders.getProvider_id();
                                            String userName = placerOrders.getProvider_name();
                                            ShareInfoEntity.ShareUserEntity user = new ShareInfoEntity.ShareUserEntity(1, userId, userName);
                                            user.setDepartmentName(placerOrders.getRequest_dept_name());
                                            user.setDepartmentId(placerOrders.getRequest_dept_id());
                                            shareInfo.addShareUser(user);
                                        }
                                    }
                                    // The observing doctor becomes role 2 under the same rule: id
                                    // and name present and not the current user.
                                    if (!StringUtil.isEmpty(resp.getObservation_doc_name())
                                            && !StringUtil.isEmpty(resp.getObservation_doc_id())
                                            && !AccountSource.INSTANCE.getUserGuid().equalsIgnoreCase(resp.getObservation_doc_id())) {
                                        String userId = resp.getObservation_doc_id();
                                        String userName = resp.getObservation_doc_name();
                                        ShareInfoEntity.ShareUserEntity user = new ShareInfoEntity.ShareUserEntity(2, userId, userName);
                                        user.setDepartmentName(deptName);
                                        user.setDepartmentId("");
                                        shareInfo.addShareUser(user);
                                    }
                                    ImageCloudDiagnosisExamInfoResp.ReportInfoBean reportInfo = resp.getReport_info();
                                    if (reportInfo != null) {
                                        // MASCULINE_FLAG is true only when the report's flag
                                        // equals 1, and it is sent only when report info exists.
                                        intent.putExtra("MASCULINE_FLAG", reportInfo.getMasculine_flag() != 1 ? false : true);
                                        // The report's assistant and principal become roles 3 and
                                        // 4; their department ids come from the report, while the
                                        // label is the section-based one chosen above.
                                        if (!StringUtil.isEmpty(reportInfo.getResult_assistant_name())
                                                && !StringUtil.isEmpty(reportInfo.getResult_assistant_id())
                                                && !AccountSource.INSTANCE.getUserGuid().equalsIgnoreCase(reportInfo.getResult_assistant_id())) {
                                            String userId = reportInfo.getResult_assistant_id();
                                            String userName = reportInfo.getResult_assistant_name();
                                            ShareInfoEntity.ShareUserEntity user = new ShareInfoEntity.ShareUserEntity(3, userId, userName);
                                            user.setDepartmentName(deptName);
                                            user.setDepartmentId(reportInfo.getResult_assistant_dept_id());
                                            shareInfo.addShareUser(user);
                                        }

                                        if (!com.selsatra.common.utils.StringUtil.isEmpty(reportInfo.getResult_principal_name())
                                                && !com.selsatra.common.utils.StringUtil.isEmpty(reportInfo.getResult_principal_id())
                                                && !AccountSource.INSTANCE.getUserGuid().equalsIgnoreCase(reportInfo.getResult_principal_id())) {
                                            String userId = reportInfo.getResult_principal_id();
                                            String userName = reportInfo.getResult_principal_name();
                                            ShareInfoEntity.ShareUserEntity user = new ShareInfoEntity.ShareUserEntity(4, userId, userName);
                                            user.setDepartmentName(deptName);
                                            user.setDepartmentId(reportInfo.getResult_principal_dept_id());
                                            shareInfo.addShareUser(user);
                                        }
                                    }
                                    showProgress(false, null);
                                    intent.putExtra("SHARE_INFO", shareInfo);
                                    // The exam type sent is the raw section id, and the exam item
                                    // name comes from the exam record.
                                    intent.putExtra("EXAM_TYPE", resp.getService_sect_id());
                                    intent.putExtra("EXAM_ITEM", resp.getExamination_item_name());
                                    startActivity(intent);
                                }
                            }
                        }, new Consumer() {
                            @Override
                            public void accept(@NonNull Object o) throws Exception {
                                Throwable throwable = (Throwable) o;
                                showProgress(false, null);
                                showToastMessage(throwable.getMessage());
                            }
                        });
                break;
            }
        }
    }
}
