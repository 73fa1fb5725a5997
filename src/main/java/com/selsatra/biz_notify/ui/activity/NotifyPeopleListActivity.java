/*
 * Lets the user pick people to notify across two tabs, a default list and an all-people list, and
 * hands the picks back to the caller. Incoming extras give a service source and any users who are
 * already selected. initViews marks those users checked, seeds them into a NotifyPersons map keyed
 * by user id, and posts it to a NotifyPersonsViewModel held in this activity's ViewModelStore. An
 * observer on that LiveData keeps the count button's label in step with the map's size. The
 * confirm path turns the map's values into a list and returns it with result code 1002.
 */
package com.selsatra.biz_notify.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsatra.biz_notify.R;
import com.selsatra.biz_notify.R2;
import com.selsatra.biz_notify.entity.NotifyPersons;
import com.selsatra.biz_notify.ui.dialog.NotifyPersonsDialog;
import com.selsatra.biz_notify.ui.dialog.OnDialogConfirmListener;
import com.selsatra.biz_notify.ui.fragment.AllPeopleListFragment;
import com.selsatra.biz_notify.ui.fragment.DefaultPeopleListFragment;
import com.selsatra.biz_notify.ui.widget.NoScrollViewPager;
import com.selsatra.biz_notify.viewmodel.NotifyPersonsViewModel;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common_ui.activity.BaseActivity;
import com.selsatra.model_operation.response.notifyTreeStage.ThirdStageUserDto;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class NotifyPeopleListActivity extends BaseActivity {
    @BindView(R2.id.tv_defaultPeople)
    public TextView tv_defaultPeople;
    @BindView(R2.id.tv_allPeople)
    public TextView tv_allPeople;
    @BindView(R2.id.vp_content)
    public NoScrollViewPager vp_content;
    @BindView(R2.id.btn_num)
    public Button btn_num;

    /**
     * Shared selection holder created in initViews, so the click handlers that read it rely on
     * initViews having run first.
     */
    public NotifyPersonsViewModel personsViewModel;
    public ArrayList<Fragment> fragments = new ArrayList<>();

    public int serviceSourceType;
    /**
     * 服务来源
     */
    public String serviceSource;
    /**
     * 已选人
     */
    public ArrayList<ThirdStageUserDto> selPersons;

    @Override
    public void parseIntentExtras(Bundle savedInstanceState) {
        // Extras are read from the Bundle passed in. Missing keys fall back to 0, to an empty
        // string, or to null for the selected list.
        Bundle bundle = savedInstanceState;
        serviceSourceType = bundle.getInt("ServiceSourceType", 0);
        serviceSource = bundle.getString("ServiceSource", "");
        selPersons = bundle.getParcelableArrayList("SelPersons");
    }

    @Override
    public int getLayoutResId() {
        return R.layout.ntf_activity_notify_people_list;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // A fresh holder is built on each initViews call, so the post below replaces whatever the
        // ViewModel held before.
        NotifyPersons notifyPersons = new NotifyPersons();
        ArrayList<ThirdStageUserDto> personList = selPersons;
        // Makes sure a map exists before seeding; if the map is already non-empty, it is kept.
        if (!CollectionVerify.isNotEmpty(notifyPersons.persons)) {                   //默认修改时初始已选用户
            notifyPersons.persons = new HashMap<>();
        }
        if (CollectionVerify.isNotEmpty(personList)) {
            // Each preselected user is flagged checked and stored under its id, so entries that
            // share an id collapse to the last one.
            for (ThirdStageUserDto dto : personList) {
                dto.setChecked(true);
                notifyPersons.persons.put(dto.getId(), dto);
            }
        }

        personsViewModel = new ViewModelProvider(getViewModelStore(), getDefaultViewModelProviderFactory())
                .get(NotifyPersonsViewModel.class);
        personsViewModel.getNotifyPersons().observe(this, new Observer<NotifyPersons>() {
            @Override
            public void onChanged(NotifyPersons notifyPersons) {
                //人数更新
                NotifyPersons p = personsViewModel.getNotifyPersons().getValue();
                if (p != null) {
                    HashMap<String, ThirdStageUserDto> persons = p.persons;
                    if (CollectionVerify.isNotEmpty(persons)) {
                        btn_num.setText(String.format("已选(%d)", persons.size()));
                    } else {
                        btn_num.setText("已选(0)");
                    }
                }
            }
        });

        // postValue delivers on the main thread later, so the count label updates after initViews
        // returns, not here.
        personsViewModel.getNotifyPersons().postValue(notifyPersons);

        // Clearing the field first stops a repeated initViews from appending a second set of
        // pages.
        fragments.clear();
        int serviceSourceType = this.serviceSourceType;
        String serviceSource = this.serviceSource;
        Fragment fragment;
        fragment = new DefaultPeopleListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("ServiceSourceType", serviceSourceType);
        bundle.putString("ServiceSource", serviceSource);
        // Only the default tab receives the service source arguments; the all-people fragment is
        // created without any.
        fragment.setArguments(bundle);
        fragments.add(fragment);

        fragment = new AllPeopleListFragment();
        fragments.add(fragment);

        // Pages come straight from the fragments list by index: 0 is the default tab and 1 is the
        // all-people tab, matching the indices used by the tab click handlers.
        FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        };
        vp_content.setAdapter(fragmentPagerAdapter);

        vp_content.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // With two pages, a limit of 2 keeps both fragments alive instead of destroying the one
        // that is off screen.
        vp_content.setOffscreenPageLimit(fragments.size());

        // Selects the default tab at start. This works only while tv_defaultPeople is not yet
        // selected, because otherwise the guard in the handler skips the page switch.
        onclick_defaultPeople(tv_defaultPeople);
    }

    /**
     * 默认已选
     */
    @OnClick(R2.id.tv_defaultPeople)
    public void onclick_defaultPeople(View view) {
        // Tapping the tab that is already selected does nothing. Otherwise the selected state
        // moves between the two labels and the pager scrolls to page 0.
        if (!view.isSelected()) {
            view.setSelected(true);
            tv_allPeople.setSelected(false);
            vp_content.setCurrentItem(0, true);
        }
    }

    /**
     * 所有人员
     */
    @OnClick(R2.id.tv_allPeople)
    public void onclick_all(View view) {
        // Mirror of the default tab handler, moving the selection to this label and the pager to
        // page 1.
        if (!view.isSelected()) {
            view.setSelected(true);
            tv_defaultPeople.setSelected(false);
            vp_content.setCurrentItem(1, true);
        }
    }

    /**
     * 确认选择
     */
    @OnClick(R2.id.btn_confirm)
    public void onclick_confirm(View v) {
        NotifyPersonsViewModel personsViewModel = ViewModelProviders.of(activity).get(NotifyPersonsViewModel.class);
        NotifyPersons p = personsViewModel.getNotifyPersons().getValue();
        // Only the map's values are returned, and their order follows HashMap iteration, not the
        // order in which people were picked.
        HashMap<String, ThirdStageUserDto> persons = p.persons;
        if (CollectionVerify.isNotEmpty(persons)) {
            Set<Map.Entry<String, ThirdStageUserDto>> entry = persons.entrySet();
            ArrayList list = new ArrayList<ThirdStageUserDto>();
            Iterator<Map.Entry<String, ThirdStageUserDto>> iterator = entry.iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, ThirdStageUserDto> personEntry = iterator.next();
                ThirdStageUserDto dto = personEntry.getValue();
                list.add(dto);
            }

            Intent intent = new Intent();
            // The caller receives the list under SELECT_DOCTOR_LIST with result code 1002. With an
            // empty map the activity stays open and only a toast is shown.
            intent.putParcelableArrayListExtra("SELECT_DOCTOR_LIST", list);
            setResult(1002, intent);
            finish();
        } else {
            showToast("暂无已选人员");
        }
    }

    /**
     * 已选人员列表
     */
    @OnClick(R2.id.btn_num)
    public void onclick_num(View view) {
        NotifyPersons p = personsViewModel.getNotifyPersons().getValue();
        // A null holder and an empty map are treated alike, so the dialog only opens when at least
        // one person is selected.
        if (p == null||!CollectionVerify.isNotEmpty(p.persons)) {
            showToast("暂无已选人员");
        } else {
            NotifyPersonsDialog dialog = new NotifyPersonsDialog(activity, p.persons, new OnDialogConfirmListener() {
                @Override
                public void onConfirm(Object param) {
                    // onclick_confirm never reads its view argument, so passing null runs the same
                    // return path as the confirm button.
                    onclick_confirm(null);
                }

                @Override
                public void onCancel(Object param) {
                }
            });
            dialog.show();
        }

    }

    @OnClick(R2.id.title_left_icon)
    public void onclicl_back(View v) {
        finish();
    }

}
