/*
 * Draws an office row under a top-level entry and turns its users into child items. Binding shows
 * the name with its count, an arrow for the expand state, and a check icon that is on only when
 * the office has users and every one of their ids is in the adapter's selection map. Clicking the
 * icon gives all of the office's users one checked value, syncs the map through checkCurrentUser,
 * and posts OnNotifyPeopleChanged.
 */
package com.selsatra.model_operation.response.notifyTreeStage;

import android.graphics.Rect;
import android.util.Log;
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

public class SecondStageItem extends TreeItemGroup<SecondStageOfficeDto> {

    @Override
    public int getLayoutId() {
        return R.layout.item_people_tree_second_stage;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, RecyclerView.LayoutParams layoutParams, int position) {
        super.getItemOffsets(outRect, layoutParams, position);
        // Adds a gap of 1 above each office row, on top of the base offset.
        outRect.top = 1;

    }

    /**
     * 根据当前数据创建子节点
     *
     * @param secondStageOfficeDto 当前的数据
     * @return 子节点
     */
    @Override
    public List<TreeItem> initChild(SecondStageOfficeDto secondStageOfficeDto) {
        // Each user becomes a child row. ThirdStageUserDto's annotation names ThirdStageItem as
        // its item class.
        return ItemHelperFactory.createItems(secondStageOfficeDto.getUsers(), this);
    }

    /**
     * 判断二级机构项是否全选
     */
    private Boolean curItemIsAllChecked(List<ThirdStageUserDto> users) {
        if (CollectionVerify.isNotEmpty(users)) {
            HashMap<String, ThirdStageUserDto> hashMap = ((AllPeopleTreeAdapter) getItemManager().getAdapter()).getSelPersonMap();
            for (ThirdStageUserDto userDto : users) {
                if (!hashMap.containsKey(userDto.getId())) {
                    return false;
                }
            }
        } else {
            return null;
        }
        return true;

    }

    @Override
    public void init() {
        super.init();
        // Logs the item's child position each time init runs.
        Log.i("SecondStageItem", "init: -----------------" + getChildPosition());
        // init itself leaves every office collapsed.
        setExpand(false);
    }

    /**
     * 当绑定数据时调用
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder) {
        // For example, "Finance" with count 5 becomes "Finance(5)".
        String secondStageOfficeName = data.getName() + "(" + data.getCount() + ")";
        viewHolder.setText(R.id.tv_secondStageOfficeName, secondStageOfficeName);
        if (isExpand()) {
            viewHolder.setImageResource(R.id.iv_secondStageArrow, R.drawable.ntf_icon_tree_open);
        } else {
            viewHolder.setImageResource(R.id.iv_secondStageArrow, R.drawable.ntf_icon_tree_closed);
        }

        final Boolean isAllChecked = curItemIsAllChecked(data.getUsers());
        // When the result is null the icon is shown unchecked.
        viewHolder.e(R.id.iv_checkSecondStage, isAllChecked != null && isAllChecked);

        viewHolder.getView(R.id.iv_checkSecondStage).setOnClickListener(new
                                                                          View.OnClickListener() {
                                                                              @Override
                                                                              public void onClick(View view) {
                                                                                  if (CollectionVerify.isNotEmpty(data.getUsers())) {
                                                                                      if (CollectionVerify.isNotEmpty(data.getUsers())) {
                                                                                          for (ThirdStageUserDto userDto : data.getUsers()) {
                                                                                              // Every user receives the opposite of the icon
                                                                                              // view's selected state, so the whole office ends up
                                                                                              // uniform, and the map follows one user at a time.
                                                                                              userDto.setChecked(!view.isSelected());
                                                                                              ((AllPeopleTreeAdapter) getItemManager().getAdapter()).checkCurrentUser(userDto);
                                                                                          }
                                                                                      }
                                                                                      // One event after the whole office, and none when it
                                                                                      // has no users.
                                                                                      EventBus.getDefault().post(new OnNotifyPeopleChanged());
                                                                                  }
                                                                              }
                                                                          });
    }
}
