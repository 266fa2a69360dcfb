/*
 * Formats and checks phone numbers. Raw input is reduced to digits, and validity is a length test.
 * initPhoneMask attaches a per-country input mask from the static table to an EditText, so typing
 * and focus changes follow that mask's layout.
 */
package com.telronor.app_s.utils;

import android.support.annotation.NonNull;
import android.widget.EditText;

import com.redmadrobot.inputmask.MaskedTextChangedListener;

import java.util.HashMap;
import java.util.Map;

public class PhoneUtils {

    public final static String MASK_RU = "+7 [000] [000]-[00]-[00]";
    private static final Map<String, String> masks = new HashMap<>();

    /**
     * Removes every run of non-digits, so "+7 (912) 345-67-89" becomes "79123456789".
     */
    public static String getNumberFromString(String str) {
        return str.replaceAll("\\D+", "");

    }

    /**
     * Counts characters without stripping anything, so it expects digits only: "79123456789" (11
     * characters) passes, but the same number with spaces or "+" fails.
     */
    public static boolean isPhoneValid(String phone) {
        String number = StringUtils.replaceNull(phone);
        return number.length() == 11;
    }

    static {
        masks.put("US", "+1 [000] [000] [0000]");
        masks.put("GB", "+44 [0000] [000000]");
        masks.put("JP", "+81 [00] [0000] [0000]");
        masks.put("DE", "+49 [000] [00000000]");
        masks.put("FR", "+33 [0] [00] [00] [00] [00]");
        masks.put("IT", "+39 [000] [000] [0000]");
        masks.put("ES", "+34 [000] [00] [00] [00]");
        masks.put("CA", "+1 [000] [000] [0000]");
        masks.put("SG", "+65 [0000] [0000]");
        masks.put("AU", "+61 [000] [000000]");
        masks.put("RU", "+7 [000] [000] [00] [00]");
        masks.put("KZ", "+7 [000] [000] [00] [00]");
    }

    /**
     * A null or unlisted country leaves the field untouched. The listener is registered for both
     * text and focus events, and its placeholder becomes the field's hint.
     */
    public static void initPhoneMask(EditText et, String country) {
        if (country != null && masks.containsKey(country)) {
            final MaskedTextChangedListener listener = new MaskedTextChangedListener(
                    masks.get(country),
                    true,
                    et,
                    null,
                    new MaskedTextChangedListener.ValueListener() {
                        @Override
                        public void onTextChanged(boolean b, @NonNull String s) {
                        }
                    }
            );
            et.addTextChangedListener(listener);
            et.setOnFocusChangeListener(listener);
            et.setHint(listener.placeholder());
        }
    }

    public static String getEnteredPhone(String s) {
        return s.replaceAll("\\D+", "");
    }


}
