/*
 * Lets the user narrow a cloud PACS query by exam date range, hospital scope and exam type,
 * writing each choice straight into the queryEntity read from the arguments. initArguments must
 * run before initViews. initViews reads the stored auth user info to find the local hospital id,
 * then sets up the date picker and the hospital toggle; for service codes 111 and 113 it also
 * fetches dictionary entries and builds selectable exam-type chips. Reset puts the same entity
 * back to its defaults. Complete hands the entity to callBack and hides the fragment, while
 * tapping the filter layout hides it without reporting the entity.
 */
package com.selsatra.biz_cloud_pacs.ui.fragment;

import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager2.adapter.AppHelpers;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsatra.biz_cloud_pacs.R;
import com.selsatra.biz_cloud_pacs.R2;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common_ui.fragment.BaseFragment;
import com.selsatra.common_ui_askdoctor.utils.FilterDatePickHelper;
import com.selsatra.common_ui_askdoctor.utils.MultiSelectLayoutHelper;
import com.selsatra.model_operation.response.AuthUserInfoResp;
import com.selsatra.model_remote_collaboration.entity.CloudPacsQueryEntity;
import com.selsatra.model_remote_collaboration.manager.cloud_diagnosis.CloudDIagnosisManager;
import com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.DicDefineResp;
import com.selsatra.widget_flowlayout.EWFlowLayout;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Set;

public class CloudPacsFilterFragment extends BaseFragment {

    @BindView(R2.id.date_title_tv)
    public TextView mDateTitleTv;
    @BindView(R2.id.exam_type_ll)
    public LinearLayout mExamTypeLL;
    @BindView(R2.id.exam_type_flow_layout)
    public EWFlowLayout mExamTypeFL;

    @BindView(R2.id.all_hospital_tv)
    public TextView mAllHospitalTv;
    @BindView(R2.id.local_hospital_tv)
    public TextView mLocalHospitalTv;
    @BindView(R2.id.hospital_range_tv)
    public TextView mHospitalRangeTv;
    @BindView(R2.id.hospital_range_ll)
    public LinearLayout mHospitalRangeLl;

    /**
     * Created in initViews; its pickListener copies every range change into queryEntity.
     */
    public FilterDatePickHelper datePickHelper;
    /**
     * Mutated in place by every filter control and passed to onFilterComplete; initViews uses it
     * without a null check, so the ARG_QUERY argument is required.
     */
    public CloudPacsQueryEntity queryEntity;
    /**
     * inst_id from the stored auth info; stays null when none is stored, so choosing the local
     * hospital then sets the same null as choosing all hospitals.
     */
    public String localHospitalId;
    /**
     * When true, the hospital range row is hidden and the check hospital id is pinned to
     * localHospitalId, including after a reset.
     */
    public boolean onlyQueryLocalHospital;
    /**
     * Only 111 and 113 trigger exam-type loading; with any other value the exam-type row keeps its
     * layout visibility.
     */
    public int serviceCode;
    public CallBack callBack;

    /**
     * Tracks the multi-selection over the exam-type chips; the separate "all" chip in
     * allExamTypeTv is not bound to it and stays null until a load returns data.
     */
    public MultiSelectLayoutHelper<String> examTypeSelectHelper;
    public TextView allExamTypeTv;

    /**
     * onFilterLayoutClick fires when the panel is dismissed through the filter layout;
     * onFilterComplete fires with the entity when Complete is tapped.
     */
    public interface CallBack {
        void onFilterLayoutClick();

        void onFilterComplete(CloudPacsQueryEntity queryEntity);
    }

    public CloudDIagnosisManager diagnosisManager;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cloud_pacs_filter;
    }

    @Override
    public void initArguments(Bundle bundle) {
        queryEntity = bundle.getParcelable("ARG_QUERY");
        onlyQueryLocalHospital = bundle.getBoolean("ONLY_QUERY_LOCAL_HOSPITAL");
        serviceCode = bundle.getInt("SERVICE_CODE");
    }

    @Override
    public void initViews(View v, @Nullable Bundle savedInstanceState) {
        mDateTitleTv.setText("检查时间");
        // A null result leaves localHospitalId null and skips the type-based label below, so that
        // label keeps its layout text.
        AuthUserInfoResp authUserInfoResp = AppHelpers.fromJsonString(AppPrefs.getString("AUTH_USER_INFO"), AuthUserInfoResp.class);
        if (authUserInfoResp != null) {
            localHospitalId = authUserInfoResp.getInst_id();
        }
        if (onlyQueryLocalHospital) {
            mHospitalRangeLl.setVisibility(View.GONE);
            mHospitalRangeTv.setVisibility(View.GONE);
            // Local-only mode overrides whatever hospital id the passed entity carried.
            queryEntity.setCheckHospitalId(localHospitalId);
        } else {
            queryEntity.setCheckHospitalId(null);
            if (authUserInfoResp != null) {
                int type = authUserInfoResp.getType();
                // The auth type picks the label of the all-hospital option; any type not listed
                // uses the default label.
                switch (type) {
                    case 2:
                        mAllHospitalTv.setText("医共体");
                        break;
                    case 3:
                        mAllHospitalTv.setText("医联体");
                        break;
                    case 4:
                        mAllHospitalTv.setText("卫健局/委");
                        break;
                    case 5:
                        mAllHospitalTv.setText("民营医疗集团");
                        break;
                    default:
                        mAllHospitalTv.setText("查看所有");
                        break;
                }
            }
        }


        datePickHelper = new FilterDatePickHelper(v, activity);
        Calendar instance = Calendar.getInstance();
        // Calendar months are zero-based, so this makes 1 January 1970 the earliest pickable date.
        instance.set(1970, 0, 1);
        datePickHelper.pickerStartCalendar = instance;
        datePickHelper.setCustomRange(queryEntity.getDateSL(), queryEntity.getDateEL());
        // Restoring after setCustomRange lets saved picker state win over the entity's range when
        // the fragment is recreated.
        datePickHelper.restoreState(savedInstanceState);
        datePickHelper.pickListener = new FilterDatePickHelper.PickListener() {
            @Override
            public void onRangeChanged(long start, long end) {
                // Both the matched date type and the raw start and end bounds are stored on the
                // entity.
                queryEntity.setDateRange(datePickHelper.matchDateType(start, end));
                queryEntity.setDateSL(start);
                queryEntity.setDateEL(end);
            }
        };

        //隐藏两日内，显示一月内
        datePickHelper.recent2dView.setVisibility(View.GONE);
        datePickHelper.recent1mView.setVisibility(View.VISIBLE);
        diagnosisManager = new CloudDIagnosisManager();
        examTypeSelectHelper = new MultiSelectLayoutHelper<>();
        examTypeSelectHelper.selectListener = new MultiSelectLayoutHelper.SelectListener<String>() {
            @Override
            public void onSelectionChanged(Set<String> selection) {
                // Any chip change deselects the "all" chip; an empty selection is stored as null
                // rather than as an empty array.
                if (allExamTypeTv != null) {
                    allExamTypeTv.setSelected(false);
                }
                if (selection.size() == 0) {
                    queryEntity.setExamType(null);
                } else {
                    queryEntity.setExamType(selection.toArray(new String[selection.size()]));
                }
            }
        };
        // The toggle starts on "all" in both modes; in local-only mode the row is hidden, so this
        // only affects what shows in all-hospital mode.
        mAllHospitalTv.setSelected(true);
        mLocalHospitalTv.setSelected(false);
        if (serviceCode == 111) {
            //RIS
            loadExamTypes("RIS");
        } else if (serviceCode == 113) {
            //ECG
            loadExamTypes("ECGIS");
        }
    }

    public final void loadExamTypes(String serviceSectCode) {
        final String systemId = AppPrefs.getString("SystemId");
        // On success with entries, chips are rebuilt; an empty result or an error hides the
        // exam-type row.
        AppHelpers.applyUiTransform(diagnosisManager.getDicDefines("ServiceSectId", null, serviceSectCode, systemId)).subscribe(
                new Consumer<List<DicDefineResp>>() {
                    @Override
                    public void accept(List<DicDefineResp> dicDefineRespArrayList) throws Exception {
                        if (CollectionVerify.isNotEmpty(dicDefineRespArrayList)) {
                            mExamTypeLL.setVisibility(View.VISIBLE);
                            ArrayList<String> data = new ArrayList<>();
                            for (DicDefineResp dicDefineResp : dicDefineRespArrayList) {
                                data.add(dicDefineResp.getDic_define_value());
                            }
                            // Clearing first keeps a repeated load from stacking duplicate chips.
                            mExamTypeFL.removeAllViews();

                            if (CollectionVerify.isNotEmpty(data)) {
                                LayoutInflater inflater = LayoutInflater.from(activity);
                                // Inflated against the flow layout for its layout params but not
                                // attached, then added explicitly; it starts selected because no
                                // exam type is filtered.
                                allExamTypeTv = (TextView) inflater.inflate(R.layout.item_filter_service_center, mExamTypeFL, false);
                                allExamTypeTv.setSelected(true);
                                allExamTypeTv.setText("全部");
                                allExamTypeTv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Selecting "all" clears the exam-type filter in the
                                        // entity and in the helper.
                                        queryEntity.setExamType(null);
                                        allExamTypeTv.setSelected(true);
                                        examTypeSelectHelper.clearSelection(null);
                                    }
                                });
                                mExamTypeFL.addView(allExamTypeTv);

                                // tvs and data are index-aligned, so chip i maps to data[i]; for
                                // three entries the flow layout holds four chips, "all" first.
                                View[] tvs = new View[data.size()];
                                for (int i = 0; i < data.size(); i++) {
                                    String text = data.get(i);
                                    TextView tv = (TextView) inflater.inflate(R.layout.item_filter_service_center, mExamTypeFL, false);
                                    tvs[i] = tv;
                                    tv.setText(text);
                                    mExamTypeFL.addView(tv);
                                }
                                examTypeSelectHelper.bind(tvs, data.toArray(new String[data.size()]), null);
                            }

                        } else {
                            mExamTypeLL.setVisibility(View.GONE);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure allExamTypeTv keeps whatever a previous load set.
                        showToastMessage(throwable.getMessage());
                        mExamTypeLL.setVisibility(View.GONE);
                    }
                });
    }

    @OnClick(R2.id.all_hospital_tv)
    public void onClickAllHospital(View view) {
        mAllHospitalTv.setSelected(true);
        mLocalHospitalTv.setSelected(false);
        // A null hospital id means no hospital restriction on the query.
        queryEntity.setCheckHospitalId(null);
    }

    @OnClick(R2.id.local_hospital_tv)
    public void onClickLocalHospital(View view) {
        mAllHospitalTv.setSelected(false);
        mLocalHospitalTv.setSelected(true);
        queryEntity.setCheckHospitalId(localHospitalId);
    }

    @OnClick(R2.id.filter_layout)
    public void onClickFilterLayout() {
        // Hides this fragment without reporting the entity; the callback only learns the panel was
        // dismissed.
        getFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out, R.anim.push_down_in, R.anim.push_down_out)
                .hide(this)
                .commit();
        if (callBack != null) {
            callBack.onFilterLayoutClick();
        }
    }

    @OnClick(R2.id.filter_reset)
    public void onClickReset() {
        // The static defaultType is set to 2 before getRecentRange reads it; being static, the
        // setting is shared by every user of the helper.
        FilterDatePickHelper.defaultType = 2;
        Pair<Long, Long> recentRange = FilterDatePickHelper.getRecentRange();
        queryEntity.setDateSL(recentRange.first);
        queryEntity.setDateEL(recentRange.second);
        // Local-only mode stays pinned to the local hospital after a reset.
        queryEntity.setCheckHospitalId(onlyQueryLocalHospital ? localHospitalId : null);
        // Pushes the reset range back into the picker so its display matches the entity.
        datePickHelper.setCustomRange(queryEntity.getDateSL(), queryEntity.getDateEL());

        mAllHospitalTv.setSelected(true);
        mLocalHospitalTv.setSelected(false);
        if (allExamTypeTv != null) {
            allExamTypeTv.setSelected(true);
        }
        examTypeSelectHelper.clearSelection(null);
        queryEntity.setExamType(null);
    }

    @OnClick(R2.id.filter_complete)
    public void onClickComplete() {
        // The callback runs before the hide is committed.
        if (callBack != null) {
            callBack.onFilterComplete(queryEntity);
        }
        getFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out, R.anim.push_down_in, R.anim.push_down_out)
                .hide(this)
                .commit();
    }
}
