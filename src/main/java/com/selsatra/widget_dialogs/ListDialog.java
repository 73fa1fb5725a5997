/*
 * Makes a ListView the whole content of an AppCompatDialog. A Builder sets its adapter, click
 * handling and cancel rules in create().
 */
package com.selsatra.widget_dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatDialog;

/**
 * Dialog showing a list; a click on an entry goes to the OnItemClickListener with the dialog, which
 * stays open until the listener dismisses it.
 */
public class ListDialog extends AppCompatDialog {

    public final ListView listView;

    public ListDialog(Context context, int theme) {
        super(context, theme);
        listView = new ListView(context);
        setContentView(listView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public interface OnItemClickListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id, DialogInterface dialog);
    }

    public static class Builder {
        public final Context context;
        public ListAdapter adapter;
        public OnItemClickListener itemClickListener;
        public boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public ListDialog create() {
            final ListDialog dialog = new ListDialog(context, R.style.WidgetDialogs_List);
            dialog.listView.setAdapter(adapter);
            dialog.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The listener is read from the Builder at click time, so a listener set on
                    // the Builder after create() still receives clicks. With no listener, clicks
                    // are ignored.
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(parent, view, position, id, dialog);
                    }
                }
            });
            dialog.setCancelable(cancelable);
            // One flag controls both cancelling with the back key and cancelling by a touch
            // outside.
            dialog.setCanceledOnTouchOutside(cancelable);
            return dialog;
        }

        /**
         * show() is create() followed by show(), so the Builder's fields must be set before
         * calling it.
         */
        public ListDialog show() {
            ListDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
