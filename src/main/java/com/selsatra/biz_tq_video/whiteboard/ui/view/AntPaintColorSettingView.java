/*
 * Color picker panel: a two-column grid of eight fixed palette colors, each drawn by a
 * CircleButton, with red selected at start. When it binds a row, the adapter marks the button
 * whose color equals selectedColor. A tap selects that button, unselects the one selected before,
 * stores the color and notifies OnPaintChangeListener. selectedColor and selectedHolder are the
 * shared selection state: bind reads them and a tap writes them.
 */
package com.selsatra.biz_tq_video.whiteboard.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selsatra.biz_tq_video.R;

import java.util.ArrayList;

public class AntPaintColorSettingView extends AntBaseSettingView {

    public RecyclerView recyclerView;
    public ColorSelectorAdapter adapter;
    public ArrayList<Integer> colors = new ArrayList<>();
    public int selectedColor = Color.RED;
    public OnPaintChangeListener listener;

    public AntPaintColorSettingView(@NonNull Context context) {
        super(context);
        // Swaps the Color.RED default for the palette's red resource, so the equality test on bind
        // matches the red entry.
        this.selectedColor = this.context.getResources().getColor(R.color.wb_paint_color_red);
        this.adapter = new ColorSelectorAdapter();

        // Inflated without a parent; attachRootView adds it to a container later.
        this.rootView = LayoutInflater.from(this.context).inflate(R.layout.layout_wb_select_window, null);
        // Add order is grid order, filled row by row: black and gray share the first row, red and
        // orange the last.
        this.colors.add(this.context.getResources().getColor(R.color.wb_paint_color_black));
        this.colors.add(this.context.getResources().getColor(R.color.wb_paint_color_gray));
        this.colors.add(this.context.getResources().getColor(R.color.wb_paint_color_blue));
        this.colors.add(this.context.getResources().getColor(R.color.wb_paint_color_purple));
        this.colors.add(this.context.getResources().getColor(R.color.wb_paint_color_green));
        this.colors.add(this.context.getResources().getColor(R.color.wb_paint_color_yellow));
        this.colors.add(this.context.getResources().getColor(R.color.wb_paint_color_red));
        this.colors.add(this.context.getResources().getColor(R.color.wb_paint_color_orange));

        this.recyclerView = rootView.findViewById(R.id.rv);
        GridLayoutManager layoutManager = new GridLayoutManager(this.context, 2);
        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.setAdapter(this.adapter);
    }

    public class ColorSelectorAdapter extends RecyclerView.Adapter {

        /**
         * The holder now drawn as selected; a tap on a different button unselects it.
         */
        public ColorViewHolder selectedHolder;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_paint_color, parent, false);
            return new ColorViewHolder((CircleButton) view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            final ColorViewHolder colorHolder = (ColorViewHolder) holder;
            // The Integer from the list is unboxed here, so this compares color values, not
            // objects.
            if (colors.get(position) == selectedColor) {
                selectedHolder = colorHolder;
                colorHolder.colorButton.setSelected(true);
            } else {
                colorHolder.colorButton.setSelected(false);
            }

            // setColor tints both the inner dot and the selection ring with this palette color.
            colorHolder.colorButton.setColor(colors.get(position));
            colorHolder.colorButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    view.setSelected(true);
                    if (listener != null) {
                        // The listener runs before selectedColor is written, so at this point the
                        // field still holds the old color and the argument holds the new one.
                        listener.onColorChanged(colors.get(position));
                    }
                    // Tapping the button that is already selected skips this, so it stays
                    // selected.
                    if (selectedHolder != null && view != selectedHolder.colorButton) {
                        selectedHolder.colorButton.setSelected(false);
                    }
                    selectedHolder = colorHolder;
                    selectedColor = colors.get(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return AntPaintColorSettingView.this.colors.size();
        }

        public class ColorViewHolder extends RecyclerView.ViewHolder {
            public CircleButton colorButton;

            public ColorViewHolder(CircleButton itemView) {
                super(itemView);
                this.colorButton = itemView;
            }
        }

    }

    /**
     * Called once per tap with the tapped entry's resolved color int.
     */
    public interface OnPaintChangeListener {
        void onColorChanged(int color);
    }

}
