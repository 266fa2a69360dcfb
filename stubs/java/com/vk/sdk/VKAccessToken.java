// Stand-in for the VK SDK: the token a sign-in result Intent carries.
package com.vk.sdk;

public class VKAccessToken {
    /** Extra of the sign-in result Intent that carries the token. */
    public static final String ACCESS_TOKEN = "access_token";

    public final String accessToken;

    public VKAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
