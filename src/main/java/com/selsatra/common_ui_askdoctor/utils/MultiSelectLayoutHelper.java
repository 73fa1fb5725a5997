/*
 * Turns an array of views into a multi-select list backed by a parallel item array: each view's
 * selected flag is the only selection state, getSelectedItems rebuilds the chosen items from those
 * flags, and each toggle or select-all reports the new set to the SelectListener. Before bind,
 * getSelectedItems returns null and the other calls leave items untouched.
 */
package com.selsatra.common_ui_askdoctor.utils;

import android.view.View;

import androidx.annotation.NonNull;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class MultiSelectLayoutHelper<T>
{
	public  View[]           itemViews;
	public  View             allView;
	public  T[]              items;
	public  SelectListener<T> selectListener;

	/**
	 * Views and items are matched by index, so items needs at least as many entries as itemViews;
	 * null views are skipped and every bound view starts unselected.
	 */
	public void bind(@NonNull View[] itemViews, T[] items, final Set<T> initialValue)
	{
		this.allView = null;
		this.itemViews = itemViews;
		this.items = items;
		// the item listeners are bound without an "all" view
		final View allItemView = null;
		for (int i = 0, itemViewsLength = itemViews.length; i < itemViewsLength; i++)
		{
			final View view = itemViews[i];
			if(view == null)continue;
			final T item = items[i];
			view.setSelected(false);
			view.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					view.setSelected(!view.isSelected());
					Set<T> selectedItems = getSelectedItems();

					if(allItemView!=null) {
						allItemView.setSelected(selectedItems != null && selectedItems.size() == items.length);
					}

					if(selectListener!=null) {
						selectListener.onSelectionChanged(selectedItems);
					}
				}
			});
		}
	}

	/**
	 * Builds a new set on each call; duplicate items collapse into one entry.
	 */
	public Set<T> getSelectedItems()
	{
		if (itemViews == null) return null;
		HashSet<T> ts = new HashSet<>();
		for (int i = 0, length = itemViews.length; i < length; i++)
		{
			View view = itemViews[i];
			if(view !=null && view.isSelected())
			{
				ts.add(items[i]);
			}
		}
		return ts;
	}

	/**
	 * Selects or clears every non-null view, then reports the resulting set once rather than per
	 * view.
	 */
	public static void setAllSelected(MultiSelectLayoutHelper self, boolean selected)
	{
		if (self.itemViews == null) return;
		for (int i = 0, length = self.itemViews.length; i < length; i++)
		{
			if(self.itemViews[i]!=null)
				self.itemViews[i].setSelected(selected);
		}

		if(self.selectListener!=null) {
			self.selectListener.onSelectionChanged(self.getSelectedItems());
		}
	}

	/**
	 * Clears views without calling the listener.
	 */
	public void clearSelection(Collection<T> filterList)
	{
		if (allView != null)
		{
			allView.setSelected(false);
		}
		if (itemViews == null) return;
		for (View view : itemViews)
		{
			if(view!=null)
				view.setSelected(false);
		}
	}

	public interface SelectListener<T>
	{
		void onSelectionChanged(Set<T> set);
	}

	/**
	 * view and owner must be set before a click; toggling this view selects or clears every item
	 * of owner to match.
	 */
	static class SelectAllClickListener implements View.OnClickListener
	{
		public View view;
		public MultiSelectLayoutHelper owner;

		@Override
		public void onClick(View v)
		{
			if (view.isSelected())
			{
				view.setSelected(false);
				MultiSelectLayoutHelper.setAllSelected(owner, false);
			}
			else
			{
				view.setSelected(true);
				MultiSelectLayoutHelper.setAllSelected(owner, true);
			}
		}
	}
}
