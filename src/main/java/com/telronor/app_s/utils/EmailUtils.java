package com.telronor.app_s.utils;

import android.util.Patterns;

public class EmailUtils {

    public static boolean isEmailValid(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
