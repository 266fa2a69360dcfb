package com.telronor.app_s.models.data.mission;

/**
 * A section title row of the missions list.
 */
public class CampaignTitle {

    private String title;

    public CampaignTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
