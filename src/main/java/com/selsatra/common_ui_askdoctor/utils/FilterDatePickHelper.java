/*
 * Drives a date-range filter panel: preset buttons for today, the last 2, 3 and 7 days and one
 * month, plus a custom range chosen in a bottom wheel period picker. Each click sets selectedType,
 * refreshSelection redraws which view is selected and the custom date texts, and notifyListener
 * turns the type into start and end times in millis for the PickListener. isAgo decides whether a
 * preset runs back from today or forward from it. setCustomRange and restoreState go the other
 * way, mapping an existing range or saved state back onto a type and the views without notifying
 * the listener.
 */
package com.selsatra.common_ui_askdoctor.utils;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.selsatra.biz_consult.ui.activity.ConsultDateFormatter;
import com.selsatra.common.utils.DateUtil;
import com.selsatra.common.utils.Toasts;
import com.selsatra.common_ui_askdoctor.R;
import com.selsatra.widget_wheel_picker.pickerview.builder.PeroidPickerBuilder;
import com.selsatra.widget_wheel_picker.pickerview.configure.PickerOptions;
import com.selsatra.widget_wheel_picker.pickerview.listener.OnPeroidSelectListener;
import com.selsatra.widget_wheel_picker.pickerview.view.PeroidPickerView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Calendar;
import java.util.Date;

public class FilterDatePickHelper
{
	/**
	 * Scratch calendar that notifyListener resets to now and shifts for each bound, so its value
	 * between calls means nothing.
	 */
	public Calendar             todayCalendar       = Calendar.getInstance();
	/**
	 * Outer limits handed to the period picker when it is built; both hold the construction time
	 * unless a caller changes them before the first custom click.
	 */
	public Calendar             pickerStartCalendar = Calendar.getInstance();
	public Calendar             pickerEndCalendar   = Calendar.getInstance();
	/**
	 * Custom range shown in the start and end date texts and preselected by the picker; the
	 * constructor sets it to the last seven days.
	 */
	public Calendar             customStartCalendar = Calendar.getInstance();
	public Calendar             customEndCalendar   = Calendar.getInstance();
	public TextView             todayView;
	public TextView             recent2dView;
	public TextView             recent3dView;
	public TextView             recent7dView;
	public TextView             recent1mView;
	public View                 customDateLayout;
	public TextView             startDateView;
	public TextView             endDateView;
	public FragmentActivity     activity;
	/**
	 * One of the Type constants; with NONE no option is highlighted and notifyListener reports -1
	 * for both bounds.
	 */
	public int                  selectedType;
	public PickListener         pickListener;
	/**
	 * True makes presets end today and reach back; false makes them start today and reach forward,
	 * in both notifyListener and matchDateType.
	 */
	public boolean              isAgo               = true;
	public PeroidPickerView     periodPickerView;
	/**
	 * Static, so it is shared by every instance; it is used by getRecentRange, by restoreState
	 * when no type was saved, and by setCustomRange when no range is given.
	 */
	public static int   defaultType = Type.WEEK;

	/**
	 * The view must contain all the filter ids below; only the two-day option may be absent, and
	 * every later use of it is null-checked.
	 */
	public FilterDatePickHelper(View view, FragmentActivity activity)
	{
		this.activity = activity;
		this.todayView = view.findViewById(R.id.filter_date_today);
		this.recent2dView = view.findViewById(R.id.filter_date_recent_2d);
		this.recent3dView = view.findViewById(R.id.filter_date_recent_3d);
		this.recent7dView = view.findViewById(R.id.filter_date_recent_7d);
		this.recent1mView = view.findViewById(R.id.filter_date_recent_1m);
		this.customDateLayout = view.findViewById(R.id.filter_custom_date_parent_layout);
		this.startDateView = view.findViewById(R.id.filter_date_start);
		this.endDateView = view.findViewById(R.id.filter_date_end);

		this.todayView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Clicking an already selected option clears it to NONE, otherwise this preset is
				// selected; each preset below uses the same toggle.
				selectedType = todayView.isSelected() ? Type.NONE : Type.TODAY;
				refreshSelection();
				notifyListener();
			}
		});

		if(recent2dView!=null) {
			this.recent2dView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					selectedType = recent2dView.isSelected() ? Type.NONE : Type.RECENT_2D;
					refreshSelection();
					notifyListener();
				}
			});
		}
		this.recent3dView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				selectedType = recent3dView.isSelected() ? Type.NONE : Type.RECENT_3D;
				refreshSelection();
				notifyListener();
			}
		});
		this.recent7dView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				selectedType = recent7dView.isSelected() ? Type.NONE : Type.WEEK;
				refreshSelection();
				notifyListener();
			}
		});
		this.recent1mView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				selectedType = recent1mView.isSelected() ? Type.NONE : Type.MONTH;
				refreshSelection();
				notifyListener();
			}
		});
		this.customDateLayout.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Unlike the presets, this click does not notify; the range is only reported once
				// the picker is confirmed.
				selectedType = customDateLayout.isSelected() ? Type.NONE : Type.CUSTOM;
				refreshSelection();
				// The picker is built on the first click and then reused, so the options below are
				// applied only once.
				if (periodPickerView == null)
				{
					PeroidPickerBuilder builder = new PeroidPickerBuilder(activity, new OnPeroidSelectListener()
					{
						@Override
						public void onPeriodSelect(Date start, Date end, View v)
						{

							// Equal start and end are accepted; only an end strictly before the
							// start is rejected, and then nothing is stored.
							if (end.before(start))
							{
								Toasts.show(activity, "您当前选择的时间无效\n结束时间应当大于开始时间", Toast.LENGTH_SHORT);
							}
							else
							{
								// Set again because the click that opened the picker may have
								// toggled the type to NONE.
								FilterDatePickHelper.this.selectedType = Type.CUSTOM;
								FilterDatePickHelper.this.customStartCalendar.setTime(start);
								FilterDatePickHelper.this.customEndCalendar.setTime(end);
								refreshSelection();
								notifyListener();
							}
						}
					});
					PickerOptions options = builder.options;
					options.itemsVisibleCount = 7;
					options.textColorCenter = Color.parseColor("#2B354A");
					options.textColorOut = Color.parseColor("#ff999999");
					options.textColorCancel = Color.parseColor("#2B354A");
					options.textColorConfirm = activity.getResources().getColor(R.color.colorPrimary);
					options.textSizeSubmitCancel = 13;
					options.titleBackgroundColor = Color.parseColor("#ffffffff");
					options.wheelBackgroundColor = Color.parseColor("#ffffffff");
					options.lineSpacingMultiplier = 4.0f;
					// The picker opens on the current custom calendars.
					options.startSelectedDate = customStartCalendar;
					options.endSelectedDate = customEndCalendar;
					options.type = new boolean[]{true, true, true, false, false, false, true, true, true, false, false, false};
					// Bounds the wheels to pickerStartCalendar through pickerEndCalendar as they
					// stand when the picker is first built.
					builder.setRangDate(pickerStartCalendar, pickerEndCalendar);
					builder.options.isDialog = true;
					periodPickerView = builder.build();
					// Only a dialog-mode picker has a dialog; its content is then stretched full
					// width and docked to the bottom with a slide animation.
					if (periodPickerView.dialog != null)
					{
						FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
						params.leftMargin = 0;
						params.rightMargin = 0;
						periodPickerView.contentContainer.setLayoutParams(params);
						Window window = periodPickerView.dialog.getWindow();
						if(window!=null) {
							window.setWindowAnimations(R.style.picker_view_slide_anim);
							window.setGravity(Gravity.BOTTOM);
						}
					}
				}
				// Set on every open, not only when the picker is first built.
				periodPickerView.clickView = customDateLayout;
				periodPickerView.show();
			}
		});
		// Default custom range is six days back from now through now, seven calendar days
		// inclusive, the same span as WEEK in the ago direction.
		customStartCalendar.setTimeInMillis(System.currentTimeMillis());
		customStartCalendar.add(Calendar.DATE, -6);
		customEndCalendar.setTimeInMillis(System.currentTimeMillis());
		startDateView.setText(formatDate(customStartCalendar.getTimeInMillis()));
		endDateView.setText(formatDate(customEndCalendar.getTimeInMillis()));

	}

	/**
	 * Computes the range for defaultType from the current time without clearing the time of day,
	 * so both ends keep the current clock time; e.g. WEEK gives now minus 6 days to now, MONTH one
	 * calendar month back to now.
	 */
	public static Pair<Long,Long> getRecentRange(){
		int type = defaultType;
		int field = Calendar.DATE;
		int value = 0;
		// NONE and CUSTOM match no case and keep value 0, so the range collapses to now through
		// now.
		switch (type){
			case Type.TODAY:
				field = Calendar.DATE;
				value = 0;
				break;
			case Type.RECENT_2D:
				field = Calendar.DATE;
				value = 1;
				break;
			case Type.RECENT_3D:
				field = Calendar.DATE;
				value = 2;
				break;
			case Type.WEEK:
				field = Calendar.DATE;
				value = 6;
				break;
			case Type.MONTH:
				field = Calendar.MONTH;
				value = 1;
				break;
		}
		final Calendar calS = Calendar.getInstance();
		final Calendar calE = Calendar.getInstance();
		calS.setTimeInMillis(System.currentTimeMillis());
		calS.add(field,-value);
		calE.setTimeInMillis(System.currentTimeMillis());
		return new Pair<>(calS.getTimeInMillis(),calE.getTimeInMillis());
	}

	/**
	 * Formats as year-month-day with no zero padding, so single-digit months and days print as one
	 * digit; Calendar.MONTH is zero-based, hence the +1.
	 */
	public final CharSequence formatDate(long timeInMillis)
	{
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(timeInMillis);
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		return new StringBuffer().append(year).append("-").append(month).append("-").append(day);
	}

	/**
	 * 输入的时间范围可能符合某个时间段，返回匹配到的时间段类型
	 *
	 * @param timeStart
	 * @param timeEnd
	 */
	public int matchDateType(long timeStart, long timeEnd)
	{
		// Compares only year and day of year of each end with each preset's bounds computed from
		// now, so time of day is ignored; presets are tried in the order TODAY, RECENT_2D,
		// RECENT_3D, WEEK, MONTH, and anything unmatched is CUSTOM.
		Calendar ca = Calendar.getInstance();
		ca.setTimeInMillis(timeStart);
		int startYear = ca.get(Calendar.YEAR);
		int startDay = ca.get(Calendar.DAY_OF_YEAR);
		ca.setTimeInMillis(timeEnd);
		int endYear = ca.get(Calendar.YEAR);
		int endDay = ca.get(Calendar.DAY_OF_YEAR);

		{
			// 当天
			int today = ConsultDateFormatter.resetToNowAndGet(ca, 1);
			int todayDay = ca.get(Calendar.DAY_OF_YEAR);
			int todayEndYear = ca.get(Calendar.YEAR);
			int todayEndDay = ca.get(Calendar.DAY_OF_YEAR);
			// The value returned by resetToNowAndGet is compared with the start year, and the day
			// of year read from ca afterwards is used for both the start and end checks, so a
			// match needs both ends on that one day.
			if (startYear == today && startDay == todayDay && endYear == todayEndYear && endDay == todayEndDay)
			{
				return Type.TODAY;
			}
		}

		// ca was moved by the previous block, so the start and end fields are read again from a
		// fresh calendar before each preset check.
		ca = Calendar.getInstance();
		ca.setTimeInMillis(timeStart);
		startYear = ca.get(Calendar.YEAR);
		startDay = ca.get(Calendar.DAY_OF_YEAR);
		ca.setTimeInMillis(timeEnd);
		endYear = ca.get(Calendar.YEAR);
		endDay = ca.get(Calendar.DAY_OF_YEAR);

		{
			// 近2天
			int recent2dEndYear, recent2dEndDay, recent2dBeginYear, recent2dBeginDay;
			// In the ago direction the two-day range is yesterday through today; otherwise today
			// through tomorrow.
			if (isAgo)
			{
				recent2dEndYear = ConsultDateFormatter.resetToNowAndGet(ca, 1);
				recent2dEndDay = ca.get(Calendar.DAY_OF_YEAR);
				ca.add(Calendar.DATE, -1);
				recent2dBeginYear = ca.get(Calendar.YEAR);
				recent2dBeginDay = ca.get(Calendar.DAY_OF_YEAR);
			}
			else
			{
				recent2dBeginYear = ConsultDateFormatter.resetToNowAndGet(ca, 1);
				recent2dBeginDay = ca.get(Calendar.DAY_OF_YEAR);
				ca.add(Calendar.DATE, 1);
				recent2dEndYear = ca.get(Calendar.YEAR);
				recent2dEndDay = ca.get(Calendar.DAY_OF_YEAR);
			}
			if (startYear == recent2dBeginYear && startDay == recent2dBeginDay && endYear == recent2dEndYear && endDay == recent2dEndDay)
			{
				return Type.RECENT_2D;
			}
		}


		ca = Calendar.getInstance();
		ca.setTimeInMillis(timeStart);
		startYear = ca.get(Calendar.YEAR);
		startDay = ca.get(Calendar.DAY_OF_YEAR);
		ca.setTimeInMillis(timeEnd);
		endYear = ca.get(Calendar.YEAR);
		endDay = ca.get(Calendar.DAY_OF_YEAR);

		{
			// 近3天
			int threeDayEndYear, threeDayEndDay, threeDayBeginYear, threeDayBeginDay;
			if (isAgo)
			{
				threeDayEndYear = ConsultDateFormatter.resetToNowAndGet(ca, 1);
				threeDayEndDay = ca.get(Calendar.DAY_OF_YEAR);
				ca.add(Calendar.DATE, -2);
				threeDayBeginYear = ca.get(Calendar.YEAR);
				threeDayBeginDay = ca.get(Calendar.DAY_OF_YEAR);
			}
			else
			{
				threeDayBeginYear = ConsultDateFormatter.resetToNowAndGet(ca, 1);
				threeDayBeginDay = ca.get(Calendar.DAY_OF_YEAR);
				ca.add(Calendar.DATE, 2);
				threeDayEndYear = ca.get(Calendar.YEAR);
				threeDayEndDay = ca.get(Calendar.DAY_OF_YEAR);
			}
			if (startYear == threeDayBeginYear && startDay == threeDayBeginDay && endYear == threeDayEndYear && endDay == threeDayEndDay)
			{
				return Type.RECENT_3D;
			}
		}


		ca = Calendar.getInstance();
		ca.setTimeInMillis(timeStart);
		startYear = ca.get(Calendar.YEAR);
		startDay = ca.get(Calendar.DAY_OF_YEAR);
		ca.setTimeInMillis(timeEnd);
		endYear = ca.get(Calendar.YEAR);
		endDay = ca.get(Calendar.DAY_OF_YEAR);

		{
			// 近7天
			int weekEndYear, weekEndDay, weekBeginYear, weekBeginDay;

			if (isAgo)
			{
				weekEndYear = ConsultDateFormatter.resetToNowAndGet(ca, 1);
				weekEndDay = ca.get(Calendar.DAY_OF_YEAR);
				// Six days back gives a seven-day inclusive range, the same span the constructor
				// gives the default custom range.
				ca.add(Calendar.DATE, -6);
				weekBeginYear = ca.get(Calendar.YEAR);
				weekBeginDay = ca.get(Calendar.DAY_OF_YEAR);
			}
			else
			{
				weekBeginYear = ConsultDateFormatter.resetToNowAndGet(ca, 1);
				weekBeginDay = ca.get(Calendar.DAY_OF_YEAR);
				ca.add(Calendar.DATE, 6);
				weekEndYear = ca.get(Calendar.YEAR);
				weekEndDay = ca.get(Calendar.DAY_OF_YEAR);
			}


			if (startYear == weekBeginYear && startDay == weekBeginDay && endYear == weekEndYear && endDay == weekEndDay)
			{
				return Type.WEEK;
			}
		}

		ca = Calendar.getInstance();
		ca.setTimeInMillis(timeStart);
		startYear = ca.get(Calendar.YEAR);
		startDay = ca.get(Calendar.DAY_OF_YEAR);
		ca.setTimeInMillis(timeEnd);
		endYear = ca.get(Calendar.YEAR);
		endDay = ca.get(Calendar.DAY_OF_YEAR);

		{
			// 近一个月
			int monthEndYear, monthEndDay, monthBeginYear, monthBeginDay;

			if (isAgo)
			{
				monthEndYear = ConsultDateFormatter.resetToNowAndGet(ca, 1);
				monthEndDay = ca.get(Calendar.DAY_OF_YEAR);
				// Month steps use Calendar.MONTH, so the span varies with month length, and a day
				// past the end of the target month is clamped to that month's last day.
				ca.add(Calendar.MONTH, -1);
				monthBeginYear = ca.get(Calendar.YEAR);
				monthBeginDay = ca.get(Calendar.DAY_OF_YEAR);
			}
			else
			{
				monthBeginYear = ConsultDateFormatter.resetToNowAndGet(ca, 1);
				monthBeginDay = ca.get(Calendar.DAY_OF_YEAR);
				ca.add(Calendar.MONTH, 1);
				monthEndYear = ca.get(Calendar.YEAR);
				monthEndDay = ca.get(Calendar.DAY_OF_YEAR);
			}

			if (startYear == monthBeginYear && startDay == monthBeginDay && endYear == monthEndYear && endDay == monthEndDay)
			{
				return Type.MONTH;
			}
		}
		return Type.CUSTOM;
	}

	/**
	 * Only runs when a listener is set. Both bounds come from today after DateUtil.clearTime; e.g.
	 * WEEK with isAgo gives min = today minus 6 days and max = today, while without isAgo min =
	 * today and max = today plus 6 days.
	 */
	public final void notifyListener()
	{
		if (pickListener != null)
		{
			todayCalendar.setTimeInMillis(System.currentTimeMillis());
			DateUtil.clearTime(todayCalendar);
			// Both stay -1 when selectedType is NONE or any value the switches don't list, and the
			// listener then gets (-1, -1).
			long minTime = -1, maxTime = -1;
			switch (selectedType)
			{
				case Type.TODAY:
				{
					// When not ago, every preset starts today; only the ago branches move the
					// start back.
					if (isAgo)
					{
						minTime = todayCalendar.getTimeInMillis();
					}
					else
					{
						minTime = todayCalendar.getTimeInMillis();
					}
					break;
				}
				case Type.RECENT_2D:
				{
					if (isAgo)
					{
						todayCalendar.add(Calendar.DATE, -1);
						minTime = todayCalendar.getTimeInMillis();
					}
					else
					{
						minTime = todayCalendar.getTimeInMillis();
					}
					break;
				}
				case Type.RECENT_3D:
				{
					if (isAgo)
					{
						todayCalendar.add(Calendar.DATE, -2);
						minTime = todayCalendar.getTimeInMillis();
					}
					else
					{
						minTime = todayCalendar.getTimeInMillis();
					}
					break;
				}
				case Type.WEEK:
				{
					if (isAgo)
					{
						todayCalendar.add(Calendar.DATE, -6);
						minTime = todayCalendar.getTimeInMillis();
					}
					else
					{
						minTime = todayCalendar.getTimeInMillis();
					}
					break;
				}
				case Type.MONTH:
				{
					if (isAgo)
					{
						todayCalendar.add(Calendar.MONTH, -1);
						minTime = todayCalendar.getTimeInMillis();
					}
					else
					{
						minTime = todayCalendar.getTimeInMillis();
					}
					break;
				}
				case Type.CUSTOM:
				{
					// Clears the time on the stored custom calendar itself, so the picked times of
					// day are gone for later use as well.
					DateUtil.clearTime(customStartCalendar);
					minTime = customStartCalendar.getTimeInMillis();
					break;
				}
			}
			// The first switch shifted todayCalendar, so it is reset to today before the end is
			// computed.
			todayCalendar.setTimeInMillis(System.currentTimeMillis());
			DateUtil.clearTime(todayCalendar);
			switch (selectedType)
			{
				case Type.TODAY:
				{
					if (isAgo)
					{
						maxTime = todayCalendar.getTimeInMillis();
					}
					else
					{
						todayCalendar.add(Calendar.DATE, 0);
						maxTime = todayCalendar.getTimeInMillis();
					}
					break;
				}
				case Type.RECENT_2D:
				{
					if (isAgo)
					{
						maxTime = todayCalendar.getTimeInMillis();
					}
					else
					{
						todayCalendar.add(Calendar.DATE, 1);
						maxTime = todayCalendar.getTimeInMillis();
					}
					break;
				}
				case Type.RECENT_3D:
				{
					if (isAgo)
					{
						maxTime = todayCalendar.getTimeInMillis();
					}
					else
					{
						todayCalendar.add(Calendar.DATE, 2);
						maxTime = todayCalendar.getTimeInMillis();
					}
					break;
				}
				case Type.WEEK:
				{
					if (isAgo)
					{
						maxTime = todayCalendar.getTimeInMillis();
					}
					else
					{
						todayCalendar.add(Calendar.DATE, 6);
						maxTime = todayCalendar.getTimeInMillis();
					}
					break;
				}
				case Type.MONTH:
				{
					if (isAgo)
					{
						maxTime = todayCalendar.getTimeInMillis();
					}
					else
					{
						todayCalendar.add(Calendar.MONTH, 1);
						maxTime = todayCalendar.getTimeInMillis();
					}
					break;
				}
				case Type.CUSTOM:
				{
					DateUtil.clearTime(customEndCalendar);
					maxTime = customEndCalendar.getTimeInMillis();
					break;
				}
			}
			// For TODAY both bounds are the same cleared instant, so min equals max.
			pickListener.onRangeChanged(minTime, maxTime);
		}
	}


	/**
	 * Source-retained IntDef: the values exist only as int constants for lint checks on annotated
	 * parameters and fields.
	 */
	@IntDef({
		Type.NONE,
		Type.TODAY,
		Type.RECENT_2D,
		Type.RECENT_3D,
		Type.WEEK,
		Type.MONTH,
		Type.CUSTOM
	})
	@Retention(RetentionPolicy.SOURCE)
	public @interface Type
	{
		int NONE = -1;
		int TODAY = 0;
		int RECENT_2D = 1;
		int RECENT_3D = 2;
		int WEEK = 3;
		int MONTH = 4;
		int CUSTOM = 5;
	}

	/**
	 * Receives the millisecond bounds computed in notifyListener.
	 */
	public interface PickListener
	{

		/**
		 * 范围变化
		 *
		 * @param minTime 开始时间
		 * @param maxTime 结束时间
		 */
		void onRangeChanged(long minTime, long maxTime);
	}

	/**
	 * Reads keys isAgo, type, customCalS and customCalE. A null bundle keeps the current state,
	 * and without saved calendars the current ones stay. Only the views are refreshed; the listener is not
	 * called.
	 */
	public void restoreState(@Nullable Bundle savedInstanceState)
	{
		// The saved type is not checked, so any int is accepted; refreshSelection shows unlisted
		// values as the custom option.
		if (savedInstanceState != null)
		{
			isAgo = savedInstanceState.getBoolean("isAgo", true);
			selectedType = savedInstanceState.getInt("type", defaultType);
			if (savedInstanceState.containsKey("customCalS"))
			{
				// The calendar objects themselves are replaced, and customCalE is read whenever
				// customCalS is present.
				customStartCalendar = (Calendar) savedInstanceState.getSerializable("customCalS");
				customEndCalendar = (Calendar) savedInstanceState.getSerializable("customCalE");
			}
			refreshSelection();
		}
	}

	/**
	 * Maps an existing range onto the views: with no usable bound it falls back to defaultType,
	 * otherwise matchDateType picks a preset or CUSTOM; the listener is not called.
	 */
	public void setCustomRange(long start, long end)
	{
		// A bound of zero or less counts as unset; ago mode checks the start, forward mode the
		// end.
		if ((isAgo && start <= 0) || (!isAgo && end <= 0))
		{
			selectedType = defaultType;
		}
		else
		{
			selectedType = matchDateType(start, end);
		}
		// Custom calendars change only when no preset matched, so a preset range leaves the
		// previous custom dates in place.
		if (selectedType == Type.CUSTOM)
		{
			this.customStartCalendar.setTimeInMillis(start);
			this.customEndCalendar.setTimeInMillis(end);
		}
		refreshSelection();
	}

	/**
	 * Clears every option first, then selects the one for selectedType; recent2dView may be null.
	 */
	public final void refreshSelection()
	{
		todayView.setSelected(false);
		if(recent2dView!=null) {
			recent2dView.setSelected(false);
		}
		recent3dView.setSelected(false);
		recent7dView.setSelected(false);
		recent1mView.setSelected(false);
		customDateLayout.setSelected(false);
		switch (selectedType)
		{
			case Type.NONE:
			{
				break;
			}
			case Type.TODAY:
			{
				todayView.setSelected(true);
				break;
			}
			case Type.RECENT_2D:
			{
				if(recent2dView!=null) {
					recent2dView.setSelected(true);
				}
				break;
			}
			case Type.RECENT_3D:
			{
				recent3dView.setSelected(true);
				break;
			}
			case Type.WEEK:
			{
				recent7dView.setSelected(true);
				break;
			}
			case Type.MONTH:
			{
				recent1mView.setSelected(true);
				break;
			}
			// CUSTOM and any unlisted value land here, which also rewrites the start and end texts
			// from the custom calendars.
			default:
			{
				customDateLayout.setSelected(true);
				CharSequence start = formatDate(customStartCalendar.getTimeInMillis());
				startDateView.setText(start);
				CharSequence end = formatDate(customEndCalendar.getTimeInMillis());
				endDateView.setText(end);
			}
		}
	}
}
