/*
 * Shows the summary of a task that has already been scored (full marks, deduction, score) and its
 * list of deductions. Data comes from a ScoredDetailVM scoped to the host activity and observed
 * against the view's lifecycle. A tap on a deduction parses its item_name JSON into a
 * SubmarkingThirdStageDto. It then overlays the server values on that object and shows it in a
 * review dialog.
 */
package com.selsatra.medicalimageqc.ui.fragment;

import app.text.TextBuilders;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.selsatra.common.utils.ScreenUtil;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.adapter.OnRecyclerItemClickListener;
import com.selsatra.common_ui.fragment.BaseFragment;
import com.selsatra.medicalimageqc.R;
import com.selsatra.medicalimageqc.R2;
import com.selsatra.medicalimageqc.entity.scoreTreeStage.SubmarkingThirdStageDto;
import com.selsatra.medicalimageqc.ui.adapter.DeductionListAdapter;
import com.selsatra.medicalimageqc.ui.dialog.ScoreDeductReviewDialog;
import com.selsatra.medicalimageqc.ui.viewmodel.ScoredDetailVM;
import com.selsatra.model_quality.response.ScoredTaskDetialDto;

/**
 * 已评分，查看详情
 */
public class ScoredDetailFragment extends BaseFragment {

    /**
     * Shared parser for the item_name JSON of every tapped deduction.
     */
    public Gson gson = new Gson();

    @BindView(R2.id.tv_manfen)
    public TextView tv_manfen;

    @BindView(R2.id.tv_koufen)
    public TextView tv_koufen;

    @BindView(R2.id.tv_defen)
    public TextView tv_defen;

    @BindView(R2.id.rv_scoredList)
    public RecyclerView rv_scoredList;

    public DeductionListAdapter deductionAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_scored_details;
    }

    @Override
    public void initViews(View rootView, Bundle savedInstanceState) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        rv_scoredList.setLayoutManager(layoutManager);
        deductionAdapter = new DeductionListAdapter(activity);
        rv_scoredList.setAdapter(deductionAdapter);
        // The item name carries the scoring item as JSON; an empty name means nothing is shown for
        // that tap.
        deductionAdapter.itemClickListener = new OnRecyclerItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                ScoredTaskDetialDto.DeductionListDto item = deductionAdapter.getItem(position);
                final String item_name = item.getItem_name();
                if(!StringUtil.isEmpty(item_name)){
                    final SubmarkingThirdStageDto submarkingThirdStageDto =
                            gson.fromJson(item_name, SubmarkingThirdStageDto.class);

                    // Images, note, and both scores come from the deduction record and replace any
                    // values parsed from the JSON; "SERVER" marks the images as server picture
                    // ids.
                    submarkingThirdStageDto.setImages(item.getPic_ids());
                    submarkingThirdStageDto.setNote(item.getScore_remark());
                    submarkingThirdStageDto.setImageType("SERVER");
                    // The item's score and the actual score are turned into strings because the
                    // dialog's object holds them as text.
                    submarkingThirdStageDto.setSubmarkingvalue(""+item.getItem_score());
                    submarkingThirdStageDto.setActualScore(""+item.getScore());

                    ScoreDeductReviewDialog reviewDialog = new ScoreDeductReviewDialog();
                    reviewDialog.submarkingDto = submarkingThirdStageDto;
                    // Integer division comes first, so a 1080-pixel screen gives 1080/15 = 72,
                    // then 72 × 14 = 1008 pixels.
                    reviewDialog.width = ScreenUtil.getScreenWidth()/15 * 14;
                    reviewDialog.height = 0;
                    reviewDialog.dimAmount = 0.8f;
                    reviewDialog.show2(activity.getSupportFragmentManager());   //评论详情弹窗
                }
            }
        };

        // The ViewModel is taken from the activity, so this fragment sees the same detail object
        // as any other component of that activity that loads it. Observing with the view lifecycle
        // owner stops updates once the view is destroyed.
        ViewModelProviders.of(activity)
                .get(ScoredDetailVM.class).getScoredDetail().observe(getViewLifecycleOwner(),
                new Observer() {
                    @Override
                    public void onChanged(Object o) {
                        // The raw Observer delivers Object, so the value is cast to the scored
                        // detail type expected from the ViewModel.
                        final ScoredTaskDetialDto scoredTaskDetailDto = (ScoredTaskDetialDto) o;
                        //满分，扣分，得分

                        tv_manfen.setText(TextBuilders.newBuilderFrom("满分：").append(scoredTaskDetailDto.getFull_marks()).toString());
                        tv_koufen.setText(TextBuilders.newBuilderFrom("扣分：").append(scoredTaskDetailDto.getPoint_deduction()).toString());
                        tv_defen.setText(TextBuilders.newBuilderFrom("得分：").append(scoredTaskDetailDto.getScore()).toString());

                        // Each new value replaces the whole deduction list and all three summary
                        // texts.
                        deductionAdapter.setData(scoredTaskDetailDto.getDeduction_details());
                    }
                });

    }
}
