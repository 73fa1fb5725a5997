/*
 * Shows a paged list of exams for the query in examQuery, loading each page through IDCAManager's
 * source and opening an item's details on tap. requestPage turns the query into a request entity,
 * reads its fields back and passes them by position to getExamList, wrapped by
 * AppHelpers.applyPageListErrorTrans with a fixed error message. initViews and setExamQuery both
 * call reloadData, which does nothing while the fragment is not added. In select mode, which is
 * set from outside, taps open nothing.
 */
package com.selsatra.biz_medical.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.viewpager2.adapter.AppHelpers;

import com.selsatra.biz_medical.R;
import com.selsatra.biz_medical.ui.activity.IDCASExamDetailsActivity;
import com.selsatra.biz_medical.ui.adapter.IDCASExamSingleSelectListAdapter;
import com.selsatra.biz_medical.ui.presenter.CheckViewPresenter;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.adapter.BaseAdapter;
import com.selsatra.common_ui.fragment.BaseLoadMoreFragment;
import com.selsatra.model_idcas.constants.IDCASExamListQuery;
import com.selsatra.model_idcas.manager.IDCAManager;
import com.selsatra.model_idcas.manager.IDCASource;
import com.selsatra.model_idcas.request.IDCASExamListItemREQEntity;
import com.selsatra.model_idcas.response.IDCASExamListItemRESPEntity;
import com.selsatra.widget_swipe_recyclerview.OnItemClickListener;

import io.reactivex.Observable;

import java.util.Collection;
import java.util.Objects;

public class ImageArchivingListFragment extends BaseLoadMoreFragment<IDCASExamListItemRESPEntity> {

    /**
     * Created in initViews; requestPage requires it and throws NullPointerException if a page is
     * requested earlier.
     */
    public IDCAManager manager;

    public IDCASExamSingleSelectListAdapter listAdapter;
    public IDCASExamListQuery examQuery;

    public CheckViewPresenter checkViewPresenter;

    @Override
    public int getLayoutId() {
        return R.layout.comui_fragment_list;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void initArguments(Bundle arguments) {
        if (arguments != null) {
            // Null arguments leave examQuery unset. It must then come from setExamQuery before the
            // first load, because requestPage reads it without a check.
            examQuery = (IDCASExamListQuery) arguments.getParcelable("ARG_QUERY");
        }
    }

    @Override
    public void initViews(View root, @Nullable Bundle savedInstanceState) {
        super.initViews(root, savedInstanceState);

        manager = new IDCAManager();
        checkViewPresenter = new CheckViewPresenter(manager);

        reloadData();
    }

    @Override
    public BaseAdapter createAdapter() {
        // The adapter is both stored and returned, so the click listener and setSelectMode act on
        // the same instance given to the base class.
        return listAdapter = new IDCASExamSingleSelectListAdapter(activity);
    }

    @Override
    public OnItemClickListener createItemClickListener() {
        return new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (listAdapter.selectMode) return;

                IDCASExamListItemRESPEntity examListItemRESPEntity = listAdapter.getItem(position);
                if (examListItemRESPEntity == null) return;
                // Clinic type 0 opens the details activity with the item's id as SERVICE_ID, type
                // 1 asks the presenter to open a report for that id, and any other type does
                // nothing.
                if (examListItemRESPEntity.getClinicType() == 0) {
                    Intent intent = new Intent(activity, IDCASExamDetailsActivity.class);
                    intent.putExtra("SERVICE_ID", examListItemRESPEntity.getId());
                    startActivity(intent);
                }else if (examListItemRESPEntity.getClinicType() == 1) {
                    checkViewPresenter.openReportInFragment(ImageArchivingListFragment.this, examListItemRESPEntity.getId());
                }
            }
        };
    }

    @Override
    public void reloadData() {
        if ( !isAdded()) return;
        super.reloadData();
    }

    @Override
    public Observable<? extends Collection<IDCASExamListItemRESPEntity>> requestPage(int page, int pageSize) {
        IDCAManager manager = this.manager;
        IDCASExamListQuery examQuery = this.examQuery;
        Objects.requireNonNull(manager);
        IDCASExamListItemREQEntity entity = new IDCASExamListItemREQEntity();
        entity.setOrganizationID(examQuery.getOrganizationId());
        entity.setKeyword(examQuery.getSearchContent());
        entity.setPageIndex(page);
        entity.setPageSize(pageSize);
        // && binds tighter than ||, so the data source is sent for search type 0 or 2, or for type
        // 1 with the medical-doctor flag; type 1 without the flag sends none.
        if (examQuery.getSearchType() == 1 && examQuery.isMedicalDoctor()
                || examQuery.getSearchType() == 2 || examQuery.getSearchType() == 0) {
            entity.setDataSource(examQuery.getDataSource());
        }
        entity.setResultStatus(examQuery.getResultStatus());
        String timeField;
        // Exam type and date ranges apply only to search type 0; every other type leaves them
        // unset and sends no time field.
        if (examQuery.getSearchType() == 0) {
            // DX 检查同时查询 DR
            if (!StringUtil.isEmpty(examQuery.getExamType()) && examQuery.getExamType().contains("DX")
                    && !examQuery.getExamType().contains("DR")) {
                examQuery.setExamType(examQuery.getExamType() + ",DR");
            }
            // One fixed value, compared ignoring case, is sent as null so that no exam-type filter
            // is applied.
            entity.setExamType("\u5168\u90e8".equalsIgnoreCase(examQuery.getExamType()) ? null : examQuery.getExamType());
            // 按时间类型设置时间范围
            int dateType = examQuery.getSearchTimeType();
            // The time type picks which range pair is filled and which time field name goes with
            // it: 1 fills the result dates, 2 the requested dates and 3 the reg-time pair.
            if (dateType == 1) {
                entity.setResultDateStart(examQuery.getBeginTime());
                entity.setResultDateEnd(examQuery.getEndTime());
                timeField = "reporttime";
            } else if (dateType == 2) {
                entity.setRequestedDateStart(examQuery.getBeginTime());
                entity.setRequestedDateEnd(examQuery.getEndTime());
                timeField = "reqtime";
            } else if (dateType == 3) {
                entity.setRegtimestart(examQuery.getBeginTime());
                entity.setRegTimeEnd(examQuery.getEndTime());
                timeField = "regtime";
            } else {
                // Type 4 fills the observation range but sends no time field name; any other type
                // sends neither a range nor a name.
                if (dateType == 4) {
                    entity.setObservationDateStart(examQuery.getBeginTime());
                    entity.setObservationDateEnd(examQuery.getEndTime());
                }
                timeField = null;
            }
        } else {
            timeField = null;
        }
        // Arguments are read back from the entity, so each carries whatever the branches above set
        // into it.
        IDCASource source = manager.source;
        String resultStatus = entity.getResultStatus();
        String organizationId = entity.getOrganizationId();
        String examType = entity.getExamType();
        String requestedDateStart = entity.getRequestedDateStart();
        String requestedDateEnd = entity.getRequestedDateEnd();
        String observationDateStart = entity.getObservationDateStart();
        String observationDateEnd = entity.getObservationDateEnd();
        String resultDateStart = entity.getResultDateStart();
        String resultDateEnd = entity.getResultDateEnd();
        String regTimeStart = entity.getRegTimeStart();
        String regTimeEnd = entity.getRegTimeEnd();
        StringUtil.isEmpty(examQuery.getReqDoctorName());
        // Filters this screen does not use are passed as null, an empty requesting-doctor id also
        // becomes null, and page and pageSize come straight from the caller.
        return AppHelpers.applyPageListErrorTrans("\u83b7\u53d6\u68c0\u67e5\u5217\u8868\u5931\u8d25",
                source.getExamList(null, null, null, null, null, resultStatus, null, null, organizationId, null, examType,
                        requestedDateStart, requestedDateEnd, observationDateStart, observationDateEnd, resultDateStart,
                        resultDateEnd, regTimeStart, regTimeEnd,
                        StringUtil.isEmpty(examQuery.getReqDoctorId()) ? null : examQuery.getReqDoctorId(), null,
                        entity.getRequestDeptName(), entity.getDataSource(), null, timeField, entity.getKeyword(),
                        page, pageSize));
    }

    public void setExamQuery(IDCASExamListQuery examQuery) {
        this.examQuery = examQuery;

        // When the fragment is hidden or not added, the new query is only stored and is used by
        // the next load.
        if (isAdded() && isVisible())
            reloadData();
    }

    public void setSelectMode(boolean select) {
        // Needs listAdapter from createAdapter; notifyDataSetChanged rebinds every row so each
        // reflects the new mode.
        listAdapter.selectMode = select;
        listAdapter.notifyDataSetChanged();
    }

    public void clearSelectedItems() {
        // Does nothing before the adapter exists; otherwise it only empties the selection and
        // rebinds no rows.
        if (listAdapter != null)
            listAdapter.selectedExams.clear();
    }
}
