/*
 * Holds the list of WithdrawTicketParent groups, and unlike the other wrappers it has a setter, so
 * the whole list can be replaced after construction.
 */
package com.telronor.app_s.models.data.withdraw;

import java.util.List;

public class WithdrawTicketList {

    private List<WithdrawTicketParent> list;

    public WithdrawTicketList(List<WithdrawTicketParent> list) {
        this.list = list;
    }

    public List<WithdrawTicketParent> getList() {
        return list;
    }

    public void setList(List<WithdrawTicketParent> list) {
        this.list = list;
    }
}
