/*
 * Bumps GlobalCounter and always returns 0, so it never flags anything.
 */
package com.telronor.app_s.utils.protection.emulator_checkers;

import com.telronor.app_s.utils.protection.GlobalCounter;

public class EmulatorChecker8 {

    public static int check() {
        GlobalCounter.increment();
        return 0;
    }
}
