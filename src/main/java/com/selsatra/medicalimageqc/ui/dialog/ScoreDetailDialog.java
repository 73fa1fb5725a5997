/*
 * Lets the user score one sub-item: adjust the actual score with minus and plus buttons, write a
 * note, attach up to three images, then save or reset. bindData copies submarkingDto into the
 * views and runs both when the view is created and after a reset. Save writes the views back into
 * the same submarkingDto object and passes it to OnClickConfirm.onConfirmClick. Reset clears the
 * score, note and images on the dto, rebinds, and reports it through onResetItem. Picked images
 * come back through onActivityResult to the picture list.
 */
package com.selsatra.medicalimageqc.ui.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.selsatra.biz_consult.ui.activity.ConsultDateFormatter;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.fragment.BaseDialogFragment;
import com.selsatra.lib_photo_picker.ImagePickerInitHelper;
import com.selsatra.lib_photo_picker.bean.ImageItem;
import com.selsatra.lib_photo_picker.view.PicsRecyclerView;
import com.selsatra.medicalimageqc.R;
import com.selsatra.medicalimageqc.entity.scoreTreeStage.SubmarkingThirdStageDto;

import java.util.ArrayList;
import java.util.List;

/**
 * 点击扣分
 */
public class ScoreDetailDialog extends BaseDialogFragment implements View.OnClickListener {
    public TextView scoreTitleTv, scoreValueTv, standardTv, actualScoreTv, jianScoreTv, addScoreTv, saveTv;
    public EditText noteEt;
    public ImageView closeIv;
    public View resetView;
    public PicsRecyclerView picsRv;
    public SubmarkingThirdStageDto submarkingDto;
    // 最大分值，首次点击加减分时由 submarkingvalue 解析得到
    public int maxScore = 0;
    public OnClickConfirm confirmListener;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_layout_score_detail;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the picture list can receive the images chosen in a picker started from
        // this fragment, which it was given through setFragment.
        picsRv.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // The minus and plus buttons share this handler. maxScore is parsed from submarkingvalue
        // only while it is still 0, and the current score is parsed from the label. If maxScore
        // cannot be parsed, the label is not parsed either, since both sit in one try, so
        // actualScore starts from 0.
        int actualScore = 0;
        try {
            if (maxScore == 0) {
                maxScore = Integer.parseInt(submarkingDto.getSubmarkingvalue());
            }
            actualScore = Integer.parseInt(actualScoreTv.getText().toString().trim());
        } catch (Exception e) {

        }
        // Minus stops at 0 and plus stops at maxScore. Example: with value 5 and label 4, one plus
        // gives 5 and a second plus still gives 5; a label of 0 stays 0 after minus. While
        // maxScore is 0, plus always yields 0.
        if (R.id.tv_jianScore == v.getId()) {
            actualScore--;
            if (actualScore < 0) actualScore = 0;
        } else if (R.id.tv_addScore == v.getId()) {
            actualScore++;
            if (actualScore >= maxScore) actualScore = maxScore;
        }
        actualScoreTv.setText(String.valueOf(actualScore));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        scoreTitleTv = view.findViewById(R.id.tv_scoreTitle);
        scoreValueTv = view.findViewById(R.id.tv_scoreValue);
        standardTv = view.findViewById(R.id.tv_standard);
        actualScoreTv = view.findViewById(R.id.tv_actualScore);
        jianScoreTv = view.findViewById(R.id.tv_jianScore);
        addScoreTv = view.findViewById(R.id.tv_addScore);
        noteEt = view.findViewById(R.id.et_note);
        picsRv = view.findViewById(R.id.rv_pics);
        resetView = view.findViewById(R.id.ll_reset);
        saveTv = view.findViewById(R.id.tv_save);
        closeIv = view.findViewById(R.id.iv_close);
        jianScoreTv.setOnClickListener(this);
        addScoreTv.setOnClickListener(this);
        // Unlike the review dialog, adding and deleting are turned on here. A delete removes the
        // item from the list's own data and then notifies the adapter of that one position.
        ImagePickerInitHelper.init();
        picsRv.setFragment(this);
        picsRv.setMaxNum(3);
        picsRv.addButtonVisible = true;
        picsRv.deleteEnabled = true;
        picsRv.setHandlerImageListener(new PicsRecyclerView.HandlerImageListener() {
            @Override
            public void onDeleteItem(int position, ImageItem imageItem) {
                picsRv.getImageItems().remove(position);
                picsRv.getAdapter().notifyItemRemoved(position);
            }

            @Override
            public void onImagesChanged(List<ImageItem> images) {

            }

            @Override
            public void onAddClick(List<ImageItem> images) {

            }
        });
        // bindData runs only after every view has been found, because it writes into all of them.
        bindData();
        resetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset and save use submarkingDto with no null check, so the caller must set it
                // before the dialog is shown.
                submarkingDto.setActualScore(null);
                submarkingDto.setNote(null);
                submarkingDto.setImages(null);
                bindData();
                if (confirmListener != null) {
                    confirmListener.onResetItem(submarkingDto);
                }
            }
        });
        saveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) {
                    String actualScore = ConsultDateFormatter.getInputText(actualScoreTv);
                    String note = ConsultDateFormatter.getInputText(noteEt);
                    List<ImageItem> images = picsRv.getImageItems();
                    submarkingDto.setActualScore(actualScore);
                    submarkingDto.setNote(note);
                    // Images are stored back as a list of their paths. An empty picture list
                    // stores null, not an empty list, which matches what reset writes.
                    ArrayList<String> imagesList = null;
                    if (CollectionVerify.isNotEmpty(images)) {
                        imagesList = new ArrayList<>();
                        for (ImageItem image : images) {
                            imagesList.add(image.path);
                        }
                    }
                    submarkingDto.setImages(imagesList);
                    confirmListener.onConfirmClick(submarkingDto);
                    dismiss();
                }
            }
        });
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) {
                    dismiss();
                }
            }
        });
    }

    public final void bindData() {
        // When the actual score is empty, the label starts at the item's full value; for example,
        // value 10 with no actual score shows 10. The picture list is refilled or emptied here, so
        // a rebind after a reset shows no leftover images.
        if (submarkingDto != null) {
            scoreTitleTv.setText(submarkingDto.getSubmarkingitemname());
            scoreValueTv.setText(submarkingDto.getSubmarkingvalue());
            standardTv.setText(submarkingDto.getSubmarkingmethod());
            if (StringUtil.isEmpty(submarkingDto.getActualScore())) {
                actualScoreTv.setText(submarkingDto.getSubmarkingvalue());
            } else {
                actualScoreTv.setText(submarkingDto.getActualScore());
            }
            noteEt.setText(StringUtil.isEmpty(submarkingDto.getNote()) ? "" : submarkingDto.getNote());
            List<String> imageList;
            ArrayList<ImageItem> imageItemList = new ArrayList<>();
            if (CollectionVerify.isNotEmpty((imageList = submarkingDto.getImages()))) {
                for (int i = 0; i < imageList.size(); i++) {
                    ImageItem item = new ImageItem();
                    item.path = imageList.get(i);
                    imageItemList.add(item);
                }
                picsRv.setImageDatas(imageItemList);
            } else {
                picsRv.getImageItems().clear();
                picsRv.getAdapter().notifyDataSetChanged();
            }
        }
    }

    /**
     * Reports a saved dto through onConfirmClick and a cleared dto through onResetItem. Both
     * receive the same object the caller placed in submarkingDto.
     */
    public interface OnClickConfirm {
        void onConfirmClick(SubmarkingThirdStageDto dto);
        void onResetItem(SubmarkingThirdStageDto stageDto);
    }
}
