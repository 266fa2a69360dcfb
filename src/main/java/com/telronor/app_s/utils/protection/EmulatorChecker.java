/*
 * Scores the device by summing the results of nine checker classes plus the EmulatorDetector
 * library's advanced check. It then records the outcome through DeviceMarker. Each call also adds
 * one GlobalCounter step.
 */
package com.telronor.app_s.utils.protection;

import com.framgia.android.emulator.EmulatorDetector;
import com.telronor.app_s.MyApp;
import com.telronor.app_s.utils.Logger;
import com.telronor.app_s.utils.protection.emulator_checkers.EmulatorChecker1;
import com.telronor.app_s.utils.protection.emulator_checkers.EmulatorChecker2;
import com.telronor.app_s.utils.protection.emulator_checkers.EmulatorChecker3;
import com.telronor.app_s.utils.protection.emulator_checkers.EmulatorChecker4;
import com.telronor.app_s.utils.protection.emulator_checkers.EmulatorChecker5;
import com.telronor.app_s.utils.protection.emulator_checkers.EmulatorChecker6;
import com.telronor.app_s.utils.protection.emulator_checkers.EmulatorChecker7;
import com.telronor.app_s.utils.protection.emulator_checkers.EmulatorChecker8;
import com.telronor.app_s.utils.protection.emulator_checkers.EmulatorChecker9;

public class EmulatorChecker {

    public static void validateEmulator() {
        GlobalCounter.increment();
        int emulatorSignals = 0;
        try {

            // Each checker's int result is added as it is. If any checker throws, the remaining
            // checks are skipped, the exception is logged, and nothing is marked.
            emulatorSignals += EmulatorChecker1.check();

            emulatorSignals += EmulatorChecker2.check();

            emulatorSignals += EmulatorChecker3.check();

            emulatorSignals += EmulatorChecker4.check();

            emulatorSignals += EmulatorChecker5.check();

            emulatorSignals += EmulatorChecker6.check();

            emulatorSignals += EmulatorChecker7.check();

            emulatorSignals += EmulatorChecker8.check();

            emulatorSignals += EmulatorChecker9.check();

            // The library's boolean counts as one signal when it is true.
            emulatorSignals += new EmulatorDetector(MyApp.getInstance().getApplicationContext()).checkAdvanced() ? 1 : 0;


            // At least two signals are needed. For example, one checker returning 1 plus the
            // library returning true gives 2 and marks the device, while a total of 1 calls
            // DeviceMarker.doNothing instead.
            if (emulatorSignals > 1) {
                DeviceMarker.markEmulator();
            } else {
                DeviceMarker.doNothing();
            }
        } catch (Exception e) {
            Logger.e(EmulatorChecker.class, e.getMessage());
        }
    }

}
