package com.selsatra.video_meeting.ui.activity;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

 /**
  * Pages come straight from the activity's fragments list, so getCount and getItem follow its size
  * and order. The list must be filled before the adapter is set.
  */
 class MeetingAddPeopleActivity$1 extends FragmentPagerAdapter {
    public final MeetingAddPeopleActivity activity;

    public MeetingAddPeopleActivity$1(MeetingAddPeopleActivity activity, FragmentManager fragmentManager, int behavior) {
        super(fragmentManager, behavior);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return this.activity.fragments.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int i) {
        return this.activity.fragments.get(i);
    }
}
