// Stand-in for the VK SDK: starts the sign-in screen for a result and reads the token the result carries; no VK service is reached.
package com.vk.sdk;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.util.Log;

import com.vk.sdk.api.VKError;

public final class VKSdk {
    /** Request code of the sign-in activity. */
    public static final int REQUEST_CODE = 0x7A01;
    /** Action of the sign-in Intent; whatever answers it returns the token as VKAccessToken.ACCESS_TOKEN. */
    public static final String ACTION_LOGIN = "com.vk.sdk.LOGIN";

    private VKSdk() {
    }

    public static void login(Activity activity, String... scope) {
        try {
            activity.startActivityForResult(new Intent(ACTION_LOGIN).putExtra("scope", scope), REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            Log.w("VKSdk", "VK sign-in is not available");
        }
    }

    /** Returns false for a request code that is not VK's; otherwise reports the token the Intent carries, or an error. */
    public static boolean onActivityResult(int requestCode, int resultCode, Intent data, VKCallback<VKAccessToken> callback) {
        if (requestCode != REQUEST_CODE) {
            return false;
        }
        String token = data == null ? null : data.getStringExtra(VKAccessToken.ACCESS_TOKEN);
        if (resultCode == Activity.RESULT_OK && token != null) {
            callback.onResult(new VKAccessToken(token));
        } else {
            callback.onError(new VKError(data == null ? null : data.getStringExtra("error")));
        }
        return true;
    }
}
