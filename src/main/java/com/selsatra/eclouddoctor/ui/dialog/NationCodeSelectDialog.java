/*
 * Dialog that closes after any click routed to it. The cancel view does nothing else, and any
 * other clicked view is cast to TextView, so only TextViews may be given this listener.
 */
package com.selsatra.eclouddoctor.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.selsatra.eclouddoctor.R;

public class NationCodeSelectDialog extends Dialog implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                break;
            default:
                TextView tv = (TextView) v;

                break;
        }
        dismiss();
    }

    protected NationCodeSelectDialog(Context context) {
        super(context);
    }

    public interface OnItemClickListener {
    }
}
