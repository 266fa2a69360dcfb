package com.telronor.app_s.networking.expts;

/**
 * An error reply that sends the user to support (codes 2, 6 and 7).
 */
public class HelpException extends Exception {

    private String errorTextLocalized;

    public HelpException(String errorTextLocalized) {
        super(errorTextLocalized);
        this.errorTextLocalized = errorTextLocalized;
    }

    public String getErrorTextLocalized() {
        return errorTextLocalized;
    }
}
