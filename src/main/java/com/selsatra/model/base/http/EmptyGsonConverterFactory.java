/*
 * Wraps another Retrofit converter factory so that an empty response body converts to null instead
 * of reaching the delegate. Only response conversion is wrapped; request-body and string
 * conversion go straight to the delegate.
 */
package com.selsatra.model.base.http;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 包装 Gson 转换器：应答体为空时得到 null（由调用方按"无返回"处理），而不是解析异常；其余交给被包装的转换器
 */
public class EmptyGsonConverterFactory extends Converter.Factory {

    public final Converter.Factory delegate;

    public EmptyGsonConverterFactory(Converter.Factory delegate) {
        this.delegate = delegate;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        final Converter<ResponseBody, ?> converter = delegate.responseBodyConverter(type, annotations, retrofit);
        // A null converter tells Retrofit this factory cannot handle the type, so Retrofit tries
        // the next factory.
        if (converter == null) {
            return null;
        }
        // contentLength() is -1 when the size is unknown, so an empty body without a length is
        // caught by the exhausted() check instead.
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody value) throws IOException {
                // exhausted() only buffers what it reads, so the delegate still sees the whole body.
                if (value.contentLength() == 0 || value.source().exhausted()) {
                    // The body is closed here because the delegate never gets to consume it.
                    value.close();
                    return null;
                }
                return converter.convert(value);
            }
        };
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        return delegate.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }

    @Override
    public Converter<?, String> stringConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return delegate.stringConverter(type, annotations, retrofit);
    }
}
