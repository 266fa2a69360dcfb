/*
 * Serializable pair of read-only flags. The emulator flag is a boxed Boolean that may be null, and
 * unboxing it then throws. enableTrustAll is a primitive that defaults to false.
 */
package com.telronor.app_s.models.data.configurations;

import java.io.Serializable;

public class Configuration implements Serializable {
    private Boolean enableNewEmulatorDetectorWithRadioCheck;
    private boolean enableTrustAll;

    public Boolean isEnableNewEmulatorDetectorWithRadioCheck() {
        return enableNewEmulatorDetectorWithRadioCheck;
    }

    public boolean isEnableTrustAll() {
        return enableTrustAll;
    }
}
