/*
 * Runs the main screen for the archived-image exam list. It reads the stored login profile to pick
 * a data scope, builds one shared IDCASExamListQuery, and fills in institution codes and ids
 * either from the profile or from a network request. It then shows the list fragment with that
 * query. A filter panel and a search-history panel share the screen with the list and are swapped
 * in and out through fragment transactions; their callbacks write into the same examQuery and push
 * it to the list. Back closes the filter panel first, then the search panel, and only then
 * finishes the activity.
 */
package com.selsatra.biz_medical.ui.activity;

import android.os.Bundle;
import android.view.View;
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
import com.selsatra.biz_medical.R2;
import com.selsatra.biz_medical.constant.ExamStatusItem;
import com.selsatra.biz_medical.model.CommonSearchEntity;
import com.selsatra.biz_medical.ui.fragment.AdvancedSearchFragment;
import com.selsatra.biz_medical.ui.fragment.HistorySearchFragment;
import com.selsatra.biz_medical.ui.fragment.ImageArchivingListFragment;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.activity.BaseSearchActivity;
import com.selsatra.common_ui.utils.TitleBarHelper;
import com.selsatra.model_idcas.constants.IDCASExamListQuery;
import com.selsatra.model_operation.manager.operate.CommonOperateManager;
import com.selsatra.model_operation.response.AuthUserInfoResp;
import com.selsatra.model_operation.response.InstitutionResp;
import com.selsatra.model_operation.response.SystemDetailsResp;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 主页面 - 影像归档
 */
public class IDCASManagerMainActivity extends BaseSearchActivity {

    public static final int ZERO = 0;
    /**
     * Data scope set in initViews to a value from 1 to 4. It stays 3 when no user info is stored
     * or the permission group string is empty. It decides where institution codes come from and is
     * passed to the filter fragment.
     */
    public int dataSource = 3;

    public TitleBarHelper titleBarHelper;
    //搜索词条输入-历史记录和共同词条
    public HistorySearchFragment historySearchFragment;
    //高级搜索条件
    public AdvancedSearchFragment advancedSearchFragment;
    public ImageArchivingListFragment imageArchivingListFragment;
    //默认检查列表查询参数
    public IDCASExamListQuery examQuery;
    public CommonOperateManager commonOperateManager;
    public AuthUserInfoResp authUserInfoResp;
    /**
     * True only for source 3 or 4 users whose office type is 2. It switches the query from
     * per-doctor scope to office scope and is handed to the filter fragment.
     */
    public boolean isOfficeType2;
    public List<InstitutionResp> institutions;
    /**
     * Comma-joined institution codes, with instIds holding the ids in the same order; for example
     * codes A and B give "A,B". onSearch copies both back into examQuery, so a keyword search
     * drops any narrower organization set by a common entry.
     */
    public String instCodes;
    public String instIds;
    /**
     * Holds the only network request initViews starts. onDestroy disposes it so its callbacks are
     * no longer delivered.
     */
    public Disposable disposable;
    @BindView(R2.id.tip_cl)
    public ConstraintLayout mTipCl;
    @BindView(R2.id.tip_tv)
    public TextView mTipTv;
    @BindView(R2.id.search_title_center_llayout)
    public LinearLayout mTitleCenterLLayout;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_idcas_manager_main;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Parses the cached login profile from JSON. The scope is chosen by substring checks in
        // priority order: "IDCAS" wins over "Institution", and only when neither appears does user
        // type decide between 3 (type 1) and 4. For example, "Institution,Report" gives 2.
        String userInfo = AppPrefs.getString("AUTH_USER_INFO");
        authUserInfoResp = AppHelpers.fromJsonString(userInfo, AuthUserInfoResp.class);
        if (authUserInfoResp != null) {
            String prm_groups = authUserInfoResp.getPrm_groups();
            if (!StringUtil.isEmpty(prm_groups)) {
                //是否包含IDCAS
                if (prm_groups.contains("IDCAS")) {
                    dataSource = 1;
                } else {
                    //是否包含Institution
                    if (prm_groups.contains("Institution")) {
                        dataSource = 2;
                    } else {
                        if (authUserInfoResp.getType() == 1) {
                            dataSource = 3;
                        } else {
                            dataSource = 4;
                        }
                    }
                }
            }
        }

        commonOperateManager = new CommonOperateManager();

        titleBarHelper = new TitleBarHelper(this);
        titleBarHelper.setTitle(true, getTitle(), null);
        titleBarHelper.setTitleRightIcon(R.drawable.ic_toolbar_filter);
        titleBarHelper.callBack = new TitleBarHelper.CallBack() {
            @Override
            public void onTitleLeftClick(View view) {
                goBack();
            }

            @Override
            public void onTitleLeftTextClick(View view) {

            }

            @Override
            public void onTitleRightClick(View view) {
                // Flips the filter icon's selected state on every tap, whether the panel ends up
                // shown or removed.
                boolean isSelected = view.isSelected();
                view.setSelected(!isSelected);

                boolean isShow = false;
                Fragment filterFragment = getSupportFragmentManager().findFragmentById(R.id.filter_container);
                if (filterFragment != null) {
                    isShow = filterFragment.isVisible();
                }
                // A visible filter panel is removed. Otherwise any other fragment in the filter
                // container is hidden and the advanced search fragment is shown in its place.
                if (isShow) {
                    hideFilterPanel();
                } else {
                    // isReplace records whether something was already on screen, which picks a
                    // fade instead of the push-down slide below.
                    boolean isReplace = false;
                    Fragment contentFragment = getSupportFragmentManager().findFragmentById(R.id.filter_container);
                    if (contentFragment != null) {
                        isReplace = contentFragment.isVisible();
                    }
                    if (contentFragment != null && !(contentFragment instanceof AdvancedSearchFragment)) {
                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        transaction.setCustomAnimations(R.anim.comui_alpha_in, R.anim.comui_alpha_out, R.anim.comui_alpha_in, R.anim.comui_alpha_out);
                        transaction.hide(contentFragment);
                        transaction.commitAllowingStateLoss();
                    }
                    // The advanced search fragment is built once and reused. It gets examQuery and
                    // a copy of the institution list as they stand at the first tap, and later
                    // taps do not pass it newer institutions. The copy is needed because
                    // newInstance takes an ArrayList.
                    if (advancedSearchFragment == null) {
                        ArrayList<InstitutionResp> instList;
                        if (CollectionVerify.isNotEmpty(institutions)) {
                            instList = new ArrayList<>(institutions);
                        } else {
                            instList = new ArrayList<>();
                        }
                        advancedSearchFragment = AdvancedSearchFragment.newInstance(examQuery, instList, isOfficeType2, false, dataSource);
                    }
                    if (!advancedSearchFragment.isVisible()) {
                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        if (isReplace) {
                            transaction.setCustomAnimations(R.anim.comui_alpha_in, R.anim.comui_alpha_out, R.anim.comui_alpha_in, R.anim.comui_alpha_out);
                        } else {
                            transaction.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out, R.anim.push_down_in, R.anim.push_down_out);
                        }
                        transaction.replace(R.id.filter_container, advancedSearchFragment, "Filter");
                        transaction.show(advancedSearchFragment);
                        transaction.commitAllowingStateLoss();
                    }
                    // The callback is reassigned on each opening, so it refers to whatever list
                    // fragment exists when the filter completes.
                    advancedSearchFragment.callBack = new AdvancedSearchFragment.CallBack() {
                        @Override
                        public void onFilterLayoutClick() {

                        }

                        @Override
                        public void onComplete(IDCASExamListQuery examQuery) {
                            // Nothing happens if the list fragment has not been created yet, for
                            // example while an institution request is still pending.
                            if (imageArchivingListFragment != null) {
                                // examQuery here is the callback parameter, not the activity
                                // field. Search type 0 marks a filter-driven query, against 1 for
                                // keywords and 2 for common entries.
                                examQuery.setSearchType(0);
                                imageArchivingListFragment.setExamQuery(examQuery);
                            }
                        }
                    };
                }
            }

            @Override
            public void onTitleClick(View view) {

            }
        };

        if (searchBarHelper != null && searchBarHelper.searchEdit != null) {
            // Sets the hint listing the searchable fields, only when the base class has created
            // the search bar.
            searchBarHelper.searchEdit.setHint("请输入病历号/门诊号/患者姓名/检查编号/搜索");
        }

        //状态类型
        String examStateType = ExamStatusItem.ALL.getState();
        // The query starts with the all-states status, the value 2 and today's date formatted as
        // yyyy-MM-dd, before any scope is added.
        examQuery = new IDCASExamListQuery(
                examStateType, 2, new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date())
        );

        // Sources 3 and 4 restrict the query to the user. Office type 2 uses search time type 1,
        // clears doctor id and name, and filters by the office system type. Any other office type
        // uses time type 2 and the user's work number and name, with no data source. The tip
        // banner shows the matching privacy notice.
        if ((dataSource == 3 || dataSource == 4) && authUserInfoResp != null) {
            isOfficeType2 = authUserInfoResp.getOfficeType() == 2;
            examQuery.setMedicalDoctor(isOfficeType2);
            examQuery.setSearchTimeType(isOfficeType2 ? 1 : 2);
            examQuery.setReqDoctorId(isOfficeType2 ? "" : authUserInfoResp.getWorkNo());
            examQuery.setReqDoctorName(isOfficeType2 ? "" : authUserInfoResp.getName());
            mTipCl.setVisibility(View.VISIBLE);
            mTipTv.setText(isOfficeType2 ? "为保护患者隐私，仅限访问本科室数据" : "为保护患者隐私，仅限访问您负责的患者所有报告");

            if (authUserInfoResp != null) {
                examQuery.setDataSource(isOfficeType2 ? authUserInfoResp.getOfficeSystemType() : null);
            }

            // Source 3 takes organization code and id straight from the profile and shows the list
            // at once. Source 4 waits for the institution list request.
            if (dataSource == 3) {
                instCodes = authUserInfoResp.getInst_code();
                instIds = authUserInfoResp.getInst_id();
                examQuery.setOrganizationCode(instCodes);
                examQuery.setOrganizationId(instIds);
                showArchivingList();
            } else {
                disposable = AppHelpers.applyUiTransform(AppHelpers.applyDataErrorTrans("获取机构列表", commonOperateManager.source.service.getSystemInstitutions(2))).subscribe(new Consumer<List<InstitutionResp>>() {
                    @Override
                    public void accept(List<InstitutionResp> list) throws Exception {
                        // An empty response leaves the organization fields unset but still shows
                        // the list. A failure only shows a toast, so the list is not shown then.
                        if (CollectionVerify.isNotEmpty(list)) {
                            institutions = list;
                            ArrayList<String> codeList = new ArrayList<>();
                            ArrayList<String> idList = new ArrayList<>();
                            for (InstitutionResp instItem : institutions) {
                                codeList.add(instItem.getCode());
                                idList.add(instItem.getId());
                            }
                            instCodes = Joiner.on(",").join(codeList);
                            instIds = Joiner.on(",").join(idList);
                            examQuery.setOrganizationCode(instCodes);
                            examQuery.setOrganizationId(instIds);
                        }
                        showArchivingList();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        showToast(throwable.getMessage());
                    }
                });
            }
        } else {
            // Source 2, like source 3, uses the profile's own institution code and id without a
            // request.
            if (dataSource == 2) {
                instCodes = authUserInfoResp.getInst_code();
                instIds = authUserInfoResp.getInst_id();
                examQuery.setOrganizationCode(instCodes);
                examQuery.setOrganizationId(instIds);
                showArchivingList();
            } else if (dataSource == 1) {
                // Source 1 loads the system whose id is stored in preferences and uses that
                // system's institutions. The list appears after any successful response, even one
                // with no institutions, and not after an error.
                String systemId = AppPrefs.getString("SystemId");
                // The subscription is stored in `disposable`, like the source 4 request.
                disposable = AppHelpers.applyUiTransform(AppHelpers.applyDataErrorTrans("获取系统详情失败", commonOperateManager.source.service.getSystemDetail(systemId)))
                        .subscribe(new Consumer<SystemDetailsResp>() {
                            @Override
                            public void accept(SystemDetailsResp systemDetailsResp) throws Exception {
                                if (systemDetailsResp != null && CollectionVerify.isNotEmpty(systemDetailsResp.getInstitutions())) {
                                    institutions = systemDetailsResp.getInstitutions();
                                    ArrayList<String> codeList = new ArrayList<>();
                                    ArrayList<String> idList = new ArrayList<>();
                                    for (InstitutionResp instItem : institutions) {
                                        codeList.add(instItem.getCode());
                                        idList.add(instItem.getId());
                                    }
                                    instCodes = Joiner.on(",").join(codeList);
                                    instIds = Joiner.on(",").join(idList);
                                    examQuery.setOrganizationCode(instCodes);
                                    examQuery.setOrganizationId(instIds);
                                }
                                showArchivingList();
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                // errors are ignored here
                            }
                        });
            }
        }
    }

    @OnClick(R2.id.tip_close_img)
    public void onClickTipClose(View view) {
        // Hides the privacy tip. The close image is wired to this method by the generated view
        // binding.
        mTipCl.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        // Disposes the single stored subscription; initViews starts at most one request.
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void onTitleLeftClick(View view) {
        goBack();
    }

    /**
     * Closes one layer per call: a visible filter panel is hidden, else a visible search panel is
     * hidden after the search field loses focus, else the activity finishes. The filter panel is
     * hidden here but removed by hideFilterPanel.
     */
    public final void goBack() {
        Fragment filterFragment = getSupportFragmentManager().findFragmentById(R.id.filter_container);
        if (filterFragment != null && filterFragment.isVisible()) {

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out, R.anim.push_down_in, R.anim.push_down_out);
            transaction.hide(filterFragment);
            transaction.commitAllowingStateLoss();
        } else {
            if (searchBarHelper != null && searchBarHelper.searchEdit != null) {
                searchBarHelper.searchEdit.clearFocus();
            }
            Fragment searchFragment = getSupportFragmentManager().findFragmentById(R.id.search_container);
            if (searchFragment != null && searchFragment.isVisible()) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out, R.anim.push_down_in, R.anim.push_down_out);
                transaction.hide(searchFragment);
                transaction.commitAllowingStateLoss();
            } else {
                finish();
            }
        }
    }

    @Override
    public void onSearchFocusChange(View view, boolean hasFocus) {
        // Gaining focus closes the filter panel. The history panel is shown only when the stored
        // recent-keyword list or the common-entry list is non-empty. Malformed stored JSON is
        // swallowed and leaves the panel hidden. Losing focus hides the search panel.
        if (hasFocus) {
            hideFilterPanel();
            boolean isShowHistoryList = false;
            // The history fragment is created once with empty arguments and reused on later focus
            // gains.
            if (historySearchFragment == null) {
                historySearchFragment = new HistorySearchFragment();
                Bundle bundle = new Bundle();
                historySearchFragment.setArguments(bundle);
            }
            String recordHistory = AppPrefs.getString("MEDICAL_HISTORY_RECORD");
            String commonHistory = AppPrefs.getString("MEDICAL_COMMON_RECORD");
            Gson gson = new Gson();
            try {
                // TypeToken supplies the full generic list type, which Gson needs to build typed
                // elements instead of raw maps.
                Type recordListType = TypeToken.getParameterized(List.class, String.class).getType();
                List<String> recordHistoryList = gson.fromJson(recordHistory, recordListType);
                Type commonListType = TypeToken.getParameterized(List.class, CommonSearchEntity.class).getType();
                List<CommonSearchEntity> commonHistoryList = gson.fromJson(commonHistory, commonListType);
                if (CollectionVerify.isNotEmpty(recordHistoryList) || CollectionVerify.isNotEmpty(commonHistoryList)) {
                    isShowHistoryList = true;
                }
            } catch (JsonSyntaxException e) {
            }

            // Uses the same swap as the filter panel: other fragments in the container are hidden,
            // with a fade when replacing a visible one and a slide otherwise.
            if (isShowHistoryList) {
                boolean isReplace = false;
                Fragment contentFragment = getSupportFragmentManager().findFragmentById(R.id.search_container);
                if (contentFragment != null) {
                    isReplace = contentFragment.isVisible();
                }
                if (contentFragment != null && !(contentFragment instanceof HistorySearchFragment)) {
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.setCustomAnimations(R.anim.comui_alpha_in, R.anim.comui_alpha_out, R.anim.comui_alpha_in, R.anim.comui_alpha_out);
                    transaction.hide(contentFragment);
                    transaction.commitAllowingStateLoss();
                }
                if (!historySearchFragment.isVisible()) {
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    if (isReplace) {
                        transaction.setCustomAnimations(R.anim.comui_alpha_in, R.anim.comui_alpha_out, R.anim.comui_alpha_in, R.anim.comui_alpha_out);
                    } else {
                        transaction.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out, R.anim.push_down_in, R.anim.push_down_out);
                    }
                    transaction.replace(R.id.search_container, historySearchFragment, "search");
                    transaction.show(historySearchFragment);
                    transaction.commitAllowingStateLoss();
                }

                // Reassigned on each focus gain so the selections always write into the current
                // examQuery field.
                historySearchFragment.callBack = new HistorySearchFragment.CallBack() {
                    @Override
                    public void onSearchKeywordSelected(String searchWord) {
                        if (searchBarHelper != null && searchBarHelper.searchEdit != null) {
                            searchBarHelper.searchEdit.setText(searchWord);
                        }
                        // Choosing a recent keyword fills the search field and marks the query as
                        // a keyword search.
                        examQuery.setSearchType(1);
                        hideSearchPanel();
                        clearSearchText();
                    }

                    @Override
                    public void onCommonEntitySelected(CommonSearchEntity commonEntity) {
                        if (searchBarHelper != null && searchBarHelper.searchEdit != null) {
                            searchBarHelper.searchEdit.setText("");
                        }
                        hideSearchPanel();
                        // A common entry overwrites data source, result status and organization
                        // code from the entry and sets search type 2. onSearch then keeps these
                        // values instead of resetting to the user's institutions.
                        if (examQuery != null) {
                            examQuery.setDataSource(commonEntity.getDeparmtmentCode());
                            examQuery.setResultStatus(commonEntity.getStateCode());
                            examQuery.setOrganizationCode(commonEntity.getHospitalCode());
                            examQuery.setSearchType(2);
                        }
                        clearSearchText();

                    }
                };
            }
        } else {
            hideSearchPanel();
        }
    }

    /**
     * Removes, rather than hides, the filter fragment. Returns true only when a visible panel was
     * closed.
     */
    public boolean hideFilterPanel() {
        Fragment filterFragment = getSupportFragmentManager().findFragmentById(R.id.filter_container);
        if (filterFragment != null && filterFragment.isVisible()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out, R.anim.push_down_in, R.anim.push_down_out);
            transaction.remove(filterFragment);
            transaction.commitAllowingStateLoss();
            return true;
        }
        return false;
    }

    /**
     * Hides the search fragment so it can be shown again without being recreated. Returns true
     * only when a visible panel was closed.
     */
    public boolean hideSearchPanel() {
        Fragment searchFragment = getSupportFragmentManager().findFragmentById(R.id.search_container);
        if (searchFragment != null && searchFragment.isVisible()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out, R.anim.push_down_in, R.anim.push_down_out);
            transaction.hide(searchFragment);
            transaction.commitAllowingStateLoss();
            return true;
        }
        return false;
    }

    @Override
    public boolean onSearch(View view, String searchText) {
        // Any search type other than 2 resets organization to the user's full institution set and
        // status to all, then marks a keyword search. For example, after a common entry the type
        // is 2, so its hospital code and status stay and only the content changes.
        if (examQuery.getSearchType() != 2) {
            examQuery.setOrganizationId(instIds);
            examQuery.setOrganizationCode(instCodes);
            examQuery.setResultStatus(ExamStatusItem.ALL.getState());
            examQuery.setSearchType(1);
        }
        examQuery.setSearchContent(searchText);
        if (imageArchivingListFragment != null) {
            imageArchivingListFragment.setExamQuery(examQuery);
        }
        if (historySearchFragment != null) {
            historySearchFragment.saveSearchHistory(searchText);
        }
        hideKeyboard(view);
        // Requesting focus on the title layout moves focus off the search field.
        mTitleCenterLLayout.requestFocus();
        return true;
    }

    @Override
    public void onSearchTextChanged(CharSequence s, int start, int before, int count) {
        // Keeps the query's search content equal to the field text on every keystroke, before
        // onSearch is called.
        examQuery.setSearchContent(s.toString());
    }

    /**
     * Finds the list fragment by container id, then by the "content" tag, and creates it with
     * examQuery under ARG_QUERY only when neither exists. A fragment found by tag gets the current
     * query; one found in the container keeps its own. It is replaced into the container only if
     * not visible, so repeated calls do not stack fragments.
     */
    public final void showArchivingList() {
        imageArchivingListFragment = (ImageArchivingListFragment) getSupportFragmentManager().findFragmentById(R.id.content_layout);
        if (imageArchivingListFragment == null) {
            imageArchivingListFragment = (ImageArchivingListFragment) getSupportFragmentManager().findFragmentByTag("content");
            if (imageArchivingListFragment == null) {
                //检查单列表fragment
                ImageArchivingListFragment fragment = new ImageArchivingListFragment();
                Bundle bundle = new Bundle();
                bundle.putParcelable("ARG_QUERY", examQuery);
                fragment.setArguments(bundle);
                imageArchivingListFragment = fragment;
            } else {
                imageArchivingListFragment.setExamQuery(examQuery);
            }
        }

        if (!imageArchivingListFragment.isVisible()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out, R.anim.push_down_in, R.anim.push_down_out);
            transaction.replace(R.id.content_layout, imageArchivingListFragment, "content");
            transaction.show(imageArchivingListFragment);
            transaction.commitAllowingStateLoss();
        }
    }
}
