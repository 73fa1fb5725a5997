/*
 * Lets the user pick up to ImagePicker.selectLimit images from the device's media store. onCreate
 * builds the grid and either loads at once or asks for storage permission and loads in the result
 * callback. loadImages fills images, newest first. Tapping a cell calls toggle, which changes
 * selected; selected is matched by path through ImageItem.equals. Each change rebinds the whole
 * grid and refreshes the done button, whose click returns a copy of selected.
 */
package com.selsatra.lib_photo_picker.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selsatra.lib_photo_picker.ImagePicker;
import com.selsatra.lib_photo_picker.R;
import com.selsatra.lib_photo_picker.bean.ImageItem;

import java.util.ArrayList;

/**
 * Grid of the device's images, newest first. Tapping an image selects or unselects it, up to
 * ImagePicker's selectLimit; the done button returns the selection as RESULT_CODE_ITEMS with the
 * images under EXTRA_RESULT_ITEMS.
 */
public class ImageGridActivity extends AppCompatActivity {

    /**
     * Matched in onRequestPermissionsResult to tell this request apart from others.
     */
    public static final int REQUEST_PERMISSION_STORAGE = 1;
    /**
     * Used both as the grid's span count and as the divisor for cell height in onCreateViewHolder.
     */
    public static final int COLUMNS = 4;

    public final ArrayList<ImageItem> images = new ArrayList<>();
    /**
     * Holds the chosen items in tap order; never larger than selectLimit.
     */
    public final ArrayList<ImageItem> selected = new ArrayList<>();
    public ImagePicker imagePicker;
    public RecyclerView recyclerView;
    public Button okButton;
    public TextView emptyView;
    public GridAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pk_activity_image_grid);
        imagePicker = ImagePicker.getInstance();
        findViewById(R.id.pk_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        okButton = findViewById(R.id.pk_btn_ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                // Passes a copy, so the result does not share the activity's live list.
                data.putParcelableArrayListExtra(ImagePicker.EXTRA_RESULT_ITEMS, new ArrayList<>(selected));
                setResult(ImagePicker.RESULT_CODE_ITEMS, data);
                finish();
            }
        });
        emptyView = findViewById(R.id.pk_empty);
        recyclerView = findViewById(R.id.pk_recycler);
        recyclerView.setLayoutManager(new GridLayoutManager(this, COLUMNS));
        adapter = new GridAdapter();
        recyclerView.setAdapter(adapter);
        // Sets the initial disabled, empty-selection label before any image is loaded.
        updateOkButton();

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            // Permission already granted: load now; otherwise loading waits for
            // onRequestPermissionsResult.
            loadImages();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_PERMISSION_STORAGE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION_STORAGE) {
            // An empty grantResults array counts as not granted.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadImages();
            } else {
                Toast.makeText(this, R.string.pk_permission_storage_denied, Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void loadImages() {
        // Cleared first so a second load does not duplicate entries.
        images.clear();
        // The getString, getLong and getInt indexes below (0 to 6) follow this column order;
        // reordering the projection means changing those indexes too.
        String[] projection = {
                MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT, MediaStore.Images.Media.MIME_TYPE,
                MediaStore.Images.Media.DATE_ADDED};
        // Sorted by DATE_ADDED descending, so the grid shows the newest images first.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor leaves images empty, so the empty view is shown.
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    ImageItem item = new ImageItem();
                    item.name = cursor.getString(0);
                    item.path = cursor.getString(1);
                    item.size = cursor.getLong(2);
                    item.width = cursor.getInt(3);
                    item.height = cursor.getInt(4);
                    item.mimeType = cursor.getString(5);
                    item.addTime = cursor.getLong(6);
                    // Rows without a file path are skipped, so every item in the grid has a
                    // non-null path.
                    if (item.path != null) {
                        images.add(item);
                    }
                }
            } finally {
                // Closed in finally so the cursor is released even if reading a row throws.
                cursor.close();
            }
        }
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(images.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** Selects or unselects the image; a selection beyond the limit is refused with a message. */
    public void toggle(ImageItem item) {
        // contains and remove match by path, so a tapped item is found even when it is a different
        // object.
        if (selected.contains(item)) {
            selected.remove(item);
        } else if (selected.size() >= imagePicker.selectLimit) {
            Toast.makeText(this, getString(R.string.pk_select_limit, imagePicker.selectLimit), Toast.LENGTH_SHORT).show();
            return;
        } else {
            selected.add(item);
        }
        // The whole grid is rebound because each cell's checkbox state comes from selected in
        // onBindViewHolder.
        adapter.notifyDataSetChanged();
        updateOkButton();
    }

    public void updateOkButton() {
        // Disabled with nothing selected; otherwise the label gets the count and limit, e.g. 3 and
        // 9.
        okButton.setEnabled(!selected.isEmpty());
        okButton.setText(selected.isEmpty() ? getString(R.string.pk_complete)
                : getString(R.string.pk_select_complete, selected.size(), imagePicker.selectLimit));
    }

    public class GridAdapter extends RecyclerView.Adapter<CellHolder> {
        @NonNull
        @Override
        public CellHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Cell height is the screen width divided by the column count, e.g. 1080 / 4 = 270 px,
            // so cells are about square.
            int size = parent.getResources().getDisplayMetrics().widthPixels / COLUMNS;
            FrameLayout cell = new FrameLayout(parent.getContext());
            cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            ImageView imageView = new ImageView(parent.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            CheckBox checkBox = new CheckBox(parent.getContext());
            // Not clickable, so taps fall through to the cell's listener; the box only shows the
            // state from selected.
            checkBox.setClickable(false);
            FrameLayout.LayoutParams checkParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.TOP | android.view.Gravity.END);
            cell.addView(checkBox, checkParams);
            return new CellHolder(cell, imageView, checkBox);
        }

        @Override
        public void onBindViewHolder(@NonNull final CellHolder holder, int position) {
            final ImageItem item = images.get(position);
            // That same height is passed as both width and height, limiting the decoded image to
            // the cell size.
            int size = holder.itemView.getLayoutParams().height;
            imagePicker.imageLoader.displayImage(ImageGridActivity.this, item.path, holder.imageView, size, size);
            // Set on every bind because recycled holders keep the previous item's check state.
            holder.checkBox.setChecked(selected.contains(item));
            // A fresh listener each bind captures this position's item, not the item a recycled
            // holder showed before.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(item);
                }
            });
        }

        @Override
        public int getItemCount() {
            return images.size();
        }
    }

    /**
     * Keeps references to the views built in onCreateViewHolder so binding needs no lookups.
     */
    public static class CellHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;
        public final CheckBox checkBox;

        public CellHolder(View itemView, ImageView imageView, CheckBox checkBox) {
            super(itemView);
            this.imageView = imageView;
            this.checkBox = checkBox;
        }
    }
}
