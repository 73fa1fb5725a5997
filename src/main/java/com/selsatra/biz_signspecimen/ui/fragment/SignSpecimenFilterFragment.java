/*
 * A slide-in filter panel that edits a single ConsultQueryEntity: a date range through
 * FilterDatePickHelper, a consultation type through SingleSelectLayoutHelper, and ascending or
 * descending sort on request_date. initViews creates the entity and both helpers, wires listeners
 * that write each user change straight into that entity, then simulates clicks to apply default
 * choices. Complete hands the entity to callBack.onConfirm and hides the panel, while tapping the
 * filter layout hides it and calls onDismiss. The panel is hidden rather than removed, so its
 * choices remain for the next time it is shown.
 */
package com.selsatra.biz_signspecimen.ui.fragment;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsatra.biz_signspecimen.R;
import com.selsatra.common_ui.fragment.BaseFragment;
import com.selsatra.common_ui_askdoctor.utils.FilterDatePickHelper;
import com.selsatra.common_ui_askdoctor.utils.SingleSelectLayoutHelper;
import com.selsatra.model_remote_collaboration.entity.ConsultQueryEntity;

import java.util.Calendar;

public class SignSpecimenFilterFragment extends BaseFragment {

	@BindView(R.id.framelayout)
	public FrameLayout      mFrameLayout;
	@BindView(R.id.consult_sort_1_fl)
	public FrameLayout      mSortAscFl;
	@BindView(R.id.consult_sort_2_fl)
	public FrameLayout      mSortDescFl;

	/**
	 * Single query object edited by every control here and passed by reference to onConfirm.
	 */
	public ConsultQueryEntity   queryEntity;
	public FilterDatePickHelper datePickHelper;
	public SingleSelectLayoutHelper<String> typeSelectHelper;
	/**
	 * Optional listener; both hide paths check it for null before calling it.
	 */
	public CallBack           callBack;

	/** 回调 */
	public interface CallBack {
		void onConfirm(ConsultQueryEntity queryEntity);

		/**
		 * dismiss
		 */
		void onDismiss();
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_sign_specimen_filter;
	}

	@OnClick
	public void onClickFilterLayout() {
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		// The same pair of animations serves enter, exit, pop-enter and pop-exit.
		transaction.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out, R.anim.push_down_in, R.anim.push_down_out);
		transaction.hide(this);
		transaction.commit();
		if (callBack != null) {
			callBack.onDismiss();
		}
	}

	@OnClick
	public void onClickComplete() {
		// onConfirm runs before the hide is committed, whereas the dismiss path hides first and
		// then calls onDismiss.
		if (callBack != null) {
			callBack.onConfirm(queryEntity);
		}
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		transaction.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out, R.anim.push_down_in, R.anim.push_down_out);
		transaction.hide(this);
		transaction.commit();
	}

	@OnClick
	public void onClickReset() {
		// Reset writes the recent range into both the entity and the date helper so the shown
		// range and the query agree. It then clicks ascending sort, which runs onClickSortAsc, and
		// the first type, which stores "" as the type code.
		Pair<Long, Long> recentRange = FilterDatePickHelper.getRecentRange();
		queryEntity.setDateSL(recentRange.first);
		queryEntity.setDateEL(recentRange.second);
		datePickHelper.setCustomRange(queryEntity.getDateSL(), queryEntity.getDateEL());

		mSortAscFl.performClick();
		typeSelectHelper.performClickAt(0);
	}

	@OnClick
	public void onClickSortAsc(View view) {
		// The two sort frames are always selected opposite each other, and both sort options use
		// the request_date field.
		mSortAscFl.setSelected(true);
		mSortDescFl.setSelected(false);
		queryEntity.setSort("request_date", "asc");
	}

	@OnClick
	public void onClickSortDesc(View view) {
		mSortAscFl.setSelected(false);
		mSortDescFl.setSelected(true);
		queryEntity.setSort("request_date", "desc");
	}

	@Override
	public void onStart() {
		super.onStart();
		ViewGroup.LayoutParams layoutParams = mFrameLayout.getLayoutParams();
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Multiplying before dividing keeps precision; for example, a 1001 px screen gives 2002 /
		// 3 = 667 px, where dividing first would give 666.
		layoutParams.height = metrics.heightPixels * 2 / 3;
		mFrameLayout.setLayoutParams(layoutParams);
	}

	@Override
	public void initViews(View rootView, @Nullable Bundle savedInstanceState) {
		// A new entity is built every time the views are initialised, so filters chosen before the
		// view was rebuilt are not kept in it.
		queryEntity = new ConsultQueryEntity();

		// 初始化日期选择器
		datePickHelper = new FilterDatePickHelper(rootView, activity);
		// The picker allows dates from 1 January 1970 up to 90 days after today; the start
		// calendar keeps the current time of day.
		Calendar startCalendar = Calendar.getInstance();
		startCalendar.set(1970, Calendar.JANUARY, 01);
		datePickHelper.pickerStartCalendar = startCalendar;
		Calendar endCalendar = Calendar.getInstance();
		endCalendar.add(Calendar.DATE, 90);
		datePickHelper.pickerEndCalendar = endCalendar;
		// defaultType is static, so this value is shared by every user of FilterDatePickHelper in
		// the process.
		FilterDatePickHelper.defaultType = 3;
		Pair<Long, Long> recentRange = FilterDatePickHelper.getRecentRange();
		queryEntity.setDateSL(recentRange.first);
		queryEntity.setDateEL(recentRange.second);
		datePickHelper.setCustomRange(queryEntity.getDateSL(), queryEntity.getDateEL());
		datePickHelper.restoreState(savedInstanceState);
		// Each range the user picks is copied into the entity as start and end values.
		datePickHelper.pickListener = new FilterDatePickHelper.PickListener() {
			@Override
			public void onRangeChanged(long start_date, long end_date) {
				queryEntity.setDateSL(start_date);
				queryEntity.setDateEL(end_date);
			}
		};

		// 初始化类型选择器
		typeSelectHelper = new SingleSelectLayoutHelper<>();
		// The three type views map in order to the values "", "GeneralConsultation" and
		// "IntraoperativeFreezing".
		typeSelectHelper.bind(rootView, new int[] { R.id.type_1_tv, R.id.type_2_tv, R.id.type_3_tv }, new String[] { "", "GeneralConsultation", "IntraoperativeFreezing" }, null);
		typeSelectHelper.listener = new SingleSelectLayoutHelper.SelectListener<String>() {
			@Override
			public boolean canSelect(String value) {
				// Each selection attempt records the value as the query's type code, even though
				// the method returns false.
				queryEntity.setPSConsultTypeCode(value);
				return false;
			}
		};
		// Selects the first type (value "") by default, and the next line clicks ascending sort so
		// the entity starts with an ascending sort order.
		typeSelectHelper.performClickAt(0);

		// 默认排序
		mSortAscFl.performClick();
	}
}
