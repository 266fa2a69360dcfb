/*
 * Asks the RootBeer library, given MyApp's application context, whether the device is rooted,
 * skipping the library's BusyBox check.
 */
package com.telronor.app_s.utils;

import com.telronor.app_s.MyApp;
import com.scottyab.rootbeer.RootBeer;

public class RootUtils {

    public static boolean isDeviceRooted() {
        RootBeer rootBeer = new RootBeer(MyApp.getInstance().getApplicationContext());
        return rootBeer.isRootedWithoutBusyBoxCheck();
    }
}
