/*
 * Shows a tabbed list of cloud diagnosis reports, with one tab title for each StateItem value. On
 * start it reads the service code and doctor role from the launching intent and loads four report
 * permissions in parallel. Each granted permission is stored in EditPermissionEntity.instance
 * under bit value 1, 2, 4 or 8. It builds the initial query from the stored login info (hospital
 * scope, recent three-day range) and creates one list fragment per tab, picked by the role bits;
 * each fragment reports its total back to the tab layout. The filter button toggles a filter
 * fragment, whose result updates the tip text and is posted to the shared QueryViewModel.
 */
package com.selsatra.biz_cloud_pacs.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.adapter.AppHelpers;

import app.text.TextBuilders;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsatra.biz_cloud_pacs.R;
import com.selsatra.biz_cloud_pacs.R2;
import com.selsatra.biz_cloud_pacs.enumerate.StateItem;
import com.selsatra.biz_cloud_pacs.ui.fragment.CloudDiagnosisCheckListFragment;
import com.selsatra.biz_cloud_pacs.ui.fragment.CloudDiagnosisListFragment;
import com.selsatra.biz_cloud_pacs.ui.fragment.CloudDiagnosisWaitCheckListFragment;
import com.selsatra.biz_cloud_pacs.ui.fragment.CloudPacsFilterFragment;
import com.selsatra.biz_cloud_pacs.ui.viewmodel.QueryViewModel;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.activity.BaseAppCompatActivity;
import com.selsatra.common_ui_askdoctor.utils.FilterDatePickHelper;
import com.selsatra.common_ui_remote_collaboration.enumerate.EditPermissionEntity;
import com.selsatra.model_operation.manager.operate.CommonOperateManager;
import com.selsatra.model_operation.response.AuthUserInfoResp;
import com.selsatra.model_remote_collaboration.entity.CloudPacsQueryEntity;
import com.selsatra.widget_tab_layout.CommonTabLayout;
import com.selsatra.widget_tab_layout.entity.TabEntity;
import com.selsatra.widget_tab_layout.listener.CustomTabEntity;
import com.selsatra.widget_tab_layout.listener.OnTabSelectListener;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function4;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 检查诊疗相关的云影像诊断的列表
 */
public class ImageCloudDiagnosisMainActivity extends BaseAppCompatActivity {

    @BindView(R2.id.title_left_ig)
    public ImageView leftTitleImg;
    @BindView(R2.id.title_tv)
    public TextView titleTv;
    @BindView(R2.id.title_right_img)
    public ImageView rightTitleImg;

    @BindView(R2.id.title_sub_right_img)
    public ImageView subRightTitleImg;

    @BindView(R2.id.mTabLayout)
    public CommonTabLayout mTabLayout;

    /**
     * Tip bar above the lists. It describes the current date range and hospital scope, and tab
     * switches show or hide it.
     */
    @BindView(R2.id.mTipCl)
    public ConstraintLayout mTipCl;
    @BindView(R2.id.mTipLeftTv)
    public TextView mTipLeftTv;
    @BindView(R2.id.mTipRightTv)
    public TextView mTipRightTv;

    /**
     * 当前登录用户的（科室）角色
     */
    public int doctorRole;

    /**
     * Used only as the initial capacity of the fragment list; the real tab count comes from
     * StateItem.values().
     */
    private static final int TAB_COUNT = 3;

    /**
     * Matches tabEntities by position: the fragment at index i belongs to tab i, and onTabSelect
     * looks it up by that index.
     */
    public ArrayList<Fragment> fragments = new ArrayList<>(TAB_COUNT);

    /**
     * 全部状态
     */
    public final StateItem[] stateItems = StateItem.values();

    public final ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();

    public CloudPacsFilterFragment filterFragment;

    public QueryViewModel queryViewModel;

    /**
     * Current query conditions. Set up in initViews, replaced by each result from the filter
     * fragment, and used as the filter fragment's arguments when it is first created.
     */
    public CloudPacsQueryEntity entity;

    /**
     * Taken from the intent. Only 111 and 113 set a title and load permissions; any other value
     * keeps the layout's title and loads none.
     */
    public int serviceCode;

    /**
     * 只查询本院
     */
    public boolean onlyQueryLocalHospital;

    /**
     * Login institution id. Used as the hospital condition only when userType is 1.
     */
    public String instId;

    public int userType;

    /**
     * Scope label inserted into the tip text, e.g. "医共体" for userType 2.
     */
    public String hospitalScopeName;

    public CommonOperateManager operateManager;

    @Override
    public void initViews(Bundle savedInstanceState) {
        operateManager = new CommonOperateManager();
        // Scoped to this activity's ViewModelStore, so the same QueryViewModel instance is
        // returned to anything that asks this activity's store, and it survives configuration
        // changes.
        queryViewModel = new ViewModelProvider(getViewModelStore(), getDefaultViewModelProviderFactory())
                .get(QueryViewModel.class);

        Intent intent = getIntent();
        // A default of 0 has neither role bit 1 nor bit 2, so the loop below adds no fragment for
        // any tab after the first.
        this.doctorRole = intent.getIntExtra("DOCTOR_ROLE", 0);

        this.serviceCode = getIntent().getIntExtra("SERVICE_CODE", 0);
        if (serviceCode == 111) {
            titleTv.setText("放射报告");
        } else if (serviceCode == 113) {
            titleTv.setText("心电报告");
        }
        // 加载编辑权限
        final String finalSystemId = AppPrefs.getString("SystemId");
        if (serviceCode == 111) {
            // 影像操作
            Observable<List<String>> observable1 = operateManager.getUserPolicies(null, finalSystemId, "ris_bgsx") // 编辑报告
                    .onErrorReturn(new Function<Throwable, List<String>>() {
                        @Override
                        public List<String> apply(Throwable throwable) throws Exception {
                            return Collections.emptyList();
                        }
                    });
            Observable<List<String>> observable2 = operateManager.getUserPolicies(null, finalSystemId, "ris_bgsh") // 审核报告
                    .onErrorReturn(new Function<Throwable, List<String>>() {
                        @Override
                        public List<String> apply(Throwable throwable) throws Exception {
                            return Collections.emptyList();
                        }
                    });
            Observable<List<String>> observable3 = operateManager.getUserPolicies(null, finalSystemId, "ris_bgxg") // 修改报告
                    .onErrorReturn(new Function<Throwable, List<String>>() {
                        @Override
                        public List<String> apply(Throwable throwable) throws Exception {
                            return Collections.emptyList();
                        }
                    });
            Observable<List<String>> observable4 = operateManager.getUserPolicies(null, finalSystemId, "ris_bgxgtr") // 修改他人提交的报告
                    .onErrorReturn(new Function<Throwable, List<String>>() {
                        @Override
                        public List<String> apply(Throwable throwable) throws Exception {
                            return Collections.emptyList();
                        }
                    });
            // zip waits until all four requests have emitted once. Each code from list n is then
            // registered with that list's value: 1, 2, 4 or 8. A code that appears in both the
            // first and third lists is registered twice, once with 1 and once with 4.
            AppHelpers.applyUiTransform(Observable.zip(observable1, observable2, observable3, observable4, new Function4<List<String>, List<String>, List<String>, List<String>, Boolean>() {
                @Override
                public Boolean apply(List<String> operateCodeList1, List<String> operateCodeList2, List<String> operateCodeList3, List<String> operateCodeList4) throws Exception {
                    if (CollectionVerify.isNotEmpty(operateCodeList1)) {
                        for (String operateCode : operateCodeList1) {
                            EditPermissionEntity.instance.addPermission(operateCode, 1);
                        }
                    }
                    if (CollectionVerify.isNotEmpty(operateCodeList2)) {
                        for (String operateCode : operateCodeList2) {
                            EditPermissionEntity.instance.addPermission(operateCode, 2);
                        }
                    }
                    if (CollectionVerify.isNotEmpty(operateCodeList3)) {
                        for (String operateCode : operateCodeList3) {
                            EditPermissionEntity.instance.addPermission(operateCode, 4);
                        }
                    }
                    if (CollectionVerify.isNotEmpty(operateCodeList4)) {
                        for (String operateCode : operateCodeList4) {
                            EditPermissionEntity.instance.addPermission(operateCode, 8);
                        }
                    }
                    return Boolean.TRUE;
                }
            })).subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {

                        }
                    },
                    new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {

                        }
                    });
        } else if (serviceCode == 113) {
            // 心电操作
            Observable<Boolean> permissionObservable1 = operateManager.getUserPermission(null, finalSystemId, "ecg_bgsx") // 编辑报告
                    .onErrorReturn(new Function<Throwable, Boolean>() {
                        @Override
                        public Boolean apply(Throwable throwable) throws Exception {
                            return Boolean.FALSE;
                        }
                    });
            Observable<Boolean> permissionObservable2 = operateManager.getUserPermission(null, finalSystemId, "ecg_bgsh") // 审核报告
                    .onErrorReturn(new Function<Throwable, Boolean>() {
                        @Override
                        public Boolean apply(Throwable throwable) throws Exception {
                            return Boolean.FALSE;
                        }
                    });
            Observable<Boolean> permissionObservable3 = operateManager.getUserPermission(null, finalSystemId, "ecg_bgxg") // 修改报告
                    .onErrorReturn(new Function<Throwable, Boolean>() {
                        @Override
                        public Boolean apply(Throwable throwable) throws Exception {
                            return Boolean.FALSE;
                        }
                    });
            Observable<Boolean> permissionObservable4 = operateManager.getUserPermission(null, finalSystemId, "ecg_bgxgtr") // 修改他人提交的报告
                    .onErrorReturn(new Function<Throwable, Boolean>() {
                        @Override
                        public Boolean apply(Throwable throwable) throws Exception {
                            return Boolean.FALSE;
                        }
                    });

            // The same bit values as the imaging branch: edit = 1, review = 2, modify = 4, modify
            // others' = 8. If only results 1 and 3 are true, "ECG" is registered with 1 and with
            // 4.
            AppHelpers.applyUiTransform(Observable.zip(permissionObservable1, permissionObservable2, permissionObservable3, permissionObservable4, new Function4<Boolean, Boolean, Boolean, Boolean, Boolean>() {
                @Override
                public Boolean apply(Boolean result1, Boolean result2, Boolean result3, Boolean result4) throws Exception {
                    if (result1) {
                        EditPermissionEntity.instance.addPermission("ECG", 1);
                    }
                    if (result2) {
                        EditPermissionEntity.instance.addPermission("ECG", 2);
                    }
                    if (result3) {
                        EditPermissionEntity.instance.addPermission("ECG", 4);
                    }
                    if (result4) {
                        EditPermissionEntity.instance.addPermission("ECG", 8);
                    }
                    return Boolean.TRUE;
                }

            })).subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {

                        }
                    },
                    new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {

                        }
                    });
        }

        // 设置条件(作初始化查询用)
        AuthUserInfoResp authUserInfoResp = AppHelpers.fromJsonString(AppPrefs.getString("AUTH_USER_INFO"), AuthUserInfoResp.class);

        // When no user info is parsed, instId stays null and userType stays 0. The switch then
        // falls to "查看所有", and the query is not limited to one hospital.
        if (authUserInfoResp != null) {
            this.instId = authUserInfoResp.getInst_id();
            this.userType = authUserInfoResp.getType();
        }
        entity = new CloudPacsQueryEntity();

        switch (userType) {
            case 1:
                hospitalScopeName = "本院";
                break;
            case 2:
                hospitalScopeName = "医共体";
                break;
            case 3:
                hospitalScopeName = "医联体";
                break;
            case 4:
                hospitalScopeName = "卫健局/委";
                break;
            case 5:
                hospitalScopeName = "民营医疗集团";
                break;
            default:
                hospitalScopeName = "查看所有";
                break;
        }
        // Only userType 1 restricts the query to the user's own institution. Every other type
        // clears the hospital id, which the filter callback later treats as "查所有".
        if (userType == 1) {
            onlyQueryLocalHospital = true;
            entity.setCheckHospitalId(instId);
        } else {
            onlyQueryLocalHospital = false;
            entity.setCheckHospitalId(null);
        }

        // With userType 3 the text reads "当前查看最近三天医联体所有数据，点击". The three-day wording matches
        // dateRange 2, which is set just below.
        mTipLeftTv.setText(
                TextBuilders.newBuilderFrom("当前查看最近三天")
                        .append(hospitalScopeName)
                        .append("所有数据，点击")
                        .toString()
        );
        rightTitleImg.setImageResource(R.drawable.ic_toolbar_search);
        subRightTitleImg.setImageResource(R.drawable.ic_toolbar_filter);

        // The static defaultType must be set before getRecentRange is called. dateRange 2 is the
        // value that onFilterComplete turns back into "最近三天", so the initial tip and a later
        // filter result describe the range the same way.
        FilterDatePickHelper.defaultType = 2;
        Pair<Long, Long> pair = FilterDatePickHelper.getRecentRange();
        entity.setDateSL(pair.first);
        entity.setDateEL(pair.second);
        entity.setDateRange(2);

        for (int index = 0; index < stateItems.length; ++index) {
            // Each anonymous callback needs a final copy of the loop index so it updates the badge
            // or title of its own tab.
            final int tabIndex = index;

            tabEntities.add(new TabEntity(stateItems[index].getPopName(),
                    R.drawable.ic_toolbar_search, R.drawable.ic_toolbar_search));

            // The first tab is always the wait-check list, whatever the role. Its total is shown
            // as a badge message on the tab.
            if (index == 0) {
                CloudDiagnosisWaitCheckListFragment fragment = new CloudDiagnosisWaitCheckListFragment();
                Bundle args = new Bundle();
                args.putInt("SERVICE_CODE", serviceCode);
                args.putInt("DOCTOR_ROLE", this.doctorRole);
                fragment.setArguments(args);
                fragment.callBack = new CloudDiagnosisWaitCheckListFragment.CallBack() {
                    @Override
                    public void onTotalCount(int count) {
                        if (mTabLayout != null) {
                            mTabLayout.showMsg(tabIndex, count);
                            mTabLayout.setMsgMargin(tabIndex, -2.0F, 8.0F);
                        }
                    }
                };
                fragments.add(fragment);
            } else {
                // 有上级审核权限
                if ((this.doctorRole & 2) > 0) {
                    int state = stateItems[index].getState();

                    CloudDiagnosisListFragment fragment = new CloudDiagnosisListFragment();
                    Bundle args = new Bundle();
                    args.putInt("ARG_QUERY", state);
                    args.putInt("SERVICE_CODE", this.serviceCode);
                    args.putBoolean("ONLY_QUERY_LOCAL_HOSPITAL", this.onlyQueryLocalHospital);
                    args.putInt("DOCTOR_ROLE", this.doctorRole);
                    fragment.setArguments(args);
                    fragment.callBack = new CloudDiagnosisListFragment.CallBack() {
                        @Override
                        public void onTotalCount(int count) {
                            // The tab whose state is 7 shows its count inside the title, e.g.
                            // "已完成(12)", instead of as a badge. Every other tab gets a badge with
                            // the same margins as the first tab.
                            if (stateItems[tabIndex].getState() == 7) {
                                if (mTabLayout != null) {
                                    AppHelpers.setTextConcatInt("已完成(", count, ")", mTabLayout.getTitleView(tabIndex));
                                }
                            } else {
                                if (mTabLayout != null) {
                                    mTabLayout.showMsg(tabIndex, count);
                                    mTabLayout.setMsgMargin(tabIndex, -2.0F, 8.0F);
                                }
                            }
                        }
                    };
                    fragments.add(fragment);
                } else if ((this.doctorRole & 1) > 0) { // 没有上级审核权限,但有操作(写)权限
                    int state = stateItems[index].getState();

                    // Receives the same query state, service code and scope flag as the list
                    // fragment above, but no DOCTOR_ROLE argument.
                    CloudDiagnosisCheckListFragment fragment = new CloudDiagnosisCheckListFragment();
                    Bundle args = new Bundle();
                    args.putInt("ARG_QUERY", state);
                    args.putInt("SERVICE_CODE", this.serviceCode);
                    args.putBoolean("ONLY_QUERY_LOCAL_HOSPITAL", this.onlyQueryLocalHospital);
                    fragment.setArguments(args);
                    fragment.callBack = new CloudDiagnosisCheckListFragment.CallBack() {
                        @Override
                        public void onTotalCount(int count) {
                            // Same count display as the reviewer branch: the state 7 tab gets a
                            // title text, and the others get a badge.
                            if (stateItems[tabIndex].getState() == 7) {
                                if (mTabLayout != null) {
                                    AppHelpers.setTextConcatInt("已完成(", count, ")", mTabLayout.getTitleView(tabIndex));
                                }
                            } else {
                                if (mTabLayout != null) {
                                    mTabLayout.showMsg(tabIndex, count);
                                    mTabLayout.setMsgMargin(tabIndex, -2.0F, 8.0F);
                                }
                            }
                        }
                    };
                    fragments.add(fragment);
                }
            }
        }
        // Tab titles and fragments are paired by index, so both lists must be fully built before
        // this call.
        mTabLayout.setTabData(tabEntities, this, R.id.content_container, fragments);
        // After the listener is registered, the activity selects tab 1 as the tab shown by
        // default.
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // The filter icon is hidden on the first (wait-check) tab and shown on every other
                // tab.
                subRightTitleImg.setVisibility(position != 0 ? View.VISIBLE : View.GONE);
                Fragment fragment = fragments.get(position);
                // Every selection reloads the chosen fragment. The tip bar is hidden on the
                // wait-check tab and shown on the other tabs only if the user has not closed it
                // and the query is not limited to the local hospital.
                if (fragment instanceof CloudDiagnosisWaitCheckListFragment) {
                    // 隐藏提示栏
                    mTipCl.setVisibility(View.GONE);
                    CloudDiagnosisWaitCheckListFragment fg = (CloudDiagnosisWaitCheckListFragment) fragment;
                    fg.reloadData();
                } else if (fragment instanceof CloudDiagnosisListFragment) {
                    if (!tipClosed) {
                        mTipCl.setVisibility(onlyQueryLocalHospital ? View.GONE : View.VISIBLE);
                    }
                    CloudDiagnosisListFragment fg = (CloudDiagnosisListFragment) fragment;
                    fg.reloadData();
                } else if (fragment instanceof CloudDiagnosisCheckListFragment) {
                    if (!tipClosed) {
                        mTipCl.setVisibility(onlyQueryLocalHospital ? View.GONE : View.VISIBLE);
                    }
                    CloudDiagnosisCheckListFragment fg = (CloudDiagnosisCheckListFragment) fragment;
                    fg.reloadData();
                }
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        // 设置默认显示第几页
        mTabLayout.setCurrentTab(1);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_cloud_diagnosis_image_main;
    }

    /**
     * Set only by the tip's close button and never reset. Once the tip is closed, tab switches
     * keep it hidden for the rest of this activity's life.
     */
    public boolean tipClosed = false;

    @OnClick(R2.id.mTipCloseIv)
    public void onClickCloseTip(View view) {
        mTipCl.setVisibility(View.GONE);
        tipClosed = true;
    }

    @OnClick(R2.id.title_left_ig)
    public void onTitleLeftClick(View view) {
        finish();
    }

    /**
     * Opens the search screen with this screen's service code and doctor role, so the search works
     * on the same report type and permissions.
     */
    @OnClick(R2.id.title_right_img)
    public void onTitleRightClick(View view) {
        Intent intent = new Intent(this, ImageCloudDiagnosisSearchActivity.class);
        intent.putExtra("SERVICE_CODE", this.serviceCode);
        intent.putExtra("DOCTOR_ROLE", this.doctorRole);
        startActivity(intent);
    }

    /**
     * Works as a toggle. If the filter container is empty or its fragment is hidden, the filter
     * form is shown; otherwise the fragment currently in the container is hidden.
     */
    @OnClick(R2.id.title_sub_right_img)
    public void onTitleSubRightClick(View view) {
        if (getSupportFragmentManager().findFragmentById(R.id.filter_container) == null || !getSupportFragmentManager().findFragmentById(R.id.filter_container).isVisible()) {
            Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.filter_container);
            boolean alphaAnim = false;
            if (currentFragment != null && currentFragment.isVisible())
                alphaAnim = true;
            // The filter fragment is created once and reused. Its arguments capture the query
            // entity and scope flag held at the first open.
            if (filterFragment == null) {
                CloudPacsFilterFragment fragment = new CloudPacsFilterFragment();
                Bundle args = new Bundle();
                if (entity != null) {
                    args.putParcelable("ARG_QUERY", entity);
                }
                args.putInt("SERVICE_CODE", serviceCode);
                args.putBoolean("ONLY_QUERY_LOCAL_HOSPITAL", onlyQueryLocalHospital);
                fragment.setArguments(args);
                filterFragment = fragment;
            }
            // replace puts the filter fragment into filter_container, and show makes it visible if
            // it was hidden earlier.
            if (!filterFragment.isVisible()) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                if (alphaAnim)
                    transaction.setCustomAnimations(R.anim.comui_alpha_in, R.anim.comui_alpha_out, R.anim.comui_alpha_in, R.anim.comui_alpha_out); // Fragment的动画
                else {
                    transaction.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out, R.anim.push_down_in, R.anim.push_down_out); // Fragment的动画
                }
                transaction.replace(R.id.filter_container, filterFragment, "filter_fragment");
                transaction.show(filterFragment);
                transaction.commit();
            }
            // The callback is attached again on every open, so it always writes into this
            // activity's current fields.
            filterFragment.callBack = new CloudPacsFilterFragment.CallBack() {
                @Override
                public void onFilterLayoutClick() {
                    // Pops the fragment back stack at once, synchronously, instead of scheduling
                    // it.
                    getSupportFragmentManager().popBackStackImmediate();
                }

                @Override
                public void onFilterComplete(CloudPacsQueryEntity queryEntity) {
                    // 条件设置完成
                    entity = queryEntity;
                    String rangeDes;
                    int dateRange = entity.getDateRange();
                    switch (dateRange) {
                        case 0: {
                            rangeDes = "今天";
                            break;
                        }
                        case 1: {
                            rangeDes = "最近二天";
                            break;
                        }
                        case 2: {
                            rangeDes = "最近三天";
                            break;
                        }
                        case 3: {
                            rangeDes = "最近七天";
                            break;
                        }
                        case 4: {
                            rangeDes = "最近一月";
                            break;
                        }
                        default:
                            rangeDes = "某时间段";
                            break;
                    }
                    // An empty hospital id means no single-hospital restriction, so the scope
                    // label is used. With dateRange 4 and userType 2 the text reads
                    // "当前查看最近一月医共体所有数据，点击". Otherwise the text always says "本院".
                    if (StringUtil.isEmpty(entity.getCheckHospitalId())) {// 查所有
                        mTipLeftTv.setText(
                                TextBuilders.newBuilderTwoStrings("当前查看", rangeDes)
                                        .append(hospitalScopeName)
                                        .append("所有数据，点击")
                                        .toString()
                        );
                    } else {
                        mTipLeftTv.setText(
                            "当前查看" + rangeDes + "本院所有数据，点击"
                        );
                    }
                    // postValue can be called from any thread and delivers the new query to the
                    // LiveData's observers on the main thread.
                    queryViewModel.getCloudPacsQueryLiveData().postValue(entity);
                }
            };
        } else {
            // Runs when a visible fragment is already in the filter container. It is hidden with
            // the same push-down animation used to show it, so a second tap closes the form.
            FragmentManager fragmentManager = getSupportFragmentManager();
            Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.filter_container);
            if (currentFragment != null && currentFragment.isVisible()) {
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out, R.anim.push_down_in, R.anim.push_down_out); // Fragment的动画
                fragmentTransaction.hide(currentFragment);
                fragmentTransaction.commit();
            }
        }
    }

    @Override
    public void setContentView(int layoutResId) {
        // The theme's back-icon attribute is resolved right after the layout is set. With
        // resolveRefs true, resourceId holds the final drawable reference, which becomes the title
        // bar's back image.
        super.setContentView(layoutResId);
        // 获取actionBar Icon
        TypedValue backDrawbale = new TypedValue();
        getTheme().resolveAttribute(R.attr.comui_toolbar_backSrc, backDrawbale, true);
        leftTitleImg.setImageResource(backDrawbale.resourceId);
    }
}
