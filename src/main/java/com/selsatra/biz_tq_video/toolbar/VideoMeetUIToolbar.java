/*
 * Builds the meeting variant of the call toolbar. It inflates meet_title_bar into a
 * caller-supplied parent, binds the document, video, audio, person and more buttons plus the
 * shrink, camera-switch, speaker and exit icons, and forwards each click to a ToolbarListener.
 * show and hide keep a visible flag in step with 300 ms slide animations of the top and bottom
 * bars and notify the listener when it changes. hideHandler acts as the auto-hide timer: show
 * posts a delayed message 0, and handling it calls hide. attachTo must run before any show, hide
 * or animation call, since those use the views it binds.
 */
package com.selsatra.biz_tq_video.toolbar;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.selsatra.biz_tq_video.R;

public class VideoMeetUIToolbar implements View.OnClickListener {

    /**
     * onClick always supplies null as args.
     */
    public interface IUIViewClickListener {
        void onViewClick(View eventView, Object args);
    }

    /**
     * Visibility changes are reported only on a real transition of the visible flag.
     */
    public interface ToolbarListener extends IUIViewClickListener {
        void onVisibilityChanged(boolean visible);
    }

    public View shrinkIcon;
    public View cameraSwitchIcon;

    public View docContainer;
    public View docIcon;
    public TextView docText;
    public View videoContainer;
    public View videoIcon;
    public TextView videoText;
    public View audioContainer;
    public View audioIcon;
    public TextView audioText;

    public View personContainer;
    public View personIcon;
    public TextView personText;

    public View moreContainer;
    public View moreIcon;
    public TextView moreText;

    /**
     * Exit and speaker are bound as bare icons with no container or label, unlike the bottom
     * buttons.
     */
    public View exitIcon;
    public View speakerIcon;


    public ViewGroup topLayout;
    public ViewGroup bottomLayout;

    /**
     * Written before the animations start, so the end callbacks read the latest requested state.
     */
    public boolean visible = false;

    public ToolbarListener listener;

    /**
     * The implicit-Looper Handler constructor ties the timer to the creating thread, which must
     * have a Looper, normally the UI thread.
     */
    public Handler hideHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            hide();
        }
    };
    public TranslateAnimation topAnimation;
    public TranslateAnimation bottomAnimation;
    public ViewGroup titleBar;

    public void attachTo(Context context, ViewGroup parentView) {
        // The parent is passed only to derive layout params. The view is attached by the addView
        // call that follows.
        titleBar = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.meet_title_bar, parentView, false);
        parentView.addView(titleBar);
        // The listener returns false, so touches are not consumed and the title bar's default
        // touch handling still runs.
        titleBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        shrinkIcon = titleBar.findViewById(R.id.iv_toolbar_shirk);
        cameraSwitchIcon = titleBar.findViewById(R.id.iv_toolbar_camera_switch);
        speakerIcon = titleBar.findViewById(R.id.iv_toolbar_speaker);
        exitIcon = titleBar.findViewById(R.id.iv_toolbar_exit);

        docContainer = titleBar.findViewById(R.id.cl_toolbar_doc);
        docIcon = titleBar.findViewById(R.id.iv_toolbar_doc);
        docText = titleBar.findViewById(R.id.tv_toolbar_doc);

        videoContainer = titleBar.findViewById(R.id.cl_toolbar_video);
        videoIcon = titleBar.findViewById(R.id.iv_toolbar_video);
        videoText = titleBar.findViewById(R.id.tv_toolbar_video);

        audioContainer = titleBar.findViewById(R.id.cl_toolbar_audio);
        audioIcon = titleBar.findViewById(R.id.iv_toolbar_audio);
        audioText = titleBar.findViewById(R.id.tv_toolbar_audio);

        personContainer = titleBar.findViewById(R.id.cl_toolbar_person);
        personIcon = titleBar.findViewById(R.id.iv_toolbar_person);
        personText = titleBar.findViewById(R.id.tv_toolbar_person);

        moreContainer = titleBar.findViewById(R.id.cl_toolbar_more);
        moreIcon = titleBar.findViewById(R.id.iv_toolbar_more);
        moreText = titleBar.findViewById(R.id.tv_toolbar_more);

        bottomLayout = titleBar.findViewById(R.id.ll_toolbar_bottom);
        topLayout = titleBar.findViewById(R.id.ll_toolbar_top);

        // Both bars begin GONE, consistent with visible starting false.
        topLayout.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);

        // Nine views share this.onClick: five bottom containers and four top icons. onClick tells
        // them apart by id.
        docContainer.setOnClickListener(this);
        videoContainer.setOnClickListener(this);
        audioContainer.setOnClickListener(this);
        personContainer.setOnClickListener(this);
        moreContainer.setOnClickListener(this);
        shrinkIcon.setOnClickListener(this);
        cameraSwitchIcon.setOnClickListener(this);
        exitIcon.setOnClickListener(this);
        speakerIcon.setOnClickListener(this);
    }

    // -------------------------------------------utility functions----------------------------------------------

    /**
     * 显示工具条,包含顶部工具条和底部工具条同时显示,delayHidden 毫秒后自动隐藏,小于0时不自动隐藏
     */
    public void show(int delayHidden) {
        // Only a hidden-to-shown change animates and notifies. While already shown, a call just
        // restarts the timer.
        if (!visible) {
            visible = true;
            animateTopBar(true);
            animateBottomBar(true);
            if (listener != null)
                listener.onVisibilityChanged(visible);
        }
        // The earlier auto-hide message is removed first so only the newest delay applies. For
        // example, show(2000) and then show(5000) half a second later hides at 5.5 s.
        if (hideHandler.hasMessages(0))
            hideHandler.removeMessages(0);
        // Zero hides on the next message-loop pass. A negative delay, such as exit's -1, posts
        // nothing, so the bars stay up until hide.
        if (delayHidden >= 0)
            hideHandler.sendEmptyMessageDelayed(0, delayHidden);
    }

    public void hide() {
        if (visible) {
            visible = false;
            animateTopBar(false);
            animateBottomBar(false);
            if (listener != null)
                listener.onVisibilityChanged(visible);
        }

        // Needed when hide is called directly, so an auto-hide message still queued cannot run
        // later.
        if (hideHandler.hasMessages(0))
            hideHandler.removeMessages(0);
    }

    /**
     * The travel distance equals the top bar's current height. With a height of 96 px, showing
     * slides from -96 to 0 and hiding from 0 to -96.
     */
    public final void animateTopBar(boolean appear) {
        if (appear) {
            topAnimation = new TranslateAnimation(0, 0, -topLayout.getHeight(), 0f);
        } else {
            topAnimation = new TranslateAnimation(0, 0, 0, -topLayout.getHeight());
        }
        topAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Set VISIBLE on start for both directions so the sliding bar can be seen.
                topLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Uses the live visible flag, not the animation direction, so a show issued during
                // a hide animation is not undone when that animation ends.
                if (!visible) {
                    topLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Same 300 ms as the bottom bar, so both bars move together.
        topAnimation.setDuration(300);
        topLayout.startAnimation(topAnimation);
    }

    public final void animateBottomBar(boolean appear) {
        // Height plus bottom margin takes the bar completely off-screen. With a height of 150 and
        // a margin of 30, it slides 180 px. The cast requires a ConstraintLayout parent, otherwise
        // it throws ClassCastException.
        float height = bottomLayout.getHeight() + ((ConstraintLayout.LayoutParams) bottomLayout.getLayoutParams()).bottomMargin;
        if (appear) {
            bottomAnimation = new TranslateAnimation(0, 0, height, 0);
        } else {
            bottomAnimation = new TranslateAnimation(0, 0, 0, height);
        }
        bottomAnimation.setDuration(300);
        bottomAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Resets the five bottom labels at the start of every animation, in either
                // direction, overwriting any text assigned elsewhere.
                audioText.setText("静音");
                videoText.setText("摄像头");
                docText.setText("文档");
                personText.setText("参会人员");
                moreText.setText("更多");
                bottomLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hides the bottom bar only if the toolbar is still meant to be hidden when the
                // slide finishes.
                if (!visible) {
                    bottomLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        bottomLayout.startAnimation(bottomAnimation);
    }


    @Override
    public void onClick(View v) {
        // With no listener set, clicks are ignored and the auto-hide timer is left untouched.
        if (listener != null) {
            // The listener is called before the re-show, so the show below overrides a hide the
            // listener may have triggered.
            listener.onViewClick(v, null);
            if (v.getId() == R.id.iv_toolbar_exit) {
                // Exit keeps the toolbar shown indefinitely, the shrink icon uses 2 s, and the
                // other seven views use 5 s.
                show(-1);
            } else if (v.getId() == R.id.cl_toolbar_video) {
                show(5000);
            } else if (v.getId() == R.id.cl_toolbar_audio) {
                show(5000);
            } else if (v.getId() == R.id.iv_toolbar_shirk) {
                show(2000);
            } else if (v.getId() == R.id.iv_toolbar_camera_switch) {
                show(5000);
            } else if (v.getId() == R.id.iv_toolbar_speaker) {
                show(5000);
            } else if (v.getId() == R.id.cl_toolbar_doc) {
                show(5000);
            } else if (v.getId() == R.id.cl_toolbar_person) {
                show(5000);
            } else if (v.getId() == R.id.cl_toolbar_more) {
                show(5000);
            }
        }
    }
}
