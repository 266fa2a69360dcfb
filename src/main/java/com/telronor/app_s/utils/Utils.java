/*
 * Static helpers for installed-app lookup, email validation, dp-to-pixel conversion, and checking
 * whether this build's application id equals the GP_APP_ID build constant.
 */
package com.telronor.app_s.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Patterns;

import com.telronor.app_s.BuildConfig;

import java.util.List;

public class Utils {

    public static boolean isAppInstalled(Context context, String packageName) {
        List<ApplicationInfo> packages;
        PackageManager pm;
        pm = context.getPackageManager();
        packages = pm.getInstalledApplications(0);
        for (ApplicationInfo packageInfo : packages) {
            // Case-insensitive match against the package name of every installed application the
            // package manager returns.
            if (packageInfo.packageName.toLowerCase().equals(packageName.toLowerCase()))
                return true;
        }
        return false;
    }

    public static boolean isValidEmail(String target) {
        // Null and empty input return false before the platform email pattern is applied.
        if (TextUtils.isEmpty(StringUtils.replaceNull(target))) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    public static float convertDpToPixel(Context context, float dp) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // densityDpi is divided by the 160 dpi baseline, so 10 dp at 480 dpi gives 10 × 3 = 30 px.
        return dp * ((float) metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }

    public static boolean isGpApp() {
        return BuildConfig.APPLICATION_ID.equals(BuildConfig.GP_APP_ID);
    }
}
