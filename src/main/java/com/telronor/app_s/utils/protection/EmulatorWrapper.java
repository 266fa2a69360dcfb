/*
 * Adds one GlobalCounter step before EmulatorChecker adds its own.
 */
package com.telronor.app_s.utils.protection;

public class EmulatorWrapper {

    public static void validateEmulator() {
        GlobalCounter.increment();
        EmulatorChecker.validateEmulator();
    }

}
