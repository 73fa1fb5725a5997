/*
 * A generic interface with no methods, defining no callback to implement.
 */
package com.selsatra.common_ui.adapter;

public interface OnRecyclerItemLongClickListener<T> {
}
