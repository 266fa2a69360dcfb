/*
 * Sends named analytics events and errors through the YandexMetrica library. Many methods report a
 * fixed event name with no data. Others attach a JSON string or a map, and three of them add the
 * device's manufacturer, brand, model and Android release, read from Build at call time.
 */
package com.telronor.app_s.utils;

import android.os.Build;

import com.yandex.metrica.YandexMetrica;

import java.util.HashMap;

public class YandexMetricsUtils {


    public static void reportEventNoticeOpen(String packageName) {
        // Parameters go as a hand-built JSON string with one field; for "com.example" it is
        // {"packageName":"com.example"}.
        String eventParametres = "{\"packageName\":\"" + packageName + "\"}";
        YandexMetrica.reportEvent("EVENT_NOTICE_OPEN", eventParametres);
    }

    public static void enteredPromocodeEvent() {
        YandexMetrica.reportEvent("EnteredPromocode");
    }

    public static void openFlowEvent() {
        YandexMetrica.reportEvent("OpenFlow");
    }

    public static void offerInstallEvent() {
        YandexMetrica.reportEvent("OfferInstall");
    }

    public static void offerOpenEvent() {
        YandexMetrica.reportEvent("OfferOpen");
    }

    public static void tryToWithdrawEvent() {
        YandexMetrica.reportEvent("TryToWithdraw");
    }

    public static void successWithdrawalEvent() {
        YandexMetrica.reportEvent("SuccessWithdrawal");
    }

    public static void supportRequestEvent() {
        YandexMetrica.reportEvent("SupportRequest");
    }

    public static void lotteryEvent() {
        YandexMetrica.reportEvent("Lottery");
    }

    public static void usageAccessSettingsError(Throwable error) {
        // Errors are reported under a fixed name, with the throwable passed along with it.
        YandexMetrica.reportError("UsageAccessSettings", error);
    }

    public static void accessHistoryProblemDevice() {
        final String manufact = Build.MANUFACTURER;
        final String brand = Build.BRAND;
        final String model = Build.MODEL;
        final String androidVersion = Build.VERSION.RELEASE;
        // The map is an anonymous HashMap subclass filled in its instance initializer, so the
        // locals it reads must be final or effectively final.
        YandexMetrica.reportEvent("AccessHistoryProblemDevice", new HashMap<String, Object>() {
            {
                put("Manufacturer", manufact);
                put("Brand", brand);
                put("Model", model);
                put("OS version", androidVersion);
            }
        });
    }

    /**
     * The three flags are stored as given, so a null Boolean reaches the report as null.
     */
    public static void reportDetectEmulatorEvent(Boolean isEmulator, Boolean isEmulatorRadio, Boolean isRadioCheckInConfigsEnabled) {
        final String manufact = Build.MANUFACTURER;
        final String brand = Build.BRAND;
        final String model = Build.MODEL;
        final String androidVersion = Build.VERSION.RELEASE;
        YandexMetrica.reportEvent("CompareEmulatorDetector", new HashMap<String, Object>() {
            {
                put("Manufacturer", manufact);
                put("Brand", brand);
                put("Model", model);
                put("OS version", androidVersion);
                put("EmulatorDetector", isEmulator);
                put("RadioEmulatorDetector", isEmulatorRadio);
                put("RadioCheckInConfigsEnabled", isRadioCheckInConfigsEnabled);
            }
        });
    }

    public static void deviceInstallAllBonusError(Throwable error) {
        YandexMetrica.reportError("DeviceInstallAllBonusError", error);
    }

    /**
     * Unlike the fixed-name methods, here the caller chooses the error name.
     */
    public static void reportError(String message, Throwable error) {
        YandexMetrica.reportError(message, error);
    }

    /**
     * Sends the same four device fields as accessHistoryProblemDevice, under a different event
     * name.
     */
    public static void videoNotAvailable() {
        final String manufact = Build.MANUFACTURER;
        final String brand = Build.BRAND;
        final String model = Build.MODEL;
        final String androidVersion = Build.VERSION.RELEASE;
        YandexMetrica.reportEvent("VideoNotSupported", new HashMap<String, Object>() {
            {
                put("Manufacturer", manufact);
                put("Brand", brand);
                put("Model", model);
                put("OS version", androidVersion);
            }
        });
    }

    public static void logAtLeastOneNullInSensorData(String sensorsData) {
        // sensorsData is captured by the anonymous map, so it must stay effectively final within
        // this method.
        YandexMetrica.reportEvent("NullInSensor", new HashMap<String, Object>() {
            {
                put("data", sensorsData);
            }
        });
    }

}
