/*
 * A dialog with two text options, take photo and choose photo, built from a layout in onCreate,
 * with the dialog itself as the click listener for both. Either option only closes the dialog, so
 * no choice is passed to any caller.
 */
package com.selsatra.biz_tq_video.whiteboard.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.selsatra.biz_tq_video.R;

public class AntChoosePhotoDialog extends Dialog implements View.OnClickListener{

    public TextView takePhotoView;
    public TextView choosePhotoView;

    /**
     * Protected, so only subclasses or classes in this package can create it.
     */
    protected AntChoosePhotoDialog(Context context) {
        super(context);
    }

    /**
     * Declares no methods, so it carries no callback.
     */
    public interface ButtonClickListener{

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both branches do the same thing: the dialog closes and nothing else happens.
        if (id == R.id.tv_choose_photo) {
            dismiss();
        } else if (id == R.id.tv_take_photo) {
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.dialog_choose_photo, null);
        setContentView(view);
        takePhotoView = view.findViewById(R.id.tv_take_photo);
        choosePhotoView = view.findViewById(R.id.tv_choose_photo);
        takePhotoView.setOnClickListener(this);
        choosePhotoView.setOnClickListener(this);
        // 获取Dialog布局参数
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Writes back the window attributes as they were read, because no field is changed in
        // between.
        getWindow().setAttributes(layoutParams);
    }

}
