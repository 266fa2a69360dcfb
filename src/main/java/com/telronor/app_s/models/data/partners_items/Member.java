/*
 * Describes one partner as deserialized from JSON. It has an id, a name, active and blocked_root
 * flags, an image string and two description variants, the second read from description_en.
 * Nothing can be set after parsing, and both flags stay false when their keys are absent.
 */
package com.telronor.app_s.models.data.partners_items;

import com.google.gson.annotations.SerializedName;

public class Member {

    private int id;
    private String name;
    private boolean active;
    @SerializedName("blocked_root")
    private boolean blockedRoot;
    private String image;
    private String description;
    @SerializedName("description_en")
    private String descriptionEn;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isBlockedRoot() {
        return blockedRoot;
    }

    public String getImage() {
        return image;
    }

    public String getDescription() {
        return description;
    }

    public String getDescriptionEn() {
        return descriptionEn;
    }
}
