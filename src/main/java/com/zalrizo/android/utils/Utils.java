/*
 * Two unrelated static checks: whether a package is installed, found by scanning the
 * installed-application list, and whether a string is an email address.
 */
package com.zalrizo.android.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;
import android.util.Patterns;

import java.util.List;

public class Utils {

    public static boolean isAppInstalled(Context context, String appPackageName) {
        boolean installed;
        List<ApplicationInfo> packageInfoList = context.getPackageManager().getInstalledApplications(0);
        final int packageInfoCount = packageInfoList.size();
        for (int i = 0; i < packageInfoCount; ++i) {
            ApplicationInfo pInfo = packageInfoList.get(i);
            // Both names are lower-cased, so "Com.Example" and "com.example" match.
            if (pInfo.packageName.toLowerCase().equals(appPackageName.toLowerCase())) {
                installed = true;
                return installed;
            }
        }
        installed = false;
        return installed;
    }

    public static boolean isValidEmail(String target) {
        // Empty input is rejected before the platform EMAIL_ADDRESS pattern runs, and matches()
        // requires the whole string to be an address.
        if (TextUtils.isEmpty(StringUtils.replaceNull(target))) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

}
