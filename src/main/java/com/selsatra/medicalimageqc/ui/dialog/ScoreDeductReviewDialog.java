/*
 * Shows one scoring sub-item read-only: its name, full value, scoring method, actual score, note
 * and up to three attached images. The caller sets submarkingDto before the view is created; if it
 * is null, the labels keep their layout text and only the close and confirm buttons act. Image
 * entries either use their stored paths directly or, for server images, become URLs that Glide
 * loads with request headers through a custom display hook on the picture list.
 */
package com.selsatra.medicalimageqc.ui.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager2.adapter.AppHelpers;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.selsatra.common.storage.AppPrefs;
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

public class ScoreDeductReviewDialog extends BaseDialogFragment {
    public TextView scoreTitleTv, scoreValueTv, standardTv, actualScoreTv, noteTv, confirmTv;
    public ImageView closeIv;
    public PicsRecyclerView picsRv;
    public SubmarkingThirdStageDto submarkingDto;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_layout_score_deduct_review;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        scoreTitleTv = view.findViewById(R.id.tv_scoreTitle);
        scoreValueTv = view.findViewById(R.id.tv_scoreValue);
        standardTv = view.findViewById(R.id.tv_standard);
        actualScoreTv = view.findViewById(R.id.tv_actualScore);
        noteTv = view.findViewById(R.id.tv_note);
        picsRv = view.findViewById(R.id.rv_pics);
        confirmTv = view.findViewById(R.id.tv_confirm);
        closeIv = view.findViewById(R.id.iv_close);
        // The picture list is set up before any data reaches it. Adding and deleting are turned
        // off, so it only views images.
        ImagePickerInitHelper.init();
        picsRv.setFragment(this);
        picsRv.setMaxNum(3);
        picsRv.addButtonVisible = false;
        picsRv.deleteEnabled = false;
        picsRv.setHandlerImageDisplay(new PicsRecyclerView.HandlerImageDisplay() {
            @Override
            public boolean useCustomDisplay(ImageItem imageItem) {
                // Only items tagged with this mimeType go through the Glide path; these tags are
                // set for server images further down. All other items use the list's default
                // display.
                return "URL_Resp".equals(imageItem.mimeType);
            }

            @Override
            public void displayImage2(Context context, ImageItem imageItem, ImageView imageView) {
                LazyHeaders.Builder builder = new LazyHeaders.Builder();
                // 请求头/Header：
                LazyHeaders headers = AppHelpers.buildHeaderWithPref("USER_OIDC_AUTH_TKEN", "", builder, "Authorization");

                RequestBuilder<Drawable> request = Glide.with(context).load(new GlideUrl(imageItem.path, headers));
                @SuppressWarnings("CheckResult")
                final RequestBuilder<Drawable> actual = request.error(R.drawable.icon_image_loading_error).skipMemoryCache(false).dontAnimate();

                actual.into(imageView);
            }
        });
        if (submarkingDto != null) {
            scoreTitleTv.setText(submarkingDto.getSubmarkingitemname());
            scoreValueTv.setText(submarkingDto.getSubmarkingvalue());
            standardTv.setText(submarkingDto.getSubmarkingmethod());
            actualScoreTv.setText(submarkingDto.getActualScore());
            noteTv.setText(StringUtil.isEmpty(submarkingDto.getNote()) ? "" : submarkingDto.getNote());
            List<String> imageList;
            if (CollectionVerify.isNotEmpty((imageList = submarkingDto.getImages()))) {
                ArrayList<ImageItem> items = new ArrayList<>();
                for (int i = 0; i < imageList.size(); i++) {
                    ImageItem item = new ImageItem();
                    // Example: when the image type is SERVER, the path becomes the API_ADDRESS
                    // preference value, then api-quality/media/image/, then the entry name. For
                    // any other type, the entry is used as the path unchanged and no mimeType is
                    // set.
                    if ("SERVER".equals(submarkingDto.getImageType())) {
                        String name = imageList.get(i);
                        item.path = AppPrefs.getString("API_ADDRESS") + "api-quality/media/image/" + name;
                        item.mimeType = "URL_Resp";
                        Log.i("ScoreDeductReviewDialog", "initDialogData: path = " + item.path);
                    } else {
                        item.path = imageList.get(i);
                    }
                    items.add(item);
                }
                picsRv.setImageDatas(items);
            } else {
                // With no images, the list is emptied in place and the adapter refreshed, so no
                // earlier pictures stay visible.
                picsRv.getImageItems().clear();
                picsRv.getAdapter().notifyDataSetChanged();
            }
        }
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
