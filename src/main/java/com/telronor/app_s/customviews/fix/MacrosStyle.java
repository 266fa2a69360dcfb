package com.telronor.app_s.customviews.fix;

/**
 * A macro found in a step text and its position (null for the markers that stand alone).
 */
public class MacrosStyle {

    private final String macrosName;
    private final MacrosPosition macrosPosition;

    public MacrosStyle(String macrosName, MacrosPosition macrosPosition) {
        this.macrosName = macrosName;
        this.macrosPosition = macrosPosition;
    }

    public String getMacrosName() {
        return macrosName;
    }

    public MacrosPosition getMacrosPosition() {
        return macrosPosition;
    }
}
