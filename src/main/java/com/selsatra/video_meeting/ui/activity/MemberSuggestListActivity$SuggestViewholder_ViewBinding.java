/*
 * Binds the six widgets of one suggestion row to a view holder and later clears them. The
 * constructor finds each id in the row view, casts it to the widget type the field declares, and
 * stores it on the holder. unbind drops its own reference first and then nulls every field, so the
 * bindings can be released only once.
 */
package com.selsatra.video_meeting.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.video_meeting.R;
import com.selsatra.widget_circle_imageview.CircleImageView;
import com.selsatra.widget_switch_button.SwitchButton;

public class MemberSuggestListActivity$SuggestViewholder_ViewBinding implements Unbinder {
    public MemberSuggestListActivity.SuggestViewholder target;

    /**
     * findRequiredView and castView throw IllegalStateException, naming the field, when an id is
     * missing from the row layout or points to a view of another type.
     */
    @UiThread public MemberSuggestListActivity$SuggestViewholder_ViewBinding(MemberSuggestListActivity.SuggestViewholder target, View source) {
        super();
        this.target = target;
        target.civ_head = Utils.castView(Utils.findRequiredView(source, R.id.civ_head, "field \'civ_head\'"), R.id.civ_head, "field \'civ_head\'", CircleImageView.class);
        target.tv_name = Utils.castView(Utils.findRequiredView(source, R.id.tv_name, "field \'tv_name\'"), R.id.tv_name, "field \'tv_name\'", TextView.class);
        target.sbt_sivible = Utils.castView(Utils.findRequiredView(source, R.id.sbt_sivible, "field \'sbt_sivible\'"), R.id.sbt_sivible, "field \'sbt_sivible\'", SwitchButton.class);
        target.tv_suggestContent = Utils.castView(Utils.findRequiredView(source, R.id.tv_suggestContent, "field \'tv_suggestContent\'"), R.id.tv_suggestContent, "field \'tv_suggestContent\'", TextView.class);
        target.tv_time = Utils.castView(Utils.findRequiredView(source, R.id.tv_time, "field \'tv_time\'"), R.id.tv_time, "field \'tv_time\'", TextView.class);
        target.tv_copy = Utils.castView(Utils.findRequiredView(source, R.id.tv_copy, "field \'tv_copy\'"), R.id.tv_copy, "field \'tv_copy\'", TextView.class);
    }

    @Override
    @CallSuper public void unbind() {
        MemberSuggestListActivity.SuggestViewholder target = this.target;
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // The reference is cleared before the fields, so a second unbind call fails the null check
        // above instead of silently running again.
        this.target = null;
        target.civ_head = null;
        target.tv_name = null;
        target.sbt_sivible = null;
        target.tv_suggestContent = null;
        target.tv_time = null;
        target.tv_copy = null;
    }
}
