/*
 * Lists doctors available for referral in one hospital department and lets the user switch among
 * the next seven days. parseIntentExtras reads the hospital, department and registration type
 * codes. initViews builds a horizontal date strip starting today, and a date click stores
 * selectedDate and calls refresh. requestData asks getReferralDoctorList for that single day, and
 * showData loads the result into doctorAdapter. When a screen started with request code 1004
 * returns RESULT_OK, its data is forwarded with result code 1003 and this screen finishes.
 */
package com.selsatra.common_ui_remote_collaboration.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.selsatra.common_ui.activity.BaseLoadMoreActivity;
import com.selsatra.common_ui.adapter.BaseAdapter;
import com.selsatra.common_ui.adapter.OnRecyclerItemClickListener;
import com.selsatra.common_ui_remote_collaboration.R;
import com.selsatra.common_ui_remote_collaboration.R2;
import com.selsatra.common_ui_remote_collaboration.entity.RefferralDateRangeDto;
import com.selsatra.common_ui_remote_collaboration.ui.adapter.DateRangeAdapter;
import com.selsatra.common_ui_remote_collaboration.ui.adapter.RefferralChooseDoctorAdapter;
import com.selsatra.model.base.utils.DateFormats;
import com.selsatra.model_operation.entity.refferral.RefferralDoctorListDto;
import com.selsatra.model_operation.manager.operate.CommonOperateManager;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;

public class RefferralDoctorListActivity extends BaseLoadMoreActivity<RefferralDoctorListDto> {

    @BindView(R2.id.rv_dates)
    public RecyclerView rv_dates;

    public CommonOperateManager operateManager;
    public RefferralChooseDoctorAdapter doctorAdapter;
    public DateRangeAdapter dateAdapter;

    /**
     * Each is null if its extra is missing, and all three are sent unchanged with every doctor
     * request.
     */
    public String hospCode, deptCode, regTypeCode;
    /**
     * Holds a YMD_FORMAT date used as both the start and end of the query, so each request covers
     * exactly one day. It starts empty and is set to today in initViews.
     */
    public String selectedDate = "";

    @Override
    public void parseIntentExtras(Bundle extras) {
        hospCode = extras.getString("HOSP_CODE");
        deptCode = extras.getString("DEPT_CODE");
        String deptName = extras.getString("DEPT_NAME");
        String deptLocation = extras.getString("DEPT_LOCATION");
        regTypeCode = extras.getString("REG_TYPE_CODE");
        RefferralDoctorListDto selDoctor = extras.getParcelable("SELECTED_DOCTOR");
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_apply_refferral_doctor_list;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        operateManager = new CommonOperateManager();
        // Until a date is tapped, the list shows today's doctors.
        selectedDate = DateFormats.getTimeStr(Calendar.getInstance().getTimeInMillis(), DateFormats.YMD_FORMAT);

        rv_dates.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        dateAdapter = new DateRangeAdapter(activity);
        rv_dates.setAdapter(dateAdapter);

        List<RefferralDateRangeDto> dates = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        // Pass 0 uses today unchanged, and each later pass moves the same Calendar forward one
        // day. With today the 28th of a 30-day month, the strip shows the 28th through the 4th of
        // the next month, because Calendar.add carries over month ends.
        for (int i = 0; i < 7; i++) {
            if (i > 0) calendar.add(Calendar.DATE, 1);
            long timeInMillis = calendar.getTimeInMillis();
            RefferralDateRangeDto dto = new RefferralDateRangeDto();
            // startDate gets the MMDD text and endDate the getWeekByTime text. timestamp keeps the
            // exact millis so a click can reformat it in YMD_FORMAT.
            dto.startDate = DateFormats.getTimeStr(timeInMillis, DateFormats.MMDD_FORMAT);
            dto.timestamp = timeInMillis;
            dto.endDate = DateFormats.getWeekByTime(timeInMillis);
            dates.add(dto);
        }
        dateAdapter.setData(dates);
        dateAdapter.itemClickListener = new OnRecyclerItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The item is cast back to RefferralDateRangeDto, since the strip holds only the
                // objects built in the loop above.
                RefferralDateRangeDto rangeDto = (RefferralDateRangeDto) dateAdapter.getItem(position);
                selectedDate = DateFormats.getTimeStr(rangeDto.timestamp, DateFormats.YMD_FORMAT);
                refresh();
            }
        };
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result from the 1004 screen is passed to this screen's caller under code 1003, and
        // this list is closed so the user lands back on the caller.
        if (1004 == requestCode && RESULT_OK == resultCode){
            setResult(1003, data);
            finish();
        }
    }

    @Override
    public BaseAdapter createAdapter() {
        doctorAdapter = new RefferralChooseDoctorAdapter(activity);
        return doctorAdapter;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the list every time the activity comes to the foreground, using the current
        // selectedDate.
        refresh();
    }

    @Override
    public Observable<? extends Collection<RefferralDoctorListDto>> requestData(int page, int limit) {
        // selectedDate is passed as both bounds of the range.
        return operateManager.getReferralDoctorList(hospCode, deptCode, regTypeCode, selectedDate, selectedDate);
    }

    @Override
    public void showData(Collection<RefferralDoctorListDto> data, boolean isRefresh, boolean hasMore) {
        // An empty or null result clears the items on a refresh and otherwise leaves them in
        // place; only non-empty data replaces or extends them.
        if (data == null || data.size() <= 0) {
            // On a refresh with no data, the adapter gets an empty list so the previous day's
            // doctors are not shown.
            if (isRefresh) {
                doctorAdapter.setItems(new ArrayList<RefferralDoctorListDto>());
                doctorAdapter.notifyDataSetChanged();
            }
            loadMoreHelper.setLoadState(false, false);
        } else {
            // A refresh replaces the items, while a later page is appended to them.
            if (isRefresh) {
                doctorAdapter.setItems(data);
                doctorAdapter.notifyDataSetChanged();
            } else {
                doctorAdapter.addItems(data);
                doctorAdapter.notifyDataSetChanged();
            }
            loadMoreHelper.setLoadState(false, false);
        }
    }
}
