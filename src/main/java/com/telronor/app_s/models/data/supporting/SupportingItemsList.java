/*
 * Wraps the list of support tickets, which starts as an empty, non-null list.
 */
package com.telronor.app_s.models.data.supporting;

import java.util.ArrayList;
import java.util.List;

public class SupportingItemsList {

    private List<SupportingOrder> supportTickets = new ArrayList<>();

    public List<SupportingOrder> getSupportTickets() {
        return supportTickets;
    }
}
