/*
 * Renders a second-level marking group as an expandable tree row. It shows the group name, the sum
 * of its submarkings' entered scores behind a score label, and a triangle that points down when
 * the group is expanded. Its children are ThirdStageItem rows built directly from the submarking
 * list.
 */
package com.selsatra.medicalimageqc.entity.scoreTreeStage;

import android.graphics.Rect;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.baozi.treerecyclerview.base.ViewHolder;
import com.baozi.treerecyclerview.factory.ItemHelperFactory;
import com.baozi.treerecyclerview.item.TreeItem;
import com.baozi.treerecyclerview.item.TreeItemGroup;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.medicalimageqc.R;

import java.util.List;

public class SecondStageItem extends TreeItemGroup<MarkingSecondStageDto> {

    @Override
    public int getLayoutId() {
        return R.layout.item_tree_second_stage;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder) {
        holder.setText(R.id.tv_secondStageTitle, data.getMarkingitemname());
        List<SubmarkingThirdStageDto> submarking = data.getSubmarking();
        // Score and arrow come from the submarkings; without them the row shows "得分：-" and a right arrow.
        if (CollectionVerify.isNotEmpty(submarking)) {
            // Uses the same rule as the first-level total: blank or non-integer scores are
            // skipped, so "4", "" and "2" give 6, shown as 得分：6.
            int totalScore = 0;
            for (int i = 0; i < submarking.size(); i++) {
                String actualScore = submarking.get(i).getActualScore();
                if (!StringUtil.isEmpty(actualScore)) {
                    try {
                        int itemScore = Integer.parseInt(actualScore);
                        totalScore = totalScore + itemScore;
                    } catch (Exception e) {
                    }
                }
            }
            // A zero sum shows the dash, the same as a group with nothing scored.
            holder.setText(R.id.tv_secondScore, totalScore == 0 ? "得分：-" : "得分：" + totalScore);
            // Only groups with submarkings reflect the expanded state. A group without submarkings
            // always shows the right-pointing triangle.
            if (isExpand()) {
                holder.setImageResource(R.id.iv_secondStageArrow, R.drawable.icon_blue_triangle_down);
            } else {
                holder.setImageResource(R.id.iv_secondStageArrow, R.drawable.icon_blue_triangle_right);

            }
        } else {
            holder.setText(R.id.tv_secondScore, "得分：-");
            holder.setImageResource(R.id.iv_secondStageArrow, R.drawable.icon_blue_triangle_right);
        }

    }

    @Override
    public List<TreeItem> initChild(MarkingSecondStageDto data) {
        List<SubmarkingThirdStageDto> thirdStageDtoList = data.getSubmarking();

        // The TreeDataType annotation on SubmarkingThirdStageDto maps each entry to a
        // ThirdStageItem. These children are not collapsed because ThirdStageItem is a leaf
        // TreeItem.
        return ItemHelperFactory.createItems(thirdStageDtoList, this);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, RecyclerView.LayoutParams params, int position) {
        super.getItemOffsets(outRect, params, position);
        // One pixel above each second-level row separates it from the row before.
        outRect.top = 1;

    }
}
