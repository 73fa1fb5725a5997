/*
 * Builds and shows the frame every picker sits in. initViews makes a full-screen rootView holding
 * contentContainer, either as a dialog's content or as an overlay added to decorView or the
 * activity's content view. Subclasses set pickerOptions, call initViews and initAnim, then inflate
 * their layout into contentContainer, which findViewById searches. show, isShowing and dismiss
 * branch on isDialog(): they use the dialog in one mode, and rootView's parent plus the showing
 * flag in the other.
 */
package com.selsatra.widget_wheel_picker.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.selsatra.widget_wheel_picker.R;
import com.selsatra.widget_wheel_picker.pickerview.configure.PickerOptions;

/**
 * Frame of the pickers: the picker's content sits in contentContainer, at the bottom of the
 * screen, either in a dialog of its own (pickerOptions.isDialog) or laid over decorView with a
 * dimmed backdrop that closes it when tapped.
 */
public class BasePickerView {

    public final Context context;
    /**
     * Must be set before initViews, which reads gravity, isDialog, outSideCancelable and decorView
     * from it.
     */
    public PickerOptions pickerOptions;

    /** Holds the picker's own layout. */
    public ViewGroup contentContainer;
    /** Full-screen backdrop holding contentContainer. */
    public ViewGroup rootView;
    /** The dialog in dialog mode, else null. */
    public Dialog dialog;
    /** Parent of rootView when not in dialog mode; set before show() to choose another one. */
    public ViewGroup decorView;
    /** The view the picker is shown for, handed back to the select listener. */
    public View clickView;

    public Animation inAnim;
    /**
     * Set by show and cleared by dismiss in overlay mode; isShowing also checks rootView's parent.
     */
    public boolean showing;

    public BasePickerView(Context context) {
        this.context = context;
    }

    /** Shown in a dialog; reads pickerOptions.isDialog. */
    public boolean isDialog() {
        return pickerOptions != null && pickerOptions.isDialog;
    }

    public boolean isCyclic() {
        return pickerOptions != null && pickerOptions.cyclic;
    }

    public void initViews() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, pickerOptions.gravity);
        rootView = new FrameLayout(context);
        rootView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        contentContainer = new FrameLayout(context);
        // A clickable container takes taps on the picker itself, so they don't reach rootView's
        // close-on-tap listener.
        contentContainer.setClickable(true);
        rootView.addView(contentContainer, params);
        if (isDialog()) {
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is read at tap time, so a later change to outSideCancelable still
                    // applies.
                    if (pickerOptions.outSideCancelable) {
                        dismiss();
                    }
                }
            });
            dialog = new Dialog(context, R.style.WidgetWheelPicker_Dialog);
            // The cancelable flag decides whether the back key closes the dialog.
            dialog.setCancelable(pickerOptions.outSideCancelable);
            dialog.setContentView(rootView);
            Window window = dialog.getWindow();
            if (window != null) {
                // The window fills the screen so that rootView, and the taps on it, can cover the
                // whole screen.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                window.setGravity(Gravity.CENTER);
            }
        } else {
            rootView.setBackgroundColor(0x60000000);
            // Copied from the options here; setting decorView on the picker before show() chooses
            // another parent.
            decorView = pickerOptions.decorView;
            // rootView must be able to take the focus that show() requests, or this key listener
            // never gets the back key.
            rootView.setFocusableInTouchMode(true);
            rootView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Only the key press closes the picker, not the release, and only while it is
                    // shown; otherwise the key passes on.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && isShowing()) {
                        dismiss();
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    public void initAnim() {
        inAnim = AnimationUtils.loadAnimation(context, R.anim.widget_wheel_picker_slide_in_bottom);
    }

    /** Lets a tap on the backdrop close the picker, or not. */
    public void setOutSideCancelable(boolean cancelable) {
        pickerOptions.outSideCancelable = cancelable;
        // In dialog mode the listener from initViews already reads the option, and before
        // initViews there is no rootView to change.
        if (rootView == null || isDialog()) {
            return;
        }
        if (cancelable) {
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        } else {
            rootView.setOnClickListener(null);
            // The backdrop stays clickable without a listener, so taps on it are consumed instead
            // of reaching views beneath the overlay.
            rootView.setClickable(true);
        }
    }

    /** Applies pickerOptions.outSideCancelable to the dialog, once there is one. */
    public void setDialogOutSideCancelable() {
        // Does nothing in overlay mode, where dialog is null.
        if (dialog != null) {
            dialog.setCancelable(pickerOptions.outSideCancelable);
            // The same flag governs both the back key and touches outside the window.
            dialog.setCanceledOnTouchOutside(pickerOptions.outSideCancelable);
        }
    }

    public View findViewById(int id) {
        return contentContainer.findViewById(id);
    }

    public void show() {
        if (isDialog()) {
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
            return;
        }
        // Returns early because a shown rootView already has a parent and cannot be added again.
        if (isShowing()) {
            return;
        }
        ViewGroup parent = decorView;
        if (parent == null) {
            Activity activity = findActivity(context);
            if (activity == null) {
                // Without a decorView or an activity to take the content view from, the picker is
                // not shown and showing stays false.
                return;
            }
            parent = activity.findViewById(android.R.id.content);
        }
        // Set before addView, so isShowing is true from here on.
        showing = true;
        parent.addView(rootView);
        // Focus lets the back-key listener set in initViews see key events.
        rootView.requestFocus();
        if (inAnim != null) {
            // The slide-in plays on the content only, not on the dimmed backdrop.
            contentContainer.startAnimation(inAnim);
        }
    }

    public boolean isShowing() {
        if (isDialog()) {
            return dialog != null && dialog.isShowing();
        }
        // Either the flag or an attached rootView counts as showing.
        return showing || (rootView != null && rootView.getParent() != null);
    }

    public void dismiss() {
        if (isDialog()) {
            if (dialog != null) {
                dialog.dismiss();
            }
            return;
        }
        // Removes rootView from whichever parent it was added to, decorView or the content view.
        if (rootView != null && rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        showing = false;
    }

    public static Activity findActivity(Context context) {
        // Unwraps ContextWrapper layers, such as a themed wrapper around an activity, until an
        // Activity is found; a context with no Activity in its chain gives null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
