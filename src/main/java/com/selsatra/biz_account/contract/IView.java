package com.selsatra.biz_account.contract;

/**
 * @类描述：接口
 */

public interface IView<T> {

}
