package com.telronor.app_s.models.responses;

import com.google.gson.annotations.SerializedName;

public class UserResponse {

    /**
     * Maps the JSON key access_token onto this field.
     */
    @SerializedName("access_token")
    String accessToken;

    public String getAccessToken() {
        return accessToken;
    }
}
