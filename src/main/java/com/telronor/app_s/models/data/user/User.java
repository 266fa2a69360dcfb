/*
 * Holds the account's integer balance figures and an active flag, all read-only.
 * UserProfile.getBalance() reads getBalance() from this object.
 */
package com.telronor.app_s.models.data.user;

public class User {
    private int balanceActionIn;
    private int balancePayOut;
    private int balance;
    private int balancePartnerIn;
    private int balanceOut;
    private boolean isActive;

    public int getBalanceActionIn() {
        return balanceActionIn;
    }

    public int getBalancePartnerIn() {
        return balancePartnerIn;
    }

    public int getBalanceOut() {
        return balanceOut;
    }

    public boolean isActive() {
        return isActive;
    }

    public int getBalancePayOut() {
        return balancePayOut;
    }

    public int getBalance() {
        return balance;
    }
}
