package com.selsatra.model.base.response;

/**
 * 业务码判断
 */
public final class ResultCodeHelper {

    public static final int CODE_SUCCESS = 0;

    // 本地产生的失败（无返回、解析失败等）
    public static final int CODE_LOCAL_ERROR = -1;

    // 无法连接服务器（无网络、域名解析失败、连接被拒）
    public static final int CODE_NETWORK_ERROR = -2;

    // 连接或读取超时
    public static final int CODE_TIMEOUT = -3;

    /**
     * A non-null result whose code is 0.
     */
    public static boolean success(IHttpResult result) {
        return result != null && result.getCode() == CODE_SUCCESS;
    }

    /**
     * The server could not be reached, timed out, or answered with an HTTP 5xx status.
     */
    public static boolean isNetworkError(HttpRespException e) {
        if (e == null) {
            return false;
        }
        int code = e.getCode();
        return code == CODE_NETWORK_ERROR || code == CODE_TIMEOUT || (code >= 500 && code < 600);
    }
}
