/*
 * Black FrameLayout tile for a remote video, with a bottom name label, a hidden top-right audio
 * icon and a placeholder layout that switchDisplay swaps in. setAudioVisible decides which of two
 * audio icons to show, the one on the tile or the one inside the placeholder, from the current
 * display state. Call it after switchDisplay, because switching alone does not move the icon.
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

public class RemoteVideoView extends FrameLayout {
    public ImageView   imageViewAudio;
    public ImageView   imageViewAudioDefault;
    public int         audioState;

    public TextView tvOpenDisplayName;
    public TextView tvCloseDisplayName;
    public View     defaultView;
    public int remoteStatus = 1;

    public RemoteVideoView(@NonNull Context context) {
        super(context);

        init(context);

        setBackgroundColor(Color.BLACK);
    }

    /**
     * True while defaultView is attached; both switchDisplay and setAudioVisible branch on it.
     */
    public boolean defaultViewShown = false;
    public String remoteName = "";

    private void init(Context context) {
        this.audioState = 0;
        tvOpenDisplayName = new TextView(context);
        tvOpenDisplayName.setText("even23423432");
        tvOpenDisplayName.setId(R.id.tv_local_name_open);
        tvOpenDisplayName.setGravity(Gravity.CENTER);
        tvOpenDisplayName.setEllipsize(TextUtils.TruncateAt.END);
        // Pixels are converted to sp and capped; e.g. a 45px dimension at scaledDensity 3 gives
        // 15sp, while 60px gives 20 and is cut to 15.
        float tv_fontsize = context.getResources().getDimension(R.dimen.fontsize10) / context.getResources().getDisplayMetrics().scaledDensity;
        tv_fontsize = tv_fontsize > 15 ? 15 : tv_fontsize;
        tvOpenDisplayName.setTextSize(tv_fontsize);
        tvOpenDisplayName.setMaxLines(1);
        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        param.gravity = Gravity.BOTTOM;
        // Added before the audio icon and the placeholder, so both of them draw above this label.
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
        this.addView(imageViewAudio, paramAudio);

        // Inflated without attaching; switchDisplay adds it only when needed.
        defaultView = LayoutInflater.from(context).inflate(R.layout.layout_video_remote, this, false);

        imageViewAudioDefault = defaultView.findViewById(R.id.iv_audio_status);

        tvCloseDisplayName = defaultView.findViewById(R.id.tv_local_name_close);

        tv_fontsize = context.getResources().getDimension(R.dimen.fontsize10) / context.getResources().getDisplayMetrics().scaledDensity;
        tv_fontsize = tv_fontsize > 15 ? 15 : tv_fontsize;
        // Same conversion and 15sp cap as the bottom label.
        tvCloseDisplayName.setTextSize(tv_fontsize);
    }

    public void switchDisplay(boolean show) {
        // This guard keeps defaultView from being added twice, which would throw because it would
        // already have a parent.
        if (defaultViewShown == show) {
            return;
        }

        defaultViewShown = show;

        if (defaultViewShown) {
            getTVOpenDisplayName().setVisibility(View.GONE);
            getTvCloseDisplayName().setVisibility(View.VISIBLE);
            // Added last and sized MATCH_PARENT, so it covers the tile's other children until it
            // is removed.
            addView(defaultView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            getTVOpenDisplayName().setVisibility(View.VISIBLE);
            getTvCloseDisplayName().setVisibility(View.GONE);
            removeView(defaultView);
        }
    }

    public void setAudioVisible(boolean visible) {
        // At most one of the two icons is visible. While the placeholder is shown, the tile icon
        // is forced GONE because the placeholder covers it, and the placeholder's own icon takes
        // the flag. bringToFront moves the chosen icon to the top of its own parent's drawing
        // order.
        if (this.defaultViewShown) {
            getImageViewAudio().setVisibility(View.GONE);
            getImageViewAudioDefault().setVisibility(visible ? View.VISIBLE : View.GONE);
            getImageViewAudioDefault().bringToFront();
        } else {
            getImageViewAudio().setVisibility(visible ? View.VISIBLE : View.GONE);
            getImageViewAudioDefault().setVisibility(View.GONE);
            getImageViewAudio().bringToFront();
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

    public TextView getTvCloseDisplayName() {
        return tvCloseDisplayName;
    }
}
