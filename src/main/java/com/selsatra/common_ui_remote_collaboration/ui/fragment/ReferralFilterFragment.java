/*
 * Shows a filter panel that builds a ReferralQueryEntity from a date range, one chosen institution
 * and a patient name. initViews creates the query, seeds it with the date helper's recent range,
 * then loads institutions: the partner-institution request when filterType is 3, the
 * referral-institution request otherwise. setOrgList turns the loaded list into a grid of
 * selectable labels headed by an all option. The reset, complete and backdrop clicks all work on
 * the same queryEntity; only complete hands it to the CallBack, and complete and backdrop both
 * hide the fragment with the push-down animations.
 */
package com.selsatra.common_ui_remote_collaboration.ui.fragment;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.gridlayout.widget.GridLayout;
import androidx.viewpager2.adapter.AppHelpers;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common_ui.fragment.BaseFragment;
import com.selsatra.common_ui_askdoctor.utils.FilterDatePickHelper;
import com.selsatra.common_ui_askdoctor.utils.SingleSelectLayoutHelper;
import com.selsatra.common_ui_remote_collaboration.R;
import com.selsatra.common_ui_remote_collaboration.R2;
import com.selsatra.model_operation.manager.operate.CommonOperateManager;
import com.selsatra.model_operation.response.AuthUserInfoResp;
import com.selsatra.model_operation.response.InstitutionListDto;
import com.selsatra.model_remote_collaboration.entity.ReferralQueryEntity;
import com.selsatra.model_remote_collaboration.manager.referral.ReferralManager;
import com.selsatra.model_remote_collaboration.response.referral.ReferralInstitutionResp;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.Calendar;
import java.util.List;

public class ReferralFilterFragment extends BaseFragment {

    /**
     * Receives the finished query or a dismissal; it may stay null, in which case the clicks only
     * hide the panel.
     */
    public CallBack callBack;

    /**
     * Chooses which institution list is loaded: 3 means the partner-institution request, and any
     * other value means the referral-institution request.
     */
    public int filterType;

    @BindView(R2.id.framelayout)
    public FrameLayout mFrameLayout;

    @BindView(R2.id.org_gl)
    public GridLayout mOrgGl;

    @BindView(R2.id.patient_name_edt)
    public EditText mPatientNameEdt;

    /**
     * Header label of the institution grid; it stays null until the first non-empty list arrives,
     * which is why every use checks it first.
     */
    public TextView allOrgView;

    /**
     * A single query instance that every control mutates and that is passed by reference to
     * onFilterComplete, so later edits also reach any caller that kept it.
     */
    public ReferralQueryEntity queryEntity;

    public FilterDatePickHelper datePickHelper;
    public SingleSelectLayoutHelper<ReferralInstitutionResp> orgSelectHelper;

    public ReferralManager referralManager;
    public CommonOperateManager operateManager;

    public AuthUserInfoResp userInfo;

    public interface CallBack {

        /**
         * Called from onClickComplete with the shared query, before the panel is hidden.
         */
        void onFilterComplete(ReferralQueryEntity referralQueryEntity);

        /**
         * Called after the backdrop hides the panel; no query is delivered on this path.
         */
        void onFilterDismissed();

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_referral_filter;
    }

    @Override
    public void initArguments(Bundle arguments) {

        // Bundle.getInt returns 0 when CODE is absent, and 0 selects the referral-institution
        // list.
        filterType = arguments.getInt("CODE");

    }

    @Override
    public void initViews(View view, @Nullable Bundle savedInstanceState) {

        queryEntity = new ReferralQueryEntity();

        referralManager = new ReferralManager();
        operateManager = new CommonOperateManager();

        // The stored JSON supplies the user's institution id and code used by the
        // partner-institution request.
        String authUserInfoJson = AppPrefs.getString("AUTH_USER_INFO");
        userInfo = AppHelpers.fromJsonString(authUserInfoJson, AuthUserInfoResp.class);

        datePickHelper = new FilterDatePickHelper(view, activity);
        // Picker bounds run from 1 January 1970 (month 0 is January in Calendar) to 90 days after
        // now; a fresh Calendar is taken for the end because the first instance is kept as the
        // start bound.
        Calendar calendar = Calendar.getInstance();
        calendar.set(1970, 0, 1);
        datePickHelper.pickerStartCalendar = calendar;
        calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, 90);
        datePickHelper.pickerEndCalendar = calendar;
        // defaultType is static, so this assignment applies to every FilterDatePickHelper user,
        // and it is made before getRecentRange is asked for the default range.
        FilterDatePickHelper.defaultType = 3;
        Pair<Long, Long> dateRange = FilterDatePickHelper.getRecentRange();
        queryEntity.setDateSL(dateRange.first);
        queryEntity.setDateEL(dateRange.second);
        // The query and the picker start from the same range; restoreState then receives the saved
        // bundle, which is null on first creation.
        datePickHelper.setCustomRange(queryEntity.getDateSL(), queryEntity.getDateEL());
        datePickHelper.restoreState(savedInstanceState);

        // Keeps the query's date bounds in step with whatever range the picker reports.
        datePickHelper.pickListener = new FilterDatePickHelper.PickListener() {

            @Override
            public void onRangeChanged(long dateSL, long dateEL) {
                queryEntity.setDateSL(dateSL);
                queryEntity.setDateEL(dateEL);
            }

        };

        datePickHelper.recent2dView.setVisibility(View.GONE);
        datePickHelper.recent1mView.setVisibility(View.VISIBLE);

        orgSelectHelper = new SingleSelectLayoutHelper<>();
        // Picking an institution deselects the all label and stores that institution's id; a null
        // item stores an empty string, whereas the all label and reset store null.
        orgSelectHelper.listener = new SingleSelectLayoutHelper.SelectListener() {
            @Override
            public boolean canSelect(Object item) {
                ReferralInstitutionResp referralInstitutionResp = (ReferralInstitutionResp) item;
                if (allOrgView != null) {
                    allOrgView.setSelected(false);
                }
                queryEntity.setOrganizationID(referralInstitutionResp != null ? referralInstitutionResp.getId() : "");
                return false;
            }
        };

        // Type 3 lists the partner hospitals of the current institution
        if (filterType == 3) {
            CommonOperateManager operateManager = this.operateManager;
            AuthUserInfoResp userInfoResp = this.userInfo;
            String orgId = userInfoResp.getInst_id();
            String instCode = userInfoResp.getInst_code();
            // The partner list is fetched with the user's institution id and code, flattened into
            // single items, and each item is mapped to a ReferralInstitutionResp holding only id
            // and name. The items are then collected back into one list, so both branches pass
            // setOrgList the same type.
            Single<List<ReferralInstitutionResp>> single = AppHelpers.applyUiTransform(AppHelpers.applyDataErrorTrans("获取合作医院失败", operateManager.source.service.getServiceCooperationInstitutions(orgId, instCode, null)))
                    .flatMap(new Function<List<InstitutionListDto>, ObservableSource<InstitutionListDto>>() {
                        @Override
                        public ObservableSource<InstitutionListDto> apply(List<InstitutionListDto> institutionListDtos) throws Exception {
                            return Observable.fromIterable(institutionListDtos);
                        }
                    })
                    .map(new Function<InstitutionListDto, ReferralInstitutionResp>() {
                        @Override
                        public ReferralInstitutionResp apply(InstitutionListDto institutionListDto) throws Exception {
                            return new ReferralInstitutionResp(institutionListDto.getId(), institutionListDto.getName());
                        }
                    })
                    .toList();
            single.subscribe(new Consumer<List<ReferralInstitutionResp>>() {
                        @Override
                        public void accept(List<ReferralInstitutionResp> referralInstitutionRespList) throws Exception {
                            // An empty result leaves the grid unchanged; an error shows the
                            // throwable's message as a toast.
                            if (CollectionVerify.isNotEmpty(referralInstitutionRespList)) {
                                setOrgList(referralInstitutionRespList);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            showToastMessage(throwable.getMessage());
                        }
                    });
        } else {
            AppHelpers.applyUiTransform(AppHelpers.applyDataErrorTrans("获取转诊机构列表失败", referralManager.source.service.getReferralInstitutions()))
                    .subscribe(new Consumer<List<ReferralInstitutionResp>>() {
                        @Override
                        public void accept(List<ReferralInstitutionResp> referralInstitutionRespList) throws Exception {
                            if (CollectionVerify.isNotEmpty(referralInstitutionRespList)) {
                                setOrgList(referralInstitutionRespList);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            showToastMessage(throwable.getMessage());
                        }
                    });
        }
    }

    private void setOrgList(List<ReferralInstitutionResp> referralInstitutionRespList) {

        // Old labels are removed first, so a reload never duplicates entries.
        mOrgGl.removeAllViews();
        if (CollectionVerify.isNotEmpty(referralInstitutionRespList)) {
            View view;
            LayoutInflater layoutInflater = LayoutInflater.from(activity);
            // attachToRoot is false, so the label gets the grid's layout params but is added
            // explicitly, which keeps it first in the grid.
            view = layoutInflater.inflate(R.layout.item_org_name, mOrgGl, false);
            allOrgView = (TextView) view;
            // The all label starts selected, matching the null organization id of a new query.
            allOrgView.setSelected(true);
            allOrgView.setText("全部");
            allOrgView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    queryEntity.setOrganizationID(null);
                    allOrgView.setSelected(true);
                    orgSelectHelper.select(null);
                }
            });
            mOrgGl.addView(allOrgView);
            // orgViews leaves out the all label, so index i pairs with list item i; with three
            // institutions the grid holds four labels and the arrays passed to setupViews hold
            // three.
            View[] orgViews = new View[referralInstitutionRespList.size()];
            for (int i = 0; i < referralInstitutionRespList.size(); i++) {
                ReferralInstitutionResp item = referralInstitutionRespList.get(i);
                view = layoutInflater.inflate(R.layout.item_org_name, mOrgGl, false);
                orgViews[i] = view;
                TextView textView = (TextView) view;
                textView.setText(item.getName());
                mOrgGl.addView(view);
            }
            orgSelectHelper.setupViews(orgViews, referralInstitutionRespList.toArray(new ReferralInstitutionResp[referralInstitutionRespList.size()]), null);
        }
    }

    @OnClick(R2.id.filter_layout)
    public void onClickFilterLayout() {

        // The fragment is hidden rather than removed, so its views and queryEntity survive until
        // it is shown again.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out, R.anim.push_down_in, R.anim.push_down_out);
        transaction.hide(this);
        transaction.commit();

        if (callBack != null) {
            callBack.onFilterDismissed();
        }

    }

    @OnClick(R2.id.filter_complete)
    public void onClickComplete() {

        String patientName = mPatientNameEdt.getText().toString();

        // The patient name is copied into the query only here, so the text cleared by a reset
        // reaches the query on the next complete.
        queryEntity.setQueryContent(patientName);

        if (callBack != null) {
            callBack.onFilterComplete(queryEntity);
        }

        // The callback has already run before this hide transaction is committed.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out, R.anim.push_down_in, R.anim.push_down_out);
        transaction.hide(this);
        transaction.commit();

    }

    @OnClick(R2.id.filter_reset)
    public void onClickReset() {

        // Reset restores the recent range, using whatever the static defaultType holds now, and
        // reselects the all label; it does not notify the callback.
        Pair<Long, Long> dateRange = FilterDatePickHelper.getRecentRange();
        queryEntity.setDateSL(dateRange.first);
        queryEntity.setDateEL(dateRange.second);
        datePickHelper.setCustomRange(queryEntity.getDateSL(), queryEntity.getDateEL());
        if (allOrgView != null) {
            allOrgView.setSelected(true);
        }
        orgSelectHelper.select(null);
        queryEntity.setOrganizationID(null);

        mPatientNameEdt.setText("");

    }

    @Override
    public void onStart() {

        super.onStart();

        // The panel is resized on every start to two thirds of the display height. For 2000
        // pixels, 2000 * 2 / 3 gives 1333, whereas dividing first would give 1332.
        ViewGroup.LayoutParams layoutParams = mFrameLayout.getLayoutParams();
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        layoutParams.height = dm.heightPixels * 2 / 3;
        mFrameLayout.setLayoutParams(layoutParams);

    }

}
