package com.zalrizo.android.data.models.payout;

import com.google.gson.annotations.SerializedName;

public class PayoutTicketListItemChild {

    private String id;
    private String type;
    @SerializedName("group_id")
    private String groupId;
    @SerializedName("store_id")
    private String storeId;
    private String name;
    private Integer price;
    @SerializedName("price_currency")
    private String priceCurrency;
    private String coins;
    @SerializedName("icon_url")
    private String iconUrl;
    private String description;
    @SerializedName("text_color")
    private String textColor;
    @SerializedName("background_color")
    private String backgroundColor;
    @SerializedName("background_image_url")
    private String backgroundImageUrl;
    @SerializedName("destination_property")
    private String destinationProperty;
    @SerializedName("destination_property_placeholder")
    private String destinationPropertyPlaceholder;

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

    public Integer getPrice() {
        return price;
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
}
