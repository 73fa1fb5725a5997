// Stand-in for Flutter embedding (io.flutter:flutter_embedding), not served by the registry: one method call arriving on a MethodChannel.
package io.flutter.plugin.common;

import org.json.JSONObject;

import java.util.Map;

/**
 * A call: the method name and its arguments (a Map or JSONObject for named arguments).
 */
public final class MethodCall {

    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    /** The named argument, or null when absent or the arguments are not named. */
    @SuppressWarnings("unchecked")
    public <T> T argument(String key) {
        if (arguments instanceof Map) {
            return (T) ((Map<?, ?>) arguments).get(key);
        }
        if (arguments instanceof JSONObject) {
            return (T) ((JSONObject) arguments).opt(key);
        }
        return null;
    }
}
