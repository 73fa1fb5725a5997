/*
 * Draws one user row as a leaf of the people tree, with the name and a check icon that follows
 * whether the user's id is in the adapter's selection map. Clicking the icon flips the user's
 * checked flag, updates the map to match through checkCurrentUser, and posts
 * OnNotifyPeopleChanged.
 */
package com.selsatra.model_operation.response.notifyTreeStage;

import android.content.Context;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.baozi.treerecyclerview.base.ViewHolder;
import com.baozi.treerecyclerview.item.TreeItem;
import com.baozi.treerecyclerview.manager.ItemManager;
import com.selsatra.model_operation.R;
import com.selsatra.model_operation.event.OnNotifyPeopleChanged;

import org.greenrobot.eventbus.EventBus;

public class ThirdStageItem extends TreeItem<ThirdStageUserDto> {

    @Override
    public void getItemOffsets(@NonNull Rect outRect, RecyclerView.LayoutParams layoutParams, int position) {
        super.getItemOffsets(outRect, layoutParams, position);
        // Adds a gap of 1 above each user row, on top of the base offset.
        outRect.top = 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_people_tree_third_stage;
    }

    /**
     * @return 占用的span数，取参数的三分之一
     */
    @Override
    public int getSpanSize(int position) {

        // Uses integer division: 9 and 10 both give 3, and any value below 3 gives 0.
        int recyclerWidth = position / 3;
        return recyclerWidth;
    }

    /**
     * 当绑定数据时调用
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder) {

        Log.i("ThirdStageItem", "onBindViewHolder: ");

        viewHolder.setText(R.id.tv_thirdStageInstName, data.getName());
        viewHolder.e(R.id.iv_checkThirdStage, curUserChecked(data));
        viewHolder.getView(R.id.iv_checkThirdStage).setOnClickListener(new
                                                                         View.OnClickListener() {
                                                                             @Override
                                                                             public void onClick(View view) {
                                                                                 // The flag is flipped first, because
                                                                                 // checkCurrentUser adds or removes the user
                                                                                 // according to isChecked().
                                                                                 data.setChecked(!data.isChecked());
                                                                                 ItemManager itemManager = getItemManager();
                                                                                 // Without an item manager the flag stays flipped,
                                                                                 // but the map is not updated and no event is posted.
                                                                                 if (itemManager != null) {
                                                                                     AllPeopleTreeAdapter adapter = (AllPeopleTreeAdapter) itemManager.getAdapter();
                                                                                     if (adapter instanceof AllPeopleTreeAdapter) {
                                                                                         adapter.checkCurrentUser(data);
                                                                                     }
                                                                                     EventBus.getDefault().post(new OnNotifyPeopleChanged());
                                                                                 }

                                                                             }
                                                                         });

    }

    /**
     * A null user counts as unchecked. Otherwise only map membership decides, not the user's own
     * checked flag.
     */
    private boolean curUserChecked(ThirdStageUserDto userDto) {
        if (userDto == null) {
            return false;
        }
        return ((AllPeopleTreeAdapter) getItemManager().getAdapter()).getSelPersonMap().containsKey(userDto.getId());
    }

    @Override
    public void onClick(ViewHolder viewHolder, Context context) {
        super.onClick(viewHolder, context);
    }
}
