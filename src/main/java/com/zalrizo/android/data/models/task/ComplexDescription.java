/*
 * Title and description text for a multi-day task, read as the complexDescription part of
 * ComplexActionData.
 */
package com.zalrizo.android.data.models.task;

import java.io.Serializable;

public class ComplexDescription implements Serializable {
    String title;
    String description;

    public String getTitle()
    {
        return title;
    }

    public String getDescription()
    {
        return description;
    }
}
