/*
 * Shows the consultation applications as one tab per StateItem value, and starts new applications
 * from a dialog that offers consult kinds. loadData builds a tab entry and a
 * ConsultApplyListFragment with its own query for each state, so tabEntities, fragments and states
 * stay aligned by index. Each fragment reports its total count through a callback, and that
 * callback decorates the matching tab. onClickApply fetches the consult kinds through
 * operateManager, which is created in initViews, so initViews must run before any click. Picking a
 * kind in the dialog opens a step activity with a ConsultationType extra.
 */
package com.selsatra.biz_consult_apply.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.AppHelpers;

import butterknife.OnClick;

import com.selsatra.biz_consult_apply.R;
import com.selsatra.biz_consult_apply.R2;
import com.selsatra.biz_consult_apply.enumerate.StateItem;
import com.selsatra.biz_consult_apply.ui.dialog.ConsultApplyDialog;
import com.selsatra.biz_consult_apply.ui.fragment.ConsultApplyListFragment;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common_ui.activity.BaseAppCompatActivity;
import com.selsatra.common_ui_askdoctor.utils.FilterDatePickHelper;
import com.selsatra.common_ui_remote_collaboration.ui.activity.ApplyBLConsultStepActivity;
import com.selsatra.common_ui_remote_collaboration.ui.activity.ApplyConsultationStepActivity;
import com.selsatra.common_ui_remote_collaboration.ui.activity.BaseConsultMainActivity;
import com.selsatra.model_operation.entity.ConsultKindsDto;
import com.selsatra.model_operation.manager.operate.CommonOperateManager;
import com.selsatra.model_remote_collaboration.entity.ConsultQueryEntity;
import com.selsatra.widget_tab_layout.entity.TabEntity;
import com.selsatra.widget_tab_layout.listener.CustomTabEntity;
import com.selsatra.widget_tab_layout.listener.OnTabSelectListener;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class ConsultApplyMainActivity extends BaseConsultMainActivity {

    public final static int defaultIndex = 0;

    /**
     * Created in initViews and null until then, so onClickApply relies on initViews having run
     * first.
     */
    public CommonOperateManager operateManager;

    /**
     * Holds one fragment per state, at the same index as its tab in tabEntities and its state in
     * states.
     */
    public ArrayList<Fragment> fragments = new ArrayList<>(3);
    public final StateItem[] states = StateItem.values();

    public ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The base setup runs first; then this activity's manager is created and the apply image
        // is hidden.
        super.initViews(savedInstanceState);
        operateManager = new CommonOperateManager();
        mApplyImg.setVisibility(View.GONE);
    }

    @OnClick(value = {R2.id.apply_img})
    public void  onClickApply(View view) {
        // The progress dialog opened here is closed in both the success consumer and the error
        // consumer below.
        showProgressDialog(true, true);
        AppHelpers.applyUiTransform(operateManager.getConsultKinds())
                .flatMap((Function<List<ConsultKindsDto>, ObservableSource<List<String>>>) consultKindsDtos -> {
                    List<String> consultKindsDtoList = new ArrayList<>();
                    if (CollectionVerify.isNotEmpty(consultKindsDtos)) {
                        for (ConsultKindsDto consultKindsDto : consultKindsDtos) {
                            consultKindsDtoList.add(consultKindsDto.getName());
                        }
                    }
                    return Observable.just(consultKindsDtoList);
                })
                .subscribe(new Consumer<List<String>>() {
                    @Override
                    public void accept(List<String> consultKindsDtos) throws Exception {
                        showProgressDialog(false, true);
                        final BaseAppCompatActivity activity = ConsultApplyMainActivity.this;
                        // When there are no kind names, the progress dialog is closed and no
                        // picker appears.
                        if (CollectionVerify.isNotEmpty(consultKindsDtos)) {
                            ConsultApplyDialog consultApplyDialog = new ConsultApplyDialog(consultKindsDtos);
                            consultApplyDialog.width = 0;
                            consultApplyDialog.height = 0;
                            consultApplyDialog.outCancel = true;
                            // MDT and CIS both open ApplyConsultationStepActivity and differ only
                            // in the ConsultationType extra. PIS opens ApplyBLConsultStepActivity
                            // instead.
                            consultApplyDialog.callBack = new ConsultApplyDialog.CallBack() {
                                @Override
                                public void onApplyMdt() {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("ConsultationType", "MDT");
                                    activity.startActivityWithExtras(ApplyConsultationStepActivity.class, bundle);
                                }

                                @Override
                                public void onApplyBl() {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("ConsultationType", "PIS");
                                    activity.startActivityWithExtras(ApplyBLConsultStepActivity.class, bundle);
                                }

                                @Override
                                public void onApplyCis() {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("ConsultationType", "CIS");
                                    activity.startActivityWithExtras(ApplyConsultationStepActivity.class, bundle);

                                }


                            };
                            consultApplyDialog.show(activity.activity.getSupportFragmentManager(), "deal_dialog");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showProgressDialog(false, true);
                        // Any failure of the kinds request ends here: the progress dialog is
                        // closed and the throwable's message is shown as a toast.
                        showToast(throwable.getMessage());
                    }
                });


    }


    @OnClick(value = {R2.id.title_right_icon})
    public void onTitleRightClick(View view) {
        startActivity(new Intent(this, ConsultApplySearchActivity.class));
    }

    @Override
    public void loadData() {
        // defaultType is static, so setting it to 3 here also changes the value that any other
        // user of FilterDatePickHelper sees.
        FilterDatePickHelper.defaultType = 3;
        // One date range is fetched before the loop and shared by every tab's query, so all tabs
        // filter on the same dates.
        Pair<Long, Long> filterDate = FilterDatePickHelper.getRecentRange();
        for (int index = 0; index < states.length; index++) {
            // Tab titles come from each state's pop name, and the search drawable is used as both
            // the selected and the unselected icon.
            tabEntities.add(new TabEntity(states[index].getPopName(), R.drawable.ic_toolbar_search, R.drawable.ic_toolbar_search));
            ConsultQueryEntity queryEntity = new ConsultQueryEntity();
            queryEntity.setDateSL(filterDate.first);
            queryEntity.setDateEL(filterDate.second);
            queryEntity.setFilterDate(1);
            // Each tab lists its records by request date, oldest first, and only for its own
            // state, which setQueryState sets just below.
            queryEntity.setSort("request_date", "asc");
            queryEntity.setQueryState(states[index].getState());
            // A final copy of the loop index is needed because the anonymous callback below
            // captures it.
            final int position= index;
            ConsultApplyListFragment fragment = ConsultApplyListFragment.newInstance(queryEntity, false);
            fragment.callBack = new ConsultApplyListFragment.CallBack() {
                @Override
                public void onTotalCount(int totalCount) {
                    // If mTabLayout is null, the count is dropped and no tab changes.
                    if (mTabLayout != null) {
                        // 角标显示数量
                        if (states[position].getState() == 2) {
                            // State 2 shows the total as a badge with margins of 8 and 8. States
                            // other than 2 and 3 leave their tab unchanged.
                            mTabLayout.showMsg(position, totalCount);
                            mTabLayout.setMsgMargin(position, 8, 8);
                        } else if (states[position].getState() == 3) {
                            // For state 3 the tab title is rewritten. For example, a total of 5
                            // makes the title the label prefix, then 5, then a closing
                            // parenthesis.
                            AppHelpers.setTextConcatInt("已会诊(", totalCount,")", mTabLayout.getTitleView(position));
                        }
                    }
                }
            };
            fragments.add(fragment);
        }
        // Registers all tabs and their fragments in one call, with the fragments hosted in
        // content_container.
        mTabLayout.setTabData(tabEntities, this, R.id.content_container, fragments);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int index) {
                // The cast holds because loadData adds only ConsultApplyListFragment instances.
                // Every selection reloads that tab's list, while reselecting a tab does nothing.
                ConsultApplyListFragment fragment = (ConsultApplyListFragment) fragments.get(index);
                fragment.reloadData();
            }

            @Override
            public void onTabReselect(int index) {

            }
        });
        // Opens on the tab at index 1, which is the second state, rather than the first.
        mTabLayout.setCurrentTab(1);
    }

}
