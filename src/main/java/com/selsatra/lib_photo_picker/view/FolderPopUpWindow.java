/*
 * Shows a full-screen popup with a list over a tappable mask, then sizes and animates it after its
 * first layout and hides it with a reverse animation. The constructor gives the supplied adapter
 * to the list. Taps on the mask or the margin strip go through onClick to the overridden dismiss.
 * A one-shot layout listener caps the list height, applies marginHeight to the margin view and
 * plays the enter animation, so marginHeight must be set before the popup is first laid out.
 */
package com.selsatra.lib_photo_picker.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.selsatra.lib_photo_picker.R;

public class FolderPopUpWindow extends PopupWindow implements View.OnClickListener {

    public ListView listView;
    public final View maskView;
    /**
     * Height in pixels given to the margin view on the first layout only; later changes are not
     * applied.
     */
    public int marginHeight;
    public final View marginView;

    public OnItemClickListener itemClickListener;

    public interface OnItemClickListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }

    public FolderPopUpWindow(Context context, BaseAdapter adapter) {
        super(context);
        View view = View.inflate(context, R.layout.pk_pop_folder, null);

        maskView = view.findViewById(R.id.masker);
        maskView.setOnClickListener(this);
        marginView = view.findViewById(R.id.margin);
        marginView.setOnClickListener(this);
        listView = view.findViewById(R.id.listView);
        listView.setAdapter(adapter);

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Window animations are turned off so the mask fade and the list slide are the only
        // transitions.
        setAnimationStyle(0);

        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewTreeObserver obs = view.getViewTreeObserver();
                // Removed at once so resizing and the enter animation run only on the first
                // layout, not on later layout passes.
                obs.removeGlobalOnLayoutListener(this);

                // The list may take at most five eighths of the popup height: a 1200 px list in a
                // 1600 px popup is cut to 1000 px, while an 800 px list keeps its size.
                int maxHeight = view.getHeight() * 5 / 8;
                int listHeight = listView.getHeight();
                ViewGroup.LayoutParams listParams = listView.getLayoutParams();
                listParams.height = listHeight <= maxHeight ? listHeight : maxHeight;
                listView.setLayoutParams(listParams);

                LinearLayout.LayoutParams marginParams = (LinearLayout.LayoutParams) marginView.getLayoutParams();
                marginParams.height = marginHeight;
                marginView.setLayoutParams(marginParams);

                ObjectAnimator maskAnimator = ObjectAnimator.ofFloat(maskView, "alpha", 0.0f, 1.0f);
                // The list starts shifted down by its own height and slides up to rest while the
                // mask fades in, both over 400 ms.
                ObjectAnimator listAnimator = ObjectAnimator.ofFloat(listView, "translationY", listView.getHeight(), 0f);
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.setDuration(400);
                animatorSet.playTogether(maskAnimator, listAnimator);
                animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
                animatorSet.start();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(parent, view, position, id);
                }
            }
        });
    }


    /**
     * Plays the enter animation in reverse over 300 ms and calls PopupWindow.dismiss only when it
     * ends, so the window stays up while the list slides down and the mask fades out.
     */
    @Override
    public void dismiss() {
        ObjectAnimator maskAnimator = ObjectAnimator.ofFloat(maskView, "alpha",1.0f, 0.0f);
        ObjectAnimator listAnimator = ObjectAnimator.ofFloat(listView, "translationY",0f,listView.getHeight());
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(300);
        animatorSet.playTogether(maskAnimator,listAnimator);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator()); // 设置 插值器
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                listView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Calls the superclass directly, because calling dismiss() here would start the
                // exit animation again.
                FolderPopUpWindow.super.dismiss();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.start();
    }

    /**
     * Shared by the mask and the margin view, so a tap on either closes the popup with the exit
     * animation.
     */
    @Override
    public void onClick(View v) {
        dismiss();
    }


}
