/*
 * Renders a top-level quality-control item as an expandable tree row. Binding shows the name with
 * the total in parentheses, sums the entered scores of every third-level entry below it, and picks
 * the arrow from the expanded state. Its children are SecondStageItem rows built from the marking
 * list. The row and its children start collapsed.
 */
package com.selsatra.medicalimageqc.entity.scoreTreeStage;

import android.graphics.Rect;
import android.util.Log;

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

public class FirstStageItem extends TreeItemGroup<QCItemFirstStageDto> {

    @Override
    public int getLayoutId() {
        return R.layout.item_tree_first_stage;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder) {
        String qcitemname = data.getQcitemname();
        String qctotalscore = data.getQctotalscore();
        Log.i("FirstStageItem", "onBindViewHolder: " + qcitemname);
        // Example: name "Exposure" and total "20" give "Exposure(20)". A null value is written as
        // "null" by both StringBuilder and String.format.
        holder.setText(R.id.tv_firstStageTitle, new StringBuilder().append(qcitemname).
                append(String.format("(%s)", qctotalscore)).toString());
        int totalScore = 0;
        // Walks each marking group and each of its submarkings. A null qccontent or an empty
        // marking list leaves the total at 0.
        if (data.getQccontent() != null && CollectionVerify.isNotEmpty(data.getQccontent().getMarking())) {
            for (MarkingSecondStageDto markingSecondStageDto : data.getQccontent().getMarking()) {
                List<SubmarkingThirdStageDto> submarking = markingSecondStageDto.getSubmarking();
                if (CollectionVerify.isNotEmpty(submarking)) {
                    for (int i = 0; i < submarking.size(); i++) {
                        String actualScore = submarking.get(i).getActualScore();
                        if (!StringUtil.isEmpty(actualScore)) {
                            try {
                                // Blank scores are skipped and non-integer text falls into the
                                // empty catch, so "5", "", "x" and "3" add up to 8.
                                int itemScore = Integer.parseInt(actualScore);
                                totalScore = totalScore + itemScore;
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            }
        }
        // A sum of 0 shows "-", so an item scored as zero looks the same as one that has not been
        // scored.
        holder.setText(R.id.tv_firstStageCurrentScore, totalScore == 0 ? "-" : String.valueOf(totalScore));
        if(isExpand()){
            holder.setImageResource(R.id.iv_firstStageArrow,R.drawable.icon_arrow_up);
        }else{
            holder.setImageResource(R.id.iv_firstStageArrow,R.drawable.icon_arrow_down);
        }
    }

    @Override
    public void init() {
        super.init();
        setExpand(false);
    }


    @Override
    public void onExpand(ViewHolder viewHolder) {
        super.onExpand(viewHolder);

    }

    @Override
    public void onCollapse(ViewHolder holder) {
        super.onCollapse(holder);

    }


    @Override
    public void getItemOffsets(@NonNull Rect outRect, RecyclerView.LayoutParams params, int position) {
        super.getItemOffsets(outRect, params, position);
        // One pixel below each first-level row leaves a thin gap that acts as a divider.
        outRect.bottom = 1;

    }

    @Override
    public boolean isCanExpand() {
        return true;
    }

    @Override
    public List<TreeItem> initChild(QCItemFirstStageDto data) {
        // Unlike onBindViewHolder, this does not check qccontent, so content must be non-null
        // before children are built.
        List<MarkingSecondStageDto> markingSecondStageDtoList = data.getQccontent().getMarking();
        // MarkingSecondStageDto is annotated with SecondStageItem, so each marking becomes a
        // SecondStageItem created with this row as its parent.
        List<TreeItem> treeItems = ItemHelperFactory.createItems(markingSecondStageDtoList, this);
        // The cast holds because SecondStageItem is a TreeItemGroup. Collapsing every child keeps
        // the third-level rows hidden at first.
        for (int i = 0; i <treeItems.size() ; i++) {
            ((TreeItemGroup)treeItems.get(i)).setExpand(false);
        }
        return treeItems;
    }
}
