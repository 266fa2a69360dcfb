/*
 * Sends analytics events to the Amplitude client chosen by the project id kept in string
 * resources. Each public method maps one user action to a fixed event name, and those that carry a
 * value first wrap it in a JSON properties object. In those wrapped methods a JSON or client
 * failure is logged and the event is dropped, so the caller sees no exception. Server and client
 * errors share one event type and differ only in the code property.
 */
package com.telronor.app_s.utils;

import android.util.Log;

import com.amplitude.api.Amplitude;
import com.amplitude.api.AmplitudeClient;
import com.telronor.app_s.MyApp;
import com.telronor.app_s.R;

import org.json.JSONObject;

public class AmplitudeMetricsUtils {
    /**
     * These public codes are meant for logAccessGranted, one per permission area; the private
     * names below are the event types themselves.
     */
    public static final String ACCESS_GRANTED_OVERLAY = "ACCESS_OVERLAY";
    public static final String ACCESS_GRANTED_MEDIA = "ACCESS_MEDIA";
    public static final String ACCESS_GRANTED_IMEI = "ACCESS_IMEI";
    public static final String ACCESS_GRANTED_USER_STATS = "ACCESS_USER_STATS";

    private static final String ONBOARDING = "ONBOARDING";
    private static final String INSTALL_APP = "INSTALL_APP";
    private static final String WITHDRAW_MONEY = "WITHDRAW_MONEY";
    private static final String LOTTERY_BET = "LOTTERY_BET";
    private static final String INVITE_PARTNER = "INVITE_PARTNER";
    private static final String CONTACT_SUPPORT = "CONTACT_SUPPORT";
    private static final String ACCESS_GRANTED = "ACCESS_GRANTED";
    private static final String ERROR = "ERROR";

    private static final String TAG = AmplitudeMetricsUtils.class.getSimpleName();

    public AmplitudeMetricsUtils() {
    }

    /**
     * Looks the client up again on every call instead of caching it; the MyApp instance must
     * already exist, because the id comes from its string resources.
     */
    private static AmplitudeClient getInstance() {
        return Amplitude.getInstance(MyApp.getInstance().getString(R.string.amplitude_project_id));
    }

    public static void logOnboarding() {
        getInstance().logEvent(ONBOARDING);
    }

    public static void logInstallApp(String appPackage) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("package_name", appPackage);

            getInstance().logEvent(INSTALL_APP, jsonObject);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }

    public static void logWithdrawMoney(String amount) {
        try {
            JSONObject jsonObject = new JSONObject();
            // The amount is sent under the key coins as the caller's string, without being parsed.
            jsonObject.put("coins", amount);

            getInstance().logEvent(WITHDRAW_MONEY, jsonObject);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }

    public static void logLotteryBet(String rate) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("rate", rate);

            getInstance().logEvent(LOTTERY_BET, jsonObject);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }

    public static void logInvitePartner() {
        getInstance().logEvent(INVITE_PARTNER);
    }

    public static void logContactSupport() {
        getInstance().logEvent(CONTACT_SUPPORT);
    }

    private static void logError(String errorBy, String message) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("code", errorBy);
            jsonObject.put("description", message);

            getInstance().logEvent(ERROR, jsonObject);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }

    public static void logServerError(String errorCode, String message) {
        logError(errorCode, message);
    }

    public static void logClientError(String message) {
        // Client-side errors use the fixed code client, which sets them apart from server errors
        // that pass the server's own code.
        logError("client", message);
    }

    public static void logAccessGranted(String code) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("code", code);

            getInstance().logEvent(ACCESS_GRANTED, jsonObject);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }

}
