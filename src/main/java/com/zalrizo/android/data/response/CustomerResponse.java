package com.zalrizo.android.data.response;

import com.google.gson.annotations.SerializedName;

public class CustomerResponse {

    /**
     * Maps the JSON key access_token onto this field.
     */
    @SerializedName("access_token")
    String accessToken;

    public String getAccessToken() {
        return accessToken;
    }
}
