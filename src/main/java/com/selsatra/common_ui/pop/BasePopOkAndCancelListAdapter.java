/*
 * Text list adapter with single selection, used for popups that have OK and Cancel buttons.
 * Tapping a row's text selects it, and tapping the selected row again clears the selection. The
 * selected row is drawn in a highlight colour, and PopWindows reads selectedPosition when OK is
 * pressed.
 */
package com.selsatra.common_ui.pop;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selsatra.common_ui.R;
import com.selsatra.common_ui.adapter.BaseListAdapter;

public abstract class BasePopOkAndCancelListAdapter<T> extends BaseListAdapter<T> {

    /**
     * -1 means no row is selected. The OK button in PopWindows passes this value through
     * unchanged.
     */
    public int selectedPosition = -1;

    public BasePopOkAndCancelListAdapter(Context context) {
        super(context);
    }

    public BasePopOkAndCancelListAdapter(Context context, int selectedPosition) {
        super(context);
        this.selectedPosition = selectedPosition;
    }

    @Override
    public void bindViewHolder(final int position, IViewHolder iViewHolder, View view, ViewGroup viewGroup) {
        ViewHolder holder = (ViewHolder) iViewHolder;
        T item = getItem(position);
        // Only the row whose position equals selectedPosition gets the highlight colour. Every
        // other row is set back to the default, so recycled views do not keep an old highlight.
        holder.text.setTextColor(Color.parseColor(selectedPosition == position ? "#1C8BE4" : "#333333"));
        holder.text.setText(getText(item));
        // The listener sits on the text view and captures this bind's position. Each bind replaces
        // it, so a recycled row always reports its current position.
        holder.text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggle example: with row 2 selected, tapping row 4 selects 4, and tapping row 2
                // again resets the value to -1.
                if (selectedPosition != position) {
                    selectedPosition = position;
                } else {
                    selectedPosition = -1;
                }
                // A full rebind is needed so that the previously selected row is redrawn in the
                // default colour.
                notifyDataSetChanged();
            }
        });
    }

    public abstract String getText(T t);

    @Override
    public int getItemLayoutId(int i) {
        return R.layout.comui_pop_item_simple_txt_2b354a;
    }

    @Override
    public IViewHolder createViewHolder(int i, View view, ViewGroup viewGroup) {
        return new ViewHolder(view);
    }

    public class ViewHolder implements IViewHolder {

        public TextView text;

        public ViewHolder(View view){
            text = view.findViewById(R.id.pop_txt);
        }
    }

}
