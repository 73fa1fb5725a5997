/*
 * Pairs an empty login view type, parameterized by its presenter type, with an empty presenter
 * interface.
 */
package com.selsatra.biz_account.contract;

/**
 * 契约类
 */

public interface LoginContract {

    interface ILoginView extends IView<ILoginPresenter> {

    }

    interface ILoginPresenter {

    }

}
