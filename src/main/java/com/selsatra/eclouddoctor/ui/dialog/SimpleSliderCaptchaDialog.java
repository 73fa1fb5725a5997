/*
 * Slide-to-verify dialog in which the user drags a SeekBar to its maximum to pass. Reaching the
 * maximum shows a white completion text and calls CallBack.onVerified. Releasing short of the
 * maximum snaps the bar back to zero and shows the drag instruction again. The views are bound in
 * onCreateView and released in onDestroyView.
 */
package com.selsatra.eclouddoctor.ui.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.selsatra.common_ui.fragment.BaseDialogFragment;
import com.selsatra.eclouddoctor.R;

public class SimpleSliderCaptchaDialog extends BaseDialogFragment {
    @BindView(R.id.seek_bar)
    public SeekBar mSeekBar;
    @BindView(R.id.slider_tip_tv)
    public TextView mTipTv;

    /**
     * Optional. If it is null, reaching the end only updates the text.
     */
    public CallBack callBack;
    public Unbinder unbinder;

    public SimpleSliderCaptchaDialog() {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(layoutId, container, false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        unbinder = ButterKnife.bind(this, view);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Checks the bar's current value, so this fires on any change that reaches the
                // maximum, including changes not made by the user. For example, with a max of 100,
                // only a progress of 100 counts.
                if (seekBar.getProgress() == seekBar.getMax()) {
                    mTipTv.setVisibility(View.VISIBLE);
                    mTipTv.setTextColor(Color.WHITE);
                    mTipTv.setText("验证完成");
                    if (callBack != null) {
                        callBack.onVerified();
                    }
                } else {
                    // The tip is hidden while the thumb sits short of the end.
                    mTipTv.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Letting go anywhere below the maximum counts as a failure.
                if (seekBar.getProgress() != seekBar.getMax()) {
                    // On the UI thread, setProgress calls onProgressChanged at once, which hides
                    // the tip. The lines below must therefore come after it to show the
                    // instruction again.
                    seekBar.setProgress(0);
                    mTipTv.setVisibility(View.VISIBLE);
                    mTipTv.setTextColor(Color.parseColor("#333333"));
                    mTipTv.setText("请按住滑块，拖动到最右边");
                }
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_simple_slider_captcha;
    }

    public interface CallBack {
        void onVerified();
    }
}
