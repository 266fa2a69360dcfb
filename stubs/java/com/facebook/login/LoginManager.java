// Stand-in for the Facebook SDK: starts the sign-in screen for a result; no Facebook service is reached.
package com.facebook.login;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.ArrayList;
import java.util.Collection;

public class LoginManager {
    /** Request code of the sign-in activity. */
    public static final int REQUEST_CODE = 0xFB01;
    /** Action of the sign-in Intent; whatever answers it returns the token as AccessToken.EXTRA_TOKEN. */
    public static final String ACTION_LOGIN = "com.facebook.login.LOGIN";

    private static final LoginManager instance = new LoginManager();
    private LoginBehavior loginBehavior = LoginBehavior.NATIVE_WITH_FALLBACK;
    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        return instance;
    }

    public LoginManager setLoginBehavior(LoginBehavior loginBehavior) {
        this.loginBehavior = loginBehavior;
        return this;
    }

    /** Nothing is cached here, so there is nothing to forget. */
    public void logOut() {
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
        callbackManager.register(callback);
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent(ACTION_LOGIN)
                .putStringArrayListExtra("permissions", new ArrayList<>(permissions))
                .putExtra("login_behavior", loginBehavior.name());
        try {
            activity.startActivityForResult(intent, REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            if (callback != null) callback.onError(new FacebookException("Facebook sign-in is not available"));
        }
    }
}
