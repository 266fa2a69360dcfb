package com.telronor.app_s.models.enums;

/**
 * Lists four status strings; the New constant keeps mixed case, unlike its siblings.
 */
public class StatusEnums {
    public static final String DONE = "Done";

    public static final String DISABLED = "Disabled";

    public static final String New = "New";

    public static final String REJECTED = "Rejected";
}
