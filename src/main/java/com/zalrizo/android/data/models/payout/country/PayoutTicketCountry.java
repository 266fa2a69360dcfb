package com.zalrizo.android.data.models.payout.country;

public class PayoutTicketCountry {

    private String code;
    private String appStoreSearchButtonCaption;
    private String name;
    private String flag;

    public String getCode() {
        return code;
    }

    public String getAppStoreSearchButtonCaption() {
        return appStoreSearchButtonCaption;
    }

    public String getName() {
        return name;
    }

    public String getFlag() {
        return flag;
    }

    public PayoutTicketCountry() {
    }

    public PayoutTicketCountry(String code, String name) {
        this.code = code;
        this.name = name;
    }
}
