/*
 * Adds one GlobalCounter step, then runs SignatureChecker.validateAppSignature.
 */
package com.telronor.app_s.utils.protection;

public class SignatureWrapper {

    public static void validateAppSignature() {
        GlobalCounter.increment();
        SignatureChecker.validateAppSignature();
    }

}
