package com.selsatra.common_ui_askdoctor.utils;

import android.view.View;

/**
 * Toggles view, then sets every item of owner to its new state, with one listener call.
 */
class MultiSelectLayoutHelper$1 implements View.OnClickListener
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
