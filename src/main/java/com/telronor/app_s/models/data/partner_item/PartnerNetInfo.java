/*
 * Holds a partner-network summary parsed from JSON. It has two Report snapshots, one for a period
 * and one for an amount, plus a PartnerProgram with bonus settings. Only getters are exposed, so
 * values arrive through reflection-based deserialization such as Gson, and SerializedName marks
 * the snake_case keys. Registration bonuses nest three levels deep: a string-keyed map of Device
 * entries, each holding Country entries for us and ru.
 */
package com.telronor.app_s.models.data.partner_item;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class PartnerNetInfo {

    private Report reportPeriod;
    private Report reportAmount;
    private PartnerProgram partnerProgram;

    public Report getReportPeriod() {
        return reportPeriod;
    }

    public Report getReportAmount() {
        return reportAmount;
    }

    public PartnerProgram getPartnerProgram() {
        return partnerProgram;
    }

    /**
     * Both report fields share this type, so a period report and an amount report always expose
     * the same three counters, and any unset counter stays 0.
     */
    public static class Report {

        private int customerRegistrationCount;
        private int installCount;
        private int moneyForInstall;

        public int getCustomerRegistrationCount() {
            return customerRegistrationCount;
        }

        public int getInstallCount() {
            return installCount;
        }

        public int getMoneyForInstall() {
            return moneyForInstall;
        }
    }

    public static class PartnerProgram {

        /**
         * Map.get returns null for any key that was absent from the JSON object, so look up
         * entries defensively.
         */
        @SerializedName("registration_bonus")
        private Map<String, Device> registrationBonus;

        @SerializedName("percent_level1")
        private int percentLevel1;
        @SerializedName("percent_level2")
        private int percentLevel2;
        @SerializedName("percent_level3")
        private int percentLevel3;

        /**
         * Bonus amounts are floats, while their coin counterparts are ints.
         */
        private float currentParentBonus;
        private float currentChildBonus;
        private int currentParentBonusCoins;
        private int currentChildBonusCoins;
        private String currency;

        public Map<String, Device> getRegistrationBonus() {
            return registrationBonus;
        }

        public int getPercentLevel1() {
            return percentLevel1;
        }

        public int getPercentLevel2() {
            return percentLevel2;
        }

        public int getPercentLevel3() {
            return percentLevel3;
        }

        public float getCurrentParentBonus() {
            return currentParentBonus;
        }

        public float getCurrentChildBonus() {
            return currentChildBonus;
        }

        public int getCurrentParentBonusCoins() {
            return currentParentBonusCoins;
        }

        public int getCurrentChildBonusCoins() {
            return currentChildBonusCoins;
        }

        public String getCurrency() {
            return currency;
        }
    }

    /**
     * Device and Country have no getters, so their fields can only be reached through reflection.
     */
    public static class Device {
        public static final String ANDROID = "android";
        public static final String IPHONE = "iphone";
        public static final String IPAD = "ipad";

        private Country us;
        private Country ru;
    }

    public static class Country {
        private String currency;
        private float parent;
        private float child;
        private float parentCoins;
        private float childCoins;
    }
}
