/*
 * A text view that treats a finger lift inside its right-hand compound padding as a clear request:
 * it empties the text and calls the registered listener, while a lift anywhere else goes to
 * performClick.
 */
package com.selsatra.web.biz_mobile_room.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatTextView;

public class TextWithClear extends AppCompatTextView {

    @RequiresApi
    public TextWithClear(Context context, AttributeSet attrs) {
        super(context, attrs);
        Log.i("TextWithClear", "initCustomEditText: initCustomEditText");
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.i("TextWithClear", "onTouchEvent: " + event.getAction());
        // Only ACTION_UP is acted on, yet every event returns true, so the view consumes the whole
        // gesture itself.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int x = (int) event.getX();
            // The x position must lie strictly between the drawable edge and the plain padding
            // edge; for example, width 300, total right padding 60 and padding 10 accept x from
            // 241 to 289.
            boolean isInnerWidth = (x > (getWidth() - getTotalPaddingRight())) && (x < (getWidth() - getPaddingRight()));
            Rect bounds = new Rect();
            int height = bounds.height();
            int clearIconStartY = (getHeight() - height) / 2;
            boolean isInnerHeight = (event.getY() > clearIconStartY) && (event.getY() < (clearIconStartY + height));
            if (isInnerWidth) {
                setText("");
                // With no listener set, the text is still cleared and the event is still consumed
                // below.
                if (this.clearListener != null) {
                    this.clearListener.onClear();
                    return true;
                }
            } else {
                performClick();
            }
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * Null until setOnClearClickListener is called.
     */
    public OnClearClickListener clearListener;

    public void setOnClearClickListener(OnClearClickListener listener) {
        this.clearListener = listener;
    }


    public interface OnClearClickListener {
        void onClear();
    }
}
