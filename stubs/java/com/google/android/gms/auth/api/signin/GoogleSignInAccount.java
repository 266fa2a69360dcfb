// Stand-in for Google sign-in: the account data a sign-in result Intent carries.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    /** Extra of the sign-in result Intent that carries the server auth code. */
    public static final String EXTRA_SERVER_AUTH_CODE = "serverAuthCode";

    private final String serverAuthCode;

    GoogleSignInAccount(String serverAuthCode) {
        this.serverAuthCode = serverAuthCode;
    }

    public String getServerAuthCode() {
        return serverAuthCode;
    }
}
