package com.zalrizo.android.data.response;

import com.google.gson.annotations.SerializedName;

public class DeviceResponse {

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

    }


}
