/*
 * Wraps the promo list, and itemList starts empty rather than null.
 */
package com.telronor.app_s.models.data.promo;

import java.util.ArrayList;
import java.util.List;

public class Promos {

    private List<Promo> itemList = new ArrayList<>();

    public List<Promo> getItemList() {
        return itemList;
    }

}
