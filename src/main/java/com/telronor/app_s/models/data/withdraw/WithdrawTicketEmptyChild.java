/*
 * Carries a single text that is set once in the constructor and never changed afterwards.
 */
package com.telronor.app_s.models.data.withdraw;

public class WithdrawTicketEmptyChild {

    private String emptyText;

    public WithdrawTicketEmptyChild(String emptyText) {
        this.emptyText = emptyText;
    }

    public String getEmptyText() {
        return emptyText;
    }
}
