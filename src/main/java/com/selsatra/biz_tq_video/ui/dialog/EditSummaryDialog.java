/*
 * Lets the user view and edit their own summary for one meeting. When meetingId is set before the
 * view is created, onCreateView fetches the current user's saved summary through the meeting
 * service and fills the edit box. onSaveSummary sends the edited text back and closes the dialog
 * on success. Both requests pass through the AppHelpers transforms before subscribing, and the
 * binding made in onCreateView is released in onDestroyView.
 */
package com.selsatra.biz_tq_video.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.viewpager2.adapter.AppHelpers;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.selsatra.biz_tq_video.R;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.fragment.BaseDialogFragment;
import com.selsatra.model_account.AccountSource;
import com.selsatra.model_video_meeting.VideoMeetingManager;
import com.selsatra.model_video_meeting.VideoMeetingSource;
import com.selsatra.model_video_meeting.request.SummariesReq;
import com.selsatra.model_video_meeting.response.MeetingSummaries;

public class EditSummaryDialog extends BaseDialogFragment {

	@Override
	public int getLayoutId() {
		return R.layout.dialog_edit_summary;
	}

	public Unbinder unbinder;

	@BindView(R.id.summary_edt)
	public EditText mSummaryEdt;

	public VideoMeetingManager meetingManager;

	/**
	 * Must be set before the view is created. When it is empty, no summary is loaded and saving
	 * sends no request.
	 */
	public String meetingId;

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(layoutId, container, false);
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		unbinder = ButterKnife.bind(this, view);

		// Created once per view and reused by onSaveSummary for the save request.
		meetingManager = new VideoMeetingManager();

		if (!StringUtil.isEmpty(meetingId)) {
			VideoMeetingSource source = meetingManager.source;
			String userId = AccountSource.INSTANCE.getUserGuid();
			// A failed query falls back to an empty summary
			AppHelpers.applyUiTransform(AppHelpers.applyDataErrorTrans("查询会议成员会议纪要失败", source.httpService.getSummaries(meetingId, userId))
					.onErrorReturn(throwable -> new MeetingSummaries()))
					.subscribe(meetingSummaries -> {
						// The view may already be unbound when the result arrives, which leaves
						// mSummaryEdt null.
						if (meetingSummaries != null && mSummaryEdt != null) {
							mSummaryEdt.setText(meetingSummaries.getContent());
						}
					}, throwable -> showToast(throwable.getMessage()));
		}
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
	public void onSaveSummary() {
		String content = mSummaryEdt.getText().toString();
		// Empty input is rejected with a toast before any request is made.
		if (StringUtil.isEmpty(content)) {
			Toast.makeText(context, "请输入会议纪要", Toast.LENGTH_SHORT).show();
			return;
		}

		if (!StringUtil.isEmpty(meetingId)) {
			SummariesReq req = new SummariesReq(meetingId, AccountSource.INSTANCE.getUserGuid(), content);
			req.setTitle("会议纪要");
			AppHelpers.applyUiTransform(AppHelpers.applyErrorTrans("保存会议纪要失败", meetingManager.source.httpService.submitSummaries(req)))
					.subscribe(aBoolean -> {
						// On a false result the dialog stays open, so the typed text is not lost.
						if (aBoolean) {
							Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();
							dismiss();
						} else {
							Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
						}
					}, throwable -> showToast(throwable.getMessage()));
		}

	}
}
