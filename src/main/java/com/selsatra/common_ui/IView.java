/*
 * Generic view contract that adds nothing beyond IBaseView's toast and loading methods.
 */
package com.selsatra.common_ui;

public interface IView<T> extends IBaseView {
}
