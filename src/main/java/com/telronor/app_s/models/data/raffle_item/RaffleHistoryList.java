/*
 * Wraps a list of RaffleHistory entries, and itemList starts as an empty list rather than null.
 */
package com.telronor.app_s.models.data.raffle_item;

import java.util.ArrayList;
import java.util.List;

public class RaffleHistoryList {

    private List<RaffleHistory> itemList = new ArrayList<>();

    public List<RaffleHistory> getItemList() {
        return itemList;
    }

}
