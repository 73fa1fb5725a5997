/*
 * Converts bridge messages to and from the JSON the page script exchanges. BridgeWebView
 * serialises each outgoing message with toJson before escaping it into a javascript: call, and
 * parses a flushed send queue with toArrayList. The field names here must match the property names
 * the page script reads and writes.
 */
package com.selsatra.biz_browse_web.js;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One bridge message, written to and read from the page as JSON. A call carries handlerName, data
 * and, when an answer is wanted, callbackId; an answer carries responseId and responseData.
 */
public class Message {

    /**
     * Keys shared with the page script; renaming one breaks that side's checks such as
     * message.responseId.
     */
    private static final String CALLBACK_ID_STR = "callbackId";
    private static final String RESPONSE_ID_STR = "responseId";
    private static final String RESPONSE_DATA_STR = "responseData";
    private static final String DATA_STR = "data";
    private static final String HANDLER_NAME_STR = "handlerName";

    private String callbackId;
    private String responseId;
    private String responseData;
    private String data;
    private String handlerName;

    public String getCallbackId() {
        return callbackId;
    }

    public void setCallbackId(String callbackId) {
        this.callbackId = callbackId;
    }

    public String getResponseId() {
        return responseId;
    }

    public void setResponseId(String responseId) {
        this.responseId = responseId;
    }

    public String getResponseData() {
        return responseData;
    }

    public void setResponseData(String responseData) {
        this.responseData = responseData;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getHandlerName() {
        return handlerName;
    }

    public void setHandlerName(String handlerName) {
        this.handlerName = handlerName;
    }

    public String toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            // With org.json, putting a null value removes the key, so unset fields are left out of
            // the JSON rather than sent as null.
            jsonObject.put(CALLBACK_ID_STR, getCallbackId());
            jsonObject.put(DATA_STR, getData());
            jsonObject.put(HANDLER_NAME_STR, getHandlerName());
            jsonObject.put(RESPONSE_DATA_STR, getResponseData());
            jsonObject.put(RESPONSE_ID_STR, getResponseId());
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A queue the page flushed: a JSON array of messages. Text that is no array gives an empty list.
     */
    public static List<Message> toArrayList(String jsonStr) {
        List<Message> list = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(jsonStr);
            for (int i = 0; i < jsonArray.length(); i++) {
                // If an element is not an object, the exception ends the loop and the messages
                // read before it are still returned.
                list.add(fromJson(jsonArray.getJSONObject(i)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    private static Message fromJson(JSONObject jsonObject) {
        Message m = new Message();
        // has() keeps an absent key as null instead of optString's empty-string fallback; values
        // that are not strings, such as numbers, come back as their text.
        m.setHandlerName(jsonObject.has(HANDLER_NAME_STR) ? jsonObject.optString(HANDLER_NAME_STR) : null);
        m.setCallbackId(jsonObject.has(CALLBACK_ID_STR) ? jsonObject.optString(CALLBACK_ID_STR) : null);
        m.setResponseData(jsonObject.has(RESPONSE_DATA_STR) ? jsonObject.optString(RESPONSE_DATA_STR) : null);
        m.setResponseId(jsonObject.has(RESPONSE_ID_STR) ? jsonObject.optString(RESPONSE_ID_STR) : null);
        m.setData(jsonObject.has(DATA_STR) ? jsonObject.optString(DATA_STR) : null);
        return m;
    }
}
