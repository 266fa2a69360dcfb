/*
 * Builds a display row for a partner from a name, image, description and readiness flag. The name
 * string also selects a localized label and a drawable for the two Fyber keys. Only isReady can
 * change after construction, through setReady.
 */
package com.telronor.app_s.models.data.partners_items;

import android.content.Context;

import com.telronor.app_s.R;
import com.telronor.app_s.utils.StringUtils;

public class MemberAdapterItem {

    public static final String FYBER_OFFER = "fyber_offer";
    public static final String FYBER_VIDEO = "fyber_video";

    private String name;
    private String image;
    private String description;
    private boolean isReady;

    public MemberAdapterItem(String name, String image, String description, boolean isReady) {
        this.name = name;
        this.image = image;
        this.description = description;
        this.isReady = isReady;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getDescription() {
        return description;
    }

    public boolean isReady() {
        return isReady;
    }

    public void setReady(boolean ready) {
        isReady = ready;
    }

    /**
     * Both Fyber keys share one label, so offer and video rows read the same, and any other name
     * returns an empty string.
     */
    public String getName(Context context) {
        String name = StringUtils.replaceNull(this.name);
        switch (name) {
            case FYBER_OFFER:
                return context.getString(R.string.fyber);
            case FYBER_VIDEO:
                return context.getString(R.string.fyber);
        }
        return "";
    }

    /**
     * Returns -1 for any name other than the two Fyber keys, so check for it before using the
     * result as a drawable.
     */
    public int getImageResId() {
        String name = StringUtils.replaceNull(this.name);
        switch (name) {
            case FYBER_OFFER:
                return R.drawable.ic_partner_fyber;
            case FYBER_VIDEO:
                return R.drawable.ic_partner_fyber;
        }
        return -1;
    }

}
