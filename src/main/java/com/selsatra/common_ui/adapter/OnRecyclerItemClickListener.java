/*
 * Callback that BaseRecyclerAdapter calls with a tapped row's view and position.
 */
package com.selsatra.common_ui.adapter;

import android.view.View;

public interface OnRecyclerItemClickListener {
    void onItemClick(View view, int position);
}
