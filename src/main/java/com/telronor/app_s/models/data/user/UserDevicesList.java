/*
 * Wraps one device entry with a single read-only udidLight string.
 */
package com.telronor.app_s.models.data.user;

public class UserDevicesList {
    private String udidLight;

    public String getUdidLight() {
        return udidLight;
    }
}
