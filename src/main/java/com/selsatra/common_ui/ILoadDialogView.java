/*
 * Marker interface with no methods; implementing it adds no behaviour.
 */
package com.selsatra.common_ui;

public interface ILoadDialogView {
}
