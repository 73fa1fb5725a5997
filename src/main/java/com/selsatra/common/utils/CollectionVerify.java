package com.selsatra.common.utils;

import java.util.Collection;
import java.util.Map;

/*
集合不为空判断工具类
 */
public final class CollectionVerify {

    /**
     * 判断集合是否非空
     *
     * @param objs 集合
     * @return 不为null且有元素时为true
     */
    public static boolean isNotEmpty(Collection<?> objs) {
        // Both null and empty give false. Element values, including null elements, are not
        // checked.
        return objs != null && objs.size() > 0;
    }

    /**
     * 判断map是否非空
     * @param objs map集合
     * @return 不为null且有元素时为true
     */
    public static boolean isNotEmpty(Map<?, ?> objs) {
        return objs != null && objs.size() > 0;
    }

}
