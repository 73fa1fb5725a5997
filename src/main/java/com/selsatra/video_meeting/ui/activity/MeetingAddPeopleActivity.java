/*
 * Lets the user pick meeting attendees on two tabbed pages. The launching extras carry stationary
 * ids and the already chosen people, and both go into a MeetingPersons that is posted into a
 * MeetingPersonsViewModel kept in this activity's ViewModelStore. Two tab text views switch the
 * pager between the recent-people page and the staff page. Confirm reads the chosen list back from
 * the view model and returns it with result code 1002.
 */
package com.selsatra.video_meeting.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsatra.common_ui.activity.BaseActivity;
import com.selsatra.model_operation.response.DoctorInfoResp;
import com.selsatra.model_video_meeting.request.MeetingPersons;
import com.selsatra.video_meeting.R;
import com.selsatra.video_meeting.R2;
import com.selsatra.video_meeting.ui.fragment.LastMeetingPeopleFragment;
import com.selsatra.video_meeting.ui.fragment.SelfDeptPeopleFragment;
import com.selsatra.video_meeting.ui.viewmodel.MeetingPersonsViewModel;
import com.selsatra.video_meeting.ui.widget.NoScrollViewPager;

import java.util.ArrayList;

/**
 * <p>
 *     选择参会人员
 * </p>
 *
 */
public class MeetingAddPeopleActivity extends BaseActivity {

    @BindView(R2.id.tv_lastMeetingPeople)
    public TextView tv_lastMeetingPeople;
    @BindView(R2.id.tv_allDoctor)
    public TextView tv_allDoctor;
    @BindView(R2.id.vp_content)
    public NoScrollViewPager vp_content;
    /**
     * PeoplePagerAdapter reads its count and pages directly from this list, so it must be filled
     * before setAdapter.
     */
    public ArrayList<Fragment> fragments = new ArrayList<>();

    //已经选择的医生
    public ArrayList<DoctorInfoResp> hasSelectPersons;

    /**
     * getStringArrayList returns null when the extra is absent, and the value goes into
     * MeetingPersons unchanged, null included.
     */
    public ArrayList<String> stationaryIds;

    @Override
    public void parseIntentExtras(Bundle intentExtras) {
        this.stationaryIds = intentExtras.getStringArrayList("StationaryIds");

        // This is also null when the "HasSelectPersons" extra is missing.
        this.hasSelectPersons = intentExtras.getParcelableArrayList("HasSelectPersons");
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_vm_add_meeting_people;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        MeetingPersons meetingPersons = new MeetingPersons();
        meetingPersons.setStationary(stationaryIds);
        meetingPersons.setHasSelect(hasSelectPersons);
        // The view model is stored in this activity's ViewModelStore, so any later lookup from the
        // same store gets this instance and the value posted to it.
        MeetingPersonsViewModel personsViewModel = new ViewModelProvider(getViewModelStore(), getDefaultViewModelProviderFactory()).get(MeetingPersonsViewModel.class);
        personsViewModel.getPersons().postValue(meetingPersons);

        // The list is cleared so that a repeated call does not append a second pair of pages.
        fragments.clear();
        Fragment recentContactFragment = new LastMeetingPeopleFragment(); //常联系人
        fragments.add(recentContactFragment);

        Fragment staffFragment = new SelfDeptPeopleFragment(); //全部员工
        fragments.add(staffFragment);

        PeoplePagerAdapter fragmentPagerAdapter = new PeoplePagerAdapter(this, getSupportFragmentManager(), 3);
        vp_content.setAdapter(fragmentPagerAdapter);
        // Every callback of this listener has an empty body, so registering it changes no
        // behavior.
        vp_content.addOnPageChangeListener(new IdlePageChangeListener(this));

        // With the limit equal to the page count (2), both pages stay alive while switching tabs.
        vp_content.setOffscreenPageLimit(fragments.size());

        // This applies the first tab's selection and page at start, but only if the layout does
        // not already mark that tab as selected.
        onclick_lastMeetingPeople(tv_lastMeetingPeople);

    }



    @OnClick(R2.id.tv_lastMeetingPeople)
    public void onclick_lastMeetingPeople(View view) {
        // A tap on the tab that is already selected does nothing. Otherwise the two tabs are kept
        // mutually exclusive and the pager scrolls to the matching page.
        if (!view.isSelected()){
            view.setSelected(true);
            tv_allDoctor.setSelected(false);
            vp_content.setCurrentItem(0, true);

        }
    }

    @OnClick(R2.id.tv_allDoctor)
    public void onclick_allDoctor(View view) {
        if (!view.isSelected()){
            view.setSelected(true);
            tv_lastMeetingPeople.setSelected(false);
            vp_content.setCurrentItem(1, true);
        }
    }

    @OnClick(R2.id.title_left_icon)
    public void onclicl_back(View view) {
        finish();
    }

    @OnClick(R2.id.btn_confirm)
    public void onclick_confirm(View view) {

        // The selection is taken from the view model rather than from the launching extras, so
        // changes made while on this screen are what gets returned.
        MeetingPersonsViewModel meetingPersonsViewModel = ViewModelProviders.of(this.activity).get(MeetingPersonsViewModel.class);
        MeetingPersons meetingPersons = meetingPersonsViewModel.getPersons().getValue();
        ArrayList<DoctorInfoResp> hasSelectDoctorList = meetingPersons.getHasSelect();


        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("SELECT_DOCTOR_LIST", hasSelectDoctorList);
        // The caller receives the list under "SELECT_DOCTOR_LIST" and has to check for result code
        // 1002.
        setResult(1002, intent);
        finish();
    }

    /**
     * getCount and getItem go straight to the activity's fragments list, so the page count follows
     * that list.
     */
    static class PeoplePagerAdapter extends FragmentPagerAdapter {
        public final MeetingAddPeopleActivity activity;

        public PeoplePagerAdapter(MeetingAddPeopleActivity activity, FragmentManager fragmentManager, int behavior) {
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

    static class IdlePageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * The activity argument is not stored.
         */
        public IdlePageChangeListener(MeetingAddPeopleActivity activity) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
}
