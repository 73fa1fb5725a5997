/*
 * A slide-down panel that edits one FollowUpQueryEntity. initViews creates the entity and a date
 * helper, seeds both with the helper's recent range, and keeps the entity in step with later
 * picker changes through pickListener. Reset puts the range and names back to their defaults.
 * Complete copies the typed names into the entity, hands it to callBack and then hides the panel.
 * Tapping filter_layout only hides the panel and reports the dismissal, leaving the entity as it
 * was.
 */
package com.selsatra.biz_follow_up.ui.fragment;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsatra.biz_follow_up.R;
import com.selsatra.biz_follow_up.R2;
import com.selsatra.common_ui.fragment.BaseFragment;
import com.selsatra.common_ui_askdoctor.utils.FilterDatePickHelper;
import com.selsatra.model_remote_collaboration.entity.FollowUpQueryEntity;

import java.util.Calendar;

public class FollowUpFilterFragment extends BaseFragment {

    @BindView(R2.id.framelayout)
    public FrameLayout mFrameLayout;
    @BindView(R2.id.date_title_tv)
    public TextView mDateTitleTv;
    @BindView(R2.id.patient_name_edt)
    public EditText mPatientNameEdt;
    @BindView(R2.id.doctor_name_edt)
    public EditText mDoctorNameEdt;

    public interface CallBack {
        void onFilterDismissed();

        void onFilterConfirmed(FollowUpQueryEntity query);
    }

    public CallBack callBack;

    public FollowUpQueryEntity queryEntity;

    public FilterDatePickHelper datePickHelper;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_followup_filter;
    }

    /**
     * Hides with the same push-down animations as onClickComplete, but reports no query, so
     * unconfirmed edits stay in queryEntity and in the fields for the next time the panel is
     * shown.
     */
    @OnClick(R2.id.filter_layout)
    public void onClickFilterLayout() {
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out, R.anim.push_down_in, R.anim.push_down_out);
        fragmentTransaction.hide(this);
        fragmentTransaction.commit();
        if (callBack != null) {
            callBack.onFilterDismissed();
        }
    }

    @OnClick(R2.id.filter_reset)
    public void onClickReset() {
        // getRecentRange reads the static defaultType set in initViews, so reset returns to the
        // same range the panel started with; the picker is given the entity's values so both show
        // the same dates.
        Pair<Long, Long> pair = FilterDatePickHelper.getRecentRange();
        queryEntity.setDateSL(pair.first);
        queryEntity.setDateEL(pair.second);
        datePickHelper.setCustomRange(queryEntity.getDateSL(), queryEntity.getDateEL());

        // Reset stores null names, while onClickComplete stores the field text, which is an empty
        // string when a field is blank.
        queryEntity.setDoctorName(null);
        mDoctorNameEdt.setText("");
        queryEntity.setPatientName(null);
        mPatientNameEdt.setText("");
    }

    @OnClick(R2.id.filter_complete)
    public void onClickComplete() {

        queryEntity.setPatientName(mPatientNameEdt.getText().toString());
        queryEntity.setDoctorName(mDoctorNameEdt.getText().toString());

        // The receiver gets the fragment's own queryEntity instance, so later picker or reset
        // changes here also alter the object it holds.
        if (callBack != null) {
            callBack.onFilterConfirmed(queryEntity);
        }

        // The panel is hidden only after the callback, so the receiver sees the query before the
        // panel's hide transaction is committed.
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out, R.anim.push_down_in, R.anim.push_down_out);
        fragmentTransaction.hide(this);
        fragmentTransaction.commit();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The filter panel takes two thirds of the screen height
        ViewGroup.LayoutParams params = mFrameLayout.getLayoutParams();
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Multiplying before dividing keeps integer precision, e.g. 1921 px gives 3842 / 3 = 1280.
        params.height = dm.heightPixels * 2 / 3;
        mFrameLayout.setLayoutParams(params);
    }

    @Override
    public void initViews(View view, @Nullable Bundle savedInstanceState) {
        queryEntity = new FollowUpQueryEntity();

        mDateTitleTv.setText("下次随访时间");
        datePickHelper = new FilterDatePickHelper(view, activity);
        Calendar startDate = Calendar.getInstance();
        // Only year, month and day are set, so both picker bounds keep the current time of day
        // from Calendar.getInstance().
        startDate.set(1970, Calendar.JANUARY, 1);
        datePickHelper.pickerStartCalendar = startDate;

        Calendar endDate = Calendar.getInstance();
        endDate.set(2099, Calendar.FEBRUARY, 1);
        datePickHelper.pickerEndCalendar = endDate;

        // defaultType is static, so this value is shared by every FilterDatePickHelper user; it
        // must be set before getRecentRange is called just below.
        FilterDatePickHelper.defaultType = 3;
        Pair<Long, Long> pair = FilterDatePickHelper.getRecentRange();
        queryEntity.setDateSL(pair.first);
        queryEntity.setDateEL(pair.second);
        datePickHelper.setCustomRange(queryEntity.getDateSL(), queryEntity.getDateEL());

        // This runs after the default range is set, so any saved picker state replaces it.
        // pickListener is assigned only afterwards, so a range restored here does not reach
        // queryEntity through that listener.
        datePickHelper.restoreState(savedInstanceState);

        datePickHelper.pickListener = new FilterDatePickHelper.PickListener() {

            @Override
            public void onRangeChanged(long dateSL, long dateEL) {
                queryEntity.setDateSL(dateSL);
                queryEntity.setDateEL(dateEL);
            }
        };
    }
}
