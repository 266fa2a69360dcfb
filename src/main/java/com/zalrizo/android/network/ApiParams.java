/*
 * Holds the key names used for request and response parameters, so callers put and read values
 * under one shared spelling. The strings are the names the server sees, mixing snake_case such as
 * client_id with camelCase such as campaignId, so renaming a value changes the request and not
 * just the code.
 */
package com.zalrizo.android.network;

/**
 * Class with list of params used in application
 */
public class ApiParams
{
    public static final String PARAM_CLIENT_ID = "client_id";
    public static final String PARAM_CAMPAIGN_ID = "campaignId";
    public static final String PARAM_PAYOUT_TICKET_METHOD_ITEM_ID = "payoutTicketMethodItemId";

    /**
     * PARAM_TOKEN has the same value as the token key that ApiUtils.addRequestSign puts, so when
     * withToken is true and a kept token exists, a token already in the map is overwritten there
     * before signing.
     */
    public static final String PARAM_TOKEN = "token";
    public static final String PARAM_UID_VK = "vkAccessToken";
    public static final String PARAM_UID_GOOGLEPLUS = "googleAuthenticateCode";
    public static final String PARAM_UID_FACEBOOK = "facebookToken";
    public static final String PARAM_EMAIL = "email";

    /**
     * These four have no access modifier, so only classes in com.zalrizo.android.network can use
     * them.
     */
    static final String PARAM_REQUEST_INFO = "requestInfo";
    static final String PARAM_SIGN = "sign";
    static final String PARAM_RESPONSE_INFO = "responseInfo";
    static final String PARAM_ERROR_INFO = "errorInfo";
    public static final String PARAM_PACKAGE_NAME = "packageName";
    public static final String PARAM_PROCESS_NAME = "processName";


    //Postbacks parameters
    public static final String PARAM_TO = "to";
    public static final String PARAM_FROM = "from";
    public static final String PARAM_IDFA = "idfa";

    //Profile params
    public static final String PARAM_NAME = "name";
    /**
     * PARAM_TYPE and PARAM_PAYOUT_TYPE share the value "type", so in one parameter map they name
     * the same entry and a later put replaces an earlier one.
     */
    public static final String PARAM_TYPE = "type";
    public static final String PARAM_PHONE = "phone";
    public static final String PARAM_SMS_CODE = "smsCode";
    public static final String PARAM_PARTNER_PROMO_CODE = "partnerPromoCode";
    public static final String PARAM_PROMO_CODE = "promoCode";

    //Payout param
    public static final String PARAM_PAYOUT_TYPE = "type";

    public static final String PARAM_MOBILE_APPLICATION_NAME = "mobileApplicationName";
    public static final String PARAM_MOBILE_APPLICATION_PACKAGE_NAME = "mobileApplicationPackageName";
    public static final String PARAM_MOBILE_APPLICATION_VERSION = "mobileApplicationVersion";

    //Pagination params
    public static final String PARAM_LIMIT = "limit";
    public static final String PARAM_OFFSET = "offset";
    public static final String PARAM_ONLY_POPULAR = "onlyPopular";

    //Collected device params
    public static final String PARAM_LOCALE = "locale";
    public static final String PARAM_COUNTRY = "country";
    public static final String PARAM_APPLICATION_PACKAGE_NAME_LIST = "applicationPackageNameList";
    public static final String PARAM_UDID_STRONG = "udidStrong";
    public static final String PARAM_UDID_LIGHT = "udidLight";
    public static final String PARAM_MAC = "mac";
    public static final String PARAM_CONTEXT = "context";
    public static final String PARAM_OS = "os";
    public static final String PARAM_VERSION = "version";
    public static final String PARAM_MANUFACTURER = "manufacturer";
    public static final String PARAM_MODEL = "model";
    public static final String PARAM_SERIAL = "serial";
    public static final String PARAM_DISPLAY = "display";
    public static final String PARAM_BOARD = "board";
    public static final String PARAM_CPU = "cpu";
    public static final String PARAM_BATTERY = "battery";
    public static final String PARAM_ROOT = "root";
    public static final String PARAM_VPN = "vpn";
    public static final String PARAM_SENSOR = "sensor";
    public static final String PARAM_CAMERA = "camera";
    public static final String PARAM_SCREENSHOT = "screenshot";
    public static final String PARAM_METHOD_ID = "methodId";

    /**
     * session_time keeps the underscore style of client_id, unlike the camelCase keys above; the
     * server matches this exact spelling.
     */
    public static final String PARAM_SESSION_TIME = "session_time";
    public static final String PARAM_PLATFORM = "platform";
    public static final String PARAM_DATA = "data";

}
