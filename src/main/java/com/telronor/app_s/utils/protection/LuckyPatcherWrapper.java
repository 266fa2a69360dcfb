/*
 * Adds one GlobalCounter step, then runs LuckyPatcherChecker.validatePatcher.
 */
package com.telronor.app_s.utils.protection;

public class LuckyPatcherWrapper {

    public static void validatePatcher() {
        GlobalCounter.increment();
        LuckyPatcherChecker.validatePatcher();
    }

}
