/*
 * Shows sign-specimen entries in tabs, with one tab and one SignSpecimenListFragment per StateItem
 * value, plus a filter panel and a link to the search screen. loadData builds one query per state,
 * and all of them share one recent date range. It wires each list's total count back into its tab,
 * then hands the tabs and fragments to the inherited tab layout. Because fragments and stateItems
 * are filled in the same loop, tab i, fragments.get(i) and stateItems[i] refer to the same state.
 * Confirmed filters are posted to the inherited query view model rather than to any fragment.
 */
package com.selsatra.biz_signspecimen.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager2.adapter.AppHelpers;

import butterknife.OnClick;

import com.selsatra.biz_signspecimen.R;
import com.selsatra.biz_signspecimen.enumerate.StateItem;
import com.selsatra.biz_signspecimen.ui.fragment.SignSpecimenFilterFragment;
import com.selsatra.biz_signspecimen.ui.fragment.SignSpecimenListFragment;
import com.selsatra.common_ui_askdoctor.utils.FilterDatePickHelper;
import com.selsatra.common_ui_remote_collaboration.ui.activity.BaseConsultMainActivity;
import com.selsatra.model_remote_collaboration.entity.ConsultQueryEntity;
import com.selsatra.widget_tab_layout.entity.TabEntity;
import com.selsatra.widget_tab_layout.listener.CustomTabEntity;
import com.selsatra.widget_tab_layout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class SignSpecimenMainActivity extends BaseConsultMainActivity {
    public SignSpecimenFilterFragment signSpecimenFilterFragment;
    /**
     * Filled in loadData in the same order as stateItems; the 3 is only the list's initial
     * capacity.
     */
    public ArrayList<Fragment> fragments = new ArrayList(3);
    public final StateItem[] stateItems = StateItem.values();
    public ArrayList<CustomTabEntity> tabEntities = new ArrayList();

    /**
     * The matching view binding calls this on a debounced click of the title's right icon.
     */
    @OnClick
    public void onTitleRightClick(View view) {
        startActivity(new Intent(this, SignSpecimenSearchActivity.class));
    }

    @Override
    public void loadData() {
        // Assigned before the range is read. The range is taken once, so every tab's query gets
        // the same start and end.
        FilterDatePickHelper.defaultType = 3;
        Pair<Long, Long> recentRange = FilterDatePickHelper.getRecentRange();
        for (int i = 0; i < this.stateItems.length; i++) {
            int iconRes = R.drawable.ic_toolbar_search;
            this.tabEntities.add(new TabEntity(this.stateItems[i].getPopName(), iconRes, iconRes));
            ConsultQueryEntity consultQueryEntity = new ConsultQueryEntity();
            consultQueryEntity.setDateSL(recentRange.first);
            consultQueryEntity.setDateEL(recentRange.second);
            // Each query filters by date, sorts by request_date ascending, and differs from the
            // others only in its query state.
            consultQueryEntity.setFilterDate(1);
            consultQueryEntity.setSort("request_date", "asc");
            consultQueryEntity.setQueryState(this.stateItems[i].getState());

            SignSpecimenListFragment newInstance = new SignSpecimenListFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("ARG_QUERY", consultQueryEntity);
            newInstance.setArguments(bundle);
            // Copied into a final local so each callback keeps the index of its own tab rather
            // than the loop counter.
            final int index = i;
            newInstance.callBack = new SignSpecimenListFragment.CallBack() {
                @Override
                public void onTotalCount(int count) {
                    SignSpecimenMainActivity signSpecimenMainActivity = SignSpecimenMainActivity.this;
                    // A count that arrives while no tab layout is present is dropped.
                    if (signSpecimenMainActivity.mTabLayout != null) {
                        // State 21 shows the count as a badge on its tab. State 22 instead
                        // rewrites its tab title from a fixed prefix, the count and a closing
                        // parenthesis, so a count of 5 gives the prefix followed by "5)". Other
                        // states leave their tab unchanged.
                        if (signSpecimenMainActivity.stateItems[index].getState() == 21) {
                            SignSpecimenMainActivity.this.mTabLayout.showMsg(index, count);
                            SignSpecimenMainActivity.this.mTabLayout.setMsgMargin(index, 8.0f, 8.0f);
                            return;
                        }
                        if (SignSpecimenMainActivity.this.stateItems[index].getState() == 22) {
                            AppHelpers.setTextConcatInt("已处理(", count, ")", SignSpecimenMainActivity.this.mTabLayout.getTitleView(index));
                        }
                    }
                }
            };
            this.fragments.add(newInstance);
        }
        this.mTabLayout.setTabData(this.tabEntities, this, R.id.content_container, this.fragments);
        this.mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {

            @Override
            public void onTabReselect(int i) {
            }

            // Every selection makes that tab's list fetch again. The cast relies on each entry in
            // fragments being a SignSpecimenListFragment.
            @Override
            public void onTabSelect(int i) {
                ((SignSpecimenListFragment) SignSpecimenMainActivity.this.fragments.get(i)).reloadData();
            }
        });
        // Opens the tab at index 1, which requires at least two states.
        this.mTabLayout.setCurrentTab(1);
    }

    @Override
    public void showFilterFragment() {
        // If some fragment is already visible in the filter container, the filter fades in;
        // otherwise it uses the push-down animation.
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.filter_container);
        boolean filterShown = current != null && current.isVisible();
        // Created once and reused, so later calls keep the filter fragment's earlier state.
        if (this.signSpecimenFilterFragment == null) {
            this.signSpecimenFilterFragment = new SignSpecimenFilterFragment();
            this.signSpecimenFilterFragment.setArguments(new Bundle());
        }
        if (!this.signSpecimenFilterFragment.isVisible()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (filterShown) {
                transaction.setCustomAnimations(R.anim.comui_alpha_in, R.anim.comui_alpha_out, R.anim.comui_alpha_in, R.anim.comui_alpha_out);
            } else {
                transaction.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out, R.anim.push_down_in, R.anim.push_down_out);
            }
            transaction.replace(R.id.filter_container, this.signSpecimenFilterFragment, "filter_fragment");
            transaction.show(this.signSpecimenFilterFragment);
            transaction.commit();
        }
        // The callback is replaced on every call, even when the fragment was already showing.
        // Confirming posts the chosen query to the shared view model, and dismissing pops the
        // fragment back stack at once.
        this.signSpecimenFilterFragment.callBack = new SignSpecimenFilterFragment.CallBack() {

            @Override
            public void onConfirm(ConsultQueryEntity consultQueryEntity) {
                SignSpecimenMainActivity.this.queryViewModel.getConsultQuery().postValue(consultQueryEntity);
            }

            @Override
            public void onDismiss() {
                SignSpecimenMainActivity.this.getSupportFragmentManager().popBackStackImmediate();
            }
        };
    }
}
