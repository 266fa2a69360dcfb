/*
 * Maps one withdrawable ticket option from JSON through Gson, keeping every value as a String and
 * converting only the price when it is read. Comparable orders options by that integer price, and
 * Serializable lets lists of them travel inside the parent and child wrappers.
 */
package com.telronor.app_s.models.data.withdraw;

import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WithdrawTicketListItemChild implements Comparable<WithdrawTicketListItemChild>, Serializable {

    private String id;

    @SerializedName("group_id")
    private String groupId;

    private String type;

    @SerializedName("store_id")
    private String storeId;

    private String name;

    /**
     * Kept as text and read only through getPrice, which turns it into an integer.
     */
    private String price;

    @SerializedName("price_currency")
    private String priceCurrency;

    private String coins;

    @SerializedName("icon_url")
    private String iconUrl;

    @SerializedName("destination_property")
    private String destinationProperty;

    @SerializedName("destination_property_placeholder")
    private String destinationPropertyPlaceholder;

    private String description;

    @SerializedName("text_color")
    private String textColor;

    @SerializedName("background_color")
    private String backgroundColor;

    @SerializedName("background_image_url")
    private String backgroundImageUrl;

    public String getId() {
        return id;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getType() {
        return type;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getName() {
        return name;
    }

    /**
     * Parses the price as a double and truncates toward zero, so "149.99" gives 149 and "-2.5"
     * gives -2. Null or empty gives 0, and non-numeric text throws NumberFormatException.
     */
    public Integer getPrice() {
        if (price != null && !price.isEmpty()) {
            Double d =  Double.valueOf(price);
            return d.intValue();
        } else {
            return 0;
        }
    }

    public String getPriceCurrency() {
        return priceCurrency;
    }

    public String getCoins() {
        return coins;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getDescription() {
        return description;
    }

    public String getTextColor() {
        return textColor;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getBackgroundImageUrl() {
        return backgroundImageUrl;
    }

    public String getDestinationProperty() {
        return destinationProperty;
    }

    public String getDestinationPropertyPlaceholder() {
        return destinationPropertyPlaceholder;
    }

    @Override
    public int compareTo(@NonNull WithdrawTicketListItemChild o) {
        if ((getPrice() == null) || o.getPrice() == null) {
            return 1;
        } else {
            // Orders ascending by truncated price, so "10" against "9.9" compares 10 with 9 and
            // gives a positive result, while "5.2" against "5.8" compares 5 with 5 and gives 0.
            return Integer.compare(this.getPrice(), o.getPrice());
        }
    }
}
