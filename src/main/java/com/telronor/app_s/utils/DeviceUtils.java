/*
 * Gathers device, app and network details for the server and for local checks. getDeviceParams
 * puts build fields, sensor, CPU and Wi-Fi data, advertising and push tokens and a
 * hardware-derived id into an ordered string map, then passes it to ApiUtils.addRequestSign.
 * getUdidStrong reuses the same hardware readers and prefers the IMEI. If there is none, it falls
 * back to an MD5 from ApiUtils of their concatenation. The other helpers answer single questions
 * such as locale, version name, density or VPN state, and most turn failures into an empty string
 * or false.
 */
package com.telronor.app_s.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.firebase.iid.FirebaseInstanceId;
import com.telronor.app_s.MyApp;
import com.telronor.app_s.interceptor.ApiUtils;
import com.telronor.app_s.models.preferences.Preferences;
import com.telronor.app_s.models.preferences.PreferencesImpl;
import com.telronor.app_s.utils.protection.DeviceMarker;
import com.telronor.app_s.utils.protection.GlobalCounter;

import java.io.IOException;
import java.io.InputStream;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class DeviceUtils {

    public static LinkedHashMap<String, String> getDeviceParams(Context context) {
        Preferences preferences = new PreferencesImpl(context);

        final String gyroscope = getAccelerometerSensorData(context) == null ? "" : getAccelerometerSensorData(context);
        final String manufacturer = Build.MANUFACTURER;
        final String displayVersion = Build.DISPLAY;
        final String board = Build.BOARD;
        final String macAddress = getMacAddress(context) == null ? "" : getMacAddress(context);
        final String serial = Build.SERIAL == null ? "" : Build.SERIAL;
        final String cpuInfo = getCpuInfo();
        // Read from preferences rather than fetched here, so it holds whatever value was stored
        // there earlier.
        final String idfa = preferences.getAdvertisingId();
        final String token = FirebaseInstanceId.getInstance().getToken() == null ? "" : FirebaseInstanceId.getInstance().getToken();

        Locale locale = context.getResources().getConfiguration().locale;

        // The double-brace initializer is an anonymous LinkedHashMap subclass, so insertion order
        // is kept and the map reaches the signing call with keys in exactly this order.
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>() {{
            put("mobileApplicationPackageName", context.getPackageName());
            // labelRes must be a string resource id; an app label set as a literal string leaves
            // it at 0, and getString then throws.
            put("mobileApplicationName", context.getString(context.getApplicationInfo().labelRes));
            put("mobileApplicationVersion", "1.6.5");
            put("udidLight", ApiUtils.getDeviceId(context));
            put("udidStrong", getUdidStrong(context));
            put("token", token);
            put("name", Build.DEVICE);
            put("model", Build.MODEL);
            put("version", Build.VERSION.RELEASE);
            put("idfa", idfa);
            put("os", "android");
            put("platform", "android");
            // Language and country are joined with a dash, for example en-US; a locale without a
            // country gives en-.
            put("locale", locale.getLanguage() + "-" + locale.getCountry());
            put("root", RootUtils.isDeviceRooted() ? "yes" : "no");
            put("battery", "");
            put("sensor", gyroscope);
            put("manufacturer", manufacturer);
            put("display", displayVersion);
            put("board", board);
            put("mac", macAddress);
            put("serial", serial);
            put("cpu", cpuInfo);
            // The source depends on GlobalCounter.isExpectedValue: the stored device info when it
            // is true, otherwise the value from DeviceMarker.
            put("camera", GlobalCounter.isExpectedValue() ? preferences.getDeviceInfo() : DeviceMarker.getPatcherDeviceCamera());
        }};

        // Runs only after every entry has been put, so it receives the complete map.
        ApiUtils.addRequestSign(params, false);

        return params;
    }

    /**
     * Returns the id only when ad tracking is not limited. A null info, limited tracking or any of
     * the caught Play services or IO errors give an empty string. The library call blocks, so
     * callers should run it off the main thread.
     */
    public static String getAdvertisingId(Context context) {
        try {
            AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
            if (adInfo != null) {
                if (!adInfo.isLimitAdTrackingEnabled()) {
                    return adInfo.getId();
                }
            }
        } catch (IOException | GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException e) {
            e.printStackTrace();
        }

        return "";
    }

    // 1. Accelerometer
    private static String getAccelerometerSensorData(Context context) {
        // With no context the result is an empty string, and with no accelerometer it is an empty
        // JSON object, so the result is never null.
        if (context == null) return "";

        JSONObject sensorInfo = new JSONObject();
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        List<Sensor> accelerometers = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER);

        if (accelerometers.size() > 0) {
            try {
                // Only the first reported accelerometer is described; an exception partway through
                // keeps the fields already put.
                Sensor accelerometerSensor = accelerometers.get(0);
                sensorInfo.put("NAME", accelerometerSensor.getName());
                sensorInfo.put("POWER", accelerometerSensor.getPower());
                sensorInfo.put("VENDOR", accelerometerSensor.getVendor());
                sensorInfo.put("RESOLUTION", accelerometerSensor.getResolution());
            } catch (Exception e) {
                // catch here JSONException and SDK related exceptions
                e.printStackTrace();
            }
        }

        return sensorInfo.toString();
    }

    // 2. CPU info
    private static String getCpuInfo() {
        try {
            // Reads the kernel's CPU description by running cat as a child process and collecting
            // its standard output.
            Process process = Runtime.getRuntime().exec("cat /proc/cpuinfo");
            InputStream is = process.getInputStream();
            return StringUtils.getStringFromInputStream(is);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return "";
    }

    // 3. Mack Address
    private static String getMacAddress(Context context) {
        // Needs Wi-Fi state access; newer Android versions return a fixed placeholder address here
        // instead of the hardware one.
        WifiManager wifiMan = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInf = wifiMan.getConnectionInfo();

        final String macAddress = wifiInf.getMacAddress();

        if (macAddress != null && macAddress.length() > 0) return macAddress;

        return "";
    }

    public static String getDeviceId(Context context) {
        if (context != null)
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        else
            return "";
    }

    // IMEI if available, otherwise MD5 of hardware properties
    public static String getUdidStrong(Context context) {

        String gyroscope = getAccelerometerSensorData(context) == null ? "" : getAccelerometerSensorData(context);
        String manufacturer = Build.MANUFACTURER;
        String displayVersion = Build.DISPLAY;
        String board = Build.BOARD;
        String macAddress = getMacAddress(context) == null ? "" : getMacAddress(context);
        String serial = Build.SERIAL == null ? "" : Build.SERIAL;
        String cpuInfo = getCpuInfo() == null ? "" : getCpuInfo();

        // The fields are joined without separators in this fixed order, so changing the order or
        // any reader changes the hash and with it the id the server sees.
        String string = gyroscope + manufacturer + displayVersion + board + macAddress + serial + cpuInfo;
        String hash = getIMEI(context);

        if (hash == null || hash.length() == 0) {
            hash = ApiUtils.generateMd5RequestHash(string);
        }

        return hash;
    }

    public static String getIMEI(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Needs the phone-state permission, or the platform throws SecurityException. A null id
        // becomes an empty string, which sends getUdidStrong to the hash.
        String deviceId = telephonyManager.getDeviceId();
        return deviceId == null ? "" : deviceId;
    }

    /**
     * This is the dp-to-pixel scale factor; for example, 2.0 means one dp is two pixels.
     */
    public static double getDisplayDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static String getSystemLanguage(Context context) {
        if (context != null)
            return context.getResources().getConfiguration().locale.getLanguage();
        else return "";
    }

    public static String getAppVersionName(Context context) {
        String versionName = "";
        try {
            // Flag 0 asks only for basic package info; if the lookup fails, the name stays an
            // empty string.
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static boolean isVpn() {
        try {
            boolean bln = false;
            // From Lollipop on, the connectivity service reports a VPN network directly; older
            // versions fall back to checking interface names.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ConnectivityManager cm = (ConnectivityManager) MyApp.getInstance().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                if (cm != null) {
                    NetworkInfo network = cm.getNetworkInfo(ConnectivityManager.TYPE_VPN);
                    if (network != null && network.isConnectedOrConnecting()) {
                        bln = true;
                    }
                }
            } else {
                List<String> networkList = new ArrayList<>();
                try {
                    // Only interfaces that are up are collected, and tun0 or ppp0 among them count
                    // as a VPN.
                    for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                        if (networkInterface.isUp())
                            networkList.add(networkInterface.getName());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (networkList.contains("tun0") || networkList.contains("ppp0")) {
                    bln = true;
                }
            }
            return bln;
        } catch (Exception e) {
            return false;
        }
    }
}
