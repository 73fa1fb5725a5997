/*
 * Shows a grid of picked images with an optional trailing add cell, opens the picker and preview
 * screens, and keeps the image list in step with their results. The host must set an activity or
 * fragment so openImagePicker can start the picker. It must also pass its onActivityResult to
 * handleActivityResult, which appends picked items or replaces the list after a preview.
 * ImageListAdapter reads imageItems, maxNum, addButtonVisible and deleteEnabled directly on every
 * bind, so changes show after the next notifyDataSetChanged. Deletions and retries are only
 * reported to HandlerImageListener. This class changes the list only in handleActivityResult and
 * setImageDatas.
 */
package com.selsatra.lib_photo_picker.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.lib_photo_picker.ImagePicker;
import com.selsatra.lib_photo_picker.R;
import com.selsatra.lib_photo_picker.bean.ImageItem;
import com.selsatra.lib_photo_picker.ui.ImageGridActivity;
import com.selsatra.lib_photo_picker.ui.ImagePreviewZoomActivity;
import com.selsatra.lib_photo_picker.widget.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class PicsRecyclerView extends RecyclerView {

    public Context context;
    public Activity activity;
    public Fragment fragment;
    /**
     * Upper bound on images: once it is reached the add cell is dropped and the picker limit works
     * out to zero.
     */
    public int maxNum = 9;
    public int spanCount = 4;
    /**
     * Adds one trailing add cell while there are fewer images than maxNum.
     */
    public boolean addButtonVisible = false;
    /**
     * Shows a delete button on every image cell; the add cell hides it regardless.
     */
    public boolean deleteEnabled = false;
    public List<ImageItem> imageItems = new ArrayList<>();

    public ImageListAdapter imageAdapter;
    public HandlerImageListener imageListener;
    public HandlerImageDisplay imageDisplay;

    public PicsRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PicsRecyclerView, 0, 0);
        // The column count comes from the spanCount XML attribute, or 4 when it is absent; later
        // changes to the field do not reconfigure the layout manager built below.
        spanCount = typedArray.getInteger(R.styleable.PicsRecyclerView_spanCount, 4);
        typedArray.recycle();

        this.context = context;
        setLayoutManager(new GridLayoutManager(context, spanCount)); // manager
        setHasFixedSize(true); // size
        imageAdapter = new ImageListAdapter(context);
        setAdapter(imageAdapter); // adapter
    }

    /**
     * Follows base contexts through the ContextWrapper chain until an Activity turns up; returns
     * null for a null context or for a chain that ends without one.
     */
    public static Activity getActivity(Context context) {
        if (context == null) {
            return null;
        } else if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            return getActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

    public void openImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        // Lets the picker choose only what still fits: with maxNum 9 and 3 images, selectLimit
        // becomes 6.
        imagePicker.selectLimit = maxNum - imageItems.size(); // 设置限制

        Intent intent = new Intent(context, ImageGridActivity.class);

        // The activity takes precedence over the fragment, and with neither set nothing is
        // started; request code 100 is what handleActivityResult checks for picked items.
        if (activity != null) {
            activity.startActivityForResult(intent, 100);
        } else if (fragment != null) {
            fragment.startActivityForResult(intent, 100);
        }
    }

    /**
     * 在父Activity或Fragment的onActivityResult调用 - 选择图片回调
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {

        // Picked images are appended to the current list, and the listener is told only when at
        // least one came back.
        if(resultCode == ImagePicker.RESULT_CODE_ITEMS){ // 图片选取完成回调
            if (data != null && requestCode == 100) {
                ArrayList<ImageItem> imageItems = data.getParcelableArrayListExtra("extra_result_items");
                if (this.imageItems == null) {
                    this.imageItems = new ArrayList<>();
                }

                if (imageItems != null && imageItems.size() > 0) {
                    this.imageItems.addAll(imageItems);
                    imageAdapter.notifyDataSetChanged();
                    if(imageListener != null){
                        imageListener.onImagesChanged(this.imageItems);
                    }
                }
            }
        }
        else if(resultCode == ImagePicker.RESULT_CODE_BACK){ // 图片列表回调
            // Returning from preview replaces the whole list with the one the preview sent back,
            // through setImageDatas.
            if (data != null && requestCode == ImagePicker.REQUEST_CODE_PREVIEW) {
                ArrayList<ImageItem> imageItems = data.getParcelableArrayListExtra("extra_image_items");
                this.setImageDatas(imageItems);
            }
        }
    }

    public List<ImageItem> getImageItems() {
        return imageItems;
    }

    /**
     * Returns clones of the items whose path does not begin with "http", skipping those already at
     * an http address, or null instead of an empty list when CollectionVerify reports no items.
     */
    public List<ImageItem> getNeedUploadImages() {
        if(CollectionVerify.isNotEmpty(imageItems)){
            List<ImageItem> result = new ArrayList<>();

            for(int i = 0;i<imageItems.size();i++){
                if(!imageItems.get(i).path.startsWith("http")){
                    result.add(imageItems.get(i).clone());
                }
            }
            return result;
        }
        return null;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setHandlerImageDisplay(HandlerImageDisplay imageDisplay) {
        this.imageDisplay = imageDisplay;
    }

    public void setHandlerImageListener(HandlerImageListener imageListener) {
        this.imageListener = imageListener;
    }

    /**
     * Copies the given list, so later changes to the caller's list do not reach the grid; a null
     * or empty list is ignored and the current images stay.
     */
    public void setImageDatas(List<ImageItem> imageDatas){
        if (imageDatas != null && imageDatas.size() > 0) {
            this.imageItems = new ArrayList<>(imageDatas);
            imageAdapter.notifyDataSetChanged();
            if(imageListener != null){
                imageListener.onImagesChanged(imageItems);
            }
        }
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    /**
     * 布局适配器
     */
    public class ImageListAdapter extends Adapter {
        /** 布局文件渲染器 */
        public LayoutInflater inflater;
        /**
         * item布局高度
         */
        public int itemHeight = -1;

        public ImageListAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
        }

        /**
         * With maxNum 9 and addButtonVisible set, 3 images give 4 cells with the add cell last,
         * while 9 images give 9 cells and no add cell.
         */
        @Override
        public int getItemCount() {
            int count = imageItems.size();
            if(count >= maxNum){
                return count;
            }
            else {
                if (addButtonVisible) {
                    return count + 1;
                } else {
                    return count;
                }
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = inflater.inflate(R.layout.pk_item_image_list_layout, parent, false);
            return new ImageItemViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            final ImageItemViewHolder     itemHolder = (ImageItemViewHolder) holder;
            final int itemPosition = position;

            // 获取item高度
            if(-1 == itemHeight){
                // On the first bind only, waits for the cell's layout, records its height in
                // itemHeight and rebinds the whole grid, and the listener then removes itself.
                ViewTreeObserver viewTreeObserver = itemHolder.itemLayout.getViewTreeObserver();
                viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        itemHeight = itemHolder.itemLayout.getHeight();
                        notifyDataSetChanged();
                        ViewTreeObserver obs = itemHolder.itemLayout.getViewTreeObserver();
                        obs.removeOnGlobalLayoutListener(this);
                    }
                });
            }



            // 加载GridLayoutManager图片缩略图
            int listSize = imageItems.size();
            // Positions inside imageItems show an image; the one extra position allowed by
            // getItemCount is the add cell.
            if(position < listSize){ // item
                ImageItem item = imageItems.get(itemPosition);

                boolean isSelf = false;
                if(imageDisplay != null){
                    isSelf = imageDisplay.useCustomDisplay(item);
                }

                // A display handler that claims the item draws it itself; otherwise the shared
                // ImagePicker loader draws item.path, using the activity found from context.
                if(isSelf){ // !important Self define
                    imageDisplay.displayImage2(context, item, itemHolder.imageView);
                }else {
                    ImagePicker.getInstance()
                            .imageLoader
                            .displayImage(getActivity(context), item.path, itemHolder.imageView, 0, 0);
                }

                // 控制重试按钮显示与否
                itemHolder.retryView.setVisibility(-1 == item.uploadStatus ? VISIBLE : GONE);

                // 控制删除按钮显示与否
                itemHolder.deleteView.setVisibility(deleteEnabled ? VISIBLE : GONE);

                // 重试按钮
                itemHolder.retryView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The retry button reports the whole list through onAddClick rather than
                        // the single item.
                        if(imageListener != null){
                            imageListener.onAddClick(imageItems);
                        }
                    }
                });
            } else { // add button
                // The add cell reuses the image view for its icon and hides delete and retry,
                // which a recycled holder may still be showing.
                itemHolder.imageView.setImageResource(R.drawable.icon_add_image);
                itemHolder.deleteView.setVisibility(GONE);
                itemHolder.retryView.setVisibility(GONE);
            }


            // 删除按钮
            itemHolder.deleteView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time rather than bind time, so it matches the
                    // cell's current place in the layout.
                    final int layoutPosition = itemHolder.getLayoutPosition();

                    // dialog
                    View viewDialog = LayoutInflater.from(context).inflate(R.layout.dialog_image_del_confirm_layout, null, false);
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setView(viewDialog);
                    final AlertDialog dialog = builder.create();
                    dialog.setCancelable(true);
                    // requestFeature has to run before the dialog's content is set up, which is
                    // why the window is configured before show().
                    dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE); // 去除title bar
                    dialog.getWindow().setGravity(Gravity.CENTER); // 居中
                    dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
                    dialog.show();
                    ((TextView)viewDialog.findViewById(R.id.tv_msg)).setText("是否确认删除？");
                    viewDialog.findViewById(R.id.tv_cancel).setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(dialog != null){dialog.dismiss();}
                        }
                    });
                    viewDialog.findViewById(R.id.tv_confirm).setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(dialog != null){dialog.dismiss();}

                            if(imageListener != null){
                                // The confirm tap passes the position and the item to the
                                // listener; nothing here removes the item, so the listener must
                                // update the list and refresh the grid.
                                imageListener.onDeleteItem(layoutPosition, imageItems.get(layoutPosition));
                            }
                        }
                    });
                }
            });

            // item 布局点击,预览
            itemHolder.itemLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 预览
                    int curPosition = itemHolder.getLayoutPosition();
                    // A tap inside the image range opens preview on a copy of the list at that
                    // position; a tap on the add cell opens the picker.
                    if(curPosition < imageItems.size()){
                        // 预览
                        ArrayList<ImageItem> array = new ArrayList<>();
                        for(ImageItem item : imageItems) {
                            array.add(item);
                        }

                        Intent intent = new Intent(context, ImagePreviewZoomActivity.class);
                        intent.putParcelableArrayListExtra("extra_image_items", array);
                        intent.putExtra("selected_image_position",  curPosition);
                        intent.putExtra("extra_from_items", true);

                        getContext().startActivity(intent);
                    }
                    else { // 加号,跳转选取图片
                        openImagePicker();
                    }
                }
            });
        }


    }

    /**
     * 网格图片ViewHolder
     */
    public class ImageItemViewHolder extends ViewHolder {
        public ConstraintLayout itemLayout;
        public RoundedImageView imageView;
        public ImageView deleteView;
        public TextView retryView;

        public ImageItemViewHolder(View itemView) {
            super(itemView);

            itemLayout = itemView.findViewById(R.id.rl_item);
            imageView = itemView.findViewById(R.id.iv_img);
            retryView = itemView.findViewById(R.id.tv_retry);
            deleteView = itemView.findViewById(R.id.iv_delete);
        }
    }

    /**
     * Callbacks for list changes and for the retry and delete buttons; each call is skipped while
     * no listener is set.
     */
    public interface HandlerImageListener {
        void onAddClick(List<ImageItem> imageItems);

        void onImagesChanged(List<ImageItem> imageItems);

        void onDeleteItem(int position, ImageItem imageItem);
    }

    /**
     * For each item, useCustomDisplay decides whether displayImage2 draws it instead of the shared
     * image loader.
     */
    public interface HandlerImageDisplay {
        boolean useCustomDisplay(ImageItem item);

        void displayImage2(Context context, ImageItem item, ImageView imageView);
    }

}
