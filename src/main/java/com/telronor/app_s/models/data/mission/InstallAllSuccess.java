/*
 * Holds one message string set by the constructor and returned unchanged, with no setter.
 */
package com.telronor.app_s.models.data.mission;

public class InstallAllSuccess {

    private String message;

    public InstallAllSuccess(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
