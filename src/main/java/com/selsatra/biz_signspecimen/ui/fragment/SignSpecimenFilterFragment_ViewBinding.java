/*
 * Connects SignSpecimenFilterFragment to its layout: it stores three frame views on the fragment
 * and routes clicks from five views to the fragment's handlers. The click listeners are
 * DebouncingOnClickListener instances, which filter out rapid repeated clicks. Each clickable view
 * is also kept in a field so unbind can detach its listener. unbind throws if it is called a
 * second time.
 */
package com.selsatra.biz_signspecimen.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.biz_signspecimen.R;

public class SignSpecimenFilterFragment_ViewBinding implements Unbinder {
	public SignSpecimenFilterFragment target;

	/**
	 * Clickable views kept so unbind can remove their listeners.
	 */
	public View sortAscView;
	public View sortDescView;
	public View filterLayoutView;
	public View filterResetView;
	public View filterCompleteView;

	@UiThread
	public SignSpecimenFilterFragment_ViewBinding(SignSpecimenFilterFragment target, View source) {
		this.target = target;

		target.mFrameLayout = Utils.castView(Utils.findRequiredView(source, R.id.framelayout, "field 'mFrameLayout'"), R.id.framelayout, "field 'mFrameLayout'", FrameLayout.class);

		View view;
		// The description names both the field and the method, so an error for a missing id points
		// to both.
		view = Utils.findRequiredView(source, R.id.consult_sort_1_fl, "field 'mSortAscFl' and method 'onClickSortAsc'");
		target.mSortAscFl = Utils.castView(view, R.id.consult_sort_1_fl, "field 'mSortAscFl'", FrameLayout.class);
		sortAscView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClickSortAsc(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.consult_sort_2_fl, "field 'mSortDescFl' and method 'onClickSortDesc'");
		target.mSortDescFl = Utils.castView(view, R.id.consult_sort_2_fl, "field 'mSortDescFl'", FrameLayout.class);
		sortDescView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClickSortDesc(p0);
			}
		});
		// The filter layout, reset and complete views only get click handlers, with no field on
		// the fragment.
		view = Utils.findRequiredView(source, R.id.filter_layout, "method 'onClickFilterLayout'");
		filterLayoutView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClickFilterLayout();
			}
		});
		view = Utils.findRequiredView(source, R.id.filter_reset, "method 'onClickReset'");
		filterResetView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClickReset();
			}
		});
		view = Utils.findRequiredView(source, R.id.filter_complete, "method 'onClickComplete'");
		filterCompleteView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClickComplete();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		SignSpecimenFilterFragment target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		// Clearing the target first makes any later unbind call throw.
		this.target = null;

		target.mFrameLayout = null;
		target.mSortAscFl = null;
		target.mSortDescFl = null;

		// Removing listeners stops the views from keeping the fragment reachable through the
		// anonymous handlers.
		sortAscView.setOnClickListener(null);
		sortAscView = null;
		sortDescView.setOnClickListener(null);
		sortDescView = null;
		filterLayoutView.setOnClickListener(null);
		filterLayoutView = null;
		filterResetView.setOnClickListener(null);
		filterResetView = null;
		filterCompleteView.setOnClickListener(null);
		filterCompleteView = null;
	}
}
