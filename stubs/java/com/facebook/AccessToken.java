// Stand-in for the Facebook SDK: the token a sign-in result Intent carries.
package com.facebook;

public class AccessToken {
    /** Extra of the sign-in result Intent that carries the token. */
    public static final String EXTRA_TOKEN = "access_token";

    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
