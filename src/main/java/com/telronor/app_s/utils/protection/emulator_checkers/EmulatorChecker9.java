/*
 * Bumps GlobalCounter and returns 1 when Build.getRadioVersion() reports null, else 0.
 */
package com.telronor.app_s.utils.protection.emulator_checkers;

import android.os.Build;

import com.telronor.app_s.utils.protection.GlobalCounter;

public class EmulatorChecker9 {

    public static int check() {
        GlobalCounter.increment();
        return Build.getRadioVersion() == null ? 1 : 0;
    }
}
