package com.telronor.app_s.interceptor;

import android.content.Context;
import android.provider.Settings;

import com.telronor.app_s.models.TokenKeeper;
import com.telronor.app_s.utils.StringUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;

public class ApiUtils
{
    /**
     * Salt for request sign generation
     */
    private static final String REQUEST_SALT = "REQUEST_SALT_PLACEHOLDER";

    private static final String PARAM_SIGN = "sign";
    private static final String PARAM_TOKEN = "token";

    /**
     * Generates MD5 sign of the request params joined with the salt
     *
     * @param requestParams list of request params
     * @return hex string of the sign
     */
    private static String generateRequestSign(final LinkedHashMap<String, String> requestParams)
    {
        // Params are concatenated in map iteration order with no separator, then the salt is
        // appended. For example, {a=1, b=2} gives "a=1b=2" plus the salt. A null value is written
        // as "null", and an empty map hashes the salt alone.
        String stringToGenerateSign = "";
        for(String k : requestParams.keySet())
        {
            stringToGenerateSign += k + "=" + requestParams.get(k);
        }
        stringToGenerateSign += REQUEST_SALT;

        try
        {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(stringToGenerateSign.getBytes());
            byte[] array = md5.digest();
            return StringUtils.bytesToHex(array);
        }
        catch(NoSuchAlgorithmException e)
        {
            // Java platforms are required to provide MD5, so this wraps a checked exception that
            // should not occur.
            throw new RuntimeException(e);
        }
    }

    /**
     * Method for generate MD5 hash of a string
     *
     * @param str input string
     * @return hex string of the hash
     */
    public static String generateMd5RequestHash(final String str)
    {
        // A null str throws NullPointerException at getBytes.
        try
        {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(str.getBytes());
            byte[] array = md5.digest();
            return StringUtils.bytesToHex(array);
        }
        catch(NoSuchAlgorithmException e)
        {
            throw new RuntimeException(e);
        }
    }

    /**
     * Method create sign for request and add sign to request
     *
     * @param requestParams list of request params
     * @param withToken whether the session token goes in too
     * @return request params with sign
     */
    public static LinkedHashMap<String, String> addRequestSign(LinkedHashMap<String, String> requestParams, boolean withToken)
    {
        // With withToken the kept session token, when there is one, goes in as "token" before the
        // sign, so the sign covers it. Requests that carry a "token" of their own pass false.
        if(withToken) {
            String token = TokenKeeper.getInstance().getToken();
            if(token != null) {
                requestParams.put(PARAM_TOKEN, token);
            }
        }
        // The sign is computed before the "sign" key is put, so it covers only the existing
        // entries. This mutates and returns the same map, so call it after every other param has
        // been added. If "sign" is already present, its old value is included in the hash and then
        // replaced in its original position.
        requestParams.put(PARAM_SIGN, generateRequestSign(requestParams));
        return requestParams;
    }

    public static String getDeviceId(Context context)
    {
        // A null context yields an empty string. Settings.Secure.getString may still return null.
        return context == null ? "" : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
