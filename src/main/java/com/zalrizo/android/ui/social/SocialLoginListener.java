/*
 * Receives a login token together with a label naming its kind, such as "vkAccessToken".
 */
package com.zalrizo.android.ui.social;

public interface SocialLoginListener {

    void successLogin(String tokenType, String token);

}
