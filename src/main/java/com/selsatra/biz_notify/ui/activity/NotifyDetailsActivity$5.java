package com.selsatra.biz_notify.ui.activity;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;

import androidx.viewpager2.adapter.AppHelpers;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.selsatra.lib_photo_picker.bean.ImageItem;
import com.selsatra.lib_photo_picker.view.PicsRecyclerView;

/**
 * Image display handler that loads server images with an Authorization header attached.
 */
class NotifyDetailsActivity$5 implements PicsRecyclerView.HandlerImageDisplay
{
    public final NotifyDetailsActivity activity;
    
    public NotifyDetailsActivity$5(NotifyDetailsActivity notifyDetailsActivity) {
        super();
        this.activity = notifyDetailsActivity;
    }
    
    @Override
    public void displayImage2(final Context context, final ImageItem imageItem, final ImageView imageView) {
        Log.i("ImageLoad", "onCustomDisplayImage: " + imageItem.path);
        //构建Glide LazyHeaders OIDC Auth Token 校验信息
        final LazyHeaders headers = AppHelpers.buildHeaderWithPref("USER_OIDC_AUTH_TKEN", "", new LazyHeaders.Builder(), "Authorization");
        // The header travels with the GlideUrl, so every request for this path carries it. The
        // memory cache is kept and the fade animation is off.
        Glide.with(this.activity.activity).load(new GlideUrl(imageItem.path, headers)).skipMemoryCache(false).dontAnimate().into(imageView);
    }
    
    @Override
    public boolean useCustomDisplay(final ImageItem imageItem) {
        // Case-insensitive match on the marker bindDetails sets; all other items use the default
        // display.
        return "URL_Resp".equalsIgnoreCase(imageItem.mimeType);
    }
}
