/*
 * Runs the doctor home screen, where one shared IDCASExamListQuery (examQuery) drives the exam
 * image list. At startup it parses the stored user info and fetches two system parameters, then
 * builds the search bar, the default query and the tab titles, and selects the left tab. The left
 * and right tabs, the filter panel, the history panel and the search box each edit examQuery and
 * hand it to the list fragment. The filter, search-history and list fragments live in three
 * containers and are added, hidden or removed by fragment transactions. Back actions close an open
 * panel before finishing. Share mode switches the toolbar and sends the exams selected in the list
 * adapter to a share screen.
 */
package com.selsatra.biz_medical.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager2.adapter.AppHelpers;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.common.base.Joiner;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.selsatra.biz_medical.R;
import com.selsatra.biz_medical.constant.ExamStatusItem;
import com.selsatra.biz_medical.model.CommonSearchEntity;
import com.selsatra.biz_medical.ui.adapter.IDCASExamSingleSelectListAdapter;
import com.selsatra.biz_medical.ui.fragment.AdvancedSearchFragment;
import com.selsatra.biz_medical.ui.fragment.HistorySearchFragment;
import com.selsatra.biz_medical.ui.fragment.ImageArchivingListFragment;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common_ui.activity.BaseTabActivity;
import com.selsatra.common_ui.utils.SearchBarHelper;
import com.selsatra.common_ui.utils.TabTitleBarHelper;
import com.selsatra.model_idcas.constants.IDCASExamListQuery;
import com.selsatra.model_idcas.manager.IDCAManager;
import com.selsatra.model_idcas.response.IDCASExamListItemRESPEntity;
import com.selsatra.model_idcas.response.SysParamsResp;
import com.selsatra.model_operation.manager.operate.CommonOperateManager;
import com.selsatra.model_operation.response.AuthUserInfoResp;
import com.selsatra.model_operation.response.InstitutionResp;

import io.reactivex.functions.Consumer;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 医生主页 (医生端)
 */
public class IDCASDoctorMainActivity extends BaseTabActivity implements SearchBarHelper.CallBack {
    public static final int DEFAULT_CODE = 0;

    @BindView(R.id.search_title_center_llayout)
    public LinearLayout mTitleCenterLLayout;
    @BindView(R.id.search_tool_bar_layout)
    public LinearLayout mToolBarLLayout;
    @BindView(R.id.share_ll)
    public LinearLayout mShareLLayout;
    @BindView(R.id.tip_cl)
    public ConstraintLayout mTipCl;
    @BindView(R.id.tip_tv)
    public TextView mTipTv;

    /**
     * True while the right ("全院患者") tab is active; onRightTitleClick sets it and onLeftTitleClick
     * clears it, and each handler returns early on a repeated click.
     */
    public boolean isReset = false; // 当前是否为全院患者
    /**
     * Stays false until the first left-tab click has run its full setup, including choosing
     * institutions. Later left-tab clicks take the shorter branch.
     */
    public boolean isLeftTitleSwitched = false;

    /**
     * Set from office type 2 on the left tab and forced to false on the right tab; also passed to
     * the filter fragment when that fragment is built.
     */
    public boolean isDepartmentOnly; // 是否仅查看本科室数据
    /**
     * Set only from the system parameter reply and never cleared; when true, the query is limited
     * to the user's own institution once the institution list arrives.
     */
    public boolean isSelfOrgSelected = false; // 是否默认选中本机构

    /**
     * The three fragments are cached here. advancedSearchFragment is set back to null on each tab
     * switch so the next filter open rebuilds it with the current flags.
     */
    public ImageArchivingListFragment imageArchivingFragment;
    public AdvancedSearchFragment advancedSearchFragment;
    public HistorySearchFragment historySearchFragment;

    public SearchBarHelper searchBarHelper;
    /**
     * Created in setupSearchAndTitle, so it is null until the system parameter request has
     * finished; the handlers below use it without a null check.
     */
    public IDCASExamListQuery examQuery;
    public AuthUserInfoResp authUserInfo; // 用户信息
    public CommonOperateManager operateManager; // 获取医院列表
    public IDCAManager idcaManager;

    /**
     * institutions holds the list from the server. instCodes and instIds are its codes and ids
     * joined with commas, or the user's own institution when searchType is TYPE_INCLUDE_INST.
     */
    public List<InstitutionResp> institutions;
    public String instCodes;
    public String instIds;

    /**
     * setupSearchAndTitle picks TYPE_INCLUDE_INST_SEARCH when the advance-search parameter is
     * "true" and TYPE_INCLUDE_INST otherwise; the value also goes to the filter fragment.
     */
    private static final int TYPE_INCLUDE_INST = 3;
    private static final int TYPE_INCLUDE_INST_SEARCH = 4;
    public int searchType = TYPE_INCLUDE_INST;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_idcas_doctor_main;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        operateManager = new CommonOperateManager();
        idcaManager = new IDCAManager();
        // The user info is parsed from the JSON stored under "AUTH_USER_INFO". The rest of the
        // class calls its getters directly, so it must be present before this screen opens.
        authUserInfo = AppHelpers.fromJsonString(AppPrefs.getString("AUTH_USER_INFO"), AuthUserInfoResp.class);

        // Asks for both parameters for the user's institution and stored SystemId, with the result
        // delivered through applyUiTransform. setupSearchAndTitle runs on success and on error
        // alike, so the screen is still built when the request fails.
        AppHelpers.applyUiTransform(AppHelpers.applyDataErrorTrans("获取系统参数失败", idcaManager.source.service.getPacsSysParamList(authUserInfo.getInst_id(),
                new String[]{"idcas.clinicvieweradvancesearch", "idcas.clinicviewerselectedselforg"},
                AppPrefs.getString("SystemId"))))
                .subscribe(new Consumer<List<SysParamsResp>>() {
                    @Override
                    public void accept(List<SysParamsResp> list) throws Exception {
                        // Codes and values are compared case-insensitively, so a value of "TRUE"
                        // counts. A null or empty list leaves both flags false.
                        boolean isAdvancedSearch = false;
                        if (CollectionVerify.isNotEmpty(list)) {
                            for (SysParamsResp sysParamsResp : list) {
                                if ("idcas.clinicvieweradvancesearch".equalsIgnoreCase(sysParamsResp.getCode())
                                        && "true".equalsIgnoreCase(sysParamsResp.getValue())) {
                                    isAdvancedSearch = true;
                                }
                                if ("idcas.clinicviewerselectedselforg".equalsIgnoreCase(sysParamsResp.getCode())
                                        && "true".equalsIgnoreCase(sysParamsResp.getValue())) {
                                    isSelfOrgSelected = true;
                                }
                            }
                        }

                        // 查询系统参数, 决定搜索显示条件
                        setupSearchAndTitle(isAdvancedSearch);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the basic search type is used, and isSelfOrgSelected keeps
                        // whatever value it already had.
                        setupSearchAndTitle(false);
                    }
                });
    }

    /**
     * 筛选条件及顶部标题
     */
    private void setupSearchAndTitle(boolean isAdvancedSearch) {
        searchType = isAdvancedSearch ? TYPE_INCLUDE_INST_SEARCH : TYPE_INCLUDE_INST;

        searchBarHelper = new SearchBarHelper(this);
        searchBarHelper.setBackIconEnabled(false, null);
        // Registering this activity as the callback sends search-bar events to the
        // SearchBarHelper.CallBack methods below.
        searchBarHelper.callBack = this;
        EditText searchEdit = searchBarHelper.searchEdit;
        if (null != searchEdit) {
            searchEdit.setHint("请输入病历号/门诊号/患者姓名/检查编号/搜索");
        }

        // 默认显示全部
        String resultStatus = ExamStatusItem.ALL.getState();
        // The default query covers all result statuses, time type 2 and today's date in yyyy-MM-dd
        // form.
        int searchTimeType = 2;
        String searchDateStr = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        examQuery = new IDCASExamListQuery(resultStatus, searchTimeType, searchDateStr);

        // Office type 2 labels the left tab "本科患者"; any other office type labels it "接诊患者".
        String leftText = authUserInfo.getOfficeType() == 2 ? "本科患者" : "接诊患者";
        TabTitleBarHelper titleBarHelper = tabTitleBarHelper;
        if (null != titleBarHelper && null != titleBarHelper.leftTitle) {
            titleBarHelper.leftTitle.setText(leftText);
        }
        titleBarHelper = tabTitleBarHelper;
        if (null != titleBarHelper && null != titleBarHelper.rightTitle) {
            titleBarHelper.rightTitle.setText("全院患者");
        }

        // 添加筛选按钮
        setRightIcon(R.drawable.ic_toolbar_filter);

        // Runs last, once examQuery and the title texts exist, so the left-tab selection has a
        // query to fill in.
        tabTitleBarHelper.clickLeftTitle();
    }


    @Override
    public void onBarLeftTextClick(View view) {
        popFragmentOrFinish();
    }

    @Override
    public boolean onConditionClick(View view) {
        return false;
    }

    @Override
    public void onBarRightClick(View view) {
        // The filter icon's selected state flips on every click, whether the panel opens or
        // closes.
        view.setSelected(!view.isSelected());

        Fragment filterFragment = getSupportFragmentManager().findFragmentById(R.id.filter_container);
        // A visible filter panel is hidden rather than removed, so its fragment and inputs survive
        // for the next open.
        if (filterFragment != null && filterFragment.isVisible()) {
            hideFilterFragment();
        } else {
            boolean isAlreadyShowing = false;
            Fragment emptyStateFragment = getSupportFragmentManager().findFragmentById(R.id.filter_container);
            if (emptyStateFragment != null && emptyStateFragment.isVisible()) {
                isAlreadyShowing = true;
            }

            // 当前不是筛选页面时, 先移出
            if (null != emptyStateFragment && !(emptyStateFragment instanceof AdvancedSearchFragment)) {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.setCustomAnimations(R.anim.comui_alpha_in, R.anim.comui_alpha_out, R.anim.comui_alpha_in, R.anim.comui_alpha_out);
                ft.remove(emptyStateFragment);
                ft.commit();
            }

            // The fragment is built from a copy of institutions (an empty list if none were
            // loaded) together with the current flags and searchType.
            if (advancedSearchFragment == null) {
                advancedSearchFragment = AdvancedSearchFragment.newInstance(examQuery,
                        CollectionVerify.isNotEmpty(institutions) ? new ArrayList<>(institutions) : new ArrayList<>(),
                        isDepartmentOnly,
                        isSelfOrgSelected,
                        searchType);
            }

            // replace puts the fragment in under tag "Filter". The explicit show is needed because
            // hideFilterFragment only hides it, and a hidden fragment must become visible again.
            if (!advancedSearchFragment.isVisible()) {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                if (isAlreadyShowing) {
                    ft.setCustomAnimations(R.anim.comui_alpha_in, R.anim.comui_alpha_out, R.anim.comui_alpha_in, R.anim.comui_alpha_out);
                } else {
                    ft.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out, R.anim.push_down_in, R.anim.push_down_out);
                }
                ft.replace(R.id.filter_container, advancedSearchFragment, "Filter");
                ft.show(advancedSearchFragment);
                ft.commit();
            }

            // The callback is reassigned on each open. On completion the returned query gets
            // search type 0 and goes to the list. If the list fragment does not exist yet, the
            // result is dropped.
            advancedSearchFragment.callBack = new AdvancedSearchFragment.CallBack() {
                @Override
                public void onComplete(IDCASExamListQuery query) {
                    if (imageArchivingFragment != null) {
                        query.setSearchType(0);
                        imageArchivingFragment.setExamQuery(query);
                    }
                }

                @Override
                public void onFilterLayoutClick() {

                }
            };
        }
    }

    @Override
    public void onBarRight1Click(View view) {
        // Enters share mode: the toolbar gives way to the share bar, and the list switches to
        // select mode with an empty selection. onClickShare and onClickCancelShare undo this.
        mToolBarLLayout.setVisibility(View.GONE);
        mShareLLayout.setVisibility(View.VISIBLE);

        if (null != imageArchivingFragment) {
            imageArchivingFragment.setSelectMode(true);
            imageArchivingFragment.clearSelectedItems();
        }
    }

    @Override
    public void onSearchTextChanged(CharSequence s, int start, int before, int count) {
        // Typed text is copied into the query on every change, but the list is only given the
        // query in onSearch.
        examQuery.setSearchContent(s.toString());
    }

    public final void showImageArchivingFragment() {
        // The list fragment is found first in content_layout, then by tag "content". Failing both,
        // a new one is made with examQuery under "ARG_QUERY". A fragment found by tag receives the
        // current query.
        imageArchivingFragment = (ImageArchivingListFragment) getSupportFragmentManager().findFragmentById(R.id.content_layout);
        if (null == imageArchivingFragment) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag("content");
            if (fragment == null) {
                ImageArchivingListFragment newFragment = new ImageArchivingListFragment();
                Bundle bundle = new Bundle();
                bundle.putParcelable("ARG_QUERY", examQuery);
                newFragment.setArguments(bundle);
                imageArchivingFragment = newFragment;
            } else {
                imageArchivingFragment = (ImageArchivingListFragment) fragment;
                imageArchivingFragment.setExamQuery(examQuery);
            }
        }

        // The transaction runs only when the list is not already visible, so repeated calls do not
        // replace it again.
        if (!imageArchivingFragment.isVisible()) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out, R.anim.push_down_in, R.anim.push_down_out);
            ft.replace(R.id.content_layout, imageArchivingFragment, "content");
            ft.show(imageArchivingFragment);
            ft.commit();
        }
    }

    @Override
    public void onTitleLeftClick(View view) {
        popFragmentOrFinish();
    }

    @Override
    public void onTitleLeftTextClick(View view) {
        popFragmentOrFinish();
    }

    /**
     * Closes the topmost layer, one per call: a visible filter panel first, then a visible search
     * panel after the search box loses focus. The activity finishes only when neither panel is
     * visible.
     */
    public final void popFragmentOrFinish() {
        Fragment filterFragment = getSupportFragmentManager().findFragmentById(R.id.filter_container);
        if (filterFragment != null && filterFragment.isVisible()) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out, R.anim.push_down_in, R.anim.push_down_out);
            ft.remove(filterFragment);
            ft.commit();
        } else {
            // searchBarHelper exists only after setupSearchAndTitle has run, so it may still be
            // null here.
            if (null != searchBarHelper && null != searchBarHelper.searchEdit) {
                searchBarHelper.searchEdit.clearFocus();
            }

            Fragment searchFragment = getSupportFragmentManager().findFragmentById(R.id.search_container);
            if (searchFragment != null && searchFragment.isVisible()) {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out, R.anim.push_down_in, R.anim.push_down_out);
                ft.remove(searchFragment);
                ft.commit();
            } else {
                finish();
            }
        }
    }

    /**
     * 搜索框焦点变化
     *
     * @param view      搜索的view
     * @param hasFocus 是否获取焦点
     */
    @Override
    public void onSearchFocusChange(View view, boolean hasFocus) {
        // Gaining focus hides the filter panel first, so the filter and history panels never show
        // together.
        if (hasFocus) {
            hideFilterFragment();
            if (null == historySearchFragment) {
                Bundle bundle = new Bundle();
                historySearchFragment = new HistorySearchFragment();
                historySearchFragment.setArguments(bundle);
            }

            // 判断是否有历史搜索记录
            String cacheHistory = AppPrefs.getString("MEDICAL_HISTORY_RECORD");
            String cacheCommon = AppPrefs.getString("MEDICAL_COMMON_RECORD");

            Boolean hasRecord = false;
            try {
                Gson gson = new Gson();
                Type listType = TypeToken.getParameterized(List.class, String.class).getType();
                Type listEntityType = TypeToken.getParameterized(List.class, CommonSearchEntity.class).getType();
                List<String> historyCache = gson.fromJson(cacheHistory, listType);
                List<CommonSearchEntity> commonCache = gson.fromJson(cacheCommon, listEntityType);
                if (CollectionVerify.isNotEmpty(historyCache) || CollectionVerify.isNotEmpty(commonCache)) {
                    hasRecord = true;
                }
            } catch (JsonSyntaxException ignored) { }

            if (hasRecord) {
                Fragment searchFragment = getSupportFragmentManager().findFragmentById(R.id.search_container);
                boolean isAlreadyShowing = false;
                if (searchFragment != null && searchFragment.isVisible()) {
                    isAlreadyShowing = true;
                }

                // 当前不是搜索历史页面时, 先移出
                if (null != searchFragment && !(searchFragment instanceof HistorySearchFragment)) {
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    ft.setCustomAnimations(R.anim.comui_alpha_in, R.anim.comui_alpha_out, R.anim.comui_alpha_in, R.anim.comui_alpha_out);
                    ft.remove(searchFragment);
                    ft.commit();
                }

                if (!historySearchFragment.isVisible()) {
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    if (isAlreadyShowing) {
                        ft.setCustomAnimations(R.anim.comui_alpha_in, R.anim.comui_alpha_out, R.anim.comui_alpha_in, R.anim.comui_alpha_out);
                    } else {
                        ft.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out, R.anim.push_down_in, R.anim.push_down_out);
                    }
                    ft.replace(R.id.search_container, historySearchFragment, "search");
                    ft.show(historySearchFragment);
                    ft.commit();
                }

                // Picking a keyword puts it in the box, sets search type 1, closes the panel and
                // then triggers the search bar's right action.
                historySearchFragment.callBack = new HistorySearchFragment.CallBack() {
                    @Override
                    public void onSearchKeywordSelected(String keyword) {
                        if (null != searchBarHelper.searchEdit) {
                            searchBarHelper.searchEdit.setText(keyword);
                        }

                        examQuery.setSearchType(1);
                        hideSearchFragment();
                        searchBarHelper.performRightClick();
                    }

                    @Override
                    public void onCommonEntitySelected(CommonSearchEntity entity) {
                        // Picking a saved entry clears the text and copies its department, state
                        // and hospital codes into the query with search type 2. onSearch keeps
                        // these because it resets them only for other types.
                        if (null != searchBarHelper.searchEdit) {
                            searchBarHelper.searchEdit.setText("");
                        }

                        hideSearchFragment();
                        if (null != examQuery) {
                            examQuery.setDataSource(entity.getDeparmtmentCode());
                            examQuery.setResultStatus(entity.getStateCode());
                            examQuery.setOrganizationCode(entity.getHospitalCode());
                            examQuery.setSearchType(2);
                        }
                        searchBarHelper.performRightClick();
                    }
                };
            }
        } else {
            // Losing focus closes the history panel.
            hideSearchFragment();
        }
    }

    /**
     * 搜索
     */
    @Override
    public boolean onSearch(View v, String searchContent) {
        // For example, after a saved entry sets type 2 with its hospital code, that code is kept.
        // Otherwise the organization goes back to instIds/instCodes, the status to all, and the
        // type to 1.
        if (examQuery.getSearchType() != 2) {
            examQuery.setOrganizationId(instIds);
            examQuery.setOrganizationCode(instCodes);
            examQuery.setResultStatus(ExamStatusItem.ALL.getState());
            examQuery.setSearchType(1);
        }
        examQuery.setSearchContent(searchContent);

        if (null != imageArchivingFragment) {
            imageArchivingFragment.setExamQuery(examQuery);
        }

        // History is saved only if the history fragment exists, which happens once the search box
        // has gained focus at least once.
        if (null != historySearchFragment) {
            historySearchFragment.saveSearchHistory(searchContent);
        }

        hideKeyboard(v);
        // Moving focus to the title center takes it from the search box, which also ends the
        // focus-driven history panel.
        mTitleCenterLLayout.requestFocus();

        return true;
    }

    @Override
    public void onLeftTitleClick(View view) {
        // Later left-tab clicks act only when coming back from the right tab. They keep the
        // institution fields and time type, but clear the exam type and rebuild the filter.
        if (isLeftTitleSwitched) {
            if (!isReset) return;
            isReset = false;

            // 切换主体的时候, 重新切换筛选页面
            advancedSearchFragment = null;

            // With office type 2 the query is limited by the medical-doctor flag and the office
            // system type as data source. Otherwise it is limited by the doctor's work number and
            // name, and the tip text matches the case.
            isDepartmentOnly = authUserInfo.getOfficeType() == 2;
            examQuery.setExamType("");
            hideFilterFragment();

            examQuery.setMedicalDoctor(isDepartmentOnly);
            examQuery.setReqDoctorId(!isDepartmentOnly ? authUserInfo.getWorkNo() : "");
            examQuery.setReqDoctorName(!isDepartmentOnly ? authUserInfo.getName() : "");

            mTipCl.setVisibility(View.VISIBLE);
            mTipTv.setText(isDepartmentOnly ? "为保护患者隐私，仅限访问本科室数据" : "为保护患者隐私，仅限访问您负责的患者所有报告");

            if (null != authUserInfo) {
                examQuery.setDataSource(isDepartmentOnly ? authUserInfo.getOfficeSystemType() : null);
            }

            // 刷新列表
            if (null != imageArchivingFragment) {
                imageArchivingFragment.setExamQuery(examQuery);
            }
        } else {
            isDepartmentOnly = authUserInfo.getOfficeType() == 2;
            examQuery.setMedicalDoctor(isDepartmentOnly);
            // Only the first-time path sets the time type: 1 for department-only, 2 otherwise.
            examQuery.setSearchTimeType(!isDepartmentOnly ? 2 : 1);
            examQuery.setReqDoctorId(!isDepartmentOnly ? authUserInfo.getWorkNo() : "");
            examQuery.setReqDoctorName(!isDepartmentOnly ? authUserInfo.getName() : "");

            mTipCl.setVisibility(View.VISIBLE);
            mTipTv.setText(isDepartmentOnly ? "为保护患者隐私，仅限访问本科室数据" : "为保护患者隐私，仅限访问您负责的患者所有报告");

            if (null != authUserInfo) {
                examQuery.setDataSource(isDepartmentOnly ? authUserInfo.getOfficeSystemType() : null);
            }

            // With the basic search type, the user's own institution code and id are used directly
            // and the list is shown without a network call.
            if (searchType == TYPE_INCLUDE_INST) {
                // 不加载机构列表
                instCodes = authUserInfo.getInst_code();
                instIds = authUserInfo.getInst_id();
                examQuery.setOrganizationCode(instCodes);
                examQuery.setOrganizationId(instIds);
                showImageArchivingFragment();
            } else {
                AppHelpers.applyUiTransform(AppHelpers.applyDataErrorTrans("获取机构列表", operateManager.source.service.getSystemInstitutions(2)))
                        .subscribe(new Consumer<List<InstitutionResp>>() {
                            @Override
                            public void accept(List<InstitutionResp> list) throws Exception {
                                // A non-empty list is kept for the filter and joined with commas,
                                // so codes "A" and "B" give "A,B". The query then gets the own
                                // institution if isSelfOrgSelected, or all joined values
                                // otherwise. An empty list leaves the institution fields
                                // untouched, but the list is still shown.
                                if (CollectionVerify.isNotEmpty(list)) {
                                    institutions = list;

                                    List<String> codes = new ArrayList<>();
                                    List<String> ids = new ArrayList<>();
                                    for (InstitutionResp entity : institutions) {
                                        codes.add(entity.getCode());
                                        ids.add(entity.getId());
                                    }
                                    instCodes = Joiner.on(",").join(codes);
                                    instIds = Joiner.on(",").join(ids);

                                    if (isSelfOrgSelected) {
                                        examQuery.setOrganizationCode(authUserInfo.getInst_code());
                                        examQuery.setOrganizationId(authUserInfo.getInst_id());
                                    } else {
                                        // 医院列表id和code
                                        examQuery.setOrganizationCode(instCodes);
                                        examQuery.setOrganizationId(instIds);
                                    }
                                }
                                showImageArchivingFragment();
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // On failure only a toast appears, and this path does not show the
                                // list fragment.
                                showToast(throwable.getMessage());
                            }
                        });
            }

            // Set as soon as the request starts, not when it completes, so a second click while
            // the request is pending takes the short branch.
            isLeftTitleSwitched = true;
        }
    }

    // 加载全部数据
    @Override
    public void onRightTitleClick(View view) {
        // Ignored if already active. It clears the doctor limits, exam type, tip and data source
        // (isDepartmentOnly is false here, so it becomes null), keeps the institution fields and
        // refreshes the list.
        if (isReset) return;
        isReset = true;

        isDepartmentOnly = false;

        // 切换主体的时候, 重新切换筛选页面
        advancedSearchFragment = null;

        examQuery.setMedicalDoctor(false);
        examQuery.setReqDoctorId("");
        examQuery.setReqDoctorName("");
        examQuery.setExamType("");
        hideFilterFragment();

        mTipCl.setVisibility(View.GONE);

        if (null != authUserInfo) {
            examQuery.setDataSource(isDepartmentOnly ? authUserInfo.getOfficeSystemType() : null);
        }

        if (null != imageArchivingFragment) {
            imageArchivingFragment.setExamQuery(examQuery);
        }
    }


    @OnClick
    public void onClickShare() {
        mToolBarLLayout.setVisibility(View.VISIBLE);
        mShareLLayout.setVisibility(View.GONE);

        // 分享
        ArrayList<IDCASExamListItemRESPEntity> examListItemRESPEntities = null;
        IDCASExamSingleSelectListAdapter listAdapter = null != imageArchivingFragment ? imageArchivingFragment.listAdapter : null;
        if (null != listAdapter) {
            examListItemRESPEntities = new ArrayList<>();

            for (IDCASExamListItemRESPEntity entity : listAdapter.selectedExams.values()) {
                examListItemRESPEntities.add(entity);
            }
        }

        if (CollectionVerify.isNotEmpty(examListItemRESPEntities)) {
            Intent intent = new Intent(this, ImagePendingShareListActivity.class);
            intent.putExtra("IMAGE_SHARE_LIST", examListItemRESPEntities);
            startActivity(intent);
        }

        if (null != imageArchivingFragment) {
            imageArchivingFragment.setSelectMode(false);
            imageArchivingFragment.clearSelectedItems();
        }
    }

    @OnClick
    public void onClickCancelShare() {
        // Leaves share mode the same way as onClickShare but opens no share screen.
        mToolBarLLayout.setVisibility(View.VISIBLE);
        mShareLLayout.setVisibility(View.GONE);

        if (null != imageArchivingFragment) {
            imageArchivingFragment.setSelectMode(false);
            imageArchivingFragment.clearSelectedItems();
        }
    }

    @OnClick
    public void onClickTipClose(View view) {
        // Hides the tip only until the next left-tab handling makes it visible again.
        mTipCl.setVisibility(View.GONE);
    }


    /**
     * 隐藏搜索历史页面
     */
    public boolean hideSearchFragment() {
        // Removes the history panel with a slide and returns whether a visible one was found.
        Fragment searchFragment = getSupportFragmentManager().findFragmentById(R.id.search_container);
        if (searchFragment != null && searchFragment.isVisible()) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out, R.anim.push_down_in, R.anim.push_down_out);
            ft.remove(searchFragment);
            ft.commit();
            return true;
        }
        return false;
    }

    /**
     * 隐藏筛选页面
     */
    public boolean hideFilterFragment() {
        // Hides instead of removing, so the filter fragment keeps its state and onBarRightClick
        // can show it again. Returns whether a visible panel was found.
        Fragment filterFragment = getSupportFragmentManager().findFragmentById(R.id.filter_container);
        if (filterFragment != null && filterFragment.isVisible()) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out, R.anim.push_down_in, R.anim.push_down_out);
            ft.hide(filterFragment);
            ft.commit();
            return true;
        }
        return false;
    }
}
