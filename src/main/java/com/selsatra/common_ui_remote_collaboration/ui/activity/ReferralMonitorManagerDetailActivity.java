/*
 * Shows an arrived referral as two tabs over one container. initViews restores or creates both tab
 * fragments, starts loading the referral, then selects the left tab. A successful load posts the
 * referral into the activity's view model, sets the menu icon and asks for the referral's document
 * list. That list decides whether the details tab's image button is enabled and which address it
 * carries. switchFragment keeps both fragments alive: it hides every fragment, shows or adds the
 * chosen one and remembers which is current.
 */
package com.selsatra.common_ui_remote_collaboration.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.adapter.AppHelpers;

import app.text.TextBuilders;

import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common_ui.activity.BaseTabActivity;
import com.selsatra.common_ui.pop.PopWindows;
import com.selsatra.common_ui_remote_collaboration.R;
import com.selsatra.common_ui_remote_collaboration.ui.fragment.ReferralMonitorArriveMapFragment;
import com.selsatra.common_ui_remote_collaboration.ui.fragment.ReferralMonitorDetailsFragment;
import com.selsatra.common_ui_remote_collaboration.ui.viewmodel.DetailsViewModel;
import com.selsatra.model_remote_collaboration.manager.consult.ConsultManager;
import com.selsatra.model_remote_collaboration.manager.referral.ReferralManager;
import com.selsatra.model_remote_collaboration.response.referral.ReferralDetailResp;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * 转诊监测详情 (已到达): the manager's view of a referral whose ambulance has arrived, opened from
 * the arrived list with "SERVICE_ID". The left tab shows the referral, the right tab the driven
 * route with its leave and arrive times. Nothing here changes the referral; the menu opens its
 * track.
 */
public class ReferralMonitorManagerDetailActivity extends BaseTabActivity {

    /**
     * Both fragments live for the whole screen; switching only hides and shows them.
     */
    public ReferralMonitorDetailsFragment detailsFragment;
    public ReferralMonitorArriveMapFragment arriveMapFragment;
    /**
     * The last fragment passed to switchFragment; asking for it again does nothing.
     */
    public Fragment currentFragment;

    public String serviceId;
    public ReferralManager referralManager;
    public ConsultManager consultManager;
    public DetailsViewModel detailsViewModel;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_referral_monitor_manager;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        if (tabTitleBarHelper != null && tabTitleBarHelper.leftTitle != null) {
            tabTitleBarHelper.leftTitle.setText("转诊详情");
        }
        if (tabTitleBarHelper != null && tabTitleBarHelper.rightTitle != null) {
            tabTitleBarHelper.rightTitle.setText("行驶轨迹");
        }

        serviceId = getIntent().getStringExtra("SERVICE_ID");
        // Scoped to this activity's store, so anything that gets the same class from this activity
        // shares this instance and its posted referral.
        detailsViewModel = new ViewModelProvider(getViewModelStore(), getDefaultViewModelProviderFactory()).get(DetailsViewModel.class);
        referralManager = new ReferralManager();
        consultManager = new ConsultManager();

        // After recreation the fragment manager already holds the fragments under these tags, and
        // reusing them avoids adding a second copy to the container.
        detailsFragment = (ReferralMonitorDetailsFragment) getSupportFragmentManager().findFragmentByTag("details");
        if (detailsFragment == null) {
            detailsFragment = new ReferralMonitorDetailsFragment();
            detailsFragment.setArguments(new Bundle());
        }
        arriveMapFragment = (ReferralMonitorArriveMapFragment) getSupportFragmentManager().findFragmentByTag("arrive_map");
        if (arriveMapFragment == null) {
            arriveMapFragment = new ReferralMonitorArriveMapFragment();
            arriveMapFragment.setArguments(new Bundle());
        }

        // Started before the tab is selected; the details arrive later through the view model.
        loadReferralDetail(serviceId);

        tabTitleBarHelper.clickLeftTitle();
        // The route tab is enabled at once, before the referral has loaded.
        tabTitleBarHelper.setRightEnabled(true);
    }

    @Override
    public void onLeftTitleClick(View v) {
        switchFragment(detailsFragment, R.id.content_container, "details");
    }

    @Override
    public void onRightTitleClick(View v) {
        switchFragment(arriveMapFragment, R.id.content_container, "arrive_map");
    }

    @Override
    public void onBarRightClick(View v) {
        // The menu has one entry, and the click compares the chosen text with it before opening
        // the track.
        String[] items = {"转诊跟踪"};
        PopWindows popWindows = new PopWindows(this, tabTitleBarHelper.rightIcon);
        popWindows.setWidth(130);
        popWindows.alpha = 0.8f;
        popWindows.backgroundRes = R.drawable.com_pop_bg_black_right;
        popWindows.position = PopWindows.Postion.bottom_center;
        popWindows.setItems(items, new PopWindows.ItemClick() {
            @Override
            public void onItemClick(PopupWindow window, AdapterView<?> parent, int position) {
                window.dismiss();
                if ("转诊跟踪".equalsIgnoreCase(items[position])) {
                    Intent intent = new Intent(activity, ReferralTrackActivity.class);
                    // The id goes as the String read from this screen's intent, under
                    // "service_id".
                    intent.putExtra("service_id", serviceId);
                    startActivity(intent);
                }
            }
        }, R.layout.comui_pop_item_simple);
        popWindows.show();
    }

    public final void loadReferralDetail(final String id) {
        showProgressDialog(true, true);
        AppHelpers.applyUiTransform(referralManager.getReferralDetail(id))
                .subscribe(new Consumer<ReferralDetailResp>() {
                    @Override
                    public void accept(ReferralDetailResp resp) throws Exception {
                        showProgressDialog(false, true);
                        // postValue hands the value to observers on the main thread even when
                        // called from another thread, and of several quick posts only the last is
                        // kept.
                        detailsViewModel.getReferralDetail().postValue(resp);
                        // Documents are asked for only after the referral itself has loaded; a
                        // failed detail load leaves the image button and the menu icon as they
                        // were.
                        loadDocumentViewUrls(id);
                        // The menu icon is set only after a successful load.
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

    /**
     * Enables the details tab's image button when the referral has documents.
     */
    public final void loadDocumentViewUrls(final String id) {
        // The id is passed with three nulls and type 7; the same 7 appears as businessType in the
        // address built below.
        AppHelpers.applyUiTransform(consultManager.getViewUrls(id, null, null, null, 7))
                .subscribe(new Consumer<List<?>>() {
                    @Override
                    public void accept(List<?> urls) throws Exception {
                        boolean hasData = CollectionVerify.isNotEmpty(urls);
                        // With documents, the address is built from the stored web base address,
                        // the image-view path and the id; with none it is an empty string.
                        String browseUrl = hasData ? TextBuilders.concatFourStrings(AppPrefs.getString("API_WEB_ADDRESS"),
                                "telemedicine/consult/appImageView?id=", id, "&historyType=40&businessType=7") : "";
                        // If the details fragment has no view yet, the result is dropped and the
                        // button keeps its layout state.
                        if (detailsFragment != null && detailsFragment.mBrowseTv != null) {
                            detailsFragment.mBrowseTv.setEnabled(hasData);
                            // The address is kept as the button's tag rather than in a field.
                            detailsFragment.mBrowseTv.setTag(browseUrl);
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Errors are swallowed: the button stays as it was and no toast is shown.
                    @Override
                    public void accept(Throwable e) throws Exception {
                    }
                });
    }

    /**
     * Shows one of the two tab fragments, adding it under its tag the first time.
     */
    public final void switchFragment(Fragment to, int contentContainer, String tag) {
        // The same fragment twice in a row returns before any transaction is started.
        if (currentFragment == to) {
            return;
        }
        currentFragment = to;
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        List<Fragment> fragments = fragmentManager.getFragments();
        // Every fragment the manager holds is hidden before the target is shown, including any not
        // added through this method.
        if (CollectionVerify.isNotEmpty(fragments)) {
            for (Fragment fragment : fragments) {
                if (fragment != null) {
                    transaction.hide(fragment);
                }
            }
        }
        // A fragment is added once under its tag; after that it is only shown.
        if (to.isAdded() || fragmentManager.findFragmentByTag(tag) != null) {
            transaction.show(to);
        } else {
            transaction.add(contentContainer, to, tag);
        }
        // Unlike commit, this does not throw when called after the state is saved, though such a
        // change can be lost on restore.
        transaction.commitAllowingStateLoss();
    }
}
