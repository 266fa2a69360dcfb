package com.zalrizo.android.data.models.partner;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class MyNetworkInfo {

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

    public static class Report {

        private int installCount;
        private int customerRegistrationCount;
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

        private float currentParentBonus;
        private float currentChildBonus;
        private int currentParentBonusCoins;
        private int currentChildBonusCoins;
        private String currency;
        @SerializedName("registration_bonus")
        private Map<String, Device> registrationBonus;
        @SerializedName("percent_level1")
        private int percentLevel1;
        @SerializedName("percent_level2")
        private int percentLevel2;
        @SerializedName("percent_level3")
        private int percentLevel3;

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

    public static class Device {

        public static final String ANDROID = "android";
        public static final String IPHONE = "iphone";
        public static final String IPAD = "ipad";

        private Country ru;
        private Country us;
    }

    public static class Country {

        private float parent;
        private float child;
        private float parentCoins;
        private float childCoins;
        private String currency;
    }
}
