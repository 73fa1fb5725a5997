/*
 * Shows one exam, chosen by the SERVICE_ID intent extra. initViews reads the extras, gets the
 * activity-scoped ExamInfoViewModel, hosts the details fragment and starts loadExamDetails, which
 * posts the loaded entity to that view model and then, unless the screen was opened from a related
 * exam, fetches the related exam list and posts that too. The film, image and report buttons each
 * fetch a path once, join it onto a base address taken from preferences, cache the result and open
 * it in WebViewTokenActivity. The title-bar menu works only after details have loaded, and its
 * discussion entry packs patient data and the doctors involved into an intent.
 */
package com.selsatra.biz_medical.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.adapter.AppHelpers;

import app.text.TextBuilders;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsatra.biz_browse_web.WebViewTokenActivity;
import com.selsatra.biz_case_discussion_create.entity.ShareInfoEntity;
import com.selsatra.biz_case_discussion_create.ui.activity.CaseDiscussionApplyActivity;
import com.selsatra.biz_medical.R;
import com.selsatra.biz_medical.ui.fragment.IDCASExamDetailsFragment;
import com.selsatra.biz_medical.ui.viewmodel.ExamInfoViewModel;
import com.selsatra.biz_medical.utils.SwipeLayoutUtils;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.utils.ScreenUtil;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.activity.BaseActivity;
import com.selsatra.common_ui.pop.PopWindows;
import com.selsatra.common_ui_askdoctor.adapter.MenuPopListAdapter;
import com.selsatra.model_account.AccountSource;
import com.selsatra.model_idcas.manager.IDCAManager;
import com.selsatra.model_idcas.response.IDCASExamDetailsRespEntity;
import com.selsatra.model_idcas.response.ShareLinkResp;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class IDCASExamDetailsActivity extends BaseActivity {

    @BindView(R.id.film_tv)
    public TextView filmTv;
    @BindView(R.id.image_view_tv)
    public TextView imageViewTv;
    @BindView(R.id.pic_report_tv)
    public TextView picReportTv;

    public static final int DEFAULT_INDEX = 0;
    /**
     * Each of these three URLs stays null until its first fetch succeeds; after that, taps reuse
     * the cached value and make no request.
     */
    public String filmUrl;
    public String imageViewUrl;
    public String picReportUrl;
    /**
     * When true, loadExamDetails skips the related-exam request.
     */
    public boolean fromRelateExam;
    public IDCAManager idcaManager;
    public String serviceId;
    public ExamInfoViewModel examInfoViewModel;
    /**
     * Holds whichever details or related-list subscription was stored last; loadExamDetails
     * assigns it, and its success callback may assign it again.
     */
    public Disposable disposable;
    /**
     * Collects the three URL requests so onDestroy can cancel any still running.
     */
    private final CompositeDisposable urlDisposables = new CompositeDisposable();


    @BindView(R.id.task_fav_tv)
    public TextView taskFavTv;
    @BindView(R.id.task_fav_llayout)
    public LinearLayout taskFavLlayout;


    /**
     * Null until the first load succeeds. onTitleRightClick returns early while it is null, and
     * startCaseDiscussion relies on that guard because it reads the field without a check.
     */
    public IDCASExamDetailsRespEntity examDetails;

    public IDCASExamDetailsFragment detailsFragment;

    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_idcas_details;
    }

    @Override
    public void initViews(final Bundle savedInstanceState) {
        idcaManager = new IDCAManager();
        serviceId = getIntent().getStringExtra("SERVICE_ID");
        fromRelateExam = getIntent().getBooleanExtra("is_from_relate_exam", false);

        // Because the provider uses this activity's ViewModelStore, the same ExamInfoViewModel
        // comes back after a configuration change, and code that asks the same store gets this
        // instance.
        examInfoViewModel = new ViewModelProvider(getViewModelStore(), getDefaultViewModelProviderFactory()).get(ExamInfoViewModel.class);

        SwipeLayoutUtils.applyColorScheme(swipeRefreshLayout);
        // Pull-to-refresh runs the full load again; loadExamDetails turns the spinner back on
        // itself.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadExamDetails();
            }
        });

        if (detailsFragment == null) {
            // After the activity is recreated, the fragment manager has already restored the
            // fragment, so this lookup finds it and no second copy is added; a new fragment, given
            // SERVICE_ID as its argument, is created only when none is found.
            detailsFragment = (IDCASExamDetailsFragment) getSupportFragmentManager().findFragmentById(R.id.content_container);
            if (detailsFragment == null) {
                IDCASExamDetailsFragment fragment = new IDCASExamDetailsFragment();
                Bundle args = new Bundle();
                args.putString("SERVICE_ID", serviceId);
                fragment.setArguments(args);
                detailsFragment = fragment;
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.content_container, detailsFragment, null);
                ft.commit();
            }
        }

        loadExamDetails();
    }

    @OnClick
    public void onClickFilm() {
        // An empty cache starts a request. If API_WEB_ADDRESS is "X/" and the returned path is
        // "p1", filmUrl becomes "X/s/p1".
        if (StringUtil.isEmpty(filmUrl)) {
            showProgressDialog(true, true);
            // Unlike the other two buttons, this one calls the service directly and wraps the call
            // with a fixed error message before the UI transform.
            urlDisposables.add(AppHelpers.applyUiTransform(AppHelpers.applyDataErrorTrans("获取ICC胶片浏览地址失败", idcaManager.source.service.getFilmWebViewUrl(serviceId))).subscribe(new Consumer<String>() {
                @Override
                public void accept(String path) throws Exception {
                    showProgressDialog(false, true);
                    String url = AppPrefs.getString("API_WEB_ADDRESS") + "s/";
                    filmUrl = TextBuilders.concatTwoStrings(url, path);
                    openWebView(filmUrl);
                }
            }, new Consumer<Throwable>()  {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // On failure the cache stays empty, so the next tap asks again; either outcome
                    // hides the progress dialog first.
                    showProgressDialog(false, true);
                    showToast(throwable.getMessage());
                }
            }));
        } else {
            openWebView(filmUrl);
        }
    }

    @OnClick
    public void onClickImageView() {
        // Follows the same fetch, join, cache and open steps as the film button, using the
        // manager's image-view request.
        if (StringUtil.isEmpty(imageViewUrl)) {
            showProgressDialog(true, true);
            urlDisposables.add(AppHelpers.applyUiTransform(idcaManager.getIccViewUrl(serviceId)).subscribe(new Consumer<String>() {
                @Override
                public void accept(String path) throws Exception {
                    showProgressDialog(false, true);
                    String url = AppPrefs.getString("API_WEB_ADDRESS") + "s/";
                    imageViewUrl = TextBuilders.concatTwoStrings(url, path);
                    openWebView(imageViewUrl);
                }
            }, new Consumer<Throwable>()  {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    showProgressDialog(false, true);
                    showToast(throwable.getMessage());
                }
            }));
        } else {
            openWebView(imageViewUrl);
        }
    }

    @OnClick
    public void onClickPicReport() {
        // Follows the same steps again, using the manager's report request.
        if (StringUtil.isEmpty(picReportUrl)) {
            showProgressDialog(true, true);
            urlDisposables.add(AppHelpers.applyUiTransform(idcaManager.getReportViewUrl(serviceId)).subscribe(new Consumer<String>() {
                @Override
                public void accept(String path) throws Exception {
                    showProgressDialog(false, true);
                    String url = AppPrefs.getString("API_WEB_ADDRESS") + "s/";
                    picReportUrl = TextBuilders.concatTwoStrings(url, path);
                    openWebView(picReportUrl);
                }
            }, new Consumer<Throwable>()  {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    showProgressDialog(false, true);
                    showToast(throwable.getMessage());
                }
            }));
        } else {
            openWebView(picReportUrl);
        }
    }


    /**
     * Shared by all three buttons; the target activity reads the address from the "url" extra.
     */
    public final void openWebView(String url) {
        Intent intent = new Intent(activity, WebViewTokenActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    @OnClick
    public void onClickFav() {
    }

    @Override
    public void onDestroy() {
        // Of the detail requests, only the subscription last stored in disposable is disposed
        // here.
        if (disposable != null) {
            disposable.dispose();
        }
        // A disposed CompositeDisposable also disposes anything added to it later, so a callback
        // that fires during teardown cannot start a tracked request.
        urlDisposables.dispose();
        super.onDestroy();
    }

    @Override
    public void onTitleRightClick(View v) {
        // The menu is suppressed until loadExamDetails has stored a result.
        if (examDetails == null) return;
        // The first entry is always shown; the second is added only when the
        // FUNCTION_CASE_DISCUSSION preference is true, so the list holds one or two items.
        final List<String> menuItems = new ArrayList<String>() {{
            add("病例分享");
        }};
        if (AppPrefs.getBoolean("FUNCTION_CASE_DISCUSSION", false)) {
            menuItems.add("病例讨论");
        }
        // The popup is anchored to the title bar's right icon; the offsets are given in dp and
        // converted to pixels for this screen.
        PopWindows popWindows = new PopWindows(this, titleBarHelper.titleRightIcon);
        popWindows.setWidth(130);
        popWindows.alpha = 0.5F;
        popWindows.backgroundRes = R.drawable.com_pop_bg_black_right;
        popWindows.position = PopWindows.Postion.bottom_center;
        popWindows.yOffset = ScreenUtil.dp2px(this, -20.0F);
        popWindows.xOffset = ScreenUtil.dp2px(this, 10.0F);
        popWindows.setListData(menuItems, new MenuPopListAdapter(this) {
            @Override
            public String getItemText(Object item) {
                return (String) item;
            }
        }, new PopWindows.ItemClick() {
            @Override
            public void onItemClick(PopupWindow popupWindow, AdapterView<?> parent, int position) {
                // Choosing the action by the item's text, not its index, keeps each entry's
                // handling correct whether or not the optional entry is present.
                String menuTitle = menuItems.get(position);
                if ("病例分享".equalsIgnoreCase(menuTitle)) {
                    Intent intent = new Intent(activity, IDCASCaseShareActivity.class);
                    intent.putExtra("SERVICE_ID", serviceId);
                    startActivity(intent);
                } else if ("病例讨论".equalsIgnoreCase(menuTitle)) {
                    startCaseDiscussion();
                }
                // The popup closes after either choice.
                popupWindow.dismiss();
            }
        });
        popWindows.show();
    }

    private void startCaseDiscussion() {
        final Intent intent = new Intent(activity, CaseDiscussionApplyActivity.class);
        // The share payload starts with the service id, a constant 2 and the SystemId preference;
        // doctors are appended below.
        final ShareInfoEntity shareInfo = new ShareInfoEntity(serviceId, 2, AppPrefs.getString("SystemId"));
        intent.putExtra("PATIENT_NAME", examDetails.getPatientName());
        // Sex codes 0, 1 and 2 map to fixed labels; any other code leaves PATIENT_SEX out of the
        // intent.
        switch (examDetails.getPatientSex()) {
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
        // A zero or negative age sends an empty string rather than the number.
        if(examDetails.getPatientAge() > 0) {
            intent.putExtra("PATIENT_AGE", examDetails.getPatientAge() + examDetails.getAgeUnit());
        } else {
            intent.putExtra("PATIENT_AGE", "");
        }
        intent.putExtra("PATIENT_CLASS", examDetails.getPatientClassStr());
        intent.putExtra("MASCULINE_FLAG", examDetails.isPositive());
        intent.putExtra("EXAM_TYPE", examDetails.getExamType());
        intent.putExtra("EXAM_ITEM", examDetails.getExam_item());

        // Each of the four doctor blocks adds an entry only when both its id and its name are
        // non-empty and the id differs, ignoring case, from the signed-in user's guid. The role
        // codes run 1 to 4 for the requesting, performing, reporting and auditing doctor, and each
        // department id is set to an empty string.
        if(!(StringUtil.isEmpty(examDetails.getReq_doctor_id()) || StringUtil.isEmpty(examDetails.getReq_doctor_name())) && !AccountSource.INSTANCE.getUserGuid().equalsIgnoreCase(examDetails.getReq_doctor_id())) {
            final ShareInfoEntity.ShareUserEntity reqDoctor = new ShareInfoEntity.ShareUserEntity(1,
                    examDetails.getReq_doctor_id(), examDetails.getReq_doctor_name());
            reqDoctor.setDepartmentName(examDetails.getReq_depart_name());
            reqDoctor.setDepartmentId("");
            shareInfo.addShareUser(reqDoctor);
        }

        if(!(StringUtil.isEmpty(examDetails.getPerform_doctor_id()) || StringUtil.isEmpty(examDetails.getPerform_doctor_name())) && !AccountSource.INSTANCE.getUserGuid().equalsIgnoreCase(examDetails.getPerform_doctor_id())) {
            final ShareInfoEntity.ShareUserEntity perfromDoctor = new ShareInfoEntity.ShareUserEntity(2,
                    examDetails.getPerform_doctor_id(), examDetails.getPerform_doctor_name());
            perfromDoctor.setDepartmentName(examDetails.getPerform_depart_name());
            perfromDoctor.setDepartmentId("");
            shareInfo.addShareUser(perfromDoctor);
        }

        if(!(StringUtil.isEmpty(examDetails.getReportDoctorId()) || StringUtil.isEmpty(examDetails.getReportDoctorName())) && !AccountSource.INSTANCE.getUserGuid().equalsIgnoreCase(examDetails.getReportDoctorId())) {
            final ShareInfoEntity.ShareUserEntity reportDoctor = new ShareInfoEntity.ShareUserEntity(3,
                    examDetails.getReportDoctorId(), examDetails.getReportDoctorName());
            // The reporting and auditing doctors both take the exam's getDepartName value, not a
            // department of their own.
            reportDoctor.setDepartmentName(examDetails.getDepartName());
            reportDoctor.setDepartmentId("");
            shareInfo.addShareUser(reportDoctor);
        }

        if(!(StringUtil.isEmpty(examDetails.getAuditDoctorName()) || StringUtil.isEmpty(examDetails.getAuditDoctorId())) && !AccountSource.INSTANCE.getUserGuid().equalsIgnoreCase(examDetails.getAuditDoctorId())) {
            final ShareInfoEntity.ShareUserEntity auditDoctor = new ShareInfoEntity.ShareUserEntity(4,
                    examDetails.getAuditDoctorId(), examDetails.getAuditDoctorName());
            auditDoctor.setDepartmentName(examDetails.getDepartName());
            auditDoctor.setDepartmentId("");
            shareInfo.addShareUser(auditDoctor);
        }

        // The whole participant list goes to CaseDiscussionApplyActivity as a single extra.
        intent.putExtra("SHARE_INFO", shareInfo);
        startActivity(intent);
    }

    public final void loadExamDetails() {
        // Every path back from this request, success or error, turns the spinner off.
        swipeRefreshLayout.setRefreshing(true);
        disposable = AppHelpers.applyUiTransform(
                idcaManager.getExamDetails(serviceId)
        ).subscribe(new Consumer<IDCASExamDetailsRespEntity>()  {
                        @Override
                        public void accept(IDCASExamDetailsRespEntity data) throws Exception {
                            swipeRefreshLayout.setRefreshing(false);
                            // Each successful load replaces the stored details, so the menu and
                            // the discussion intent always use the latest result.
                            examDetails = data;
                            if (examDetails != null) {
                                // postValue hands the value to the main thread for observers; if
                                // it is posted several times before dispatch, only the latest
                                // value is delivered.
                                examInfoViewModel.getExamDetailsLiveData().postValue(examDetails);
                            }

                            // The film and report buttons are only ever made visible here, so a
                            // later load does not hide them, while the image button's enabled
                            // state is set again on every load.
                            if (examDetails.isHasFilm()) {
                                filmTv.setVisibility(View.VISIBLE);
                            }
                            if (examDetails.isHasReport()) {
                                picReportTv.setVisibility(View.VISIBLE);
                            }
                            if (!examDetails.isHasImage()) {
                                imageViewTv.setEnabled(false);
                            } else {
                                imageViewTv.setEnabled(true);
                            }
                            // The related-list request is chained after details arrive and
                            // overwrites disposable, so from then on the field refers to this
                            // request.
                            if (!fromRelateExam) {
                                disposable = AppHelpers.applyUiTransform(idcaManager.getRelatedExamList(serviceId)).subscribe(
                                        new RelatedExamListConsumer(IDCASExamDetailsActivity.this),
                                        new RelatedExamListErrorConsumer(IDCASExamDetailsActivity.this));
                            }

                            // The share icon appears only after a successful load, which is also
                            // when onTitleRightClick stops returning early.
                            if(titleBarHelper!=null) titleBarHelper.setTitleRightIcon(R.drawable.ic_bar_share);
                        }
                    }

                , new Consumer<Throwable> () {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure, the previously loaded details and button states are kept.
                        showToast(throwable.getMessage());
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });

    }

    /**
     * Written against the raw Consumer type, so the incoming item is cast to a List before it is
     * posted to the view model's exam-list live data.
     */
    static class RelatedExamListConsumer implements Consumer {
        public final IDCASExamDetailsActivity activity;
 
        public RelatedExamListConsumer(IDCASExamDetailsActivity activity) {
            this.activity = activity;
        }
 
        @Override
        public void accept(Object examList) throws Exception {
            this.activity.examInfoViewModel.getExamListLiveData().postValue((List) examList);
        }
    }

    static class RelatedExamListErrorConsumer implements Consumer {
        public RelatedExamListErrorConsumer(IDCASExamDetailsActivity activity) {
        }
 
        @Override
        public void accept(Object obj) throws Exception {
            Throwable throwable = (Throwable) obj;
        }
    }

    static class ShareLinkConsumer implements Consumer {
        @Override
        public void accept(Object obj) throws Exception {
            ShareLinkResp shareLinkResp = (ShareLinkResp) obj;
            throw null;
        }
    }

    static class ShareLinkErrorConsumer implements Consumer {
        @Override
        public void accept(Object obj) throws Exception {
            Throwable throwable = (Throwable) obj;
            throw null;
        }
    }

    static class ShareLinkFunction implements Function {
        @Override
        public Object apply(@NonNull Object obj) throws Exception {
            String str = (String) obj;
            throw null;
        }
    }
}
