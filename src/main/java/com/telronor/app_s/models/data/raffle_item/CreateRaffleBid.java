/*
 * Wraps one RaffleItem, which only deserialization fills because there is no setter.
 */
package com.telronor.app_s.models.data.raffle_item;

public class CreateRaffleBid {

    private RaffleItem item;

    public CreateRaffleBid() {
    }

    public RaffleItem getItem() {
        return item;
    }

}
