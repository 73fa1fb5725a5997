/*
 * A settings panel whose rootView is inflated from the toolbar-more layout; it has no behavior
 * beyond the attach and detach it inherits.
 */
package com.selsatra.biz_tq_video.whiteboard.ui.view;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;

import com.selsatra.biz_tq_video.R;

import java.util.ArrayList;

public class WBToolbarMore extends AntBaseSettingView {

    public WBToolbarMore(@NonNull Context context) {
        super(context);
        new ArrayList<>();
        this.rootView = LayoutInflater.from(this.context).inflate(R.layout.layout_wb_toolbar_more, null);
    }

}
