package com.selsatra.biz_tq_video.ui.popwnd;

import android.view.MotionEvent;
import android.view.View;

class BasePopupWindows$1 implements View.OnTouchListener {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Only a touch outside the popup is handled here; every other touch returns false,
                // so default handling continues.
                if(event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    throw null;
                }

                return false;
            }
        }
