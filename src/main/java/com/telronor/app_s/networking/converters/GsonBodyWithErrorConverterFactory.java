/*
 * Retrofit converter factory that decodes response bodies straight into the declared type with
 * Gson and, when decoding fails, passes the raw body text to YandexMetricsUtils.reportError before
 * rethrowing. Request bodies and string parameters go to a GsonConverterFactory built on the same
 * Gson instance, so encoding and decoding share one configuration.
 */
package com.telronor.app_s.networking.converters;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.telronor.app_s.utils.YandexMetricsUtils;

import java.io.IOException;
import java.io.StringReader;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class GsonBodyWithErrorConverterFactory extends Converter.Factory {


    private final Gson gson = new Gson();
    private final GsonConverterFactory delegate = GsonConverterFactory.create(gson);
    private final TypeAdapter<ConverterWrappedResponse> errorTypeAdapter = gson.getAdapter(TypeToken.get(ConverterWrappedResponse.class));

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // No envelope unwrapping happens here: each call gets a Gson adapter for its exact return
        // type, such as List<UserLevel>.
        return new GsonBodyWithErrorConverter<>(gson.getAdapter(TypeToken.get(type)));
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        return delegate.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }

    @Override
    public Converter<?, String> stringConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return delegate.stringConverter(type, annotations, retrofit);
    }

    class GsonBodyWithErrorConverter<T> implements Converter<ResponseBody, T> {
        private final TypeAdapter<T> adapter;

        GsonBodyWithErrorConverter(TypeAdapter<T> adapter) {
            this.adapter = adapter;
        }

        @Override
        public T convert(ResponseBody value) throws IOException {
            // The whole body is read into a String first so the raw text is still available for
            // the error report; string() consumes the stream, so the body cannot be read a second
            // time.
            String e = value.string();
            try {
                JsonReader jsonReader = gson.newJsonReader(new StringReader(e));
                return adapter.read(jsonReader);
            } catch (Exception err) {
                //Create log of unsupported cases
                Exception ex = new Exception(err.getMessage(), new Throwable(e));
                YandexMetricsUtils.reportError(err.getMessage(), ex);
                // The original exception is rethrown unchanged; Java's precise rethrow lets this
                // catch of Exception pass only IOException or unchecked exceptions, which fits
                // convert's throws clause.
                throw err;
            } finally {
                value.close();
            }
        }
    }
}
