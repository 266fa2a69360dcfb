/*
 * Holds one SDK partner's icon URL, read from icon_url, and its description text, both null until
 * deserialization sets them.
 */
package com.telronor.app_s.models.data.partners;

import com.google.gson.annotations.SerializedName;

public class SdkPartnerItem {

    @SerializedName("icon_url")
    private String iconUrl;
    private String description;

    public String getIconUrl() {
        return iconUrl;
    }

    public String getDescription() {
        return description;
    }
}
