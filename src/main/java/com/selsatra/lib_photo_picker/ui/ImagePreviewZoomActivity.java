/*
 * Shows the EXTRA_IMAGE_ITEMS list in a ViewPager, one ZoomImageView per page. The pager starts at
 * EXTRA_SELECTED_IMAGE_POSITION, and the title tracks the current page through onPageSelected.
 * Both the back button and system back go through onBackPressed, which sets RESULT_CODE_BACK with
 * the same list before closing.
 */
package com.selsatra.lib_photo_picker.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.selsatra.lib_imagezoom.view.ZoomImageView;
import com.selsatra.lib_photo_picker.ImagePicker;
import com.selsatra.lib_photo_picker.R;
import com.selsatra.lib_photo_picker.bean.ImageItem;

import java.util.ArrayList;

/**
 * Pages through the images of EXTRA_IMAGE_ITEMS, zoomable, starting at
 * EXTRA_SELECTED_IMAGE_POSITION. Leaving returns the images as RESULT_CODE_BACK.
 */
public class ImagePreviewZoomActivity extends AppCompatActivity {

    public ArrayList<ImageItem> images;
    public ViewPager viewPager;
    public TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pk_activity_image_preview);
        // A missing extra gives an empty list, so the pager has no pages and the title stays
        // blank.
        images = getIntent().getParcelableArrayListExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
        if (images == null) {
            images = new ArrayList<>();
        }
        int position = getIntent().getIntExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, 0);

        titleView = findViewById(R.id.pk_title);
        findViewById(R.id.pk_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        viewPager = findViewById(R.id.pk_viewpager);
        viewPager.setAdapter(new PreviewAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTitle(position);
            }
        });
        // An out-of-range position is ignored and the pager stays on page 0.
        if (position >= 0 && position < images.size()) {
            viewPager.setCurrentItem(position, false);
        }
        // Sets the title for the starting page directly, which also covers page 0, where no page
        // change happens.
        updateTitle(viewPager.getCurrentItem());
    }

    public void updateTitle(int position) {
        // One-based for display: position 0 of 5 images passes 1 and 5.
        titleView.setText(images.isEmpty() ? "" : getString(R.string.pk_preview_index, position + 1, images.size()));
    }

    @Override
    public void onBackPressed() {
        Intent data = new Intent();
        // Returns the list exactly as received; this screen does not change it.
        data.putParcelableArrayListExtra(ImagePicker.EXTRA_IMAGE_ITEMS, images);
        setResult(ImagePicker.RESULT_CODE_BACK, data);
        // The result is set before super.onBackPressed finishes the activity.
        super.onBackPressed();
    }

    public class PreviewAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page view itself as the key object.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // A ZoomImageView page blocks the pager's swipe while it is zoomed in.
            ZoomImageView imageView = new ZoomImageView(container.getContext());
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Passing 0, 0 loads at the view's size, with no decode override.
            ImagePicker.getInstance().imageLoader.displayImage(ImagePreviewZoomActivity.this, images.get(position).path, imageView, 0, 0);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The object is the view returned by instantiateItem, so it can be removed directly.
            container.removeView((View) object);
        }
    }
}
