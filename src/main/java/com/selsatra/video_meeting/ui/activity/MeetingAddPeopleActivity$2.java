package com.selsatra.video_meeting.ui.activity;

import androidx.viewpager.widget.ViewPager;

 /**
  * Every callback is empty. Tab highlighting changes only through the click handlers, not through
  * page changes.
  */
 class MeetingAddPeopleActivity$2 implements ViewPager.OnPageChangeListener {
    public MeetingAddPeopleActivity$2(MeetingAddPeopleActivity activity) {
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageSelected(int i) {
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }
}
