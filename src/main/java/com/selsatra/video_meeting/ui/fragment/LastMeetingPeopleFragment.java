/*
 * Lists the people from the user's previous meetings as a selectable roster for adding meeting
 * participants. initViews creates the meeting manager, subscribes to an activity-scoped
 * MeetingPersonsViewModel so selections made elsewhere are mirrored here, copies locked ids and
 * the current selection from MeetingAddPeopleActivity, then triggers the first load. requestPage
 * fetches the list and showData puts it into the adapter. The check-all icon adds or removes every
 * loaded, unlocked person in the adapter's selectedPersons map and then calls syncSelectedPersons.
 */
package com.selsatra.video_meeting.ui.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.OnClick;

import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common_ui.adapter.BaseAdapter;
import com.selsatra.common_ui.fragment.BaseLoadMoreFragment;
import com.selsatra.model_operation.response.DoctorInfoResp;
import com.selsatra.model_video_meeting.VideoMeetingManager;
import com.selsatra.model_video_meeting.request.MeetingPersons;
import com.selsatra.video_meeting.R;
import com.selsatra.video_meeting.ui.activity.MeetingAddPeopleActivity;
import com.selsatra.video_meeting.ui.adapter.AddMeetingPeopleAdapter;
import com.selsatra.video_meeting.ui.viewmodel.MeetingPersonsViewModel;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Description：历史会议参会人
 */
public class LastMeetingPeopleFragment extends BaseLoadMoreFragment<DoctorInfoResp> {

    /**
     * Created in initViews before reloadData(); requestPage depends on it.
     */
    public VideoMeetingManager meetingManager;

    /**
     * The same adapter instance that createAdapter returns; the fragment keeps it to reach
     * lockedIds, selectedPersons and items directly.
     */
    public AddMeetingPeopleAdapter peopleAdapter;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters this fragment from the default EventBus once its view is gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_vm_last_meeting_people;
    }

    /**
     * 设置Adapter
     */
    @Override
    public BaseAdapter<DoctorInfoResp> createAdapter() {
        // activity is inherited from the base fragment and is used as the adapter's context.
        peopleAdapter = new AddMeetingPeopleAdapter(activity);
        return peopleAdapter;
    }

    @OnClick({
            R.id.iv_checkAll
    })
    public void onclick_checkAll(View view) {
        // The icon's own selected state records whether check-all is on; for example, a tap while
        // it is unselected flips it to selected and runs the add branch.
        final boolean selected = view.isSelected();
        view.setSelected(!selected);
        if (!selected) {
            List<DoctorInfoResp> items = peopleAdapter.items;
            if (CollectionVerify.isNotEmpty(items)) {
                for (DoctorInfoResp resp : items) {
                    // fixed participants are never toggled by "check all"
                    if (!peopleAdapter.lockedIds.contains(resp.getId())) {
                        peopleAdapter.selectedPersons.put(resp.getId(), resp);
                    }
                }
            }
            // Called after the map has changed in either branch.
            peopleAdapter.syncSelectedPersons();
        } else {
            List<DoctorInfoResp> items = peopleAdapter.items;
            if (CollectionVerify.isNotEmpty(items)) {
                for (DoctorInfoResp resp : items) {
                    // Fixed participants are left in selectedPersons when clearing as well. Only ids
                    // outside stationaryIds are removed.
                    if (!peopleAdapter.lockedIds.contains(resp.getId())) {
                        peopleAdapter.selectedPersons.remove(resp.getId());
                    }
                }
            }
            peopleAdapter.syncSelectedPersons();
        }
        // Rows redraw after selectedPersons has changed in either branch.
        peopleAdapter.notifyDataSetChanged();
    }

    @Override
    public Observable<? extends Collection<DoctorInfoResp>> requestPage(int pageSize, int pageIndex) {
        // pageSize and pageIndex are ignored, so every request returns the whole history list.
        return meetingManager.getHistoryJoinedMembers();
    }

    @Override
    public void showData(Collection<DoctorInfoResp> data, boolean isNew, boolean isMore) {
        Log.i("LastMeetingPeople", "showData: " + data.size());
        // An empty result leaves the current items untouched. Both branches end with the same
        // loadMoreFinish(false, false).
        if (data.size() <= 0) {
            recyclerView.loadMoreFinish(false, false);
        } else {
            // isNew replaces the adapter's items; otherwise the batch is appended after the
            // existing ones.
            if (isNew) {
                adapter.setItems(data);
                adapter.notifyDataSetChanged();
            } else {
                adapter.addItems(data);
                adapter.notifyDataSetChanged();
            }
            recyclerView.loadMoreFinish(false, false);
        }
    }

    @Override
    public void initViews(View view, @Nullable Bundle savedInstanceState) {
        super.initViews(view, savedInstanceState);
        meetingManager = new VideoMeetingManager();

        // Scoped to the activity, so fragments of the same activity share this MeetingPersons
        // state.
        final MeetingPersonsViewModel viewModel = ViewModelProviders.of(getActivity()).get(MeetingPersonsViewModel.class);
        viewModel.getPersons().observe(getViewLifecycleOwner(), new Observer<MeetingPersons>() {
            @Override
            public void onChanged(MeetingPersons s) {
                // Reads the LiveData's current value again instead of using the argument s.
                final MeetingPersons personsViewModel = viewModel.getPersons().getValue();
                peopleAdapter.setSelPersons(personsViewModel.getHasSelect());
                peopleAdapter.notifyDataSetChanged();
            }
        });

        // Only MeetingAddPeopleActivity supplies locked ids and an initial selection; under any
        // other activity lockedIds stays empty.
        if (activity instanceof MeetingAddPeopleActivity) {
            final MeetingAddPeopleActivity meetingActivity = (MeetingAddPeopleActivity) activity;
            ArrayList<String> ids = meetingActivity.stationaryIds;
            // Cleared first so a re-created view does not keep ids from an earlier pass.
            peopleAdapter.lockedIds.clear();
            if (CollectionVerify.isNotEmpty(ids)) {
                peopleAdapter.lockedIds.addAll(ids);
            }
            peopleAdapter.setSelPersons(meetingActivity.hasSelectPersons);
        }

        // Runs last, so the first page is drawn with lockedIds and the selection already in place.
        reloadData();
    }
}
