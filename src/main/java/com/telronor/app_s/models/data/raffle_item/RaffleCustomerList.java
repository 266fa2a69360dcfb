/*
 * Holds a count, a metadata object read from the _meta key and a list of raffle customers.
 * itemList starts empty, while meta stays null until deserialization sets it.
 */
package com.telronor.app_s.models.data.raffle_item;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class RaffleCustomerList {

    private int count;
    @SerializedName("_meta")
    private RaffleCustomerListMeta meta;
    private List<RaffleCustomer> itemList = new ArrayList<>();

    public RaffleCustomerList() {
    }

    public RaffleCustomerListMeta getMeta() {
        return meta;
    }

    public int getCount() {
        return count;
    }

    public List<RaffleCustomer> getItemList() {
        return itemList;
    }
}
