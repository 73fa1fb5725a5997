/*
 * Shows one referral's details on two title tabs, a details fragment and a map-location fragment
 * swapped in one container. On start it reads the service id from the intent and loads the
 * referral detail. It publishes the result to a shared view model and keeps the follow-up flag and
 * organization id that the right-bar menu needs. It then loads the document view URLs that enable
 * the browse controls in both fragments. Every real tab switch also asks for location permission
 * while it is missing.
 */
package com.selsatra.common_ui_remote_collaboration.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.adapter.AppHelpers;

import app.text.TextBuilders;

import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common.utils.ScreenUtil;
import com.selsatra.common_ui.activity.BaseTabActivity;
import com.selsatra.common_ui.pop.PopWindows;
import com.selsatra.common_ui_remote_collaboration.R;
import com.selsatra.common_ui_remote_collaboration.ui.dialog.ConfirmDialog;
import com.selsatra.common_ui_remote_collaboration.ui.fragment.ReferralMonitorDetailsFragment;
import com.selsatra.common_ui_remote_collaboration.ui.fragment.ReferralMonitorMapLocationFragment;
import com.selsatra.common_ui_remote_collaboration.ui.viewmodel.DetailsViewModel;
import com.selsatra.model_remote_collaboration.manager.consult.ConsultManager;
import com.selsatra.model_remote_collaboration.manager.referral.ReferralManager;
import com.selsatra.model_remote_collaboration.response.referral.ReferralDetailResp;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * <pre>
 *     desc   : 转诊监测详情
 * </pre>
 */
public class ReferralMonitorDetailActivity extends BaseTabActivity {
    public static final int DEFAULT_TAB = 0;
    public ReferralMonitorDetailsFragment detailsFragment;
    public ReferralMonitorMapLocationFragment mapLocationFragment;
    /**
     * Remembers the fragment last switched to, so switching to it again is a no-op.
     */
    public Fragment currentFragment;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_referral_monitor_manager;
    }

    public String serviceId;
    public ReferralManager referralManager;
    public ConsultManager consultManager;
    public String referralOrgId;
    /**
     * Null until the detail response arrives; the menu treats null and 0 alike as not yet in
     * follow-up.
     */
    public Integer followUp;
    /**
     * Built in doQueryDocumentViewUrls; set to an empty string when the service has no documents.
     */
    public String browseUrl;
    public DetailsViewModel detailsViewModel;

    @Override
    public void initViews(Bundle savedInstanceState) {
        if (tabTitleBarHelper != null && tabTitleBarHelper.leftTitle != null) {
            tabTitleBarHelper.leftTitle.setText("转诊详情");
        }

        if (tabTitleBarHelper != null && tabTitleBarHelper.rightTitle != null) {
            tabTitleBarHelper.rightTitle.setText("转诊轨迹");
        }

        serviceId = getIntent().getStringExtra("SERVICE_ID");
        // Scoped to this activity's ViewModelStore, so it survives configuration changes and is
        // shared by anything that gets it from that store.
        detailsViewModel = new ViewModelProvider(getViewModelStore(), getDefaultViewModelProviderFactory()).get(DetailsViewModel.class);
        referralManager = new ReferralManager();
        consultManager = new ConsultManager();
        // The request starts before the fragments are created; its response handler checks both
        // fragment fields for null.
        doQueryReferralDetail(serviceId);

        detailsFragment = new ReferralMonitorDetailsFragment();
        detailsFragment.setArguments(new Bundle());
        mapLocationFragment = new ReferralMonitorMapLocationFragment();
        mapLocationFragment.setArguments(new Bundle());

        tabTitleBarHelper.clickLeftTitle();
        tabTitleBarHelper.setRightEnabled(true);
    }

    @Override
    public void onBarRightClick(View v) {
        super.onBarRight1Click(v);

        String[] items;
        // With followUp 1 the menu holds only the tracking entry; with null or 0 it also offers to
        // join follow-up.
        if (followUp == null || followUp == 0) {
            items = new String[]{"转诊跟踪", "加入随访"};
        } else {
            items = new String[]{"转诊跟踪"};
        }


        PopWindows popWindows = new PopWindows(this, tabTitleBarHelper.rightIcon);
        popWindows.setWidth(130);
        popWindows.alpha = 0.8f;
        popWindows.backgroundRes = R.drawable.com_pop_bg_black_right;
        popWindows.position = PopWindows.Postion.bottom_center;
        popWindows.setItems(items, new PopWindows.ItemClick() {
            @Override
            public void onItemClick(PopupWindow window, AdapterView<?> parent, int position) {
                window.dismiss();
                // Items are matched by their text, not their position, because the array length
                // depends on followUp.
                if ("转诊跟踪".equalsIgnoreCase(items[position])) {
                    Intent intent = new Intent(activity, ReferralTrackActivity.class);
                    intent.putExtra("service_id", serviceId);
                    startActivity(intent);
                } else if ("加入随访".equalsIgnoreCase(items[position])) {
                    Intent intent = new Intent(activity, FollowUpAddActivity.class);
                    intent.putExtra("SERVICE_ID", serviceId);
                    intent.putExtra("CENTER_ID", referralOrgId);
                    intent.putExtra("KIND", "referral");
                    intent.putExtra("TYPE", 1);
                    startActivity(intent);
                }
            }
        }, R.layout.comui_pop_item_simple);
        popWindows.show();
    }

    @Override
    public void onLeftTitleClick(View v) {
        // The tags "to" and "from" are the keys switchFragment uses to find a previously added
        // copy of each fragment.
        switchFragment(detailsFragment, R.id.content_container, "to");
    }

    @Override
    public void onRightTitleClick(View v) {
        switchFragment(mapLocationFragment, R.id.content_container, "from");
    }

    private void doQueryReferralDetail(String serviceId) {
        // The progress dialog is closed again in both the success and the error handler.
        showProgressDialog(true, true);
        AppHelpers.applyUiTransform(referralManager.getReferralDetail(serviceId))
                .subscribe(new Consumer<ReferralDetailResp>() {
                    @Override
                    public void accept(ReferralDetailResp resp) throws Exception {
                        showProgressDialog(false, true);
                        // postValue hands the response to the view model's observers through the
                        // main thread.
                        detailsViewModel.getReferralDetail().postValue(resp);

                        followUp = resp.getFollowUp();
                        referralOrgId = resp.getReferral_org_id();

                        int state = resp.getService_state();

                        // The URL lookup runs only after a successful detail load, so a failed
                        // detail request leaves the browse controls untouched.
                        doQueryDocumentViewUrls(serviceId);

                        // The menu icon appears only once the detail, and with it followUp, has
                        // loaded.
                        setRightIcon(R.drawable.ic_menu_flow_black);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        showProgressDialog(false, true);
                        showToast(e.getMessage());

                    }
                });
    }

    private void doQueryDocumentViewUrls(String serviceId) {
        AppHelpers.applyUiTransform(consultManager.getViewUrls(serviceId, null, null, null, 7))
                .subscribe(new Consumer<List<?>>() {
                    @Override
                    public void accept(List<?> strings) throws Exception {
                        // hasData decides both whether a browse URL is built and whether the
                        // browse controls are enabled.
                        boolean hasData = CollectionVerify.isNotEmpty(strings);
                        if (hasData) {
                            String baseUrl = AppPrefs.getString("API_WEB_ADDRESS");
                            // The URL is base, path, id and fixed parameters; for id "S1" it is
                            // base +
                            // "telemedicine/consult/appImageView?id=S1&historyType=40&businessType=7".
                            browseUrl = new StringBuffer(TextBuilders.concatFourStrings(baseUrl, "telemedicine/consult/appImageView?id=", serviceId, "&historyType=40&businessType=7")).toString();
                        } else {
                            browseUrl = "";
                        }

                        if (detailsFragment != null) {
                            detailsFragment.mBrowseTv.setEnabled(hasData);
                            // The tag carries the URL for the browse control to read. An empty tag
                            // always comes with the disabled state.
                            detailsFragment.mBrowseTv.setTag(browseUrl);
                        }
                        if (mapLocationFragment != null) {
                            mapLocationFragment.mBrowseTv.setEnabled(hasData);
                            mapLocationFragment.mBrowseTv.setTag(browseUrl);
                        }

                    }
                }, new Consumer<Throwable>() {
                    // Errors are ignored, so browseUrl and the browse controls keep their previous
                    // state.
                    @Override
                    public void accept(Throwable e) throws Exception {
                    }
                });
    }

    public final synchronized void switchFragment(Fragment to, int contentContainer, String tag) {
        // Re-selecting the shown fragment skips both the transaction and the permission prompt.
        if (currentFragment == to) {
            return;
        }
        this.currentFragment = to;
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Every fragment the manager holds is hidden, so only the chosen one is visible after the
        // commit.
        List<Fragment> fragmentList = fragmentManager.getFragments();
        if (CollectionVerify.isNotEmpty(fragmentList)) {
            for (Fragment fragment : fragmentList) {
                if (fragment != null) {
                    transaction.hide(fragment);
                }
            }
        }
        Fragment findFragment = fragmentManager.findFragmentByTag(tag);
        // The tags "to" and "from" tell the two fragments apart. A fragment that is not yet
        // added replaces any tagged match left in the container and goes in under its tag.
        if (to.isAdded()) {
            transaction.show(to);
        } else {
            if (findFragment != null) {
                transaction.remove(findFragment);
            }
            transaction.add(contentContainer, to, tag);
        }

        // commitAllowingStateLoss also runs after the activity's state has been saved, at the cost
        // that this change may be lost if the activity is restored.
        transaction.commitAllowingStateLoss();

        // 弹出定位权限确认框
        final AppCompatActivity activity = this.activity;
        // The check runs on every real switch, so the prompt reappears on each tab change until
        // both location permissions are granted.
        if (!AndPermission.hasPermissions(activity,
                new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"})) {
            final ConfirmDialog confirmDialog = new ConfirmDialog();
            confirmDialog.titleText = "转诊监测需要使用地图定位功能，请同意开启定位权限！";
            // The dialog is sized 300 by 160 dp, converted to pixels for this screen's density.
            int width = ScreenUtil.dp2px(activity, 300f);
            int height = ScreenUtil.dp2px(activity, 160f);
            confirmDialog.width = width;
            confirmDialog.height = height;
            confirmDialog.okCallBack = new ConfirmDialog.OkCallBack() {
                @Override
                public void onOk() {
                    // The confirm dialog is closed before the runtime request starts. A grant
                    // needs no further action, and a denial only shows a toast.
                    confirmDialog.dismiss();
                    AndPermission.with(activity)
                            .runtime()
                            .permission("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION")
                            .onGranted(new Action<List<String>>() {
                                @Override
                                public void onAction(List<String> permissions) {
                                }
                            })
                            .onDenied(new Action<List<String>>() {
                                @Override
                                public void onAction(List<String> permissions) {
                                    showToast("权限被拒,请手动开启定位权限");
                                }
                            })
                            .start();
                }

            };
            FragmentTransaction dialogTransaction = fragmentManager.beginTransaction();
            // A container id of 0 adds the dialog without placing it in any view container, and it
            // has no tag.
            dialogTransaction.add(0, confirmDialog, null);
            dialogTransaction.commitAllowingStateLoss();

        }
    }
}
