package com.telronor.app_s.networking.error;

import com.google.gson.Gson;
import com.telronor.app_s.networking.converters.ConverterWrappedErrorException;
import com.telronor.app_s.networking.expts.BaseAPIException;
import com.telronor.app_s.networking.expts.BaseTokenInvalidGrantExc;
import com.telronor.app_s.networking.expts.EmptyIdTokenException;
import com.telronor.app_s.networking.expts.ErrorOauthParametersException;
import com.telronor.app_s.networking.expts.HelpException;
import com.telronor.app_s.networking.expts.InvSignEx;
import com.telronor.app_s.networking.expts.NetExc;
import com.telronor.app_s.networking.expts.WithdrawNotAvailableByLevelException;
import com.telronor.app_s.utils.Logger;

import java.io.IOException;

import retrofit2.HttpException;
import retrofit2.Response;

public class NetworkAPIErrorHandler
{

    /**
     * Every branch throws, so this method never returns normally. ConverterWrappedErrorException
     * must be tested first because it is also an IOException.
     */
    public static void handleAPIError(Throwable ex) throws InvSignEx, BaseTokenInvalidGrantExc, EmptyIdTokenException, HelpException, BaseAPIException, NetExc, WithdrawNotAvailableByLevelException, ErrorOauthParametersException
    {
        if(ex instanceof ConverterWrappedErrorException) {
            handleWrappedErrorException((ConverterWrappedErrorException) ex);
        } else if(ex instanceof HttpException) {
            handleHttpException(ex);
        } else if(ex instanceof IOException) {
            // Plain IOExceptions and any other throwable both map to NetExc.
            throw new NetExc();
        } else {
            throw new NetExc();
        }
    }

    private static void handleWrappedErrorException(ConverterWrappedErrorException ex) throws InvSignEx, BaseTokenInvalidGrantExc, EmptyIdTokenException, HelpException, BaseAPIException, WithdrawNotAvailableByLevelException, ErrorOauthParametersException
    {
        Logger.e("handleWrappedErrorException: " + ex.getErrorTextLocalized() + " : " + ex.getError());

        // A switch on a null String throws NullPointerException, so codes are only matched when
        // error is present.
        if(ex.getError() != null)
        {
            switch(ex.getError())
            {
                case APIErrorCodeEnums.EMPTY_IDFA:
                    throw new EmptyIdTokenException();
                case APIErrorCodeEnums.SUPPORT_2:
                case APIErrorCodeEnums.SUPPORT_6:
                case APIErrorCodeEnums.SUPPORT_7:
                    // Unmatched codes fall through to the text checks and then to a generic
                    // BaseAPIException.
                    throw new HelpException(ex.getErrorTextLocalized());
            }
        }

        // The error-code switch has priority. An error code of 2, 6, 7 or 917 wins over the
        // error texts.
        String errorText = ex.getErrorText();
        if(errorText != null) {
            if(errorText.equalsIgnoreCase(APIErrorCodeEnums.TOKEN_INVALID_GRANT)) {
                throw new BaseTokenInvalidGrantExc();
            }
            if(errorText.equalsIgnoreCase(APIErrorCodeEnums.INVALID_SIGN)) {
                throw new InvSignEx();
            }
            if(errorText.equalsIgnoreCase(APIErrorCodeEnums.PAYOUT_NOT_AVAILABLE_BY_LEVEL)) {
                throw new WithdrawNotAvailableByLevelException(ex.getErrorTextLocalized());
            }
            if(errorText.equalsIgnoreCase(APIErrorCodeEnums.OAUTH_PARAMETERS)) {
                throw new ErrorOauthParametersException();
            }
        }
        throw new BaseAPIException(ex.getError(), ex.getErrorTextLocalized());
    }

    private static void handleHttpException(Throwable ex) throws BaseAPIException, NetExc
    {
        HttpException httpException = (HttpException) ex;
        Response response = httpException.response();
        if(response != null)
        {
            Logger.e("response code: " + response.code());
            // An error body that cannot be read or parsed surfaces as NetExc from parseError.
            APIError exception = parseError(response);
            throw new BaseAPIException(exception.getError(), exception.getErrorTextLocalized());
        }
        throw new NetExc();
    }

    private static APIError parseError(Response<?> response) throws NetExc
    {
        APIError error;
        try
        {
            // Any failure here, including a null errorBody or body, becomes NetExc.
            String errorBody = response.errorBody().string();
            error = new Gson().fromJson(errorBody, APIError.class);
            if(error == null) {
                throw new NetExc();
            }
        }
        catch(Exception ex)
        {
            throw new NetExc();
        }
        return error;
    }
}
