// A stand-in for the app's backend: an error reply a handler throws.
package stub.server;

/**
 * Thrown by a handler to answer an error envelope (see {@link Response#error}). How the app's
 * networking/error/NetworkAPIErrorHandler maps them: code "917" -> EmptyIdTokenException, codes
 * "2"/"6"/"7" -> HelpException (the support error screen, with the localized text), then by error_text:
 * ERROR_TOKEN_INVALID_GRANT -> BaseTokenInvalidGrantExc (the app renews its session), ERROR_INVALID_SIGN
 * -> InvSignEx, ERROR_PAYOUT_NOT_AVAILABLE_BY_LEVEL -> WithdrawNotAvailableByLevelException,
 * ERROR_OAUTH_PARAMETERS -> ErrorOauthParametersException; anything else -> BaseAPIException with the
 * localized text as its message. Screens that read ConverterWrappedErrorException themselves look at
 * error_text (e.g. ERROR_USER_EXISTS_SOCIAL).
 */
public class ApiError extends RuntimeException {

    public static final String CODE_INVALID_SIGN = "1";
    public static final String TEXT_INVALID_SIGN = "ERROR_INVALID_SIGN";
    public static final String CODE_TOKEN = "401";
    public static final String TEXT_TOKEN_INVALID_GRANT = "ERROR_TOKEN_INVALID_GRANT";
    public static final String TEXT_PAYOUT_NOT_AVAILABLE_BY_LEVEL = "ERROR_PAYOUT_NOT_AVAILABLE_BY_LEVEL";
    public static final String TEXT_OAUTH_PARAMETERS = "ERROR_OAUTH_PARAMETERS";
    /** Support errors (HelpException); "6" and "7" work alike. */
    public static final String CODE_SUPPORT = "2";
    public static final String CODE_EMPTY_IDFA = "917";
    /** A plain refusal (BaseAPIException): the localized text is shown to the user. */
    public static final String CODE_REFUSED = "400";

    public final String code, text, localized;

    public ApiError(String code, String text, String localized) {
        super(code + " " + text);
        this.code = code;
        this.text = text;
        this.localized = localized;
    }

    /** A refusal the user sees: text is the machine name (ERROR_...), localized what is shown. */
    public static ApiError refused(String text, String localized) {
        return new ApiError(CODE_REFUSED, text, localized);
    }

    public static ApiError invalidSign() {
        return new ApiError(CODE_INVALID_SIGN, TEXT_INVALID_SIGN, "Invalid request sign");
    }

    public static ApiError tokenInvalidGrant() {
        return new ApiError(CODE_TOKEN, TEXT_TOKEN_INVALID_GRANT, "Session expired");
    }

    public Response toResponse() {
        return Response.error(code, text, localized);
    }
}
