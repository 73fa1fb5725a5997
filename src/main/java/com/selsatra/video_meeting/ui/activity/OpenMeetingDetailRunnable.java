/*
 * Carries the create response to the detail screen. When run, the response's business id goes into
 * the intent extras under "business_id" before FastMeetingDetailActivity starts.
 */
package com.selsatra.video_meeting.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.selsatra.common_ui.utils.ActivityNavigationUtils;
import com.selsatra.model_video_meeting.response.CreateMeetingInfoRsps;

// Opens the detail page of the created meeting and closes the create page
class OpenMeetingDetailRunnable implements Runnable {

    public final FastMeetingCreateActivity activity;
    public final CreateMeetingInfoRsps rsps;

    public OpenMeetingDetailRunnable(FastMeetingCreateActivity activity, CreateMeetingInfoRsps rsps) {
        this.activity = activity;
        this.rsps = rsps;
    }

    @Override
    public void run() {
        Bundle bundle = new Bundle();
        bundle.putString("business_id", this.rsps.getBusiness_id());
        Activity activity = this.activity;
        Intent intent = new Intent(activity, FastMeetingDetailActivity.class);
        intent.putExtras(bundle);
        ActivityNavigationUtils.startActivity(activity, intent);
        // The create activity is finished only after the start call, so pressing back on the
        // detail page skips the create form.
        activity.finish();
    }
}
