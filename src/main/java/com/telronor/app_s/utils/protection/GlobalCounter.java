/*
 * Shared call counter that the checkers and wrappers increment. isExpectedValue is true when the
 * count is a multiple of 25, such as 0, 25 or 50, and logs the result.
 */
package com.telronor.app_s.utils.protection;

import android.util.Log;

public class GlobalCounter {

    private static final int EXPECTED_DIVISOR = 25;

    private static int counter = 0;

    public static void increment() {
        counter++;
    }

    public static boolean isExpectedValue() {
        boolean res = counter % EXPECTED_DIVISOR == 0;
        Log.d(GlobalCounter.class.getSimpleName(), "result is " + res);
        return res;
    }

}
