/*
 * Neither direction yields null: read() turns JSON null and blank text into 0, and write() sends a
 * null Integer as 0, so null and zero can't be told apart afterwards.
 */
package com.selsatra.model.base;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Gson 的 Integer 适配：JSON 中的 null 或 "" 读成 0，数字字符串读成数字
 */
public class IntegerNullAdapter extends TypeAdapter<Integer> {

    @Override
    public Integer read(JsonReader reader) throws IOException {
        JsonToken token = reader.peek();
        if (token == JsonToken.NULL) {
            // The null must be consumed so the reader moves past it before returning.
            reader.nextNull();
            return 0;
        }
        if (token == JsonToken.STRING) {
            // Trimming means " 42 " reads as 42 and whitespace-only text as 0, while "4.5" fails
            // below.
            String text = reader.nextString().trim();
            if (text.isEmpty()) {
                return 0;
            }
            try {
                return Integer.parseInt(text);
            } catch (NumberFormatException e) {
                throw new JsonSyntaxException("not an integer: " + text, e);
            }
        }
        return reader.nextInt();
    }

    @Override
    public void write(JsonWriter writer, Integer value) throws IOException {
        writer.value(value == null ? 0 : value);
    }
}
