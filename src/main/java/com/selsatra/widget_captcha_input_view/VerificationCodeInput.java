/*
 * Builds a horizontal row of single-digit EditText boxes from XML attributes. Each box gets a
 * watcher and a key listener, so focus moves forward on input and back on delete. The box count
 * and sizes are read once, and the children are created only in the constructor. checkComplete
 * treats child i as box i and joins the digits once no box is empty.
 */
package com.selsatra.widget_captcha_input_view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Row of boxCount one-digit boxes for a verification code. Typing a digit moves to the next box,
 * delete on an empty box goes back one, and once every box holds a digit the code goes to the
 * Listener. Child i is the i-th box.
 */
public class VerificationCodeInput extends LinearLayout {

    public int boxCount;
    public Listener listener;

    public VerificationCodeInput(Context context) {
        this(context, null);
    }

    public VerificationCodeInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        float density = getResources().getDisplayMetrics().density;
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.VerificationCodeInput);
        // The defaults are six boxes of 40×48 dp with 8 dp between them, converted by screen
        // density. At density 3 that gives 120×144 px boxes, 24 px apart.
        boxCount = ta.getInt(R.styleable.VerificationCodeInput_vci_box, 6);
        int boxWidth = ta.getDimensionPixelSize(R.styleable.VerificationCodeInput_vci_box_width, (int) (40 * density));
        int boxHeight = ta.getDimensionPixelSize(R.styleable.VerificationCodeInput_vci_box_height, (int) (48 * density));
        int boxSpacing = ta.getDimensionPixelSize(R.styleable.VerificationCodeInput_vci_box_spacing, (int) (8 * density));
        int boxBackground = ta.getResourceId(R.styleable.VerificationCodeInput_vci_box_bg, R.drawable.widget_captcha_input_view_box);
        ta.recycle();

        for (int i = 0; i < boxCount; i++) {
            final int index = i;
            EditText box = new EditText(context);
            box.setGravity(Gravity.CENTER);
            box.setInputType(InputType.TYPE_CLASS_NUMBER);
            // The length filter keeps each box to one character, so afterTextChanged sees a length
            // of either 0 or 1.
            box.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            box.setBackgroundResource(boxBackground);
            box.setPadding(0, 0, 0, 0);
            box.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // A box that gains a digit passes focus to the right (the last box keeps it)
                    // and checks completeness. Clearing a box does nothing here. Because every
                    // filled box calls checkComplete, retyping a digit while all boxes are full
                    // reports the code again.
                    if (s.length() == 1) {
                        if (index + 1 < boxCount) {
                            getChildAt(index + 1).requestFocus();
                        }
                        checkComplete();
                    }
                }
            });
            box.setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Delete on an empty box other than the first clears the box to its left and
                    // moves focus there. Returning true consumes the key. Clearing the previous
                    // box fires its watcher with length 0, which does nothing.
                    if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                            && ((EditText) v).length() == 0 && index > 0) {
                        EditText previous = (EditText) getChildAt(index - 1);
                        previous.setText("");
                        previous.requestFocus();
                        return true;
                    }
                    return false;
                }
            });
            LayoutParams params = new LayoutParams(boxWidth, boxHeight);
            // Spacing is a left margin on every box except the first, so it appears only between
            // boxes.
            if (i > 0) {
                params.leftMargin = boxSpacing;
            }
            addView(box, params);
        }
    }

    public interface Listener {
        void onComplete(String content);
    }

    public void setOnCompleteListener(Listener listener) {
        this.listener = listener;
    }

    public void checkComplete() {
        StringBuilder code = new StringBuilder();
        // Returns at the first empty box, so the listener hears only a complete code. With boxes
        // 1, 2, 3, 4, 5, 6 it receives "123456".
        for (int i = 0; i < boxCount; i++) {
            Editable text = ((EditText) getChildAt(i)).getText();
            if (text.length() == 0) {
                return;
            }
            code.append(text);
        }
        if (listener != null) {
            listener.onComplete(code.toString());
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Passes the state to each box, since the parent's enabled flag alone does not stop its
        // EditText children from taking input.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setEnabled(enabled);
        }
    }
}
