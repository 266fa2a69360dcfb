package com.telronor.app_s.models.data.withdraw;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A group of payout methods (e.g. cards, wallets) with its methods.
 */
public class WithdrawTicket {

    private String name;

    @SerializedName("item_list")
    private List<WithdrawTicketListItem> itemList;

    public String getName() {
        return name;
    }

    public List<WithdrawTicketListItem> getItemList() {
        return itemList;
    }
}
