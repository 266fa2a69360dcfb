package com.telronor.app_s.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;

public class StringUtils {

    private static final String GP_URL = "https://play.google.com/store/apps/details?id=";

    /**
     * Lower-case hex, two digits per byte.
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    /**
     * True for a string that is neither null nor blank.
     */
    public static boolean isStringOk(String str) {
        return str != null && !str.trim().isEmpty();
    }

    /**
     * The string itself, or "" for null.
     */
    public static String replaceNull(String str) {
        return str == null ? "" : str;
    }

    /**
     * A number written as a string, rounded half up to the given number of decimals ("12.345" with
     * 2 gives "12.35"). A string that is no number comes back as it is ("" for null).
     */
    public static String roundStringNumberToPrecision(String number, int precision) {
        try {
            return new BigDecimal(number.trim()).setScale(precision, RoundingMode.HALF_UP).toPlainString();
        } catch (RuntimeException e) {
            return replaceNull(number);
        }
    }

    @SuppressWarnings("deprecation")
    public static Spanned fromHtml(String html) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(html);
    }

    public static String getUrlToGP(String packageName) {
        return GP_URL + packageName;
    }

    public static void copyTextToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(text, text));
    }

    /**
     * Reads the stream to its end, lines joined with "\n", and closes it.
     */
    public static String getStringFromInputStream(InputStream is) throws IOException {
        StringBuilder sb = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(is))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (sb.length() > 0) {
                    sb.append("\n");
                }
                sb.append(line);
            }
        }
        return sb.toString();
    }
}
