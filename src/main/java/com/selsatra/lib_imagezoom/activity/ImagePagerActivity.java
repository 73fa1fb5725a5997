/*
 * A full-screen image viewer driven only by its intent extras. onCreate reads the url list, the
 * optional token pair and the start index, then wires a ViewPager. Its adapter builds one
 * ZoomImageView per page and loads it through Glide. model decides, url by url, whether the
 * request carries the extra header, and updateIndicator keeps the counter text in step with the
 * selected page.
 */
package com.selsatra.lib_imagezoom.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.selsatra.lib_imagezoom.R;
import com.selsatra.lib_imagezoom.view.ZoomImageView;

import java.util.ArrayList;

/**
 * Pages through the images at the "image_urls" addresses, starting at "image_index", each one
 * zoomable. When "TOKEN_TYPE" and "TOKEN" are given, every request carries the header
 * TOKEN_TYPE: TOKEN. A tap on the page counter closes the screen.
 */
public class ImagePagerActivity extends AppCompatActivity {

    public static final String EXTRA_IMAGE_URLS = "image_urls";
    public static final String EXTRA_IMAGE_INDEX = "image_index";
    public static final String EXTRA_TOKEN_TYPE = "TOKEN_TYPE";
    public static final String EXTRA_TOKEN = "TOKEN";

    /**
     * Never null after onCreate. A missing extra becomes an empty list, which gives zero pages and
     * an empty counter.
     */
    public ArrayList<String> urls;
    public String tokenType;
    public String token;
    public ViewPager viewPager;
    public TextView indicatorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_imagezoom_activity_image_pager);
        urls = getIntent().getStringArrayListExtra(EXTRA_IMAGE_URLS);
        if (urls == null) {
            urls = new ArrayList<>();
        }
        tokenType = getIntent().getStringExtra(EXTRA_TOKEN_TYPE);
        token = getIntent().getStringExtra(EXTRA_TOKEN);
        int index = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);

        viewPager = findViewById(R.id.lib_imagezoom_pager);
        indicatorView = findViewById(R.id.lib_imagezoom_indicator);
        indicatorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        viewPager.setAdapter(new ImageAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }
        });
        // An index outside 0 to size-1 is ignored, and the pager stays on its first page; for
        // example, index 5 with three urls shows 1/3.
        if (index >= 0 && index < urls.size()) {
            viewPager.setCurrentItem(index, false);
        }
        // The page listener only fires on a page change, so the text for the starting page is set
        // here.
        updateIndicator(viewPager.getCurrentItem());
    }

    public void updateIndicator(int position) {
        // position is zero-based, so the second of five pages reads 2/5.
        indicatorView.setText(urls.isEmpty() ? "" : (position + 1) + "/" + urls.size());
    }

    /** The url with the token header when there is one. */
    public Object model(String url) {
        // Both header parts must be non-empty. Otherwise the plain url string is returned and
        // Glide loads it without the header.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(tokenType) || TextUtils.isEmpty(token)) {
            return url;
        }
        // The header is attached to this one GlideUrl only, so each page builds its own.
        return new GlideUrl(url, new LazyHeaders.Builder().addHeader(tokenType, token).build());
    }

    public class ImageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page object is the ZoomImageView returned by instantiateItem, so identity is
            // the match.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ZoomImageView imageView = new ZoomImageView(container.getContext());
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Glide.with on the activity ties each request to the activity's lifecycle.
            Glide.with(ImagePagerActivity.this).load(model(urls.get(position))).into(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Drops a page the ViewPager no longer keeps; instantiateItem builds and loads it
            // again if the user returns to it.
            container.removeView((View) object);
        }
    }
}
