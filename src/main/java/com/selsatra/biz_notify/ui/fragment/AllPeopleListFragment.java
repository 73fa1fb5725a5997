/*
 * Shows the people tree (first-stage institutions down to third-stage users) for choosing
 * notification recipients, with keyword search, expand/collapse-all and check-all. initViews reads
 * the tenancy id from the stored auth-user JSON and sets up the tree adapter. It also observes the
 * activity-scoped NotifyPersonsViewModel, registers with EventBus and loads the tree.
 * loadPeopleList requests the tree for tenancyId and searchKeyword and passes the result to
 * bindTreeItems, which rebuilds every tree item. Two flows keep the selection shared: a view-model
 * change copies the shared map into the adapter, and an OnNotifyPeopleChanged event writes the
 * adapter's map back and posts it, so DefaultPeopleListFragment in the same activity sees it too.
 */
package com.selsatra.biz_notify.ui.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.AppHelpers;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.baozi.treerecyclerview.adpater.TreeRecyclerType;
import com.baozi.treerecyclerview.factory.ItemHelperFactory;
import com.baozi.treerecyclerview.item.TreeItem;
import com.selsatra.biz_notify.NotifyManneger;
import com.selsatra.biz_notify.R;
import com.selsatra.biz_notify.R2;
import com.selsatra.biz_notify.entity.NotifyPersons;
import com.selsatra.biz_notify.viewmodel.NotifyPersonsViewModel;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.fragment.BaseFragment;
import com.selsatra.model_operation.event.OnNotifyPeopleChanged;
import com.selsatra.model_operation.response.AuthUserInfoResp;
import com.selsatra.model_operation.response.notifyTreeStage.AllPeopleTreeAdapter;
import com.selsatra.model_operation.response.notifyTreeStage.FirstStageInstDto;
import com.selsatra.model_operation.response.notifyTreeStage.ThirdStageUserDto;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AllPeopleListFragment extends BaseFragment {

    @BindView(R2.id.tv_expandTxt)           public TextView tv_expandTxt;
    @BindView(R2.id.iv_expandAllArrow)      public ImageView iv_expandAllArrow;
    @BindView(R2.id.et_search)              public EditText et_search;
    @BindView(R2.id.rv_list)                public RecyclerView rv_PeopleTree;  //人员树
    @BindView(R2.id.iv_checkAll)            public ImageView iv_checkAll;  //全选的按钮
    /**
     * Created in initViews; loadPeopleList calls its notifySource.api for the tree request.
     */
    public NotifyManneger notifyManager;
    /**
     * Stays null until the first search action; sent with every tree request, and a non-empty
     * value also makes the loaded tree open expanded.
     */
    public String searchKeyword = null;
    /**
     * Last tree received, kept so the expand toggle can rebuild the items without a new request.
     */
    public List<FirstStageInstDto> stageList;
    /**
     * Read from the stored auth user; if still empty when loading, loadPeopleList reads it again.
     */
    public String tenancyId;
    public AllPeopleTreeAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.ntf_fragment_vm_self_dept_people;
    }

    @Override
    public void initViews(View rootView, @Nullable Bundle savedInstanceState) {

        notifyManager = new NotifyManneger();

        // If the stored JSON does not parse to a user, tenancyId stays null here and
        // loadPeopleList tries again.
        AuthUserInfoResp authUser = AppHelpers.fromJsonString(AppPrefs.getString("AUTH_USER_INFO"), AuthUserInfoResp.class);
        if(authUser != null){
            tenancyId = authUser.getTenancy_id();
        }

        //构建树
        rv_PeopleTree.setLayoutManager(new LinearLayoutManager(activity));

        // 设置item动画
        rv_PeopleTree.setItemAnimator(new DefaultItemAnimator());

        adapter = new AllPeopleTreeAdapter(activity, TreeRecyclerType.SHOW_EXPAND);
        adapter.setContext(getActivity());

        rv_PeopleTree.setAdapter(adapter);

        // Scoped to the activity, not the fragment, so both people fragments share one
        // NotifyPersons value.
        NotifyPersonsViewModel model = ViewModelProviders.of(getActivity()).get(NotifyPersonsViewModel.class);
        model.getNotifyPersons().observe(getViewLifecycleOwner(), new Observer<NotifyPersons>() {
            @Override
            public void onChanged(@Nullable NotifyPersons clickButton) {
                Log.i("People--All", "onChanged: --------");
                // Reads the current value from the LiveData rather than using the callback
                // parameter.
                NotifyPersons notifyPersons = model.getNotifyPersons().getValue();
                if(notifyPersons != null){
                    //同步已选人员
                    HashMap<String, ThirdStageUserDto> selPersons = notifyPersons.persons;
                    // Pushes the shared selection into the tree, then the check-all icon follows
                    // whether the adapter now reports every person checked.
                    AllPeopleListFragment.this.adapter.setSelPersons(selPersons, true);
                    iv_checkAll.setSelected(AllPeopleListFragment.this.adapter.isAllChecked());
                }
            }
        });

        //默认关闭
        iv_checkAll.setSelected(false);

        // The subscriber is sticky, so a previously posted OnNotifyPeopleChanged is delivered
        // right after this registration; onDestroyView unregisters it.
        EventBus.getDefault().register(this);

        loadPeopleList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Pairs with the register call in initViews so events stop reaching this fragment once its
        // views are gone.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only the search action reloads; any other action still hides the keyboard and is reported as
     * handled. Submitting empty text sets searchKeyword to "", which counts as no search, so the
     * tree comes back collapsed.
     */
    @OnEditorAction(R2.id.et_search)
    public boolean onActionSearch(int actionId){

        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            searchKeyword = et_search.getText().toString();

            loadPeopleList();
        }

        ArrayList<View> views = new ArrayList<>();
        views.add(et_search);
        hideKeyboardForViews(views);

        return true;
    }

    //加载人员树
    public final void loadPeopleList(){

        // Retries the tenancy id in case it was not available when initViews ran.
        if(StringUtil.isEmpty(tenancyId)){
            AuthUserInfoResp authUser = AppHelpers.fromJsonString(AppPrefs.getString("AUTH_USER_INFO"), AuthUserInfoResp.class);

            if(authUser != null){
                tenancyId = authUser.getTenancy_id();
            }
        }

        // Failures go to the second consumer, which shows the error message as a toast.
        AppHelpers.applyUiTransform(
                AppHelpers.applyDataErrorTrans("获取字典信息列表失败", notifyManager.notifySource.api.getInstitutionTree(tenancyId, searchKeyword))
        )
                .subscribe(new Consumer<List<FirstStageInstDto>>() {
                    @Override
                    public void accept(List<FirstStageInstDto> stageList) throws Exception {
                        // Example: keyword "li" gives an expanded tree; a null or "" keyword gives
                        // a collapsed one.
                        boolean hasSearch = !StringUtil.isEmpty(searchKeyword);
                        bindTreeItems(stageList, hasSearch);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showToastMessage(throwable.getMessage());
                        Log.i("PeopleTreeList", "accept: " + throwable.getMessage());
                    }
                });
    }

    /**
     * stageList is replaced even when the new list is empty or null, but only a non-empty list
     * rebuilds the shown items, so an empty result leaves the previous rows on screen.
     */
    public final void bindTreeItems(List<FirstStageInstDto> stageList, boolean isExpand){

        this.stageList = stageList;

        if(CollectionVerify.isNotEmpty(this.stageList)){

            for (FirstStageInstDto firstStageInstDto : this.stageList) {

                // The flag is set on each first-stage node before createItems runs, so the built
                // items come out open or closed accordingly.
                firstStageInstDto.setExpand(isExpand);
            }


            List<TreeItem> items = ItemHelperFactory.createItems(AllPeopleListFragment.this.stageList, null, null);
            // Replaces the whole tree, dropping any per-node expand state that was set by hand.
            adapter.getItemManager().replaceAllItem(items);

            iv_checkAll.setSelected(adapter.isAllChecked());
        }
    }

    /**
     * The label text is the toggle state. Example: label "一键展开" becomes "一键收起", every node is
     * expanded and the arrow turns from 360° to 180° over 400 ms; the other branch does the
     * reverse.
     */
    @OnClick(R2.id.ll_expandToggle)
    public void onclick_expandToggle(View view){

        String expandText = tv_expandTxt.getText().toString().trim();
        if("一键展开".equals(expandText)){
            if (!AppHelpers.textEqualsString(tv_expandTxt, "一键收起")) {
                tv_expandTxt.setText("一键收起");
                adapter.setExpandAll(true);
                //更新树
                bindTreeItems(stageList, true);

                //从360度旋转到180度
                RotateAnimation animation = new RotateAnimation(360f, 180f,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                animation.setDuration(400);//设置动画持续时间
                // Keeps the arrow at the end angle after the animation, so it stays pointing the
                // new way.
                animation.setFillAfter(true);
                iv_expandAllArrow.setAnimation(animation);
            }
        }else{
            if (!AppHelpers.textEqualsString(tv_expandTxt, "一键展开")) {
                tv_expandTxt.setText("一键展开");
                adapter.setExpandAll(false);

                //更新树
                bindTreeItems(stageList, false);

                //从180度旋转到360度
                RotateAnimation animation = new RotateAnimation(180f, 360f,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                animation.setDuration(400);//设置动画持续时间
                animation.setFillAfter(true);
                iv_expandAllArrow.setAnimation(animation);
            }
        }
    }

    /**
     * The icon's state before the click decides the action: unselected means check everyone,
     * selected means clear all, then the icon flips and the list redraws.
     */
    @OnClick(R2.id.iv_checkAll)
    public void onclick_selAll(View view){

        boolean selected = view.isSelected();

        view.setSelected(!selected);

        if(!selected){
            adapter.checkAllPerson();
        }
        else{
            adapter.cancelAllCheck();
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * 选择接收人员
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onPeopleChanged(OnNotifyPeopleChanged event){
        HashMap<String, ThirdStageUserDto> selPersons = adapter.getSelPersonMap();

        NotifyPersonsViewModel model = ViewModelProviders.of(getActivity()).get(NotifyPersonsViewModel.class);
        // Requires the view model to already hold a NotifyPersons value; a null value throws on
        // the next line.
        NotifyPersons notifyPersons = model.getNotifyPersons().getValue();
        notifyPersons.persons = selPersons;
        // postValue delivers on the main thread later, not within this call.
        model.getNotifyPersons().postValue(notifyPersons);
    }
}
