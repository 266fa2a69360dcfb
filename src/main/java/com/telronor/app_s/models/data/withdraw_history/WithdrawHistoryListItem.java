/*
 * Describes one past withdrawal. Every field is read only through getters, and the price is turned
 * into an integer when it is read.
 */
package com.telronor.app_s.models.data.withdraw_history;

public class WithdrawHistoryListItem {

    /**
     * Kept as text; only getPrice reads it, converting it to an integer.
     */
    private String price;

    private String currency;

    private String code;

    private String status;

    private String coins;

    private String groupId;

    private long createdAt;

    private String iconUrl;

    private String name;

    private String destination;

    public String getIconUrl() {
        return iconUrl;
    }

    public String getName() {
        return name;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public String getStatus() {
        return status;
    }

    public String getCoins() {
        return coins;
    }

    public String getDestination() {
        return destination;
    }

    public String getCode() {
        return code;
    }

    public String getGroupId() {
        return groupId;
    }

    /**
     * Uses the same conversion as the ticket option price: "250.7" gives 250, null or empty gives
     * 0, and non-numeric text throws NumberFormatException.
     */
    public Integer getPrice() {
        if (price != null && !price.isEmpty()) {
            Double d =  Double.valueOf(price);
            return d.intValue();
        } else {
            return 0;
        }
    }

    public String getCurrency() {
        return currency;
    }
}
