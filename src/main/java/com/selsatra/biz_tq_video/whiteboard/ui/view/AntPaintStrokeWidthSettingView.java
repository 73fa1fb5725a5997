/*
 * Stroke width picker panel: a vertical list of four fixed widths (2, 4, 8, 12), each shown as a
 * CircleButton whose inner dot radius is the width, with 4 selected at start. Selection works as
 * in the color panel: bind marks the entry equal to selectedWidth. A tap selects its button,
 * unselects the previous holder, stores the width and then calls ItemClickListener.
 */
package com.selsatra.biz_tq_video.whiteboard.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selsatra.biz_tq_video.R;

import java.util.ArrayList;

public class AntPaintStrokeWidthSettingView extends AntBaseSettingView {
    public RecyclerView recyclerView;
    public StrokeWidthAdapter adapter;
    public ArrayList<Integer> widths = new ArrayList<>();
    /**
     * Must equal one of the listed widths for any entry to show as selected; 4 matches the second
     * entry.
     */
    public int selectedWidth = 4;
    public ItemClickListener listener;

    public AntPaintStrokeWidthSettingView(@NonNull Context context) {
        super(context);
        this.adapter = new StrokeWidthAdapter();
        this.rootView = LayoutInflater.from(this.context).inflate(R.layout.layout_wb_select_window, null);
        this.widths.add(2);
        this.widths.add(4);
        this.widths.add(8);
        this.widths.add(12);

        this.recyclerView = rootView.findViewById(R.id.rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.context);
        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.setAdapter(adapter);
    }

    public class StrokeWidthAdapter extends RecyclerView.Adapter {
        public StrokeWidthViewHolder selectedHolder;

        @Override
        public int getItemCount() {
            return widths.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_paint_stroke_width, parent, false);
            return new StrokeWidthViewHolder((CircleButton) view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            final StrokeWidthViewHolder widthHolder = (StrokeWidthViewHolder) holder;
            if (widths.get(position) == selectedWidth) {
                selectedHolder = widthHolder;
                widthHolder.widthButton.setSelected(true);
            } else {
                widthHolder.widthButton.setSelected(false);
            }
            // The width is used directly as a pixel radius, so 12 draws a dot 24 pixels across;
            // this setter does not call invalidate.
            widthHolder.widthButton.setmInnerCircleRadius(widths.get(position));
            widthHolder.widthButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    widthHolder.widthButton.setSelected(true);
                    // Tapping the entry that is already selected leaves it selected and still
                    // calls the listener.
                    if (selectedHolder != null && view != selectedHolder.widthButton) {
                        selectedHolder.widthButton.setSelected(false);
                    }
                    selectedHolder = widthHolder;
                    selectedWidth = widths.get(position);
                    if (listener != null) {
                        // Unlike the color panel, the width is stored before the callback, so
                        // selectedWidth already holds the new value inside onItemClick.
                        listener.onItemClick(view, widths.get(position));
                    }
                }
            });
        }

        public class StrokeWidthViewHolder extends RecyclerView.ViewHolder {
            public CircleButton widthButton;

            public StrokeWidthViewHolder(CircleButton itemView) {
                super(itemView);
                this.widthButton = itemView;
            }
        }

    }

    /**
     * Receives the tapped button and its width value.
     */
    public interface ItemClickListener {

        void onItemClick(View view, int width);

    }

}
