package com.zalrizo.android.utils;

public class PhoneUtils {

    public static final String MASK_RU = "+7 [000] [000]-[00]-[00]";

    public static String getNumberFromString(String value) {
        return value.replaceAll("\\D+","");
    }

    public static boolean isPhoneValid(String value){
        String phone = StringUtils.replaceNull(value);
        // Counts raw characters only, so strip formatting with getNumberFromString first:
        // "79991234567" has 11.
        return phone.length() == 11;
    }
}
