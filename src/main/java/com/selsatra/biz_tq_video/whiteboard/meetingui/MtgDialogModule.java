/*
 * Shows a two-button AlertDialog over the given activity and keeps it in a field, so that each new
 * call first dismisses any dialog still on screen.
 */
package com.selsatra.biz_tq_video.whiteboard.meetingui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class MtgDialogModule
{
	public Activity activity;
	public AlertDialog dialog;

	public MtgDialogModule(Activity activity) {
		this.activity= activity;
	}
	// 手动弹窗
	public final void showDialog(String message, String neg, String pos, DialogInterface.OnClickListener neglistener, DialogInterface.OnClickListener poslistener){
		if (dialog != null && dialog.isShowing()) {
			// 如果dialog已经显示，先取消
			dialog.dismiss();
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);

		builder.setMessage(message);
		builder.setNegativeButton(neg,neglistener);
		builder.setPositiveButton(pos,poslistener);

		// Builder.show creates and displays the dialog in one step, and the dialog is kept here so
		// the next call can dismiss it.
		dialog = builder.show();
	}

}
