/*
 * Maps one withdrawal group from JSON through Gson, binding snake_case keys with @SerializedName.
 * It exposes only getters, so its values come only from deserialization.
 */
package com.telronor.app_s.models.data.withdraw;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class WithdrawTicketListItem {

    private String id;

    @SerializedName("group_id")
    private String groupId;

    private String name;

    private String category;

    /**
     * Both booleans default to false when their key is absent from the JSON.
     */
    private boolean manual;

    private boolean available;

    @SerializedName("icon_url")
    private String iconUrl;

    @SerializedName("not_available_message")
    private String notAvailableMessage;

    /**
     * Starts as an empty ArrayList, so a response without this key gives an empty list instead of
     * null; an explicit JSON null still overwrites it with null.
     */
    @SerializedName("item_list")
    private List<WithdrawTicketListItemChild> itemList = new ArrayList<>();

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

    public List<WithdrawTicketListItemChild> getItemList() {
        return itemList;
    }
}
