/*
 * Shows the screen reached after a meeting is reserved. The meeting id comes from the launch
 * extras and is logged when views are set up. The generated binding routes two clicks here: one
 * closes the screen, and the other opens a share dialog for the stored id.
 */
package com.selsatra.video_meeting.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import butterknife.OnClick;

import com.selsatra.common.utils.ScreenUtil;
import com.selsatra.common_ui.activity.BaseActivity;
import com.selsatra.video_meeting.R;
import com.selsatra.video_meeting.ui.dialog.MeetingShareDialog;

public class ReserveMeetingSuccessActivity extends BaseActivity {

    public String meetingId;

    @Override
    public void parseIntentExtras(Bundle bundle) {
        // getString with a default returns "" when the key is absent or maps to null, so meetingId
        // is never null afterwards.
        meetingId = bundle.getString("MeetingId", "");
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_reserver_meeting_success;
    }

      @Override
      public void initViews(Bundle savedInstanceState) {
          Log.i("MeetingSuccess", "initViewsAndEvents: " + meetingId);
        }

    @OnClick()
    public void onclick_backList() {
        finish();
    }

    @OnClick()
    public void onShare(View view) {
        MeetingShareDialog meetingShareDialog = new MeetingShareDialog(meetingId, 1);
        meetingShareDialog.transparentBackground = true;
        // The dialog is 30dp narrower than the screen. For example, on a 1080px-wide screen at
        // density 3, the width is 1080 − 90 = 990px. A height of 0 is passed as is.
        meetingShareDialog.width = ScreenUtil.getScreenWidth() - ScreenUtil.dp2px(30.0F);
        meetingShareDialog.height = 0;
        meetingShareDialog.show(getSupportFragmentManager(), "meeting_share_Dialog");
    }
}
