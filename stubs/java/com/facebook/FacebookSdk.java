// Stand-in for the Facebook SDK: tells the sign-in request code apart.
package com.facebook;

import com.facebook.login.LoginManager;

public final class FacebookSdk {
    private FacebookSdk() {
    }

    public static boolean isFacebookRequestCode(int requestCode) {
        return requestCode == LoginManager.REQUEST_CODE;
    }
}
