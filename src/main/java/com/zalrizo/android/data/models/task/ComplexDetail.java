/*
 * Short progress summary for a multi-day task: per-day status strings plus the total and remaining
 * day counts. Task.getStatusLocalText looks for an entry equal to "Current" in daysList to decide
 * whether the task shows as in progress or "open tomorrow".
 */
package com.zalrizo.android.data.models.task;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ComplexDetail implements Serializable {
    @SerializedName("days_list")
    List<String> daysList = new ArrayList<>();

    @SerializedName("days_count")
    int daysCount;

    @SerializedName("days_left")
    int daysLeft;

    public List<String> getDaysList()
    {
        return daysList;
    }

    public int getDaysCount()
    {
        return daysCount;
    }

    public int getDaysLeft()
    {
        return daysLeft;
    }
}
