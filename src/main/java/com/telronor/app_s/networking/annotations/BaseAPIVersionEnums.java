/*
 * Integer values for BaseAPIVersion.version: default is 1, no-wrap is 2.
 */
package com.telronor.app_s.networking.annotations;

public class BaseAPIVersionEnums {
    public static final int VERSION_DEFAULT = 1;
    public static final int VERSION_NO_WRAP = 2;
}
