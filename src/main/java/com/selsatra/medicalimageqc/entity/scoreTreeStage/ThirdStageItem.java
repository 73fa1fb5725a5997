/*
 * Renders a third-level scoring entry as a leaf row: alternating background, title and value, the
 * entered score in a badge, and an image tag. Tapping the row opens ScoreDetailDialog on this same
 * entry object. On confirm or reset the whole adapter is refreshed, so the parent sums are
 * recomputed, and a QcScoreItemSaveEvent is posted on the default EventBus.
 */
package com.selsatra.medicalimageqc.entity.scoreTreeStage;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.baozi.treerecyclerview.base.ViewHolder;
import com.baozi.treerecyclerview.item.TreeItem;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common.utils.ScreenUtil;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.medicalimageqc.R;
import com.selsatra.medicalimageqc.ui.dialog.ScoreDetailDialog;
import com.selsatra.model_quality.event.QcScoreItemSaveEvent;

import org.greenrobot.eventbus.EventBus;

public class ThirdStageItem extends TreeItem<SubmarkingThirdStageDto> {
    @Override
    public int getLayoutId() {
        return R.layout.item_tree_third_stage;
    }

    @Override
    public int getSpanSize(int totalCount) {
        // Integer division: 6 gives 2 and 3 gives 1, which is a third of the row; 4 also gives 1.
        return totalCount / 3;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder) {
        int color;
        // Even child positions get white and odd ones gray, striping the rows within each group.
        if (getChildPosition() % 2 == 0) {
            color = R.color.white;
        } else {
            color = R.color.gray_f5f5f5;
        }
        holder.setBackgroundRes(R.id.ll_third_layout, color);
        holder.setText(R.id.tv_thirdStageTitle, data.getSubmarkingitemname());
        holder.setText(R.id.tv_thirdScoreNum, data.getSubmarkingvalue());
        // A scored entry gets the rounded badge drawable, while an unscored one gets a transparent
        // background behind the dash.
        holder.setBackgroundRes(R.id.tv_thirdScore, StringUtil.isEmpty(data.getActualScore()) ? R.color.pk_transparent : R.drawable.oval_solid_20_1bb54a_r3);
        holder.setText(R.id.tv_thirdScore, StringUtil.isEmpty(data.getActualScore()) ? "-" : data.getActualScore());
        if (CollectionVerify.isNotEmpty(data.getImages())) {
            holder.getView(R.id.iv_img_tag).setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the tag's space, so rows with and without images
            // stay aligned.
            holder.getView(R.id.iv_img_tag).setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, RecyclerView.LayoutParams params, int position) {
        super.getItemOffsets(outRect, params, position);
        outRect.top = 1;

    }

    @Override
    public void onClick(ViewHolder viewHolder, Context context) {
        super.onClick(viewHolder,context);
        final ScoreDetailDialog scoreDetailDialog = new ScoreDetailDialog();
        // The dialog receives this same object, so the refreshed rows read any change it makes.
        scoreDetailDialog.submarkingDto = data;
        scoreDetailDialog.confirmListener = new ScoreDetailDialog.OnClickConfirm() {
            @Override
            public void onConfirmClick(SubmarkingThirdStageDto submarkingDto) {
                // A full refresh is needed because parent rows compute their totals during
                // binding, and a changed entry alters those sums.
                getItemManager().getAdapter().notifyDataSetChanged();
                EventBus.getDefault().post(new QcScoreItemSaveEvent());

            }


            @Override
            public void onResetItem(SubmarkingThirdStageDto submarkingDto) {
                getItemManager().getAdapter().notifyDataSetChanged();
                EventBus.getDefault().post(new QcScoreItemSaveEvent());
            }
        };
        // The division runs first, so a 1080-pixel-wide screen gives 1080/15*14 = 1008 pixels.
        scoreDetailDialog.width = ScreenUtil.getScreenWidth()/15*14;
        scoreDetailDialog.height= 0;
        scoreDetailDialog.dimAmount = 0.8f;

        // With any other context type, the dialog is not shown.
        if(context instanceof AppCompatActivity){
            scoreDetailDialog.show2(((AppCompatActivity) context).getSupportFragmentManager());
        }
    }
}
