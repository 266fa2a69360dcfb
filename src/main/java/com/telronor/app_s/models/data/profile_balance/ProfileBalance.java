package com.telronor.app_s.models.data.profile_balance;

/**
 * The customer's balance, sent on RxBus to the toolbar balance views.
 */
public class ProfileBalance {

    private int balance;

    public ProfileBalance(int balance) {
        this.balance = balance;
    }

    public int getBalance() {
        return balance;
    }
}
