/*
 * Maps one page of withdrawal history from JSON: a count, paging metadata under the "_meta" key,
 * and the items.
 */
package com.telronor.app_s.models.data.withdraw_history;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class WithdrawHistory {

    private String count;

    @SerializedName("_meta")
    private WithdrawHistoryMeta meta;

    /**
     * Initialized empty, so a response without this key gives an empty list instead of null.
     */
    private List<WithdrawHistoryListItem> itemList = new ArrayList<>();

    public String getCount() {
        return count;
    }

    public List<WithdrawHistoryListItem> getItemList() {
        return itemList;
    }

    public WithdrawHistoryMeta getMeta() {
        return meta;
    }
}
