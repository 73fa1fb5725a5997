package com.selsatra.common_ui;

/**
 * Minimal view contract: show a message and switch a loading indicator on or off.
 */
public interface IBaseView {
    /**
     * 显示提示信息
     * @param message   提示信息
     */
    void showToast(String message);

    /**
     * 显示/隐藏加载框
     * @param show     true：显示  false：隐藏
     */
    void showLoading(boolean show);
}
