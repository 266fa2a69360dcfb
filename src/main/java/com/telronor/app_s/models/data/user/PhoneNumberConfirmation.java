/*
 * Holds a phone confirmation flag and a status string, both read-only.
 */
package com.telronor.app_s.models.data.user;

public class PhoneNumberConfirmation {
    private boolean phoneConfirm;
    private String status;

    public boolean isPhoneConfirm() {
        return phoneConfirm;
    }

    public String getStatus() {
        return status;
    }
}
