/*
 * Answers runtime permission questions for an Android app: whether ordinary permissions are
 * granted, whether overlay drawing or usage access is allowed, and whether a permission request's
 * results were all grants. Each method is an independent static check with no shared state.
 */
package com.telronor.app_s.utils;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;

public class PermissionUtils {

    /**
     * Below API 23, or with a null context or permission list, nothing is checked and the result
     * is true; an empty list also gives true. Otherwise it stops at the first permission that is
     * not granted.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    @RequiresApi(api = 23)
    public static boolean hasOverlayPermission(Context context) {
        return Settings.canDrawOverlays(context);
    }

    /**
     * True when the user has given this app usage access in the system settings.
     */
    @RequiresApi(api = 21)
    public static boolean hasUserStatsPermission(Context context) {
        AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        // checkOpNoThrow returns the mode instead of throwing, and any mode other than
        // MODE_ALLOWED, including MODE_DEFAULT, yields false.
        int mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                context.getApplicationInfo().uid, context.getPackageName());
        return mode == AppOpsManager.MODE_ALLOWED;
    }

    /**
     * Unlike hasPermissions, an empty result array counts as a refusal here; a null array throws.
     */
    public static boolean verifyPermissions(int[] grantResults) {
        // At least one result must be checked.
        if(grantResults.length < 1){
            return false;
        }

        // Verify that each required permission has been granted, otherwise return false.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
