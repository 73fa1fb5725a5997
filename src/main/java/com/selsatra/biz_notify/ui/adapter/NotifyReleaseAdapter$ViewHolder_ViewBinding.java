/*
 * Binds the nine row views of a NotifyReleaseAdapter.ViewHolder from an inflated row and releases
 * them again. The constructor looks up each id in the source view and throws when a view is
 * absent. Text and image fields are also cast to their types, while readFlagView and topView stay
 * plain views. unbind clears every field and may be called only once.
 */
package com.selsatra.biz_notify.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.biz_notify.R;

public class NotifyReleaseAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being filled. unbind sets this to null.
     */
    public NotifyReleaseAdapter.ViewHolder target;

    @UiThread
    public NotifyReleaseAdapter$ViewHolder_ViewBinding(NotifyReleaseAdapter.ViewHolder target, View source) {
        this.target = target;

        target.headPicImg = Utils.castView(Utils.findRequiredView(source, R.id.head_pic_img, "field 'headPicImg'"), R.id.head_pic_img, "field 'headPicImg'", ImageView.class);
        // Kept without a cast, because the holder only changes this view's visibility.
        target.readFlagView = Utils.findRequiredView(source, R.id.read_flag_view, "field 'readFlagView'");
        target.nameTv = Utils.castView(Utils.findRequiredView(source, R.id.name_tv, "field 'nameTv'"), R.id.name_tv, "field 'nameTv'", TextView.class);
        target.dateTv = Utils.castView(Utils.findRequiredView(source, R.id.date_tv, "field 'dateTv'"), R.id.date_tv, "field 'dateTv'", TextView.class);
        target.topView = Utils.findRequiredView(source, R.id.top_view, "field 'topView'");
        target.titleTv = Utils.castView(Utils.findRequiredView(source, R.id.title_tv, "field 'titleTv'"), R.id.title_tv, "field 'titleTv'", TextView.class);
        target.contentTv = Utils.castView(Utils.findRequiredView(source, R.id.content_tv, "field 'contentTv'"), R.id.content_tv, "field 'contentTv'", TextView.class);
        target.typeTv = Utils.castView(Utils.findRequiredView(source, R.id.type_tv, "field 'typeTv'"), R.id.type_tv, "field 'typeTv'", TextView.class);
        target.levelTv = Utils.castView(Utils.findRequiredView(source, R.id.level_tv, "field 'levelTv'"), R.id.level_tv, "field 'levelTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NotifyReleaseAdapter.ViewHolder target = this.target;
        // A second unbind finds the target already cleared and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headPicImg = null;
        target.readFlagView = null;
        target.nameTv = null;
        target.dateTv = null;
        target.topView = null;
        target.titleTv = null;
        target.contentTv = null;
        target.typeTv = null;
        target.levelTv = null;
    }
}
