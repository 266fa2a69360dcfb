package com.telronor.app_s.models.responses;

public class CheckBannerResponse {

    private static final String VALID = "valid";

    private String result;

    public boolean isValid() {
        // The match ignores case, so "VALID" counts too. A null or missing result gives false.
        return VALID.equalsIgnoreCase(result);
    }
}
