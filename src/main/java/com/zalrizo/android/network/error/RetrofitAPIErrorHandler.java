package com.zalrizo.android.network.error;

import com.zalrizo.android.network.GsonProvider;
import com.zalrizo.android.network.converter.WrappedErrorException;
import com.zalrizo.android.network.exceptions.APIException;
import com.zalrizo.android.network.exceptions.EmptyIDFAException;
import com.zalrizo.android.network.exceptions.NetworkException;
import com.zalrizo.android.network.exceptions.SupportException;
import com.zalrizo.android.network.exceptions.TokenInvalidGrantException;
import com.zalrizo.android.utils.Logger;

import java.io.IOException;

import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;

public class RetrofitAPIErrorHandler
{

    /**
     * Every branch throws, so this method never returns normally. WrappedErrorException must be
     * tested first because it is also an IOException.
     */
    public static void handleAPIError(Throwable ex) throws TokenInvalidGrantException, EmptyIDFAException, SupportException, APIException, NetworkException
    {
        if(ex instanceof WrappedErrorException) {
            handleWrappedErrorException((WrappedErrorException) ex);
        } else if(ex instanceof HttpException) {
            handleHttpException(ex);
        } else if(ex instanceof IOException) {
            // Plain IOExceptions and any other throwable both map to NetworkException.
            throw new NetworkException();
        } else {
            throw new NetworkException();
        }
    }

    private static void handleWrappedErrorException(WrappedErrorException ex) throws TokenInvalidGrantException, APIException, EmptyIDFAException, SupportException
    {
        Logger.e("handleWrappedErrorException: " + ex.getErrorTextLocalized() + " : " + ex.getError());

        // A switch on a null String throws NullPointerException, so codes are only matched when
        // error is present.
        if(ex.getError() != null)
        {
            switch(ex.getError())
            {
                case APIErrorCodeEnums.EMPTY_IDFA:
                    throw new EmptyIDFAException();
                case APIErrorCodeEnums.SUPPORT_2:
                case APIErrorCodeEnums.SUPPORT_6:
                case APIErrorCodeEnums.SUPPORT_7:
                    // Unmatched codes fall through to the token check and then to a generic
                    // APIException.
                    throw new SupportException(ex.getErrorTextLocalized());
            }
        }

        // The error-code switch has priority. An error code of 2, 6, 7 or 917 wins over an
        // invalid-grant text.
        if(ex.getErrorText() != null &&
                ex.getErrorText().equalsIgnoreCase(APIErrorCodeEnums.TOKEN_INVALID_GRANT)) {
            throw new TokenInvalidGrantException();
        }
        throw new APIException(ex.getError(), ex.getErrorTextLocalized());
    }

    private static void handleHttpException(Throwable ex) throws APIException, NetworkException
    {
        HttpException httpException = (HttpException) ex;
        Response response = httpException.response();
        Logger.e("response code: " + response.code());
        if(response != null)
        {
            // An error body that cannot be read or parsed surfaces as NetworkException from
            // parseError.
            APIError exception = parseError(response);
            throw new APIException(exception.getError(), exception.getErrorTextLocalized());
        }
        throw new NetworkException();
    }

    private static APIError parseError(Response<?> response) throws NetworkException
    {
        APIError error;
        try
        {
            // Any failure here, including a null errorBody, becomes NetworkException.
            String errorBody = response.errorBody().string();
            error = GsonProvider.gson.fromJson(errorBody, APIError.class);
        }
        catch(Exception ex)
        {
            throw new NetworkException();
        }
        return error;
    }
}
