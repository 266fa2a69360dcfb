package com.zalrizo.android.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.telephony.TelephonyManager;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.firebase.iid.FirebaseInstanceId;
import com.zalrizo.android.network.ApiUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class DeviceUtils {

    @NonNull
    public static LinkedHashMap<String, String> getDeviceParams(final Context context, String gcmtoken) {
        String sensor = getAccelerometerSensorData(context) == null ? "" : getAccelerometerSensorData(context);
        String manufacturer = Build.MANUFACTURER;
        String display = Build.DISPLAY;
        String board = Build.BOARD;
        String mac = getMacAddress(context) == null ? "" : getMacAddress(context);
        String serial = Build.SERIAL == null ? "" : Build.SERIAL;
        String cpu = getCpuInfo();
        String token = FirebaseInstanceId.getInstance().getToken() == null ? "" : FirebaseInstanceId.getInstance().getToken();
        Locale locale = context.getResources().getConfiguration().locale;

        final LinkedHashMap<String, String> params = new LinkedHashMap<String, String>() {
            {
                put("mobileApplicationPackageName", context.getPackageName());
                put("mobileApplicationName", context.getString(context.getApplicationInfo().labelRes));
                put("mobileApplicationVersion", "1.1.3");
                put("udidLight", ApiUtils.getDeviceId(context));
                put("udidStrong", getUdidStrong(context));
                put("token", token);
                put("name", Build.DEVICE);
                put("model", Build.MODEL);
                put("version", Build.VERSION.RELEASE);
                put("idfa", "");
                put("os", "android");
                put("platform", "android");
                // Locale is sent as language-country, for example "en-US". A locale with no
                // country gives "en-".
                put("locale", locale.getLanguage() + "-" + locale.getCountry());
                put("root", RootUtils.isDeviceRooted() ? "yes" : "no");
                put("battery", "");
                put("sensor", sensor);
                put("manufacturer", manufacturer);
                put("display", display);
                put("board", board);
                put("mac", mac);
                put("serial", serial);
                put("cpu", cpu);
                put("camera", "");
            }
        };
        // addRequestSign is called only after every entry is in place. Anything put into the map
        // later is added after that call.
        ApiUtils.addRequestSign(params);
        return params;
    }

    @NonNull
    public static LinkedHashMap<String, String> getDeviceParamsOld(final Context context, String gcmtoken) {
        String sensor = getAccelerometerSensorData(context) == null ? "" : getAccelerometerSensorData(context);
        String manufacturer = Build.MANUFACTURER;
        String display = Build.DISPLAY;
        String board = Build.BOARD;
        String mac = getMacAddress(context) == null ? "" : getMacAddress(context);
        String serial = Build.SERIAL == null ? "" : Build.SERIAL;
        String cpu = getCpuInfo();
        String token = FirebaseInstanceId.getInstance().getToken();
        Locale locale = context.getResources().getConfiguration().locale;

        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>() {

            {
                put("mobileApplicationPackageName", "com.zalrizo.android");
                put("mobileApplicationName", "АппЦент мобильный заработок денег");
                put("mobileApplicationVersion", "1.0.9");
                put("udidLight","0000000000000000");
                put("udidStrong","000000000000000");
                put("name", "Q415");
                put("model", "Micromax Q415");
                put("version", "22");
                put("idfa", "");
                put("os", "android");
                put("platform", "android");
                put("locale", "ru-RU");
                put("root", "no");
                put("battery", "");
                put("sensor", "{\"NAME\":\"bma2x2-accel\",\"POWER\":0.12999999523162842,\"VENDOR\":\"bosch\",\"RESOLUTION\":0.15312500298023224}");
                put("manufacturer", "Micromax");
                put("display", "MMX_Q415_SW_V3.1_HW_V0.2_08042016");
                put("board", "msm8909");
                put("mac", "02:00:00:00:00:00");
                put("serial", "00000000");
                put("cpu", "processor\t: 0 model name\t: ARMv7 Processor rev 5 (v7l) BogoMIPS\t: 38.40 Features\t: swp half thumb fastmult vfp edsp neon vfpv3 tls vfpv4 idiva idivt vfpd32 evtstrm CPU implementer\t: 0x41 CPU architecture: 7 CPU variant\t: 0x0 CPU part\t: 0xc07 CPU revision\t: 5 processor\t: 1 model name\t: ARMv7 Processor rev 5 (v7l) BogoMIPS\t: 38.40 Features\t: swp half thumb fastmult vfp edsp neon vfpv3 tls vfpv4 idiva idivt vfpd32 evtstrm CPU implementer\t: 0x41 CPU architecture: 7 CPU variant\t: 0x0 CPU part\t: 0xc07 CPU revision\t: 5 processor\t: 2 model name\t: ARMv7 Processor rev 5 (v7l) BogoMIPS\t: 38.40 Features\t: swp half thumb fastmult vfp edsp neon vfpv3 tls vfpv4 idiva idivt vfpd32 evtstrm CPU implementer\t: 0x41 CPU architecture: 7 CPU variant\t: 0x0 CPU part\t: 0xc07 CPU revision\t: 5 processor\t: 3 model name\t: ARMv7 Processor rev 5 (v7l) BogoMIPS\t: 38.40 Features\t: swp half thumb fastmult vfp edsp neon vfpv3 tls vfpv4 idiva idivt vfpd32 evtstrm CPU implementer\t: 0x41 CPU architecture: 7 CPU variant\t: 0x0 CPU part\t: 0xc07 CPU revision\t: 5 Hardware : Qualcomm Technologies, Inc MSM8909 Revision\t: 0000 Serial\t: 0000000000000000 Processor\t: ARMv7 Processor rev 5 (v7l) ");
                put("camera", "");
            }
        };
        ApiUtils.addRequestSign(params);
        return params;
    }

    /**
     * AdvertisingIdClient blocks and throws IllegalStateException on the main thread, so call this
     * from a background thread. It returns "" when ad tracking is limited or Play services fail.
     */
    public static String getAdvertisingId(Context context) {
        try {
            AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
            if (adInfo != null && !adInfo.isLimitAdTrackingEnabled()) {
                // An existing advertising identifiers available to use
                return adInfo.getId();
            }
        } catch (IOException | GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Reads only the first accelerometer found. The result is never null: with no accelerometer it
     * is "{}".
     */
    private static String getAccelerometerSensorData(Context context) {
        JSONObject sensor = new JSONObject();
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        List<Sensor> list = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER);
        if (list.size() > 0) {
            try {
                Sensor sensorData = list.get(0);
                sensor.put("NAME", sensorData.getName());
                sensor.put("POWER", sensorData.getPower());
                sensor.put("VENDOR", sensorData.getVendor());
                sensor.put("RESOLUTION", sensorData.getResolution());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return sensor.toString();
    }

    /**
     * Runs a shell process and returns the raw /proc/cpuinfo text. It returns "" if the process
     * cannot be started.
     */
    private static String getCpuInfo() {
        String data = "";
        try {
            java.lang.Process process = Runtime.getRuntime().exec("cat /proc/cpuinfo");
            InputStream is = process.getInputStream();
            data = StringUtils.getStringFromInputStream(is);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Never returns null; it maps a null or empty address to "". Recent Android versions report a
     * fixed placeholder address instead of the real one.
     */
    private static String getMacAddress(Context context) {
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wInfo = wm.getConnectionInfo();
        String mac = wInfo.getMacAddress();
        return (mac == null || mac.length() <= 0) ? "" : mac;
    }

    public static String getDeviceId(Context context) {
        // A null context gives "" instead of ANDROID_ID.
        return context != null ? Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID) : "";
    }

    /**
     * Uses the IMEI when one is available. Otherwise it hashes the hardware strings joined with no
     * separators. Changing their order or content changes the id produced for the same device.
     */
    public static String getUdidStrong(Context context) {
        String sensor = getAccelerometerSensorData(context) == null ? "" : getAccelerometerSensorData(context);
        String manufacturer = Build.MANUFACTURER;
        String display = Build.DISPLAY;
        String board = Build.BOARD;
        String mac = getMacAddress(context) == null ? "" : getMacAddress(context);
        String serial = Build.SERIAL == null ? "" : Build.SERIAL;
        String cpu = getCpuInfo() == null ? "" : getCpuInfo();

        String data = sensor + manufacturer + display + board + mac + serial + cpu;
        String udid = DeviceUtils.getIMEI(context);
        if (udid == null || udid.length() == 0) {
            udid = ApiUtils.generateMd5RequestHash(data);
        }
        return udid;
    }

    /**
     * Needs the READ_PHONE_STATE permission, and without it getDeviceId throws SecurityException.
     * A null IMEI becomes "".
     */
    public static String getIMEI(Context context) {
        TelephonyManager m_telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String IMEI = m_telephonyManager.getDeviceId();
        if (IMEI == null) {
            IMEI = "";
        }
        return IMEI;
    }
}
