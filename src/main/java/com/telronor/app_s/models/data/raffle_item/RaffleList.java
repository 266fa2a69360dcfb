/*
 * Wraps a list of RaffleItem entries, and itemList starts as an empty list rather than null.
 */
package com.telronor.app_s.models.data.raffle_item;

import java.util.ArrayList;
import java.util.List;

public class RaffleList {

    private List<RaffleItem> itemList = new ArrayList<>();

    public List<RaffleItem> getItemList() {
        return itemList;
    }
}
