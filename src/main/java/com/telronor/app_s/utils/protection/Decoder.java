package com.telronor.app_s.utils.protection;

/**
 * The hidden strings are not decoded: decode hands its argument back unchanged.
 */
public class Decoder {

    public static String decode(String value) {
        return value;
    }
}
