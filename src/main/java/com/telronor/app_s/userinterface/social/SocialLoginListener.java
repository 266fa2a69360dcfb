package com.telronor.app_s.userinterface.social;

/**
 * The key is one of "facebookToken", "vkAccessToken" or "googleAuthenticateCode", as sent by
 * SocialFragment.
 */
public interface SocialLoginListener {
    /**
     * Response on  success login with social network
     *
     * @param key     - type of social network
     * @param token   - social network token
     * @param idMerge - Google sign-in request code, or -1 for other networks
     */
    void successLogin(String key, String token, int idMerge);
}
