/*
 * Draws a top-level row of the people tree and builds its office children. Binding shows the name
 * with its count, an arrow that matches the expand state, and a check icon driven by whether every
 * user under all its offices has an id in the adapter's selection map. Clicking the icon gives
 * every user under this entry the same checked value, updates the adapter's map through
 * checkCurrentUser, and posts OnNotifyPeopleChanged. The expand state starts from the data's flag
 * and is passed down to each office child.
 */
package com.selsatra.model_operation.response.notifyTreeStage;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.baozi.treerecyclerview.base.ViewHolder;
import com.baozi.treerecyclerview.factory.ItemHelperFactory;
import com.baozi.treerecyclerview.item.TreeItem;
import com.baozi.treerecyclerview.item.TreeItemGroup;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.model_operation.R;
import com.selsatra.model_operation.event.OnNotifyPeopleChanged;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FirstStageItem extends TreeItemGroup<FirstStageInstDto> {

    @Override
    public int getLayoutId() {
        return R.layout.item_people_tree_first_stage;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, RecyclerView.LayoutParams layoutParams, int position) {
        super.getItemOffsets(outRect, layoutParams, position);
        // Adds a gap of 1 below each top-level row, on top of whatever the base class set.
        outRect.bottom = 1;

    }

    /**
     * 根据当前数据创建子节点，子节点沿用父节点的展开状态
     *
     * @param firstStageInstentDto 当前的数据
     * @return 子节点
     */
    @Override
    public List<TreeItem> initChild(FirstStageInstDto firstStageInstentDto) {
        // Each office becomes a child item. The cast below requires every child to be a
        // TreeItemGroup, which SecondStageItem is.
        List<TreeItem> list = ItemHelperFactory.createItems(firstStageInstentDto.getOffices(), this);

        for (int i = 0; i < list.size(); i++) {
            TreeItemGroup child = (TreeItemGroup) list.get(i);
            // Each office starts with the expand flag stored in its parent item's
            // FirstStageInstDto.
            child.setExpand(((FirstStageInstDto) child.getParentItem().getData()).isExpand());
        }
        return list;
    }

    /**
     * 判断一级机构项是否全选
     */
    private Boolean curItemIsAllChecked(List<SecondStageOfficeDto> offices) {
        if (CollectionVerify.isNotEmpty(offices)) {
            HashMap<String, ThirdStageUserDto> hashMap = ((AllPeopleTreeAdapter) getItemManager().getAdapter()).getSelPersonMap();
            for (SecondStageOfficeDto secondStageOfficeDto : offices) {
                List<ThirdStageUserDto> users = secondStageOfficeDto.getUsers();
                if (CollectionVerify.isNotEmpty(users)) {
                    for (ThirdStageUserDto userDto : users) {
                        if (!hashMap.containsKey(userDto.getId())) {
                            return false;
                        }
                    }
                }
            }
            return true;
        } else {
            return null;
        }
    }

    @Override
    public void init() {
        // The base init runs first, and then the row opens or closes according to the DTO's expand
        // flag.
        super.init();

        //设置当前状态
        setExpand(getData().isExpand());
    }

    /**
     * 当绑定数据时调用
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder) {
        String officeName = data.getName();
        int peopleCount = data.getCount();
        // A name "Sales" with count 12 is shown as "Sales(12)".
        viewHolder.setText(R.id.tv_firstStageInstName, officeName + String.format("(%d)", peopleCount));
        // The arrow image follows the current expand state, so a rebind after expanding or
        // collapsing updates it.
        if (isExpand()) {
            viewHolder.setImageResource(R.id.iv_firstStageArrow, R.drawable.ntf_icon_tree_open);
        } else {
            viewHolder.setImageResource(R.id.iv_firstStageArrow, R.drawable.ntf_icon_tree_closed);
        }

        final Boolean isAllChecked = curItemIsAllChecked(data.getOffices());
        // When the result is null the icon is shown unchecked.
        if (isAllChecked != null) {
            viewHolder.e(R.id.iv_checkFirstStage, isAllChecked);
        } else {
            viewHolder.e(R.id.iv_checkFirstStage, false);
        }

        // A new listener is set on every bind and replaces the previous one, so the click always
        // acts on the data currently bound.
        viewHolder.getView(R.id.iv_checkFirstStage).setOnClickListener(new
                                                                         View.OnClickListener() {
                                                                             @Override
                                                                             public void onClick(View view) {
                                                                                 if (CollectionVerify.isNotEmpty(data.getOffices())) {
                                                                                     for (SecondStageOfficeDto officeDto : data.getOffices()) {
                                                                                         List<ThirdStageUserDto> users = officeDto.getUsers();
                                                                                         if (CollectionVerify.isNotEmpty(users)) {
                                                                                             for (ThirdStageUserDto userDto : users) {
                                                                                                 // Every user receives the opposite of the icon
                                                                                                 // view's current selected state, so users who
                                                                                                 // differed before all end up the same. The map is
                                                                                                 // updated one user at a time.
                                                                                                 userDto.setChecked(!view.isSelected());
                                                                                                 ((AllPeopleTreeAdapter) getItemManager().getAdapter()).checkCurrentUser(userDto);
                                                                                             }
                                                                                         }
                                                                                     }
                                                                                     // Posted once after all users have been updated, and
                                                                                     // only when the entry has offices.
                                                                                     EventBus.getDefault().post(new OnNotifyPeopleChanged());
                                                                                 }
                                                                             }
                                                                         });
    }

    @Override
    public void onExpand(ViewHolder viewHolder) {
        super.onExpand(viewHolder);
    }

    @Override
    public void onCollapse(ViewHolder viewHolder) {
        super.onCollapse(viewHolder);
    }

    @Override
    public boolean isCanExpand() {
        return true;
    }
}
