/*
 * Wraps one review text value that has no setter.
 */
package com.telronor.app_s.models.data.mission;

public class MissionReview {

    String text;

    public String getText() {
        return text;
    }

}
