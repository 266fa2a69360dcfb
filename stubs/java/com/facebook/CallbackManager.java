// Stand-in for the Facebook SDK: hands a sign-in activity result to the registered callback.
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import com.facebook.login.LoginResult;

public class CallbackManager {
    private FacebookCallback<LoginResult> callback;

    private CallbackManager() {
    }

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    public void register(FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    /** Success only when the result is OK and its Intent carries a token; no account is made up. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!FacebookSdk.isFacebookRequestCode(requestCode) || callback == null) {
            return false;
        }
        String token = data == null ? null : data.getStringExtra(AccessToken.EXTRA_TOKEN);
        if (resultCode == Activity.RESULT_CANCELED) {
            callback.onCancel();
        } else if (resultCode == Activity.RESULT_OK && token != null) {
            callback.onSuccess(new LoginResult(new AccessToken(token)));
        } else {
            String error = data == null ? null : data.getStringExtra("error");
            callback.onError(new FacebookException(error != null ? error : "No access token"));
        }
        return true;
    }
}
