/*
 * Shows a paged list of default recipients for one service source, with keyword search, check-all
 * and invert-selection. The selection is shared with the other tab through NotifyPersonsViewModel.
 * initArguments reads the source type and value. initViews then seeds the adapter's selection from
 * the host activity, hooks the search box and observes the view model. It also installs a
 * BaseLoadMoreHelper whose fetchPage calls requestPage, and starts the first load. showData
 * replaces rows on a reload and appends them otherwise. The check buttons edit the adapter's
 * selectedPeople map directly, then call syncSelectionToViewModel.
 */
package com.selsatra.biz_notify.ui.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager2.adapter.AppHelpers;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsatra.biz_consult.ui.activity.ConsultDateFormatter;
import com.selsatra.biz_notify.NotifyManneger;
import com.selsatra.biz_notify.NotifySource;
import com.selsatra.biz_notify.R;
import com.selsatra.biz_notify.R2;
import com.selsatra.biz_notify.entity.NotifyPersons;
import com.selsatra.biz_notify.ui.activity.NotifyPeopleListActivity;
import com.selsatra.biz_notify.ui.adapter.AddDefaultPeopleAdapter;
import com.selsatra.biz_notify.viewmodel.NotifyPersonsViewModel;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common_ui.adapter.BaseAdapter;
import com.selsatra.common_ui.fragment.BaseLoadMoreFragment;
import com.selsatra.common_ui.utils.BaseLoadMoreHelper;
import com.selsatra.model_operation.response.notifyTreeStage.ThirdStageUserDto;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DefaultPeopleListFragment extends BaseLoadMoreFragment<ThirdStageUserDto>{

    @BindView(R2.id.iv_checkAll)        public ImageView iv_checkAll;
    @BindView(R2.id.iv_checkOther)      public ImageView iv_checkOther;
    @BindView(R2.id.et_search)          public EditText et_search;
    public NotifyManneger notifyManager;
    public String searchKeyword;
    /**
     * Filter value from the arguments, "" by default; requestPage decides which request parameter
     * receives it.
     */
    public String serviceSource;
    /**
     * Defaults to 0, which requestPage treats like any value other than 3, 4 or 5.
     */
    public int serviceSourceType;
    public AddDefaultPeopleAdapter defaultPeopleAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.ntf_fragment_vm_last_meeting_people;
    }

    @Override
    public void initArguments(Bundle bundle) {

        this.serviceSourceType = bundle.getInt("ServiceSourceType", 0);
        this.serviceSource = bundle.getString("ServiceSource", "");
    }

    @Override
    public void initViews(View rootView, @Nullable Bundle savedInstanceState) {
        // defaultPeopleAdapter is set only in createAdapter, so the lines below rely on super.initViews
        // having called it.
        super.initViews(rootView, savedInstanceState);

        notifyManager = new NotifyManneger();

        // The selection is seeded only when the host is NotifyPeopleListActivity. People are keyed
        // by id, so duplicate ids keep the last one.
        if(activity instanceof NotifyPeopleListActivity){
            final NotifyPeopleListActivity tempAct = (NotifyPeopleListActivity) activity;

            defaultPeopleAdapter.selectedPeople.clear();
            final ArrayList<ThirdStageUserDto> selPersons = tempAct.selPersons;
            if(CollectionVerify.isNotEmpty(selPersons)){

                for (ThirdStageUserDto person : selPersons) {
                    defaultPeopleAdapter.selectedPeople.put(person.getId(), person);
                }
            }
        }

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only the search action is consumed; other actions return false so the EditText
                // handles them normally.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    DefaultPeopleListFragment.this.searchKeyword = ConsultDateFormatter.getInputText(et_search);

                    ArrayList<View> views = new ArrayList<>();
                    views.add(et_search);
                    DefaultPeopleListFragment.this.hideKeyboardForViews(views);
                    reloadData();

                    return true;
                }

                return false;
            }
        });

        NotifyPersonsViewModel model = ViewModelProviders.of(getActivity()).get(NotifyPersonsViewModel.class);
        model.getNotifyPersons().observe(getViewLifecycleOwner(), new Observer<NotifyPersons>() {
            @Override
            public void onChanged(@Nullable NotifyPersons clickButton) {
                Log.i("People--Default", "onChanged: --------");
                NotifyPersons notifyPersons = model.getNotifyPersons().getValue();
                if(notifyPersons != null){
                    //同步已选人员
                    HashMap<String, ThirdStageUserDto> selPersons = notifyPersons.persons;
                    AddDefaultPeopleAdapter peopleAdapter = DefaultPeopleListFragment.this.defaultPeopleAdapter;
                    // The adapter now holds the view model's map object itself, so the check
                    // buttons below modify the shared map directly before syncing.
                    peopleAdapter.selectedPeople = selPersons;
                    peopleAdapter.notifyDataSetChanged();
                }
            }
        });

        // fetchPage forwards the page index and size unchanged to requestPage.
        this.loadMoreHelper = new BaseLoadMoreHelper<ThirdStageUserDto>(this, this, 1, 50) {
            @Override
            public Observable<? extends Collection<ThirdStageUserDto>> fetchPage(int pageIndex, int pageSize) {
                return DefaultPeopleListFragment.this.requestPage(pageIndex, pageSize);
            }
        };

        // Runs only after loadMoreHelper has been assigned above.
        this.reloadData();
    }

    @Override
    public BaseAdapter<ThirdStageUserDto> createAdapter() {

        // The typed reference is kept for its selectedPeople map and items, which the base adapter
        // type does not expose.
        defaultPeopleAdapter = new AddDefaultPeopleAdapter(activity);
        return defaultPeopleAdapter;
    }

    @Override
    public void showData(Collection<ThirdStageUserDto> list, boolean isReload, boolean hasMoreData) {

        Log.i("LastMeetingPeople", "showData: " + list.size());
        // An empty page ends loading with no more pages. On a reload it also clears the rows
        // already shown.
        if(list.size() <= 0){
            if(isReload){
                adapter.setItems(list);
                adapter.notifyDataSetChanged();
            }
            recyclerView.loadMoreFinish(false, false);
            return;
        }

        if(isReload){
            adapter.setItems(list);
            adapter.notifyDataSetChanged();
        }else{
            adapter.addItems(list);
            adapter.notifyDataSetChanged();

            // Appending clears the check-all icon, because the new rows
            // were not part of the earlier check-all.
            iv_checkAll.setSelected(false);
        }

        // hasMoreData decides whether the list keeps offering further pages.
        recyclerView.loadMoreFinish(false, hasMoreData);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        EventBus.getDefault().unregister(this);
    }

    @Override
    public Observable<? extends Collection<ThirdStageUserDto>> requestPage(int pageNum, int pageSize) {

        NotifySource notifySource = notifyManager.notifySource;
        String rosterName = "";
        String dictionaryId = "";
        String medicalLevelId = "";
        int serviceSourceType = this.serviceSourceType;
        // Chooses which filter gets serviceSource. Example: type 5 with source "A" sends
        // rosterName "A" with medicalLevelId and dictionaryId as ""; types 3 and 4 fill
        // medicalLevelId, and every other type fills dictionaryId.
        if (3 == serviceSourceType || 4 == serviceSourceType) {
            medicalLevelId = this.serviceSource;
        } else if (5 == serviceSourceType) {
            rosterName = this.serviceSource;
        } else {
            dictionaryId = this.serviceSource;
        }

        // searchKeyword is null until the first search action.
        return AppHelpers.applyPageListErrorTrans("获取字典信息列表失败", notifySource.api.getThirdStageUsers(
                this.searchKeyword,
                medicalLevelId,
                rosterName,
                dictionaryId,
                pageNum, pageSize));
    }


    /**
     * Turns the invert icon off, then flips this icon. Checking adds every loaded row; unchecking
     * removes only the loaded rows, so selected people not in the current list stay selected.
     */
    @OnClick(R2.id.iv_checkAll)
    public void onclick_checkAll(View view){

        iv_checkOther.setSelected(false);

        boolean selected = view.isSelected();
        view.setSelected(!selected);

        List<ThirdStageUserDto> items = defaultPeopleAdapter.items;
        if(!selected){  //全选
            if (CollectionVerify.isNotEmpty(items)) {
                for (ThirdStageUserDto dto : items) {
                    defaultPeopleAdapter.selectedPeople.put(dto.getId(), dto);
                }
            }
        }else{
            if (CollectionVerify.isNotEmpty(items)) {
                for (ThirdStageUserDto dto : items) {
                    if (defaultPeopleAdapter.selectedPeople.containsKey(dto.getId())) {
                        defaultPeopleAdapter.selectedPeople.remove(dto.getId());
                    }
                }
            }
        }

        defaultPeopleAdapter.syncSelectionToViewModel();
    }

    /**
     * Acts only when the icon turns on; turning it off just clears the icon and leaves the
     * selection unchanged. Example: loaded A, B, C with A selected gives B and C selected.
     */
    @OnClick(R2.id.iv_checkOther)
    public void onclick_checkOther(View view){

        iv_checkAll.setSelected(false);

        boolean selected = view.isSelected();
        view.setSelected(!selected);

        // Each loaded row's membership is flipped: present ids are removed and absent ones are
        // added.
        if(!selected){ //反选
            List<ThirdStageUserDto> items = defaultPeopleAdapter.items;
            if (CollectionVerify.isNotEmpty(items)) {
                for (ThirdStageUserDto dto : items) {
                    if (defaultPeopleAdapter.selectedPeople.containsKey(dto.getId())) {
                        defaultPeopleAdapter.selectedPeople.remove(dto.getId());
                        continue;
                    }
                    defaultPeopleAdapter.selectedPeople.put(dto.getId(), dto);
                }
            }

            defaultPeopleAdapter.syncSelectionToViewModel();
        }
    }
}
