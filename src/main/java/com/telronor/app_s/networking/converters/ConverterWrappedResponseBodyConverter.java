/*
 * Unwraps the server envelope: the delegate converter parses the body into
 * ConverterWrappedResponse<T>, and the payload is returned when the error code is "0". Otherwise
 * the envelope's fields are packed into a ConverterWrappedErrorException, which is passed to
 * YandexMetricsUtils.reportError and then thrown.
 */
package com.telronor.app_s.networking.converters;

import com.telronor.app_s.utils.YandexMetricsUtils;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class ConverterWrappedResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    private Converter<ResponseBody, ConverterWrappedResponse<T>> converter;

    public ConverterWrappedResponseBodyConverter(Converter<ResponseBody, ConverterWrappedResponse<T>> converter) {
        this.converter = converter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        ConverterWrappedResponse<T> response = converter.convert(value);
        // A missing error field (null) counts as failure, so a body without the envelope throws
        // even when data is present.
        if (response.getError() != null && response.getError().equalsIgnoreCase("0")) {
            return response.getData();
        } else {
            ConverterWrappedErrorException cwee = new ConverterWrappedErrorException(
                    response.getError(),
                    response.getErrorText(),
                    response.getErrorTextLocalized(),
                    response.getErrorTextSystem());
            //Report unsupported error
            if(!"ERROR_TOKEN_INVALID_GRANT".equals(response.getErrorText())) {
                YandexMetricsUtils.reportError(response.getErrorText(), cwee);
            }
            throw cwee;
        }
    }
}
