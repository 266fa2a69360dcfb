/*
 * Groups three SdkPartnerItem entries under the fixed JSON keys applovin, fyber_video and
 * fyber_offer. Any key missing from the response leaves its getter returning null, so callers
 * check each entry on its own.
 */
package com.telronor.app_s.models.data.partners;

import com.google.gson.annotations.SerializedName;

public class SdkPartnerList {

    @SerializedName("applovin")
    private SdkPartnerItem applovin;
    @SerializedName("fyber_video")
    private SdkPartnerItem fyberVideo;
    @SerializedName("fyber_offer")
    private SdkPartnerItem fyberOffer;

    public SdkPartnerItem getFyberOffer() {
        return fyberOffer;
    }

    public SdkPartnerItem getFyberVideo() {
        return fyberVideo;
    }

    public SdkPartnerItem getApplovin() {
        return applovin;
    }

}
