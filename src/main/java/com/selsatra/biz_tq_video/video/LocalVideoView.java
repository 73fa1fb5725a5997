/*
 * Black FrameLayout tile for the local video. It stacks a one-line name label at the bottom and a
 * hidden audio icon at the top right, and it can swap in an inflated placeholder layout.
 * switchDisplay adds or removes that placeholder and toggles which of the two name labels is
 * visible. The getters and public fields expose the child views, so callers can set text and icon
 * visibility.
 */
package com.selsatra.biz_tq_video.video;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.selsatra.biz_tq_video.R;

public class LocalVideoView  extends FrameLayout {
    public ImageView   imageViewAudio;
    public ImageView   imageViewAudioDefault;

    public TextView tvOpenDisplayName;
    public TextView tvCloseDisplayName;
    public TextView tvAudioStatus;

    public View        defaultView;
    public String      displayTitle;

    public LocalVideoView(@NonNull Context context) {
        super(context);

        // init runs before the background is set and assigns every child-view field, so the fields
        // are set once the constructor returns.
        init(context);

        setBackgroundColor(Color.BLACK);
    }

    /**
     * Mirrors whether defaultView is currently attached; switchDisplay relies on it so that the
     * same child is never added twice.
     */
    public boolean             defaultViewShown = false;
    public int                 pendingState = 0;

    private void init(Context context) {
        tvOpenDisplayName = new TextView(context);
        tvOpenDisplayName.setText("even23423432");
        tvOpenDisplayName.setId(R.id.tv_local_name_open);
        tvOpenDisplayName.setGravity(Gravity.CENTER);
        tvOpenDisplayName.setEllipsize(TextUtils.TruncateAt.END);
        // Text size is the fontsize10 dimension capped at 15. getDimension returns pixels, so the
        // value is converted to sp first, because setTextSize(float) reads its value as sp.
        float tv_fontsize = context.getResources().getDimension(R.dimen.fontsize10) / context.getResources().getDisplayMetrics().scaledDensity;
        tv_fontsize = tv_fontsize > 15 ? 15 : tv_fontsize;
        tvOpenDisplayName.setTextSize(tv_fontsize);
        tvOpenDisplayName.setMaxLines(1);
        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        param.gravity = Gravity.BOTTOM;
        // Added first, so the views added later, including the placeholder, draw above it.
        this.addView(tvOpenDisplayName, param);


        imageViewAudio = new ImageView(context);
        imageViewAudio.setVisibility(View.GONE);
        imageViewAudio.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageViewAudio.setImageResource(R.drawable.ic_toolbar_audio_disable);
        int audioSize = (int)context.getResources().getDimension(R.dimen.dp14);
        LayoutParams paramAudio = new LayoutParams(audioSize, audioSize);
        paramAudio.gravity = Gravity.TOP | Gravity.RIGHT;
        int padding = (int)context.getResources().getDimension(R.dimen.dp4);
        paramAudio.setMargins(padding, padding, padding, padding);
        // Starts GONE, and callers reveal it through getImageViewAudio. Its square size and its
        // margins come from the dp14 and dp4 dimensions, truncated to whole pixels.
        this.addView(imageViewAudio, paramAudio);

        // attachToRoot is false: the parent only supplies layout params, and the view joins the
        // hierarchy only when switchDisplay(true) adds it.
        defaultView = LayoutInflater.from(context).inflate(R.layout.layout_video_defaultview, this, false);

        // These three views live inside defaultView, so they appear only while it is attached.
        imageViewAudioDefault = defaultView.findViewById(R.id.iv_audio_status);

        tvCloseDisplayName = defaultView.findViewById(R.id.tv_local_name_close);
        tvAudioStatus = defaultView.findViewById(R.id.tv_audio_status);


        // Same pixel-to-sp conversion and 15sp cap as the bottom label, applied to the label
        // inside the placeholder.
        tv_fontsize = context.getResources().getDimension(R.dimen.fontsize10) / context.getResources().getDisplayMetrics().scaledDensity;
        tv_fontsize = tv_fontsize > 15 ? 15 : tv_fontsize;
        tvCloseDisplayName.setTextSize(tv_fontsize);
    }

    public void switchDisplay(boolean show) {
        // Calls that repeat the current state return here; otherwise a second addView of
        // defaultView would throw, because it would already have a parent.
        if (defaultViewShown == show) {
            return;
        }

        defaultViewShown = show;

        if (defaultViewShown) {
            getTVOpenDisplayName().setVisibility(View.GONE);
            getTvCloseDisplayName().setVisibility(View.VISIBLE);
            // Added last and sized MATCH_PARENT, so it covers the whole tile, including the audio
            // icon, until it is removed.
            addView(defaultView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            getTVOpenDisplayName().setVisibility(View.VISIBLE);
            getTvCloseDisplayName().setVisibility(View.GONE);
            removeView(defaultView);
        }
    }

    public ImageView getImageViewAudio() {
        return imageViewAudio;
    }

    public ImageView getImageViewAudioDefault() {
        return imageViewAudioDefault;
    }

    public TextView getTVOpenDisplayName() {
        return tvOpenDisplayName;
    }

    public TextView getTvAudioStatus() {
        return tvAudioStatus;
    }

    public TextView getTvCloseDisplayName() {
        return tvCloseDisplayName;
    }
}
