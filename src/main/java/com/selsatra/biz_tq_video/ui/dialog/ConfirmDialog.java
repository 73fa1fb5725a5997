/*
 * Shows a dialog with a title and cancel and OK actions. Callers set title, and optionally
 * okCallBack, before the view is created. onCreateView binds the views and copies title into the
 * text field, and onDestroyView releases the binding.
 */
package com.selsatra.biz_tq_video.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.selsatra.biz_tq_video.R;
import com.selsatra.common_ui.fragment.BaseDialogFragment;

public class ConfirmDialog extends BaseDialogFragment {

	@Override
	public int getLayoutId() {
		return R.layout.dialog_confirm_black;
	}

	public Unbinder unbinder;

	@BindView(R.id.title_tv)
	public TextView mTitleTv;

	/**
	 * Read only in onCreateView, so changing it after the view exists does not update the shown
	 * text.
	 */
	public String title;

	public OkCallBack okCallBack;

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(layoutId, container, false);
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

		unbinder = ButterKnife.bind(this, view);
		mTitleTv.setText(title);
		return view;
	}

	@Override
	public void onDestroyView() {
		if (unbinder != null) {
			unbinder.unbind();
		}
		super.onDestroyView();
	}

	@OnClick
	public void onClickCancel() {
		dismiss();
	}

	@OnClick
	public void onClickOk() {
		// When a callback is set, OK leaves dismissing the dialog to the callback; without one, OK
		// simply closes the dialog.
		if (okCallBack != null) {
			okCallBack.onConfirm();
		} else {
			dismiss();
		}
	}

	public interface OkCallBack {
		void onConfirm();
	}

	public interface CancelCallBack {
	}
}
