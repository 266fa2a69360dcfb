// Stand-in for the framgia EmulatorDetector library: looks at the device's Build fields, files, telephony and radio.
package com.framgia.android.emulator;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.util.Locale;

public class EmulatorDetector {

    public interface OnEmulatorDetectorListener {
        void onResult(boolean isEmulator);
    }

    private static final String TAG = "EmulatorDetector";

    /** Words that emulator images put in their Build fields. */
    private static final String[] BUILD_MARKS = {
            "generic", "goldfish", "ranchu", "vbox86", "emulator", "google_sdk", "sdk_gphone",
            "sdk_x86", "android sdk built for", "genymotion", "droid4x", "bluestacks"};

    /** Files that emulator images (qemu, genymotion, nox, andy...) carry. */
    private static final String[] FILES = {
            "/dev/socket/qemud", "/dev/qemu_pipe", "/system/lib/libc_malloc_debug_qemu.so",
            "/sys/qemu_trace", "/system/bin/qemu-props", "/dev/socket/genyd", "/dev/socket/baseband_genyd",
            "/system/bin/nox-prop", "/system/bin/androVM-prop", "/fstab.andy", "/ueventd.andy.rc",
            "/fstab.vbox86", "/init.vbox86.rc"};

    /** Numbers and operator the emulator's fake modem reports. */
    private static final String[] EMULATOR_NUMBERS = {"15555215554", "15555215556", "15555215558", "15555215560"};

    private final Context context;
    private boolean checkTelephony = false;
    private boolean debug = false;
    private boolean radioCheckActive = false;

    public EmulatorDetector(Context context) {
        this.context = context;
    }

    public static EmulatorDetector with(Context context) {
        return new EmulatorDetector(context);
    }

    public EmulatorDetector setCheckTelephony(boolean checkTelephony) {
        this.checkTelephony = checkTelephony;
        return this;
    }

    public EmulatorDetector setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    /** When active, a device without a radio (baseband) version counts as an emulator. */
    public EmulatorDetector setRadioCheckActive(boolean radioCheckActive) {
        this.radioCheckActive = radioCheckActive;
        return this;
    }

    /** Runs the checks on the calling thread and reports the result to the listener. */
    public void detect(OnEmulatorDetectorListener listener) {
        boolean emulator = checkBasic() || checkAdvanced()
                || (checkTelephony && checkTelephony())
                || (radioCheckActive && checkRadio());
        log("emulator: " + emulator);
        if (listener != null) {
            listener.onResult(emulator);
        }
    }

    /** Emulator files on the device, or a goldfish/ranchu tty driver. */
    public boolean checkAdvanced() {
        for (String path : FILES) {
            if (new File(path).exists()) {
                log("file " + path);
                return true;
            }
        }
        String drivers = read("/proc/tty/drivers");
        boolean found = drivers.contains("goldfish") || drivers.contains("ranchu");
        if (found) log("qemu tty driver");
        return found;
    }

    private boolean checkBasic() {
        String fields = (Build.FINGERPRINT + " " + Build.MODEL + " " + Build.MANUFACTURER + " " + Build.BRAND
                + " " + Build.DEVICE + " " + Build.PRODUCT + " " + Build.HARDWARE + " " + Build.BOARD)
                .toLowerCase(Locale.US);
        for (String mark : BUILD_MARKS) {
            if (fields.contains(mark)) {
                log("build field " + mark);
                return true;
            }
        }
        return false;
    }

    private boolean checkTelephony() {
        if (context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) return false;
        try {
            if ("android".equalsIgnoreCase(tm.getNetworkOperatorName())) {
                log("operator android");
                return true;
            }
            String number = tm.getLine1Number();
            for (String n : EMULATOR_NUMBERS) {
                if (number != null && number.contains(n)) {
                    log("number " + number);
                    return true;
                }
            }
        } catch (SecurityException e) {
            log(e.getMessage());
        }
        return false;
    }

    private boolean checkRadio() {
        String radio = Build.getRadioVersion();
        boolean none = radio == null || radio.trim().isEmpty();
        if (none) log("no radio version");
        return none;
    }

    private static String read(String path) {
        File file = new File(path);
        if (!file.canRead()) return "";
        StringBuilder sb = new StringBuilder();
        byte[] buf = new byte[1024];
        try (FileInputStream in = new FileInputStream(file)) {
            int n;
            while ((n = in.read(buf)) > 0) sb.append(new String(buf, 0, n));
        } catch (Exception e) {
            return "";
        }
        return sb.toString();
    }

    private void log(String message) {
        if (debug) Log.d(TAG, message);
    }
}
