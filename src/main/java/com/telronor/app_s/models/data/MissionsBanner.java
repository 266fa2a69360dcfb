/*
 * Wraps a list of Promo banners given to the constructor, and the getter returns that same list
 * reference.
 */
package com.telronor.app_s.models.data;

import com.telronor.app_s.models.data.promo.Promo;

import java.util.List;

public class MissionsBanner {
    private List<Promo> banners;

    public MissionsBanner(List<Promo> banners) {
        this.banners = banners;
    }

    public List<Promo> getBanners() {
        return banners;
    }
}
