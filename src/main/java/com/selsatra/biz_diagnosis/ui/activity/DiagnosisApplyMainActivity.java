/*
 * Builds a tabbed screen of diagnosis applications. It loads the user's institution list, turns
 * the institutions' service tags into a bit mask, and closes with a toast if no diagnosis service
 * is signed. From that mask it fills one shared query (a recent date range plus product codes) and
 * creates one list fragment per apply-state tab, reloading a list whenever its tab is selected.
 * The search icon opens a search screen with the product codes; the filter icon toggles a filter
 * fragment whose result is posted through QueryViewModel.
 */
package com.selsatra.biz_diagnosis.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.adapter.AppHelpers;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsatra.biz_cloud_pacs.ui.viewmodel.QueryViewModel;
import com.selsatra.biz_diagnosis.R;
import com.selsatra.biz_diagnosis.enumerate.DiagnosisApplyStateItem;
import com.selsatra.biz_diagnosis.ui.fragment.DiagnosisApplyListFragment;
import com.selsatra.biz_diagnosis.ui.fragment.DiagnosisFilterFragment;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common_ui.activity.BaseAppCompatActivity;
import com.selsatra.common_ui_askdoctor.utils.FilterDatePickHelper;
import com.selsatra.model_operation.manager.operate.CommonOperateManager;
import com.selsatra.model_operation.response.AuthUserInfoResp;
import com.selsatra.model_operation.response.InstitutionListDto;
import com.selsatra.model_remote_collaboration.entity.CloudPacsQueryEntity;
import com.selsatra.widget_tab_layout.CommonTabLayout;
import com.selsatra.widget_tab_layout.entity.TabEntity;
import com.selsatra.widget_tab_layout.listener.CustomTabEntity;
import com.selsatra.widget_tab_layout.listener.OnTabSelectListener;
import com.selsatra.widget_tab_layout.utils.FragmentChangeManager;

import java.util.ArrayList;

public class DiagnosisApplyMainActivity extends BaseAppCompatActivity {

    @BindView(R.id.title_left_icon)
    public ImageView  leftTitleImg;
    @BindView(R.id.title_right_icon)
    public ImageView  rightTitleImg;
    @BindView(R.id.title_sub_right_icon)
    public ImageView  subRightTitleImg;
    @BindView(R.id.title_tv)
    public TextView titleTv;

    @BindView(R.id.tab_layout)
    public CommonTabLayout mTabLayout;

    /**
     * Bit mask built from service tags: 0x01 maps to product code RIS and 0x02 to ECGIS, so both
     * together give 3.
     */
    public int serviceFlags = 0; //1RIS   2ECGIS
    /**
     * Filled once from serviceFlags after the institution list loads; it stays empty if the user
     * taps search before then.
     */
    public ArrayList<String> productCodes = new ArrayList<>();

    /**
     * A single instance is handed to every list fragment; onComplete replaces it with the filter's
     * result.
     */
    public CloudPacsQueryEntity queryEntity;
    public QueryViewModel queryViewModel;

    /**
     * One fragment per stateItems entry, so a fragment's index equals its tab position.
     */
    public ArrayList<Fragment> fragments = new ArrayList<>(3);
    public static final int DEFAULT_INDEX = 0;

    /**
     * Tab order follows the enum's declaration order: all, pending, diagnosed.
     */
    public final DiagnosisApplyStateItem[] stateItems = DiagnosisApplyStateItem.values();
    public ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();

    public String title;

    /**
     * Created on the first filter click and reused afterwards, so it keeps the query and flags it
     * was built with.
     */
    public DiagnosisFilterFragment filterFragment;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_diagnosis_main;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);

        // Resolves the theme's back-icon attribute to a resource id; leftTitleImg must already be
        // bound when the superclass call returns.
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.comui_toolbar_backSrc, typedValue, true);
        leftTitleImg.setImageResource(typedValue.resourceId);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        Intent intent = getIntent();
        title = intent.getStringExtra("TITLE");

        // Scoped to this activity's ViewModelStore; onComplete posts filter results through it.
        queryViewModel = new ViewModelProvider(getViewModelStore(), getDefaultViewModelProviderFactory()).get(QueryViewModel.class);

        titleTv.setText(title);

        queryEntity = new CloudPacsQueryEntity();

        String authUserInfoData = AppPrefs.getString("AUTH_USER_INFO");
        // The parsed user info supplies the institution id and code for the request below, so it
        // must be non-null here.
        AuthUserInfoResp authUserInfoResp = AppHelpers.fromJsonString(authUserInfoData, AuthUserInfoResp.class);

        // Every failure path, whether an empty list, no matching tag or an error, shows a toast
        // and finishes the activity.
        AppHelpers.applyUiTransform(new CommonOperateManager().getInstitutionList(authUserInfoResp.getInst_id(), authUserInfoResp.getInst_code(), null, null)).subscribe(instList -> {
            if (CollectionVerify.isNotEmpty(instList)) {
                for (InstitutionListDto inst : instList) {
                    // Institutions without tags add nothing to the mask.
                    if (inst.getService_tags() == null) {
                        continue;
                    }
                    if (inst.getService_tags().contains("放射诊断")) {
                        // OR accumulates across institutions, so one radiology and one ECG
                        // institution together give 0x03.
                        serviceFlags = serviceFlags | 0x01;
                    }
                    if (inst.getService_tags().contains("心电诊断")) {
                        serviceFlags = serviceFlags | 0x02;
                    }
                }
                // Tags were present, but none named a diagnosis service.
                if ( serviceFlags == 0x00 ) {
                    showToast("未签约诊断机构，请联系管理员");
                    finish();
                    return;
                }

                int flags = this.serviceFlags;
                rightTitleImg.setImageResource(R.drawable.ic_toolbar_search);
                subRightTitleImg.setImageResource(R.drawable.ic_toolbar_filter);

                // Sets the helper's shared static default before it computes the range, so the
                // value persists for any later user of the helper.
                FilterDatePickHelper.defaultType = 2;
                Pair<Long, Long> pair = FilterDatePickHelper.getRecentRange();
                queryEntity.setDateSL(pair.first);
                queryEntity.setDateEL(pair.second);

                // For example, flags 0x03 gives ["RIS", "ECGIS"] and flags 0x02 gives ["ECGIS"].
                if ( (flags & 0x01) > 0 ) {
                    productCodes.add("RIS");
                }
                if ( (flags & 0x02) > 0 ) {
                    productCodes.add("ECGIS");
                }
                // The array is a copy, so later changes to productCodes do not reach the query.
                queryEntity.setProductCodes(productCodes.toArray(new String[productCodes.size()]));

                for (int i = 0; i < stateItems.length; i++) {
                    // The selected and unselected icons are the same drawable.
                    tabEntities.add(new TabEntity(stateItems[i].getPopName(), R.drawable.ic_toolbar_search, R.drawable.ic_toolbar_search));

                    int state = stateItems[i].getState();
                    CloudPacsQueryEntity loopEntity = queryEntity;
                    DiagnosisApplyListFragment fragment = new DiagnosisApplyListFragment();
                    Bundle args = new Bundle();
                    args.putInt("ARG_STATE", state);
                    args.putParcelable("ARG_QUERY", loopEntity);
                    fragment.setArguments(args);
                    // Copied into an effectively final local so the anonymous callback can capture
                    // it.
                    int index = i;
                    // With a count of 12, the diagnosed tab's title becomes "已诊断(12)", the pending
                    // tab shows a badge of 12 and the all tab shows nothing.
                    fragment.callBack = new DiagnosisApplyListFragment.CallBack() {
                        @Override
                        public void onTotalCount(int totalCount) {
                            if (stateItems[index].getState() == DiagnosisApplyStateItem.HAS_DIAGNOSIS.getState()) {
                                // The tab layout is nulled on unbind, and a count can still arrive
                                // after that.
                                if (mTabLayout != null) {
                                    TextView tvMsg = mTabLayout.getTitleView(index);
                                    AppHelpers.setTextConcatInt("已诊断(", totalCount, ")", tvMsg);
                                }
                            } else if (stateItems[index].getState() != DiagnosisApplyStateItem.DIAGNOSIS_APPLY_ALL.getState()) {
                                if (mTabLayout != null) {
                                    mTabLayout.showMsg(index,totalCount);
                                    mTabLayout.setMsgMargin(index,-2.0F,8.0F);
                                }
                            }
                        }
                    };
                    fragments.add(fragment);
                }

                // The manager must exist before setTabData so that tab positions map onto
                // fragments.
                mTabLayout.fragmentChangeManager = new FragmentChangeManager(getSupportFragmentManager(), R.id.content_container, fragments, 1);
                mTabLayout.setTabData(tabEntities);
                mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
                    @Override
                    public void onTabSelect(int position) {

                        // A reload on each selection keeps the list in step with the current
                        // query.
                        Fragment curFragment = fragments.get(position);
                        if (curFragment instanceof DiagnosisApplyListFragment ) {
                            ((DiagnosisApplyListFragment)curFragment).reloadData();
                        }
                    }
                    @Override
                    public void onTabReselect(int position) {

                    }
                });
                // Opens on position 1, the pending tab, rather than DEFAULT_INDEX.
                mTabLayout.setCurrentTab(1);
            } else {
                // An empty or null list means the user has no contracted diagnosis institution.
                showToast("未签约诊断机构，请联系管理员");
                finish();
            }

        }, throwable -> {
            // A request error shows its message and closes the screen.
            showToast(throwable.getMessage());
            finish();
        });
    }

    @OnClick(R.id.title_left_icon)
    public void onTitleLeftClick(View view) {

        finish();
    }

    @OnClick(R.id.title_right_icon)
    public void onTitleRightClick(View view) {

        Intent intent = new Intent(this, DiagnosisApplySearchActivity.class);
        // Passes the product codes derived from serviceFlags, so searches cover only the signed
        // services.
        intent.putStringArrayListExtra("PRODUCT_CODE", productCodes);
        startActivity(intent);
    }

    @OnClick(R.id.title_sub_right_icon)
    public void onTitleSubRightClick(View view) {

        // Toggle: a visible fragment in the filter container gets hidden with the push-down
        // animation; otherwise the filter is shown.
        Fragment topFragment = getSupportFragmentManager().findFragmentById(R.id.filter_container);
        if (topFragment != null && topFragment.isVisible()) {
            Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.filter_container);
            if (currentFragment != null && currentFragment.isVisible()) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out, R.anim.push_down_in, R.anim.push_down_out);

                transaction.hide(currentFragment);
                transaction.commit();
            }
        } else {

            boolean isfilterVisible = false;
            Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.filter_container);
            if (currentFragment != null && currentFragment.isVisible()) {
                isfilterVisible = true;
            }
            // Built with the query and flags current at the first click only.
            if (filterFragment == null) {
                filterFragment = DiagnosisFilterFragment.newInstance(queryEntity,serviceFlags);
            }
            if (!filterFragment.isVisible()) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                if (isfilterVisible) {
                    transaction.setCustomAnimations(R.anim.comui_alpha_in, R.anim.comui_alpha_out, R.anim.comui_alpha_in, R.anim.comui_alpha_out);
                } else {
                    transaction.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out, R.anim.push_down_in, R.anim.push_down_out);
                }
                // The show call after replace makes a previously hidden instance visible again.
                transaction.replace(R.id.filter_container, filterFragment, "filter_fragment");
                transaction.show(filterFragment);
                transaction.commit();
            }

            // Reassigned on each opening; onComplete swaps the activity's query for the filter's
            // result and posts it so that observers can refetch.
            filterFragment.callBack = new DiagnosisFilterFragment.CallBack() {
                @Override
                public void onDismiss() {
                    getSupportFragmentManager().popBackStackImmediate();
                }

                @Override
                public void onComplete(CloudPacsQueryEntity queryEntityNew) {
                    queryEntity = queryEntityNew;

                    queryViewModel.getCloudPacsQueryLiveData().postValue(queryEntity);
                }
            };
        }
    }

}
