/*
 * Gson model of a multi-day task's schedule. Day steps are grouped into nested lists from
 * "day_list", alongside day and task totals with remaining counts, session time and interval
 * values, and a description. getCurrentDay scans the groups in order and returns the first day
 * whose status is Current. Task uses the same nesting: its main block is the first day of the
 * first group.
 */
package com.zalrizo.android.data.models.task;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ComplexActionData implements Serializable {
    /**
     * Outer list holds groups and inner lists hold days; it starts empty, so scans see no groups
     * when the key is missing.
     */
    @SerializedName("day_list")
    List<List<ActionDay>> dayList = new ArrayList<>();

    @SerializedName("day_count")
    int dayCount;
    @SerializedName("day_left")
    int dayLeft;

    @SerializedName("task_count")
    int taskCount;
    @SerializedName("task_left")
    int taskLeft;

    @SerializedName("session_time")
    int sessionTime;

    @SerializedName("session_interval")
    int sessionInterval;

    ComplexDescription complexDescription;

    public List<List<ActionDay>> getDayList()
    {
        return dayList;
    }

    public int getDayCount()
    {
        return dayCount;
    }

    public int getDayLeft()
    {
        return dayLeft;
    }

    public int getTaskCount()
    {
        return taskCount;
    }

    public int getTaskLeft()
    {
        return taskLeft;
    }

    public int getSessionTime()
    {
        return sessionTime;
    }

    public int getSessionInterval()
    {
        return sessionInterval;
    }

    public ComplexDescription getComplexDescription()
    {
        return complexDescription;
    }

    /**
     * Walks groups and then days in list order and returns the first day whose status is Current,
     * or null when none is. A day with a null status throws NullPointerException during the scan.
     */
    public ActionDay getCurrentDay() {
        for (List<ActionDay> actionDays : dayList) {
            for (ActionDay actionDay : actionDays) {
                if (actionDay.isCurrent()) {
                    return actionDay;
                }
            }
        }
        return null;
    }
}
