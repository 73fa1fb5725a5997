/*
 * A filter panel that builds a CloudPacsQueryEntity from three inputs: a date range, diagnosis
 * types (image or ECG), and exam types. It hands the entity to a CallBack and hides itself with a
 * slide animation. initArguments must run before initViews: it supplies the entity and filterType,
 * a bitmask where bit 1 offers RIS and bit 2 offers ECGIS. initViews builds the date picker and
 * one chip per allowed diagnosis type, then calls loadExamTypes. That method fetches the
 * ExamineType dictionary and shows only the codes whose extension matches the selected bits. Every
 * listener writes into the single shared queryEntity, and the same instance is what onComplete
 * receives.
 */
package com.selsatra.biz_diagnosis.ui.fragment;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager2.adapter.AppHelpers;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsatra.biz_diagnosis.R;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common_ui.fragment.BaseFragment;
import com.selsatra.common_ui_askdoctor.utils.FilterDatePickHelper;
import com.selsatra.common_ui_askdoctor.utils.MultiSelectLayoutHelper;
import com.selsatra.model_operation.manager.operate.CommonOperateManager;
import com.selsatra.model_operation.response.DictResp;
import com.selsatra.model_remote_collaboration.entity.CloudPacsQueryEntity;
import com.selsatra.widget_flowlayout.EWFlowLayout;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Set;

public class DiagnosisFilterFragment extends BaseFragment {
    public static final int DEFAULT_FLAG = 0;
    public static final String ARG_QUERY = "ARG_QUERY";
    public static final String ARG_TYPE = "ARG_TYPE";
    /**
     * The one query object that the date, diagnosis and exam listeners all mutate in place.
     * onComplete receives this same instance.
     */
    public CloudPacsQueryEntity queryEntity;

    @BindView(R.id.date_title_tv)
    public TextView mDateTitleTv;

    @BindView(R.id.diagnosis_type_flow_layout)
    public EWFlowLayout mDiagnosisTypeFL;

    @BindView(R.id.exam_type_flow_layout)
    public EWFlowLayout mExamTypeFL;

    @BindView(R.id.exam_type_ll)
    public LinearLayout mExamTypeLL;

    @BindView(R.id.framelayout)
    public FrameLayout mFrameLayout;
    public FilterDatePickHelper dateHelper;
    public TextView examTypeAllTv;
    public TextView diagnosisTypeAllTv;
    public MultiSelectLayoutHelper<String> examTypeHelper;
    public MultiSelectLayoutHelper<DictResp> diagnosisTypeHelper;
    public CommonOperateManager operateManager;
    public CallBack callBack;
    /**
     * Bitmask of the diagnosis types offered: 1 is RIS, 2 is ECGIS, 3 is both. initArguments
     * overwrites the default of 1.
     */
    public int filterType = 1;
    /**
     * Filled in initViews from filterType. A DictResp id equals its bit, so the ids can be ORed
     * back into a mask.
     */
    public List<DictResp> diagnosisTypes = new ArrayList();

    /**
     * onComplete fires on confirm, before the panel hides. onDismiss fires when the background
     * layout is tapped, after the hide transaction is committed.
     */
    public interface CallBack {
        void onComplete(CloudPacsQueryEntity entity);

        void onDismiss();
    }

    /**
     * A null entity is simply left out of the bundle, so initArguments creates an empty query
     * instead.
     */
    public static DiagnosisFilterFragment newInstance(CloudPacsQueryEntity entity, int type) {
        DiagnosisFilterFragment diagnosisFilterFragment = new DiagnosisFilterFragment();
        Bundle bundle = new Bundle();
        if (entity != null) {
            bundle.putParcelable(ARG_QUERY, entity);
        }
        bundle.putInt(ARG_TYPE, type);
        diagnosisFilterFragment.setArguments(bundle);
        return diagnosisFilterFragment;
    }

    /**
     * type is a bitmask of the same form as filterType. Example: type 3 keeps items whose
     * dic_extend is RIS or ECGIS; type 2 keeps only ECGIS. An item matches at most one branch, so
     * no code is added twice.
     */
    public final void loadExamTypes(final int type) {
        AppHelpers.applyUiTransform(this.operateManager.getDictList("ExamineType")).subscribe(new Consumer<List<DictResp>>() {
            @Override
            public void accept(List<DictResp> list) throws Exception {
                if (CollectionVerify.isNotEmpty(list)) {
                    DiagnosisFilterFragment.this.mExamTypeLL.setVisibility(View.VISIBLE);
                    ArrayList examCodes = new ArrayList();
                    // bit 1 selects RIS exam types, bit 2 selects ECGIS exam types
                    for (DictResp dictResp : list) {
                        String dic_code = dictResp.getDic_code();
                        String dic_extend = dictResp.getDic_extend();
                        if ((1 & type) > 0 && "RIS".equalsIgnoreCase(dic_extend)) {
                            examCodes.add(dic_code);
                        }
                        if ((type & 2) > 0 && "ECGIS".equalsIgnoreCase(dic_extend)) {
                            examCodes.add(dic_code);
                        }
                    }
                    // Each reload drops the old exam chips and any chosen exam types, so the exam
                    // selection resets whenever the diagnosis selection changes.
                    DiagnosisFilterFragment.this.mExamTypeFL.removeAllViews();
                    DiagnosisFilterFragment.this.queryEntity.setExamType(null);
                    // If the dictionary has entries but none match the bits, the section stays
                    // visible with no chips at all.
                    if (CollectionVerify.isNotEmpty(examCodes)) {
                        LayoutInflater inflater = LayoutInflater.from(DiagnosisFilterFragment.this.activity);
                        DiagnosisFilterFragment diagnosisFilterFragment = DiagnosisFilterFragment.this;
                        diagnosisFilterFragment.examTypeAllTv = (TextView) inflater.inflate(R.layout.item_filter_service_center, diagnosisFilterFragment.mExamTypeFL, false);
                        DiagnosisFilterFragment.this.examTypeAllTv.setSelected(true);
                        DiagnosisFilterFragment.this.examTypeAllTv.setText("全部");
                        // The "all" chip clears the exam-type filter, marks itself selected, and
                        // deselects every code chip.
                        DiagnosisFilterFragment.this.examTypeAllTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DiagnosisFilterFragment.this.queryEntity.setExamType(null);
                                DiagnosisFilterFragment.this.examTypeAllTv.setSelected(true);
                                DiagnosisFilterFragment.this.examTypeHelper.clearSelection(null);
                            }
                        });
                        DiagnosisFilterFragment.this.mExamTypeFL.addView(DiagnosisFilterFragment.this.examTypeAllTv);
                        View[] itemViews = new View[examCodes.size()];
                        for (int i = 0; i < examCodes.size(); i++) {
                            String code = (String) examCodes.get(i);
                            TextView itemTv = (TextView) inflater.inflate(R.layout.item_filter_service_center, DiagnosisFilterFragment.this.mExamTypeFL, false);
                            itemViews[i] = itemTv;
                            itemTv.setText(code);
                            DiagnosisFilterFragment.this.mExamTypeFL.addView(itemTv);
                        }
                        // The helper pairs each chip view with the code at the same index, which
                        // is why both arrays are filled in one loop order.
                        DiagnosisFilterFragment.this.examTypeHelper.bind(itemViews, (String[]) examCodes.toArray(new String[examCodes.size()]), null);
                        return;
                    }
                    return;
                }
                // Reached when isNotEmpty reports no dictionary entries; the whole exam-type
                // section is hidden.
                DiagnosisFilterFragment.this.mExamTypeLL.setVisibility(View.GONE);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // On a failed request the error message is shown as a toast and the section is
                // hidden, leaving the query's exam type unchanged.
                DiagnosisFilterFragment.this.showToastMessage(throwable.getMessage());
                DiagnosisFilterFragment.this.mExamTypeLL.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Copies each entry's dic_code into the query's product codes. Example: the list [RIS entry,
     * ECGIS entry] gives {"RIS", "ECGIS"}. An empty list gives an empty array.
     */
    public final void applyProductCodes(List<DictResp> list) {
        DictResp[] dictResps = list.toArray(new DictResp[list.size()]);
        String[] codes = new String[dictResps.length];
        for (int i = 0; i < dictResps.length; i++) {
            codes[i] = dictResps[i].getDic_code();
        }
        this.queryEntity.setProductCodes(codes);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_diagnosis_filter;
    }

    /**
     * The panel is hidden rather than removed, so its chips and entity survive until it is shown
     * again.
     */
    @OnClick
    public void onClickComplete() {
        CallBack callBack = this.callBack;
        if (callBack != null) {
            callBack.onComplete(this.queryEntity);
        }
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        int inAnim = R.anim.push_down_in;
        int outAnim = R.anim.push_down_out;
        transaction.setCustomAnimations(inAnim, outAnim, inAnim, outAnim);
        transaction.hide(this);
        transaction.commit();
    }

    @OnClick
    public void onClickFilterLayout() {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        int inAnim = R.anim.push_down_in;
        int outAnim = R.anim.push_down_out;
        transaction.setCustomAnimations(inAnim, outAnim, inAnim, outAnim);
        transaction.hide(this);
        transaction.commit();
        CallBack callBack = this.callBack;
        if (callBack != null) {
            callBack.onDismiss();
        }
    }

    /**
     * Restores the defaults: a recent date range, no exam type, and product codes for every
     * offered diagnosis type. The static defaultType is set before getRecentRange is called, which
     * is why these two lines stay in this order.
     */
    @OnClick
    public void onClickReset() {
        FilterDatePickHelper.defaultType = 2;
        Pair<Long, Long> recentRange = FilterDatePickHelper.getRecentRange();
        this.queryEntity.setDateSL(recentRange.first);
        this.queryEntity.setDateEL(recentRange.second);
        // The picker is given the entity's new bounds so that the visible range matches the reset
        // query.
        this.dateHelper.setCustomRange(this.queryEntity.getDateSL(), this.queryEntity.getDateEL());
        TextView examAllTv = this.examTypeAllTv;
        if (examAllTv != null) {
            examAllTv.setSelected(true);
        }
        this.examTypeHelper.clearSelection(null);
        this.queryEntity.setExamType(null);
        TextView diagnosisAllTv = this.diagnosisTypeAllTv;
        if (diagnosisAllTv != null) {
            diagnosisAllTv.setSelected(true);
        }
        this.diagnosisTypeHelper.clearSelection(null);
        applyProductCodes(this.diagnosisTypes);
    }

    /**
     * Sizes the panel on every start. Example: a 1920-pixel-tall display gives a 1280-pixel panel.
     */
    @Override
    public void onStart() {
        super.onStart();
        ViewGroup.LayoutParams layoutParams = this.mFrameLayout.getLayoutParams();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // the filter panel takes two thirds of the screen height
        layoutParams.height = (displayMetrics.heightPixels * 2) / 3;
        this.mFrameLayout.setLayoutParams(layoutParams);
    }

    @Override
    public void initArguments(Bundle bundle) {
        // Every later edit in this fragment writes into this parcelled entity, or into a new one
        // when newInstance was given none.
        this.queryEntity = (CloudPacsQueryEntity) bundle.getParcelable(ARG_QUERY);
        if (this.queryEntity == null) {
            this.queryEntity = new CloudPacsQueryEntity();
        }
        this.filterType = bundle.getInt(ARG_TYPE);
    }

    /**
     * The range from the entity is applied first, and then any saved picker state from the bundle
     * may replace it. The earliest pickable date is 1 January 1970, since Calendar months count
     * from 0.
     */
    @Override
    public void initViews(View view, @Nullable Bundle bundle) {
        this.mDateTitleTv.setText("申请时间");
        this.dateHelper = new FilterDatePickHelper(view, this.activity);
        Calendar instance = Calendar.getInstance();
        instance.set(1970, 0, 1);
        this.dateHelper.pickerStartCalendar = instance;
        this.dateHelper.setCustomRange(this.queryEntity.getDateSL(), this.queryEntity.getDateEL());
        this.dateHelper.restoreState(bundle);
        FilterDatePickHelper filterDatePickHelper = this.dateHelper;
        // Each range change stores the matched date type along with the start and end values.
        filterDatePickHelper.pickListener = new FilterDatePickHelper.PickListener() {
            @Override
            public void onRangeChanged(long start, long end) {
                DiagnosisFilterFragment.this.queryEntity.setDateRange(DiagnosisFilterFragment.this.dateHelper.matchDateType(start, end));
                DiagnosisFilterFragment.this.queryEntity.setDateSL(start);
                DiagnosisFilterFragment.this.queryEntity.setDateEL(end);
            }
        };
        // The recent-2d shortcut is hidden and recent-1m is shown, so this panel offers a
        // different preset list from the helper's layout defaults.
        filterDatePickHelper.recent2dView.setVisibility(View.GONE);
        this.dateHelper.recent1mView.setVisibility(View.VISIBLE);
        this.operateManager = new CommonOperateManager();
        MultiSelectLayoutHelper<String> examHelper = new MultiSelectLayoutHelper<>();
        this.examTypeHelper = examHelper;
        // Any change deselects the "all" chip. An empty set puts the exam type back to null
        // instead of storing an empty array.
        examHelper.selectListener = new MultiSelectLayoutHelper.SelectListener<String>() {
            @Override
            public void onSelectionChanged(Set<String> set) {
                TextView examAllTv = DiagnosisFilterFragment.this.examTypeAllTv;
                if (examAllTv != null) {
                    examAllTv.setSelected(false);
                }
                if (set.size() == 0) {
                    DiagnosisFilterFragment.this.queryEntity.setExamType(null);
                    return;
                }
                String[] examTypes = set.toArray(new String[set.size()]);
                DiagnosisFilterFragment.this.queryEntity.setExamType(examTypes);
            }
        };
        MultiSelectLayoutHelper<DictResp> diagnosisHelper = new MultiSelectLayoutHelper<>();
        this.diagnosisTypeHelper = diagnosisHelper;
        // The ids of the chosen types are ORed into a mask that reloads the exam chips. Example:
        // choosing RIS (id 1) and ECGIS (id 2) gives 3, so both kinds of exam appear. An empty set
        // falls back to all types and the full filterType.
        diagnosisHelper.selectListener = new MultiSelectLayoutHelper.SelectListener<DictResp>() {
            @Override
            public void onSelectionChanged(Set<DictResp> set) {
                TextView diagnosisAllTv = DiagnosisFilterFragment.this.diagnosisTypeAllTv;
                int typeFlags = 0;
                if (diagnosisAllTv != null) {
                    diagnosisAllTv.setSelected(false);
                }
                if (set.size() == 0) {
                    DiagnosisFilterFragment fragment = DiagnosisFilterFragment.this;
                    fragment.applyProductCodes(fragment.diagnosisTypes);
                    DiagnosisFilterFragment fragment1 = DiagnosisFilterFragment.this;
                    fragment1.loadExamTypes(fragment1.filterType);
                    return;
                }
                DictResp[] dictResps = set.toArray(new DictResp[set.size()]);
                String[] codes = new String[dictResps.length];
                for (int i = 0; i < dictResps.length; i++) {
                    DictResp dictResp = dictResps[i];
                    codes[i] = dictResp.getDic_code();
                    typeFlags |= dictResp.getId();
                }
                DiagnosisFilterFragment.this.queryEntity.setProductCodes(codes);
                DiagnosisFilterFragment.this.loadExamTypes(typeFlags);
            }
        };
        // The diagnosis chips follow filterType's bits. With filterType 0 the list stays empty, no
        // chips are built, and loadExamTypes(0) matches no codes.
        if ((this.filterType & 1) > 0) {
            this.diagnosisTypes.add(new DictResp(1, "RIS", "影像诊断"));
        }
        if ((this.filterType & 2) > 0) {
            this.diagnosisTypes.add(new DictResp(2, "ECGIS", "心电诊断"));
        }
        final List<DictResp> list = this.diagnosisTypes;
        this.mDiagnosisTypeFL.removeAllViews();
        if (CollectionVerify.isNotEmpty(list)) {
            LayoutInflater inflater = LayoutInflater.from(this.activity);
            TextView allTv = (TextView) inflater.inflate(R.layout.item_filter_service_center, this.mDiagnosisTypeFL, false);
            this.diagnosisTypeAllTv = allTv;
            allTv.setSelected(true);
            this.diagnosisTypeAllTv.setText("全部");
            // Tapping "all" sets the product codes back to every offered type and deselects the
            // individual type chips.
            this.diagnosisTypeAllTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DiagnosisFilterFragment.this.applyProductCodes(list);
                    DiagnosisFilterFragment.this.diagnosisTypeAllTv.setSelected(true);
                    DiagnosisFilterFragment.this.diagnosisTypeHelper.clearSelection(null);
                }
            });
            this.mDiagnosisTypeFL.addView(this.diagnosisTypeAllTv);
            View[] itemViews = new View[list.size()];
            for (int i = 0; i < list.size(); i++) {
                DictResp dictResp = list.get(i);
                TextView itemTv = (TextView) inflater.inflate(R.layout.item_filter_service_center, this.mDiagnosisTypeFL, false);
                itemViews[i] = itemTv;
                itemTv.setText(dictResp.getDic_name());
                this.mDiagnosisTypeFL.addView(itemTv);
            }
            this.diagnosisTypeHelper.bind(itemViews, list.toArray(new DictResp[list.size()]), null);
        }
        // The first exam list covers every offered diagnosis type, matching the "all" chip that
        // starts out selected.
        loadExamTypes(this.filterType);
    }
}
