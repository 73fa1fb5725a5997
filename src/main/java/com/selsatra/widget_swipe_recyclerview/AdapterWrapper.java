/*
 * Presents the caller's adapter to SwipeRecyclerView with an optional footer after the last row.
 * When loadMoreView is set, the count is one more and the extra position gets TYPE_FOOTER. Change
 * notifications from the inner adapter are forwarded by an observer registered in the constructor
 * and removed by release. Row holders come from the inner adapter; while a swipe menu creator is
 * set, each holder's itemView is replaced by a SwipeMenuLayout around the row. On bind, menus are
 * built for the position and click listeners are set on the row content. Holder callbacks skip the
 * footer.
 */
package com.selsatra.widget_swipe_recyclerview;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Adapter that SwipeRecyclerView installs around the caller's adapter: same rows, each wrapped in
 * a SwipeMenuLayout while a SwipeMenuCreator is set, plus a load-more footer after the last row.
 */
public class AdapterWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Returned only at the footer position, and used by the holder callbacks to keep footer
     * holders away from the inner adapter.
     */
    public static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;

    public final SwipeRecyclerView recyclerView;
    public final RecyclerView.Adapter adapter;
    /**
     * Positions pass through unchanged, which holds because the footer comes after every inner
     * row.
     */
    public final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            notifyItemRangeChanged(positionStart, itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            notifyItemRangeChanged(positionStart, itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyItemRangeInserted(positionStart, itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyItemRangeRemoved(positionStart, itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            notifyItemMoved(fromPosition, toPosition);
        }
    };

    public AdapterWrapper(SwipeRecyclerView recyclerView, RecyclerView.Adapter adapter) {
        this.recyclerView = recyclerView;
        this.adapter = adapter;
        // Called in the constructor because RecyclerView.Adapter refuses this change once
        // observers are registered.
        super.setHasStableIds(adapter.hasStableIds());
        // Stays registered until release, so a wrapper being replaced needs release to stop
        // receiving the inner adapter's changes.
        adapter.registerAdapterDataObserver(observer);
    }

    public void release() {
        adapter.unregisterAdapterDataObserver(observer);
    }

    public boolean hasFooter() {
        // Read live, so the footer follows the current loadMoreView.
        return recyclerView.loadMoreView != null;
    }

    public boolean isFooter(int position) {
        // Example: 10 inner rows with a footer gives a count of 11, and position 10 is the footer.
        return hasFooter() && position == adapter.getItemCount();
    }

    @Override
    public int getItemCount() {
        return adapter.getItemCount() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return isFooter(position) ? TYPE_FOOTER : adapter.getItemViewType(position);
    }

    @Override
    public long getItemId(int position) {
        return isFooter(position) ? RecyclerView.NO_ID : adapter.getItemId(position);
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            // The same view object serves each footer holder, so it is taken from any earlier
            // parent; a view with a parent cannot be added again.
            View footer = recyclerView.loadMoreView;
            if (footer.getParent() instanceof ViewGroup) {
                ((ViewGroup) footer.getParent()).removeView(footer);
            }
            // Anonymous subclass because ViewHolder is abstract.
            return new RecyclerView.ViewHolder(footer) {
            };
        }
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, viewType);
        if (recyclerView.swipeMenuCreator != null) {
            // The row is put inside a SwipeMenuLayout, which becomes the holder's itemView.
            SwipeMenuLayout menuLayout = new SwipeMenuLayout(parent.getContext(), holder.itemView);
            try {
                // itemView is a final field, so reflection replaces it; any failure becomes an
                // IllegalStateException.
                Field itemView = RecyclerView.ViewHolder.class.getDeclaredField("itemView");
                itemView.setAccessible(true);
                itemView.set(holder, menuLayout);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // An empty payload list means a full bind.
        onBindViewHolder(holder, position, java.util.Collections.emptyList());
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (isFooter(position)) {
            return;
        }
        // Inner positions equal outer ones for every row, since only the footer is extra.
        adapter.onBindViewHolder(holder, position, payloads);

        View rowView = holder.itemView;
        if (rowView instanceof SwipeMenuLayout) {
            SwipeMenuLayout menuLayout = (SwipeMenuLayout) rowView;
            // Row listeners go on the wrapped content, not on the menu layout.
            rowView = menuLayout.contentView;
            // New menus on every bind, so a reused holder never keeps the items of its previous
            // row.
            SwipeMenu leftMenu = new SwipeMenu();
            SwipeMenu rightMenu = new SwipeMenu();
            // Checked again because the creator can be cleared after the holder was wrapped.
            if (recyclerView.swipeMenuCreator != null) {
                recyclerView.swipeMenuCreator.onCreateMenu(leftMenu, rightMenu, position);
            }
            menuLayout.setMenus(leftMenu, rightMenu, new SwipeMenuLayout.OnMenuItemClick() {
                @Override
                public void onClick(SwipeMenuBridge bridge) {
                    // Read at click time so it follows moves since binding; NO_POSITION clicks are
                    // dropped.
                    int adapterPosition = holder.getAdapterPosition();
                    if (recyclerView.itemMenuClickListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                        recyclerView.itemMenuClickListener.onItemClick(bridge, adapterPosition);
                    }
                }
            });
        }
        // Set after the adapter has bound the row, so these listeners are the ones that fire.
        if (recyclerView.itemClickListener != null) {
            // Each bind replaces the previous listener on the reused row.
            rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int adapterPosition = holder.getAdapterPosition();
                    if (recyclerView.itemClickListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                        recyclerView.itemClickListener.onItemClick(v, adapterPosition);
                    }
                }
            });
        }
        if (recyclerView.itemLongClickListener != null) {
            rowView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int adapterPosition = holder.getAdapterPosition();
                    if (recyclerView.itemLongClickListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                        recyclerView.itemLongClickListener.onItemLongClick(v, adapterPosition);
                        // The long press is consumed only when it reached a listener.
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        // Footer holders never came from the inner adapter, so it is not shown them.
        if (holder.getItemViewType() != TYPE_FOOTER) {
            adapter.onViewRecycled(holder);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        if (holder.getItemViewType() != TYPE_FOOTER) {
            adapter.onViewAttachedToWindow(holder);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        if (holder.getItemViewType() != TYPE_FOOTER) {
            adapter.onViewDetachedFromWindow(holder);
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // Passed through so the inner adapter sees the same RecyclerView it would see unwrapped.
        adapter.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        adapter.onDetachedFromRecyclerView(recyclerView);
    }
}
