/*
 * Lets a user pick outside experts for a consultation from a paged, searchable doctor list and
 * submit them. Pages load through requestData, filtered by the keyword from the search box and the
 * department chosen in a slide-down office fragment, and each filter change calls refresh. The
 * selected experts live in a LinkedHashMap held by the ViewModel, which an observer here renders
 * as a grid of avatars that can be tapped to remove them. Confirming sends the selection to the
 * server and returns it to the caller as the activity result.
 */
package com.selsatra.biz_consult.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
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
import butterknife.OnEditorAction;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.selsatra.biz_consult.R;
import com.selsatra.biz_consult.ui.adapter.ChooseInvitedExpertAdapter;
import com.selsatra.biz_consult.ui.dialog.RemoveExpertDialog;
import com.selsatra.biz_consult.ui.fragment.OfficeListFragment;
import com.selsatra.biz_consult.ui.viewmodel.ChooseInvitedExpertViewModel;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common.utils.ScreenUtil;
import com.selsatra.common_ui.activity.BaseLoadMoreActivity;
import com.selsatra.common_ui.adapter.BaseAdapter;
import com.selsatra.common_ui_remote_collaboration.ui.dialog.ConfirmDialog;
import com.selsatra.model_operation.manager.operate.CommonOperateManager;
import com.selsatra.model_operation.response.DeptListDto;
import com.selsatra.model_operation.response.ServiceDoctorResp;
import com.selsatra.model_remote_collaboration.manager.consult.ConsultManager;
import com.selsatra.model_remote_collaboration.request.consult.InvitedExpertReq;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能描述：选择外请专家界面
 *
 */

public class ChooseInvitedExpertActivity extends BaseLoadMoreActivity<ServiceDoctorResp> {

    /**
     * Tapping this tab toggles the office filter fragment; the tab is marked selected once a
     * department is chosen.
     */
    @BindView(R.id.tab_office)
    public FrameLayout mTabOffice; // 科室

    /**
     * Shows the name of the chosen department after a selection.
     */
    @BindView(R.id.office_name_tv)
    public TextView mOfficeNameTv;

    @BindView(R.id.search_edt)
    public EditText mSearchEdt;

    /**
     * Rebuilt from scratch on every selection change, with one avatar cell per chosen expert.
     */
    @BindView(R.id.consult_expert_info_grid)
    public GridLayout mExpertGl;

    /**
     * Enabled only while at least one expert is selected, as set by the selection observer.
     */
    @BindView(R.id.ok_tv)
    public TextView mOkTv;

    public CommonOperateManager commonOperateManager;
    public ConsultManager consultManager;

    /**
     * Built in createAdapter, then given the ViewModel and the already-invited doctors in
     * initViews.
     */
    public ChooseInvitedExpertAdapter adapter;
    /**
     * Created on the first office tab click and reused on later clicks.
     */
    public OfficeListFragment officeListFragment; // 过滤fragment

    public static final int INITIAL_INDEX = 0;

    //  参数
    public String serviceCenterId; // 中心ID
    /**
     * Read from the intent, with -1 when the extra is absent; it becomes the consultation id of
     * the invite request.
     */
    public long serviceId; // 会诊ServiceId
    public String organizerUserId; // 组织者用户ID

    //  查询条件
    public ChooseInvitedExpertViewModel viewModel;
    /**
     * Department filter passed to requestData; null until a department is chosen.
     */
    public String deptId;
    /**
     * Search keyword passed to requestData; null until the first search, and an empty string after
     * a blank search.
     */
    public String keyword;

    @Override
    public Observable<? extends Collection<ServiceDoctorResp>> requestData(int offset, int page_size) {
        return commonOperateManager.getServiceDoctorList(serviceCenterId,
                new String[]{"125"}, keyword, deptId, null, organizerUserId, offset, page_size);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_choose_invited_expert;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // adapter is used further down, so it must already have been built through createAdapter
        // by the time the base class returns; the intent extras are read before the first refresh
        // so that requestData has its ids.
        super.initViews(savedInstanceState);
        commonOperateManager = new CommonOperateManager();
        consultManager = new ConsultManager();
        serviceCenterId = getIntent().getStringExtra("ARG_SERVICE_CENTER_ID");
        serviceId = getIntent().getLongExtra("ARG_SERVICE_ID", -1L);
        organizerUserId = getIntent().getStringExtra("ARG_ORGANIZER_USER_ID");
        // Hides any office fragment still visible in the container, so the screen starts with the
        // filter closed.
        removeOfficeFragment();

        // The ViewModel is scoped to this activity's store, so the observer, the adapter and the
        // removal listener all work on the same selection map.
        viewModel = new ViewModelProvider(getViewModelStore(), getDefaultViewModelProviderFactory()).get(ChooseInvitedExpertViewModel.class);
        viewModel.getInvitedExperts().observe(this, new Observer<LinkedHashMap<String, ServiceDoctorResp>>() {
            @Override
            public void onChanged(LinkedHashMap<String, ServiceDoctorResp> stringAgencyListDtoLinkedHashMap) {
                // Clears the grid first so that each change rebuilds every cell; the map's
                // insertion order sets the cell order.
                mExpertGl.removeAllViews();
                // An empty map disables OK and makes the grid INVISIBLE, which keeps its space in
                // the layout.
                if (stringAgencyListDtoLinkedHashMap.size() > 0) {
                    mOkTv.setEnabled(true);
                    mExpertGl.setVisibility(View.VISIBLE);
                    LayoutInflater layoutInflater = LayoutInflater.from(ChooseInvitedExpertActivity.this);
                    // The stored API address is joined directly to the avatar path, so it has to
                    // end with a path separator.
                    String serUrl = AppPrefs.getString("API_ADDRESS");
                    // Headers carrying the stored token under Authorization are built once per
                    // rebuild and shared by every avatar request in it.
                    LazyHeaders headers = AppHelpers.buildHeaderWithPref("USER_OIDC_AUTH_TKEN", "",
                            new LazyHeaders.Builder(), "Authorization");
                    for (final Map.Entry<String, ServiceDoctorResp> dtoEntry : stringAgencyListDtoLinkedHashMap.entrySet()) {
                        View expertView = layoutInflater.inflate(R.layout.item_select_invited_expert, mExpertGl, false);
                        TextView nameTv = expertView.findViewById(R.id.doctor_name_tv);
                        ImageView imageView = expertView.findViewById(R.id.doctor_head_img);
                        int defaultResourceId = R.drawable.sex_defalut;
                        // Picks the fallback avatar by gender: 1 gives the male doctor image, 2
                        // the female one, and any other value, such as 0, keeps the generic
                        // default.
                        switch (dtoEntry.getValue().getGender()) {
                            case 1:
                                defaultResourceId = R.drawable.ic_avatar_doctor_man;
                                break;
                            case 2:
                                defaultResourceId = R.drawable.ic_avatar_doctor_woman;
                                break;
                        }
                        // Each cell gets its own listener holding its entry and the shared map, so
                        // a tap removes exactly that expert.
                        expertView.setOnClickListener(new RemoveExpertClickListener(ChooseInvitedExpertActivity.this,
                                dtoEntry, stringAgencyListDtoLinkedHashMap));
                        // 加载图片
                        Glide.with(activity)
                                .load(new GlideUrl(serUrl + "api-operate/users/avatar?id=" + dtoEntry.getValue().getDoctor_id(),
                                        headers))
                                .error(defaultResourceId)
                                .skipMemoryCache(false)
                                .placeholder(imageView.getDrawable())
                                .dontAnimate()
                                .into(imageView);
                        // The avatar request falls back to the gender image on error and uses the
                        // view's current drawable as placeholder, so a rebuild shows no blank
                        // image while loading.
                        nameTv.setText(dtoEntry.getValue().getName());
                        mExpertGl.addView(expertView);
                    }
                } else {
                    mOkTv.setEnabled(false);
                    mExpertGl.setVisibility(View.INVISIBLE);
                }
            }
        });

        // 获取已指定，禁用状态
        List<ServiceDoctorResp> serviceDoctorList = getIntent().getParcelableArrayListExtra("ARG_INVITED_EXPERT_LIST");
        // Hands the adapter the same ViewModel whose selection map the observer above renders.
        adapter.viewModel = viewModel;
        // Doctors already invited arrive in the intent and are stored in the adapter's disabled
        // map, keyed by doctor id, before the first refresh; a null or empty list adds nothing.
        if (CollectionVerify.isNotEmpty(serviceDoctorList)) {
            for (ServiceDoctorResp doctor : serviceDoctorList) {
                adapter.disabledDoctors.put(doctor.getDoctor_id(), doctor);
            }
        }
        // Loads the first page only after the ids, the filters and the disabled doctors are in
        // place.
        refresh();
    }

    @OnEditorAction(R.id.search_edt)
    public boolean onActionSearch(int actionId) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            keyword = mSearchEdt.getText().toString();
            refresh();
        }
        hideKeyboard(mSearchEdt);
        return true;
    }

    @OnClick(R.id.tab_office)
    public void onClickOffice(View view) {
        // A visible office fragment means this tap closes it: the fragment is hidden, not removed,
        // and the method ends.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.office_container);
        boolean officeFragmentVisible = fragment != null && fragment.isVisible();
        if (officeFragmentVisible) {
            removeOfficeFragment();
            return;
        }

        Fragment shownFragment = getSupportFragmentManager().findFragmentById(R.id.office_container);
        boolean shownFragmentVisible = shownFragment != null && shownFragment.isVisible();

        // Built once with the service center id in its arguments and kept for later taps.
        if (officeListFragment == null) {
            OfficeListFragment newFragment = new OfficeListFragment();
            Bundle args = new Bundle();
            args.putString("ARG_SERVICE_CENTER_ID", serviceCenterId);
            newFragment.setArguments(args);
            officeListFragment = newFragment;
        }

        // removeOfficeFragment only hides the fragment, so show follows replace to clear that
        // hidden state.
        if (!officeListFragment.isVisible()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (shownFragmentVisible) {
                transaction.setCustomAnimations(R.anim.comui_alpha_in, R.anim.comui_alpha_out,
                        R.anim.comui_alpha_in, R.anim.comui_alpha_out);
            } else {
                transaction.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out,
                        R.anim.push_down_in, R.anim.push_down_out);
            }
            transaction.replace(R.id.office_container, officeListFragment, "filter_fragment");
            transaction.show(officeListFragment);
            transaction.commit();
        }
        // The callback is set again on every tap; choosing a department updates the tab, stores
        // deptId and reloads the list.
        officeListFragment.callBack = new DeptSelectedCallBack(this);
    }

    @OnClick(R.id.ok_tv)
    public void onClickOk(View view) {
        ConfirmDialog confirmDialog = new ConfirmDialog();
        confirmDialog.titleText = "确认后无法取消外邀专家";
        int dialogWidth = ScreenUtil.dp2px(activity, 300.0F);
        int dialogHeight = ScreenUtil.dp2px(activity, 160.0F);
        confirmDialog.width = dialogWidth;
        confirmDialog.height = dialogHeight;
        confirmDialog.show(getSupportFragmentManager(), "deal_dialog");

        // 确认后，后台关联专家与会诊ID
        confirmDialog.okCallBack = new ConfirmDialog.OkCallBack() {
            @Override
            public void onOk() {
                confirmDialog.dismiss();
                // Reads the current selection; with an empty map nothing is sent and the screen
                // stays open.
                LinkedHashMap<String, ServiceDoctorResp> item = viewModel.getInvitedExperts().getValue();
                if (item.size() > 0) {
                    // Builds one expert entry per selected doctor, in selection order, pairing
                    // each doctor id with this service center id.
                    InvitedExpertReq invitedExpert = new InvitedExpertReq(serviceId);
                    final ArrayList<ServiceDoctorResp> doctors = new ArrayList<>(item.values());
                    ArrayList<InvitedExpertReq.ExpertsBean> list = new ArrayList<>();
                    InvitedExpertReq.ExpertsBean bean;
                    for (ServiceDoctorResp adviceBean : doctors) {
                        bean = new InvitedExpertReq.ExpertsBean(adviceBean.getDoctor_id(), serviceCenterId);
                        list.add(bean);
                    }
                    invitedExpert.setExperts(list);
                    // A progress dialog covers the request, and both the success path and the
                    // error path close it first.
                    showProgressDialog(true, true);
                    AppHelpers.applyUiTransform(AppHelpers.applyErrorTrans("添加外邀专家失败",
                            consultManager.consultSource.httpService.inviteExpert(invitedExpert.getConsultId(), invitedExpert)))
                            .subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean success) throws Exception {
                                    showProgressDialog(false, true);
                                    // On success the selected doctors go back to the caller under
                                    // the same key used for the incoming list, with RESULT_OK, and
                                    // the screen closes.
                                    Intent intent = new Intent();
                                    intent.putParcelableArrayListExtra("ARG_INVITED_EXPERT_LIST", doctors);
                                    setResult(Activity.RESULT_OK, intent);
                                    finish();
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    showProgressDialog(false, true);
                                    // On failure the screen stays open with the selection kept,
                                    // and the error message is shown as a toast.
                                    showToast(throwable.getMessage());
                                }
                            });
                }
            }
        };
        confirmDialog.cancelCallBack = new ConfirmDialog.CancelCallBack() {
            @Override
            public void onCancel() {
                confirmDialog.dismiss();
            }
        };
    }


    @Override
    public BaseAdapter<ServiceDoctorResp> createAdapter() {
        // Keeps a typed reference so that initViews and the removal listener can reach the
        // adapter's disabled map, its items and its ViewModel field.
        adapter = new ChooseInvitedExpertAdapter(this);
        return adapter;
    }

    /**
     * Hides a visible office fragment with the slide animation instead of removing it; when no
     * fragment is visible it does nothing.
     */
    public final void removeOfficeFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.office_container);
        if (fragment != null && fragment.isVisible()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out,
                    R.anim.push_down_in, R.anim.push_down_out);
            transaction.hide(fragment);
            transaction.commit();
        }
    }

    /**
     * Static, so it refers to the activity only through its field; it applies the chosen
     * department as the list filter.
     */
    static class DeptSelectedCallBack implements OfficeListFragment.CallBack {
        public final ChooseInvitedExpertActivity activity;

        public DeptSelectedCallBack(ChooseInvitedExpertActivity chooseInvitedExpertActivity) {
            this.activity = chooseInvitedExpertActivity;
        }

        @Override
        public void onDeptSelected(DeptListDto dept) {
            this.activity.mOfficeNameTv.setText(dept.getName());
            this.activity.deptId = dept.getId();
            this.activity.mTabOffice.setSelected(true);
            // refresh reloads from the first page, so the new department filter applies to the
            // whole list.
            this.activity.refresh();
        }
    }

    /**
     * Handles a tap on a selected expert's cell by asking, in a dialog, whether to remove that
     * expert.
     */
    static class RemoveExpertClickListener implements View.OnClickListener {
        public final Map.Entry entry;
        public final LinkedHashMap map;
        public final ChooseInvitedExpertActivity activity;

        public RemoveExpertClickListener(ChooseInvitedExpertActivity chooseInvitedExpertActivity, Map.Entry entry, LinkedHashMap linkedHashMap) {
            this.activity = chooseInvitedExpertActivity;
            this.entry = entry;
            this.map = linkedHashMap;
        }

        @Override
        public void onClick(View view) {
            RemoveExpertDialog removeExpertDialog = new RemoveExpertDialog();
            removeExpertDialog.expertName = ((ServiceDoctorResp)this.entry.getValue()).getName();
            int dialogWidth = ScreenUtil.dp2px(this.activity.activity, 300.0F);
            int dialogHeight = ScreenUtil.dp2px(this.activity.activity, 140.0F);
            removeExpertDialog.width = dialogWidth;
            removeExpertDialog.height = dialogHeight;
            removeExpertDialog.show(this.activity.getSupportFragmentManager(), "deal_dialog");
            final RemoveExpertDialog removeExpertDialog2 = removeExpertDialog;
            removeExpertDialog.okCallBack = new RemoveExpertDialog.OkCallBack(){

                @Override
                public void onOkClicked() {
                    removeExpertDialog2.dismiss();
                    // Removes the expert from the shared map and sets that same map back into the
                    // LiveData, which makes the observer rebuild the grid.
                    map.remove(entry.getKey());
                    RemoveExpertClickListener.this.activity.viewModel.getInvitedExperts().setValue(map);
                    // The list row for this doctor, found by equals through indexOf, is redrawn
                    // with the doctor as payload; a doctor not on the loaded pages gives -1 and is
                    // skipped.
                    int position = RemoveExpertClickListener.this.activity.adapter.items.indexOf(entry.getValue());
                    if (position >= 0) {
                        RemoveExpertClickListener.this.activity.adapter.notifyItemChanged(position, entry.getValue());
                    }
                }
            };
        }

    }
}
