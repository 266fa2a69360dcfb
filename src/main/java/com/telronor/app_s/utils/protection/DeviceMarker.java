/*
 * Records the outcome of device checks in one stored device-info string. Each marker reads the
 * stored value, combines a Decoder result with the manufacturer name in a fixed order, and writes
 * it back only in specific states. setDeviceInfo writes once, guarded by a completion flag.
 */
package com.telronor.app_s.utils.protection;

import com.telronor.app_s.MyApp;
import com.telronor.app_s.models.preferences.Preferences;
import com.telronor.app_s.models.preferences.PreferencesImpl;
import com.telronor.app_s.utils.DateTimeUtils;
import com.telronor.app_s.utils.DeviceUtils;

public class DeviceMarker {

    public static Preferences getPrefs() {
        // A new preferences wrapper is built on every call, over MyApp's application context.
        return new PreferencesImpl(MyApp.getInstance().getApplicationContext());
    }

    public static void markNormal() {
        Preferences pref = getPrefs();

        // Replaces the whole stored value, rather than appending, whenever the decoded value is
        // absent from it.
        if (!pref.getDeviceInfo().contains(Decoder.decode(""))) {
            pref.setDeviceInfo(Decoder.decode(""));
        }
    }

    public static void markPatcher() {
        Preferences pref = getPrefs();

        String patcher = Decoder.decode("");

        // With manufacturer M and decoded value P: a stored value lacking M becomes M+P, a value
        // exactly equal to P+M becomes M+P+M, and any other value stays as it is.
        if (!pref.getDeviceInfo().contains(DeviceUtils.getManufacturer())) {
            pref.setDeviceInfo(DeviceUtils.getManufacturer() + patcher);
        } else if (pref.getDeviceInfo().equals(patcher + DeviceUtils.getManufacturer())) {
            pref.setDeviceInfo(DeviceUtils.getManufacturer() + patcher + DeviceUtils.getManufacturer());
        }
    }

    public static void markEmulator() {
        Preferences pref = getPrefs();

        String emulator = Decoder.decode("");

        // Same shape as markPatcher with the order swapped: a value lacking M becomes E+M, and a
        // value exactly equal to M+E becomes M+E+M.
        if (!pref.getDeviceInfo().contains(DeviceUtils.getManufacturer())) {
            pref.setDeviceInfo(emulator + DeviceUtils.getManufacturer());
        } else if (pref.getDeviceInfo().equals(DeviceUtils.getManufacturer() + emulator)) {
            pref.setDeviceInfo(DeviceUtils.getManufacturer() + emulator + DeviceUtils.getManufacturer());
        }
    }

    public static void setDeviceInfo(String deviceInfo) {
        Preferences pref = getPrefs();
        // The flag is set before the value, and once it is set later calls change nothing, so only
        // the first value passed is kept.
        if (!pref.isCppCheckCompleted()) {
            pref.setCppCheckCompleted();
            pref.setDeviceInfo(deviceInfo);
        }
    }

    public static String getPatcherDeviceCamera() {
        String patcherString = Decoder.decode("");

        return patcherString + DeviceUtils.getManufacturer();
    }

    // Decoy: reads the same data as the markers but changes nothing.
    public static void doNothing() {
        Preferences pref = getPrefs();

        String patcher = Decoder.decode("");

        if (!pref.getDeviceInfo().contains(DeviceUtils.getManufacturer())) {
            Object manufacturer = DeviceUtils.getManufacturer();
            manufacturer.hashCode();
        } else if (pref.getDeviceInfo().equals(DeviceUtils.getManufacturer() + patcher)) {
            int x = 10;
            int seconds = x + 1 + 1;
            DateTimeUtils.convertSecToString(seconds);
        }
    }


}
