/*
 * Static logging entry points that take a message and, optionally, the calling class. getTag
 * builds the tag from the shared prefix and a class's simple name.
 */
package com.telronor.app_s.utils;

public class Logger {

    private static final boolean LOGGING_ENABLED = false;

    private static final String TAG = "Logger";
    private static final String LOGGER_FORMAT = "%s/%s";

    /**
     * With TAG "Logger" and a class named Foo, the format "%s/%s" gives "Logger/Foo".
     */
    private static String getTag(Class clazz) {
        return String.format(LOGGER_FORMAT, TAG, clazz.getSimpleName());
    }

    public static void i(Class clazz, String message) {
    }

    public static void d(Class clazz, String message) {
    }

    public static void d(String message) {
    }

    public static void e(String message) {
    }

    public static void e(Class clazz, String message) {
    }

    public static void showBigLogs(String launchedString) {
    }

}
