package com.telronor.app_s.networking.converters;

import com.google.gson.reflect.TypeToken;
import com.telronor.app_s.networking.annotations.BaseAPIVersion;
import com.telronor.app_s.networking.annotations.BaseAPIVersionEnums;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Reads each response as the server's envelope (ConverterWrappedResponse) and hands on its data, or
 * throws ConverterWrappedErrorException for an error code. Methods marked
 * {@code @BaseAPIVersion(version = VERSION_NO_WRAP)} are left to the next factory.
 */
public class UnwrapConverterFactory extends Converter.Factory {

    private final Converter.Factory delegate;

    public UnwrapConverterFactory(Converter.Factory delegate) {
        this.delegate = delegate;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        for (Annotation annotation : annotations) {
            if (annotation instanceof BaseAPIVersion
                    && ((BaseAPIVersion) annotation).version() == BaseAPIVersionEnums.VERSION_NO_WRAP) {
                return null;
            }
        }
        Type wrappedType = TypeToken.getParameterized(ConverterWrappedResponse.class, type).getType();
        Converter<ResponseBody, ConverterWrappedResponse<Object>> converter =
                (Converter<ResponseBody, ConverterWrappedResponse<Object>>) delegate.responseBodyConverter(wrappedType, annotations, retrofit);
        return new ConverterWrappedResponseBodyConverter<>(converter);
    }
}
