/*
 * Serializable Gson model that reads a list of day strings and two day counters from days_list,
 * days_count and days_left.
 */
package com.telronor.app_s.models.data.mission;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ComplexDetailItem implements Serializable {
    /**
     * Starts as an empty list, so getDaysList returns non-null when the JSON leaves out days_list.
     */
    @SerializedName("days_list")
    List<String> daysList = new ArrayList<>();

    /* <p>Количество дней, в которые пользователь должен выполнить КК</p>*/
    @SerializedName("days_count")
    int daysCount;
    /**
     * Like daysCount, this stays 0 when the JSON leaves the field out.
     */
    @SerializedName("days_left")
    int daysLeft;

    public List<String> getDaysList() {
        return daysList;
    }

    public int getDaysCount() {
        return daysCount;
    }

    public int getDaysLeft() {
        return daysLeft;
    }
}
