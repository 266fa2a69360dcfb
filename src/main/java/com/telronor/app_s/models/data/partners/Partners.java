/*
 * Wraps the single sdk_partner_list JSON object, and the getter returns null when that key is
 * absent.
 */
package com.telronor.app_s.models.data.partners;

import com.google.gson.annotations.SerializedName;

public class Partners {

    @SerializedName("sdk_partner_list")
    private SdkPartnerList sdkPartnerList;

    public SdkPartnerList getSdkPartnerList() {
        return sdkPartnerList;
    }

}
