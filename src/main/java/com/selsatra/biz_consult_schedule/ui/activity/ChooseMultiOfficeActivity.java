/*
 * Lets the user choose one doctor for each office of a consultation and returns them all as a list
 * of ServiceDoctorResp under "ARG_PARAM". Picks from the ChooseExpertViewModel or from
 * SearchExpertActivity land in selectedDoctors, keyed by office id, and refreshExpertViews redraws
 * them as avatar tiles. The filter tab slides an OfficeFilterFragment into filter_container, and
 * its callback narrows officeIds and reloads the ChooseExpertFragment. OK succeeds only once the
 * number of picks equals the number of offices.
 */
package com.selsatra.biz_consult_schedule.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.gridlayout.widget.GridLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.adapter.AppHelpers;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.selsatra.biz_consult_schedule.R;
import com.selsatra.biz_consult_schedule.ui.fragment.ChooseExpertFragment;
import com.selsatra.biz_consult_schedule.ui.fragment.OfficeFilterFragment;
import com.selsatra.biz_consult_schedule.viewmodel.ChooseExpertViewModel;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common_ui.activity.BaseActivity;
import com.selsatra.model_operation.response.ServiceDoctorResp;
import com.selsatra.model_remote_collaboration.response.consult.ConsultDetailsResp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 选择多科室专家
 */
public class ChooseMultiOfficeActivity extends BaseActivity {

    @BindView(R.id.office_name_tv)
    public TextView mOfficeNameTv;
    @BindView(R.id.consult_expert_info_grid)
    public GridLayout mExpertGl;
    @BindView(R.id.ok_tv)
    public TextView mOkTv;
    @BindView(R.id.tab_filter)
    public View filterTabView;

    public ChooseExpertFragment expertFragment;
    public String serviceCenterId;
    public String serviceCenterName;
    /**
     * Offices supplied by the caller; its size is the number of picks OK demands, and it stays the
     * full list even after filtering.
     */
    public ArrayList<ConsultDetailsResp.ConsultOfficeBean> officeList;
    /**
     * One pick per office id; a new pick for the same office replaces the old one, and filtering
     * does not clear entries.
     */
    public HashMap<String, ServiceDoctorResp> selectedDoctors = new HashMap<>();
    /**
     * Ids of officeList in order, or null when the list is null or empty; the filter callback
     * later replaces it with the chosen subset.
     */
    public String[] officeIds;
    public OfficeFilterFragment officeFilterFragment;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_choose_multi_office;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        setTitleBarIcon(R.drawable.ic_toolbar_search);

        serviceCenterId = getIntent().getStringExtra("ARG_SERVICE_CENTER_ID");
        serviceCenterName = getIntent().getStringExtra("ARG_SERVICE_CENTER_NAME");
        officeList = getIntent().getParcelableArrayListExtra("ARG_OFFICE_LIST");

        ChooseExpertViewModel model = new ViewModelProvider(getViewModelStore(), getDefaultViewModelProviderFactory()).get(ChooseExpertViewModel.class);
        model.getServiceDoctorLiveData().observe(this, new Observer<ServiceDoctorResp>() {
            @Override
            public void onChanged(ServiceDoctorResp serviceDoctorResp) {
                // Remove-then-put keeps at most one doctor per office id; the grid is redrawn even
                // for a null value, which leaves the map unchanged.
                if (serviceDoctorResp != null) {
                    selectedDoctors.remove(serviceDoctorResp.getOffice_id());
                    selectedDoctors.put(serviceDoctorResp.getOffice_id(), serviceDoctorResp);
                }
                refreshExpertViews(selectedDoctors);
            }
        });

        if (CollectionVerify.isNotEmpty(officeList)) {
            mOfficeNameTv.setText(serviceCenterName + "-全部科室");
            // For offices A and B this builds {A, B}, in list order, which is passed to the
            // fragment and the search screen.
            officeIds = new String[officeList.size()];
            for (int i = 0; i < officeList.size(); i++) {
                officeIds[i] = officeList.get(i).getOffice_id();
            }
        }

        if (expertFragment == null) {
            expertFragment = (ChooseExpertFragment) getSupportFragmentManager().findFragmentById(R.id.content_container);
            if (expertFragment == null) {
                // Unlike the single-choice screen, the fragment is limited to officeIds and the
                // fixed service code "126", the same code the search screen receives.
                expertFragment = ChooseExpertFragment.newInstance(serviceCenterId, officeIds, new String[]{"126"});
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.content_container, expertFragment, null);
                transaction.show(expertFragment);
                transaction.commit();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Search results add one pick and redraw the grid but, unlike the single-choice screens,
        // do not finish; OK still checks that every office is covered.
        if (requestCode == 10001 && resultCode == RESULT_OK && data != null) {
            ServiceDoctorResp info = data.getParcelableExtra("ARG_PARAM");
            if (info != null) {
                selectedDoctors.remove(info.getOffice_id());
                selectedDoctors.put(info.getOffice_id(), info);
            }
            refreshExpertViews(selectedDoctors);
        }
    }

    /**
     * Rebuilds the whole grid from the map each time, one item_select_expert tile per entry. A
     * non-empty map enables OK and shows the grid; an empty one disables OK and makes it
     * INVISIBLE, so it keeps its layout space. Tiles follow HashMap iteration order, not office
     * order.
     */
    public final void refreshExpertViews(HashMap<String, ServiceDoctorResp> selectedDoctors) {
        mExpertGl.removeAllViews();
        if (selectedDoctors.size() > 0) {
            mOkTv.setEnabled(true);
            mExpertGl.setVisibility(View.VISIBLE);
            LayoutInflater inflater = LayoutInflater.from(this);
            // Avatar URLs are the stored "API_ADDRESS" value plus a fixed path, and each request
            // carries an Authorization header built once from the saved token preference for all
            // tiles.
            String server = AppPrefs.getString("API_ADDRESS");
            LazyHeaders.Builder builder = new LazyHeaders.Builder();
            LazyHeaders glideHeader = AppHelpers.buildHeaderWithPref("USER_OIDC_AUTH_TKEN", "", builder, "Authorization");
            for (Map.Entry<String, ServiceDoctorResp> entry : selectedDoctors.entrySet()) {
                View contentView = inflater.inflate(R.layout.item_select_expert, mExpertGl, false);

                TextView doctorNameTv = contentView.findViewById(R.id.doctor_name_tv);
                ImageView headImg = contentView.findViewById(R.id.doctor_head_img);

                int defaultRes;
                // Gender 1 picks the male doctor avatar, 2 the female one and anything else the
                // default; this image is shown only if loading fails.
                switch (entry.getValue().getGender()) {
                    case 1:
                        defaultRes = R.drawable.ic_avatar_doctor_man;
                        break;
                    case 2:
                        defaultRes = R.drawable.ic_avatar_doctor_woman;
                        break;
                    default:
                        defaultRes = R.drawable.sex_defalut;
                        break;
                }
                GlideUrl glideUrl = new GlideUrl(server + "api-operate/users/avatar?id=" + entry.getValue().getDoctor_id(), glideHeader);
                // The freshly inflated ImageView's own drawable serves as the placeholder while
                // Glide loads, and dontAnimate turns off the transition when the image swaps in.
                Glide.with(activity).load(glideUrl).error(defaultRes).skipMemoryCache(false).placeholder(headImg.getDrawable()).dontAnimate().into(headImg);

                doctorNameTv.setText(entry.getValue().getName());

                mExpertGl.addView(contentView);
            }
        } else {
            mOkTv.setEnabled(false);
            mExpertGl.setVisibility(View.INVISIBLE);
        }
    }

    @OnClick({R.id.ok_tv})
    public void onClickOk() {

        // Without an office list there is nothing to validate, so the screen closes without
        // setting a result.
        if (!CollectionVerify.isNotEmpty(officeList)) {
            finish();
            return;
        }

        // Counts must match exactly: with three offices and two picks, the toast asks for one
        // expert per office and the screen stays open.
        if (selectedDoctors.size() != officeList.size()) {
            showToast("每个科室都需要选择一名专家");
            return;
        }

        ArrayList<ServiceDoctorResp> arrayList = new ArrayList<>(selectedDoctors.values());
        Intent intent = new Intent();
        intent.putExtra("ARG_PARAM", arrayList);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onTitleRightClick(View clickedView) {
        // Search is limited to the current officeIds, which may be a filtered subset, and to the
        // same service code as the fragment.
        Intent intent = new Intent(this, SearchExpertActivity.class);
        intent.putExtra("ARG_SERVICE_CENTER_ID", serviceCenterId);
        intent.putExtra("ARG_OFFICE_IDS", officeIds);
        intent.putExtra("SERVICE_CODES", new String[]{"126"});
        startActivityForResult(intent, 10001);
    }

    /**
     * Toggles the tab's selected state and either hides whatever is visible in filter_container
     * with the push-down animation, or swaps in the office filter panel.
     */
    @OnClick({R.id.tab_filter})
    public void onClickFilter(View clickedView) {

        boolean selected = clickedView.isSelected();
        clickedView.setSelected(!selected);

        Fragment bottomFragment = getSupportFragmentManager().findFragmentById(R.id.filter_container);
        if (bottomFragment != null && bottomFragment.isVisible()) {
            // 隐藏下拉Fragment
            if (bottomFragment != null && bottomFragment.isVisible()) {
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                // 上下进入/离开动画
                fragmentTransaction.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out,
                        R.anim.push_down_in, R.anim.push_down_out);
                fragmentTransaction.hide(bottomFragment);
                fragmentTransaction.commit();
            }
        } else {
            boolean anim = false;
            if (bottomFragment != null && bottomFragment.isVisible()) {
                anim = true;
            }
            // 显示下拉的Fragment
            if (bottomFragment != null && (!(bottomFragment instanceof OfficeFilterFragment))) {
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                // alpha
                fragmentTransaction.setCustomAnimations(R.anim.comui_alpha_in, R.anim.comui_alpha_out,
                        R.anim.comui_alpha_in, R.anim.comui_alpha_out);
                fragmentTransaction.remove(bottomFragment);
                fragmentTransaction.commit();
            }

            // show office filter Fragment
            if (officeFilterFragment == null) {
                OfficeFilterFragment fragment = new OfficeFilterFragment();
                Bundle args = new Bundle();
                args.putString("ARG_SERVICE_CENTER_NAME", serviceCenterName);
                args.putParcelableArrayList("ARG_OFFICE_LIST", officeList);
                fragment.setArguments(args);
                officeFilterFragment = fragment;
            }
            // A panel hidden by an earlier toggle is not visible, so it is replaced back into the
            // container under the tag "filter_fragment".
            if (!officeFilterFragment.isVisible()) {
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                if (anim) {
                    fragmentTransaction.setCustomAnimations(R.anim.comui_alpha_in, R.anim.comui_alpha_out,
                            R.anim.comui_alpha_in, R.anim.comui_alpha_out);
                } else {
                    // 上下进入/离开动画
                    fragmentTransaction.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out,
                            R.anim.push_down_in, R.anim.push_down_out);
                }
                fragmentTransaction.replace(R.id.filter_container, officeFilterFragment, "filter_fragment");
                fragmentTransaction.show(officeFilterFragment);
                fragmentTransaction.commit();
            }

            officeFilterFragment.callBack = new OfficeFilterCallBack(this);
        }
    }

    /**
     * Static, so it reaches the activity only through its explicit field; relays the filter
     * panel's events back to the activity.
     */
    static class OfficeFilterCallBack implements OfficeFilterFragment.CallBack {
        /**
         * A tap on the panel's layout clears the tab's selected state and pops the back stack
         * immediately.
         */
        @Override
        public void onFilterLayoutClicked() {
            activity.filterTabView.setSelected(false);
            activity.getSupportFragmentManager().popBackStackImmediate();
        }

        /**
         * An empty or null selection only deselects the tab. Otherwise the new ids go to both the
         * activity and the fragment, selectedPosition resets to -1, the list reloads and the label
         * becomes "center-name"; picks already made stay.
         */
        @Override
        public void onFilterConfirmed(String[] officeIds, String name) {
            activity.filterTabView.setSelected(false);
            if (officeIds != null && officeIds.length > 0) {
                activity.officeIds = officeIds;
                activity.expertFragment.officeIds = officeIds;
                if (activity.expertFragment.expertAdapter != null) {
                    activity.expertFragment.expertAdapter.selectedPosition = -1;
                }
                activity.expertFragment.reloadData();
                activity.mOfficeNameTv.setText(activity.serviceCenterName + "-" + name);
            }
        }

        public OfficeFilterCallBack(final ChooseMultiOfficeActivity a0) {
            super();
            activity = a0;
        }

        public final ChooseMultiOfficeActivity activity;
    }
}
