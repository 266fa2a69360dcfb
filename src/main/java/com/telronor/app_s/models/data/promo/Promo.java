/*
 * Describes one promo banner with an id, a position, a banner image URL read from banner_url and a
 * redirect URL read from redirect_url. The fields are package-private and have setters, so objects
 * can be built by hand as well as by deserialization.
 */
package com.telronor.app_s.models.data.promo;

import com.google.gson.annotations.SerializedName;

public class Promo {

    String id;
    int position;
    @SerializedName("banner_url")
    String bannerUrl;
    @SerializedName("redirect_url")
    String redirectUrl;

    public void setId(String id) {
        this.id = id;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public String getId() {
        return id;
    }

    public int getPosition() {
        return position;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

}
