/*
 * Fills a flow layout from a TagAdapter, wrapping each item's view in a checkable TagView holder
 * that changeAdapter rebuilds. A click runs doSelect, which updates the holder's checked state and
 * selectedPositions, then calls the listener. Selections are stored as child indices in selection
 * order. The remove overrides shift or drop them so they keep matching the children. Child index
 * equals adapter position only while the children are exactly those changeAdapter added.
 */
package com.selsatra.widget_flowlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * FlowLayout filled from a TagAdapter. A click selects or unselects the tag within max_select
 * (-1: no limit, 0: no selection, 1: a click moves the single selection) and is then reported to
 * the OnTagClickListener.
 */
public class TagFlowLayout extends FlowLayout {

    /**
     * Raw type, so getView receives items unchecked.
     */
    public TagAdapter tagAdapter;
    /**
     * Also set from the max_select attribute, defaulting to no limit.
     */
    public int selectedMax = -1;
    /**
     * LinkedHashSet keeps selection order and holds each index once.
     */
    public final Set<Integer> selectedPositions = new LinkedHashSet<>();
    public OnTagClickListener onTagClickListener;

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TagFlowLayout);
        selectedMax = ta.getInt(R.styleable.TagFlowLayout_max_select, -1);
        ta.recycle();
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);

        boolean onTagLongClick(View view, int position, FlowLayout parent);
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    public void setAdapter(TagAdapter adapter) {
        this.tagAdapter = adapter;
        // A new adapter starts with nothing selected.
        selectedPositions.clear();
        changeAdapter();
    }

    public TagAdapter getAdapter() {
        return tagAdapter;
    }

    /**
     * Existing selections are kept even above the new count; only the next doSelect checks it.
     */
    public void setMaxSelectCount(int count) {
        selectedMax = count;
    }

    @SuppressWarnings("unchecked")
    public void changeAdapter() {
        // The removeAllViews override also empties the selection set.
        removeAllViews();
        if (tagAdapter == null) {
            return;
        }
        for (int i = 0; i < tagAdapter.getCount(); i++) {
            View tag = tagAdapter.getView(this, i, tagAdapter.getItem(i));
            final TagView tagView = new TagView(getContext());
            // The tag view takes on its holder's drawable states, such as checked, so its
            // selectors show the selection.
            tag.setDuplicateParentStateEnabled(true);
            ViewGroup.LayoutParams tagParams = tag.getLayoutParams();
            if (tagParams instanceof MarginLayoutParams) {
                // The tag's margins space the holder inside this layout.
                tagView.setLayoutParams(new MarginLayoutParams((MarginLayoutParams) tagParams));
            } else {
                tagView.setLayoutParams(generateDefaultLayoutParams());
            }
            // The tag keeps only its width and height inside the holder, so its margins are not
            // applied a second time.
            tag.setLayoutParams(new FrameLayout.LayoutParams(
                    tagParams == null ? LayoutParams.WRAP_CONTENT : tagParams.width,
                    tagParams == null ? LayoutParams.WRAP_CONTENT : tagParams.height));
            tagView.addView(tag);
            addView(tagView);
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The index is looked up at click time, not captured, so it stays right after
                    // earlier tags are removed.
                    int position = indexOfChild(tagView);
                    // Selection is updated before the listener runs, so the listener sees the new
                    // state; its return value is not used.
                    doSelect(tagView, position);
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagClick(tagView, position, TagFlowLayout.this);
                    }
                }
            });
            tagView.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The long press is consumed only when a listener exists and returns true.
                    return onTagClickListener != null
                            && onTagClickListener.onTagLongClick(tagView, indexOfChild(tagView), TagFlowLayout.this);
                }
            });
        }
    }

    public void doSelect(TagView tagView, int position) {
        // Unchecking is allowed whatever the limit, even 0.
        if (tagView.isChecked()) {
            tagView.setChecked(false);
            selectedPositions.remove(position);
            return;
        }
        if (selectedMax == 0) {
            return;
        }
        // Single selection: the old tag is unchecked and replaced, so the click moves the
        // selection.
        if (selectedMax == 1 && selectedPositions.size() == 1) {
            int previous = selectedPositions.iterator().next();
            View previousView = getChildAt(previous);
            // The instanceof test also skips a missing child, since getChildAt returns null for an
            // index out of range.
            if (previousView instanceof TagView) {
                ((TagView) previousView).setChecked(false);
            }
            selectedPositions.clear();
        } else if (selectedMax > 0 && selectedPositions.size() >= selectedMax) {
            return;
        }
        tagView.setChecked(true);
        selectedPositions.add(position);
    }

    /** Positions of the selected tags, in selection order. */
    public Set<Integer> getSelectedList() {
        // A copy, so the caller cannot change the stored selection.
        return new LinkedHashSet<>(selectedPositions);
    }

    /**
     * Removing a tag view also drops its selection; later selections shift down by one.
     */
    @Override
    public void removeViewAt(int index) {
        super.removeViewAt(index);
        Set<Integer> shifted = new LinkedHashSet<>();
        // Example: selected {1, 4, 2} and index 2 removed gives {1, 3}, still in selection order.
        for (int position : selectedPositions) {
            if (position != index) {
                shifted.add(position > index ? position - 1 : position);
            }
        }
        selectedPositions.clear();
        selectedPositions.addAll(shifted);
    }

    @Override
    public void removeView(View view) {
        // A view that is not a child goes to super without touching the selection.
        int index = indexOfChild(view);
        if (index >= 0) {
            removeViewAt(index);
        } else {
            super.removeView(view);
        }
    }

    @Override
    public void removeAllViews() {
        super.removeAllViews();
        selectedPositions.clear();
    }
}
