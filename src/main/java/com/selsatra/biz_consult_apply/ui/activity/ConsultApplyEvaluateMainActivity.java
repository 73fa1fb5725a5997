/*
 * Builds the evaluation list screen on top of BaseConsultMainActivity, with the apply button and
 * the tab bar hidden. loadData creates one list fragment for the last StateItem, queried over the
 * recent date range from FilterDatePickHelper and sorted by request date ascending. It hands that
 * fragment to the tab layout, which places it in content_container, and selecting a tab reloads
 * its fragment. The title-right icon opens the search screen.
 */
package com.selsatra.biz_consult_apply.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;

import androidx.fragment.app.Fragment;

import butterknife.OnClick;

import com.selsatra.biz_consult_apply.R;
import com.selsatra.biz_consult_apply.R2;
import com.selsatra.biz_consult_apply.enumerate.StateItem;
import com.selsatra.biz_consult_apply.ui.fragment.ConsultApplyListFragment;
import com.selsatra.common_ui_askdoctor.utils.FilterDatePickHelper;
import com.selsatra.common_ui_remote_collaboration.ui.activity.BaseConsultMainActivity;
import com.selsatra.model_remote_collaboration.entity.ConsultQueryEntity;
import com.selsatra.widget_tab_layout.entity.TabEntity;
import com.selsatra.widget_tab_layout.listener.CustomTabEntity;
import com.selsatra.widget_tab_layout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * 会诊申请评价主页面
 */
public class ConsultApplyEvaluateMainActivity extends BaseConsultMainActivity {

    public final StateItem[] stateItems = StateItem.values();
    public ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    public ArrayList<Fragment> fragments = new ArrayList<>(1);

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        //隐藏申请按钮
        mApplyImg.setVisibility(View.GONE);
        //隐藏Tablayout
        mTabLayout.setVisibility(View.GONE);
    }

    @OnClick(R2.id.title_right_icon)
    public void onTitleRightClick(View titleRight) {
        // 搜索页面
        startActivity(new Intent(this, ConsultApplySearchActivity.class));
    }

    @Override
    public void loadData() {
        // Set before getRecentRange is called; it is a static field, so every other user of the
        // helper sees the new value too.
        FilterDatePickHelper.defaultType = 3;
        Pair<Long, Long> recentRange = FilterDatePickHelper.getRecentRange();
        // 只取最后一个状态
        for (int i = stateItems.length - 1; i < stateItems.length; i++) {
            tabEntities.add(new TabEntity(stateItems[i].getPopName(),R.drawable.ic_toolbar_search,R.drawable.ic_toolbar_search));
            final ConsultQueryEntity queryEntity = new ConsultQueryEntity();
            // The pair's first and second values become the query's start and end dates.
            queryEntity.setDateSL(recentRange.first);
            queryEntity.setDateEL(recentRange.second);
            queryEntity.setFilterDate(1);
            queryEntity.setSort("request_date", "asc");
            queryEntity.setQueryState(stateItems[i].getState());
            ConsultApplyListFragment consultPatientListFragment = ConsultApplyListFragment.newInstance(queryEntity, true);
            // This screen does not show the total count, so the callback does nothing.
            consultPatientListFragment.callBack = new ConsultApplyListFragment.CallBack() {
                @Override
                public void onTotalCount(int totalCount) {

                }
            };
            fragments.add(consultPatientListFragment);
        }
        // Tabs and fragments are matched by position, so both lists must keep the same length and
        // order.
        mTabLayout.setTabData(
                tabEntities,
                this,
                R.id.content_container,
                fragments
        );
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                ((ConsultApplyListFragment) fragments.get(position)).reloadData();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }
}
