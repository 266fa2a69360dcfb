/*
 * Holds one phone mask string per two-letter country code. Each begins with that country's calling
 * prefix and is followed by bracketed groups of 0s.
 */
package com.telronor.app_s.models.enums;

public class PhoneMaskEnums {

    public static final String US = "+1 [000] [000] [0000]";
    /**
     * RU and KZ share the same +7 mask, just as US and CA share the +1 mask.
     */
    public static final String RU = "+7 [000] [000] [00] [00]";
    public static final String AU = "+61 [000] [000000]";
    public static final String KZ = "+7 [000] [000] [00] [00]";
    public static final String FR = "+33 [0] [00] [00] [00] [00]";
    public static final String DE = "+49 [000] [00000000]";
    public static final String IT = "+39 [000] [000] [0000]";
    public static final String JP = "+81 [00] [0000] [0000]";
    public static final String SG = "+65 [0000] [0000]";
    public static final String CA = "+1 [000] [000] [0000]";
    public static final String ES = "+34 [000] [00] [00] [00]";
    public static final String GB = "+44 [0000] [000000]";
}
