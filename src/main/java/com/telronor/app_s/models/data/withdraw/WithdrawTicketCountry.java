/*
 * Holds a country's code, name, flag and store search caption. The two-argument constructor sets
 * only code and name, so flag and caption stay null unless filled some other way.
 */
package com.telronor.app_s.models.data.withdraw;

public class WithdrawTicketCountry {

    private String code;
    private String name;
    private String flag;
    private String appStoreSearchButtonCaption;

    public WithdrawTicketCountry() {
    }

    public WithdrawTicketCountry(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getAppStoreSearchButtonCaption() { return appStoreSearchButtonCaption;  }

    public String getName() {
        return name;
    }

    public String getFlag() {
        return flag;
    }
}
