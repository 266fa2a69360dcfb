/*
 * Serializable pair of title and description strings. The fields are package-private with public
 * getters only.
 */
package com.telronor.app_s.models.data.mission;

import java.io.Serializable;

public class ComplexDescriptionItem implements Serializable {
    String title;
    String description;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
