package com.telronor.app_s.models.responses;

import com.google.gson.annotations.SerializedName;

public class UserDeviceResponse {

    Device device;

    public Device getDevice() {
        return device;
    }

    public class Device {
        /**
         * When the key is absent from the JSON, the field keeps its default of false.
         */
        @SerializedName("isCustomer")
        boolean isCustomer;

        public boolean isCustomer() {
            return isCustomer;
        }

        @SerializedName("isShowBonusMessage")
        boolean isShowBonusMessage;

        @SerializedName("isBonusPeriodEnded")
        boolean isBonusPeriodEnded;

        public boolean isShowBonusMessage() {
            return isShowBonusMessage;
        }

        public boolean isBonusPeriodEnded() {
            return isBonusPeriodEnded;
        }

    }


}
