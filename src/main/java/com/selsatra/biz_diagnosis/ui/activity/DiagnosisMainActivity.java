/*
 * Shows the remote-diagnosis screen. It reads the signed-in user from preferences, asks the
 * service for that doctor's signed services, and turns the matching service codes into
 * productFlags and productCodes. Only after that response arrives does it build one
 * DiagnosisListFragment and one tab per DiagnosisStateItem, all sharing one CloudPacsQueryEntity
 * set to a recent date range and the product codes. The title icons either open
 * DiagnosisSearchActivity with productCodes or toggle a DiagnosisFilterFragment, whose result is
 * posted to QueryViewModel. If the request fails or no matching service is signed, a toast is
 * shown and the activity finishes.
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
import com.selsatra.biz_diagnosis.enumerate.DiagnosisStateItem;
import com.selsatra.biz_diagnosis.ui.fragment.DiagnosisFilterFragment;
import com.selsatra.biz_diagnosis.ui.fragment.DiagnosisListFragment;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common_ui.activity.BaseAppCompatActivity;
import com.selsatra.common_ui_askdoctor.utils.FilterDatePickHelper;
import com.selsatra.model_operation.manager.operate.CommonOperateManager;
import com.selsatra.model_operation.response.AuthUserInfoResp;
import com.selsatra.model_operation.response.ServiceDoctorResp;
import com.selsatra.model_remote_collaboration.entity.CloudPacsQueryEntity;
import com.selsatra.widget_tab_layout.CommonTabLayout;
import com.selsatra.widget_tab_layout.entity.TabEntity;
import com.selsatra.widget_tab_layout.listener.CustomTabEntity;
import com.selsatra.widget_tab_layout.listener.OnTabSelectListener;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public class DiagnosisMainActivity extends BaseAppCompatActivity {

    /**
     * List fragments in tab order, so fragments[i], tabEntities[i] and stateItems[i] describe the
     * same tab; the tab callbacks index all three with one position.
     */
    public ArrayList<Fragment> fragments = new ArrayList<>(3);
    public final DiagnosisStateItem[] stateItems = DiagnosisStateItem.values();

    @BindView(R.id.title_left_icon)
    public ImageView leftTitleImg;
    @BindView(R.id.title_tv)
    public TextView titleTv;
    @BindView(R.id.title_sub_right_icon)
    public ImageView subRightTitleImg;
    @BindView(R.id.title_right_icon)
    public ImageView rightTitleImg;
    @BindView(R.id.tab_layout)
    public CommonTabLayout mTabLayout;

    /**
     * Filled in the same loop as fragments, so both lists have equal length when handed to
     * setTabData.
     */
    public ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();

    public QueryViewModel queryViewModel;
    /**
     * The one query object put into every list fragment's arguments; the filter's onComplete
     * replaces this field with the entity it returns.
     */
    public CloudPacsQueryEntity queryEntity;

    /**
     * Created on the first filter open and kept for later opens.
     */
    public DiagnosisFilterFragment filterFragment;

    // bit 0x01: RIS signed, bit 0x02: ECGIS signed
    public int productFlags = 0;
    /**
     * Filled from productFlags only inside the service response, so it is empty until then and an
     * early search click passes an empty list.
     */
    public ArrayList<String> productCodes = new ArrayList<>();

    @Override
    public int getLayoutResId() {
        return R.layout.activity_diagnosis_main;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Scoped to this activity's ViewModelStore, so anything asking that store for
        // QueryViewModel gets this same instance.
        queryViewModel = new ViewModelProvider(getViewModelStore(), getDefaultViewModelProviderFactory())
                .get(QueryViewModel.class);

        titleTv.setText("远程诊断");
        queryEntity = new CloudPacsQueryEntity();

        // The user info is stored as JSON under AUTH_USER_INFO, and its user id keys the request
        // for signed services.
        AuthUserInfoResp authUserInfoResp = AppHelpers.fromJsonString(AppPrefs.getString("AUTH_USER_INFO"), AuthUserInfoResp.class);
        CommonOperateManager operateManager = new CommonOperateManager();
        String userId = authUserInfoResp.getUserId();
        // The request is wrapped with a data-error message and a UI transform before subscribing;
        // all setup below runs in the success consumer, and the error consumer closes the screen.
        AppHelpers.applyUiTransform(AppHelpers.applyDataErrorTrans("获取医生签约信息失败", operateManager.source.service.getServiceDoctorById(userId))).
                subscribe(new Consumer<ServiceDoctorResp>() {
                    @Override
                    public void accept(ServiceDoctorResp serviceDoctorResp) throws Exception {
                        if (CollectionVerify.isNotEmpty(serviceDoctorResp.getItems())) {
                            for (ServiceDoctorResp.ItemsBean itemsBean : serviceDoctorResp.getItems()) {
                                if (CollectionVerify.isNotEmpty(itemsBean.getServices())) {
                                    for (ServiceDoctorResp.ItemsBean.ServicesBean selectService : itemsBean.getServices()) {
                                        // Service code 111 sets bit 0x01 and 113 sets bit 0x02;
                                        // other codes are ignored and repeats set the same bit
                                        // again. Example: codes 111 and 113 give flags 0x03.
                                        if (selectService.getService_code().equalsIgnoreCase("111")) {
                                            productFlags = productFlags | 0x01;
                                        } else if (selectService.getService_code().equalsIgnoreCase("113")) {
                                            productFlags = productFlags | 0x02;
                                        }
                                    }
                                }
                            }
                            // Items were returned, but none of them carried a matching code.
                            if (productFlags == 0) {
                                showToast("未签约诊断机构，请联系管理员");
                                finish();
                                return;
                            }
                            final DiagnosisMainActivity mainActivity = DiagnosisMainActivity.this;
                            int flag = mainActivity.productFlags;

                            mainActivity.rightTitleImg.setImageResource(R.drawable.ic_toolbar_search);
                            mainActivity.subRightTitleImg.setImageResource(R.drawable.ic_toolbar_filter);

                            // A static field on FilterDatePickHelper, assigned just before
                            // getRecentRange; the returned pair becomes the start and end of the
                            // default date filter.
                            FilterDatePickHelper.defaultType = 2;
                            Pair<Long, Long> pair = FilterDatePickHelper.getRecentRange();
                            mainActivity.queryEntity.setDateSL(pair.first);
                            mainActivity.queryEntity.setDateEL(pair.second);

                            // Flags become codes in a fixed order: 0x03 yields [RIS, ECGIS] and
                            // 0x02 yields [ECGIS].
                            if ((flag & 0x01) > 0) {
                                mainActivity.productCodes.add("RIS");
                            }
                            if ((flag & 0x02) > 0) {
                                mainActivity.productCodes.add("ECGIS");
                            }
                            // The query carries a new array copy, so later changes to productCodes
                            // do not reach it.
                            mainActivity.queryEntity.setProductCodes(mainActivity.productCodes.toArray(new String[mainActivity.productCodes.size()]));
                            // One tab and one list fragment per DiagnosisStateItem in enum order;
                            // each fragment gets its own state and the same query object in its
                            // arguments.
                            for (int i = 0; i < mainActivity.stateItems.length; i++) {

                                mainActivity.tabEntities.add(new TabEntity(mainActivity.stateItems[i].getPopName(),
                                        R.drawable.ic_toolbar_search, R.drawable.ic_toolbar_search));
                                int state = mainActivity.stateItems[i].getState();
                                CloudPacsQueryEntity queryEntity = mainActivity.queryEntity;
                                DiagnosisListFragment fragment = new DiagnosisListFragment();
                                Bundle bundle = new Bundle();
                                bundle.putInt("ARG_STATE", state);
                                bundle.putParcelable("ARG_QUERY", queryEntity);
                                fragment.setArguments(bundle);

                                // Captures the index so the callback updates the tab that owns
                                // this fragment.
                                final int index = i;
                                fragment.callBack = new DiagnosisListFragment.CallBack() {
                                    @Override
                                    public void onTotalCountChanged(int totalCount) {
                                        // state 7 shows the count in the tab title, state 1 gets no badge
                                        if (mainActivity.stateItems[index].getState() == 7) {
                                            // mTabLayout is set to null when the bindings are
                                            // cleared, so a count that arrives late is skipped.
                                            if (mainActivity.mTabLayout != null) {
                                                AppHelpers.setTextConcatInt("已完成(", totalCount, ")", mainActivity.mTabLayout.getTitleView(index));
                                            }
                                        } else if (mainActivity.stateItems[index].getState() != 1) {
                                            if (mainActivity.mTabLayout != null) {
                                                // Other states show totalCount as a badge on their
                                                // tab, offset by the margin on the next line.
                                                mainActivity.mTabLayout.showMsg(index, totalCount);
                                                mainActivity.mTabLayout.setMsgMargin(index, -2.0f, 8.0f);
                                            }
                                        }
                                    }
                                };
                                mainActivity.fragments.add(fragment);
                            }
                            // Tab data goes in only after every fragment exists, and the layout
                            // hosts them in content_container.
                            mTabLayout.setTabData(tabEntities, mainActivity, R.id.content_container, fragments);
                            mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
                                @Override
                                public void onTabSelect(int position) {
                                    // Every tab switch makes the chosen list fragment reload.
                                    Fragment baseFragment = fragments.get(position);
                                    if (baseFragment instanceof DiagnosisListFragment) {
                                        ((DiagnosisListFragment) baseFragment).reloadData();
                                    }
                                }

                                @Override
                                public void onTabReselect(int position) {

                                }
                            });
                            // Starts on the second tab rather than the first.
                            mTabLayout.setCurrentTab(1);
                        } else {
                            // The response had no items at all.
                            showToast("未签约诊断机构，请联系管理员");
                            finish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any failure, including one raised by the wrapped request, shows its
                        // message and closes the screen.
                        showToast(throwable.getMessage());
                        finish();
                    }
                });
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.comui_toolbar_backSrc, typedValue, true);
        leftTitleImg.setImageResource(typedValue.resourceId);
    }

    /**
     * DiagnosisMainActivity_ViewBinding binds this to title_left_icon, and binds the two handlers
     * below to their title icons in the same way.
     */
    @OnClick
    public void onTitleLeftClick(View view) {
        finish();
    }

    @OnClick
    public void onTitleRightClick(View view) {
        // Hands productCodes on under PRODUCT_CODE, where DiagnosisSearchActivity reads them for
        // its list fragment.
        Intent intent = new Intent(this, DiagnosisSearchActivity.class);
        intent.putStringArrayListExtra("PRODUCT_CODE", productCodes);
        startActivity(intent);
    }

    @OnClick
    public void onTitleSubRightClick(View view) {
        Fragment container_filter = getSupportFragmentManager().findFragmentById(R.id.filter_container);
        if (container_filter != null && container_filter.isVisible()) {
            Fragment shownFilter = getSupportFragmentManager().findFragmentById(R.id.filter_container);
            if (shownFilter != null && shownFilter.isVisible()) {
                getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out,
                        R.anim.push_down_in, R.anim.push_down_out).hide(shownFilter).commit();
            }
        } else {
            Fragment shownFilter = getSupportFragmentManager().findFragmentById(R.id.filter_container);
            boolean needDurationAnim = shownFilter != null && shownFilter.isVisible();
            // Created once with the query and flags current at that moment; later opens reuse it
            // with those same arguments.
            if (filterFragment == null) {
                filterFragment = DiagnosisFilterFragment.newInstance(queryEntity, productFlags);
            }
            if (!filterFragment.isVisible()) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                if (needDurationAnim) {
                    transaction.setCustomAnimations(R.anim.comui_alpha_in, R.anim.comui_alpha_out,
                            R.anim.comui_alpha_in, R.anim.comui_alpha_out);
                } else {
                    transaction.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out,
                            R.anim.push_down_in, R.anim.push_down_out);
                }
                transaction.replace(R.id.filter_container, filterFragment, "filter_fragment").show(filterFragment).commit();
            }
            // The callback is assigned anew on every open, after the commit.
            filterFragment.callBack = new DiagnosisFilterFragment.CallBack() {
                @Override
                public void onDismiss() {
                    getSupportFragmentManager().popBackStackImmediate();
                }

                @Override
                public void onComplete(CloudPacsQueryEntity queryEntity) {
                    // The completed query replaces the activity's field and is posted to
                    // QueryViewModel's live data for its observers.
                    DiagnosisMainActivity.this.queryEntity = queryEntity;
                    queryViewModel.getCloudPacsQueryLiveData().postValue(DiagnosisMainActivity.this.queryEntity);
                }
            };
        }
    }

}
