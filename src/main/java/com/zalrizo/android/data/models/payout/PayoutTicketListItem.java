package com.zalrizo.android.data.models.payout;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PayoutTicketListItem {

    private String id;
    @SerializedName("group_id")
    private String groupId;
    private String name;
    private String category;
    private boolean manual;
    @SerializedName("icon_url")
    private String iconUrl;
    private boolean available;
    @SerializedName("not_available_message")
    private String notAvailableMessage;

    @SerializedName("item_list")
    private List<PayoutTicketListItemChild> itemList = new ArrayList<>();


    public String getId() {
        return id;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getName() {
        return name;
    }

    public String getCategory() {
        return category;
    }

    public boolean isManual() {
        return manual;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public boolean isAvailable() {
        return available;
    }

    public String getNotAvailableMessage() {
        return notAvailableMessage;
    }

    public List<PayoutTicketListItemChild> getItemList() {
        return itemList;
    }
}
