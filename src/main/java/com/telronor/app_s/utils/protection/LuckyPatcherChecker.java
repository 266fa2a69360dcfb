/*
 * Looks up three package names from Decoder through reflective package-manager calls. If any
 * lookup reports a hit, it marks the device through DeviceMarker.markEmulator. One validatePatcher
 * call adds one GlobalCounter step plus one for each package tried, so two to four in total.
 */
package com.telronor.app_s.utils.protection;

import com.telronor.app_s.MyApp;
import com.telronor.app_s.utils.Logger;

import java.lang.reflect.Method;

public class LuckyPatcherChecker {

    public static void validatePatcher() {
        GlobalCounter.increment();
        try {
            // || stops at the first true result, so the later names are neither looked up nor
            // counted.
            if (packageExists(Decoder.decode("")) ||
                    packageExists(Decoder.decode("")) ||
                    packageExists(Decoder.decode(""))) {
                DeviceMarker.markEmulator();
            }
        } catch (Exception e) {
            Logger.e(LuckyPatcherChecker.class, e.getMessage());
        }
    }


    /**
     * Calls MyApp's static accessor, then two no-arg methods, then a (String, int) lookup with
     * flags 0, all by reflected names. It returns true only when that lookup returns null. Any
     * exception, including one thrown inside an invoked method, is logged and gives false.
     */
    private static boolean packageExists(String targetPackage) {
        GlobalCounter.increment();
        try {
            Class myApp = MyApp.class;
            Method getInstance = myApp.getMethod(Decoder.decode(""));
            Object instance = getInstance.invoke(null);
            Object mycontext = instance.getClass().getMethod(Decoder.decode("")).invoke(instance);
            Class appClass = mycontext.getClass();
            Method appGetPackageManager = appClass.getMethod(Decoder.decode(""));
            Object appGetPackageManagerCaller = mycontext;
            Object myPackageManager = appGetPackageManager.invoke(appGetPackageManagerCaller);
            Class packageManagerClass = myPackageManager.getClass();
            Method getPackageInfo = packageManagerClass.getMethod(Decoder.decode(""), String.class, int.class);
            Object getPackageInfoCaller = myPackageManager;
            Object packageInfo = getPackageInfo.invoke(getPackageInfoCaller, targetPackage, 0);
            if (packageInfo == null) {
                return true;
            }
        } catch (Exception e) {
            Logger.e(LuckyPatcherChecker.class, e.getMessage());
        }
        return false;
    }
}
