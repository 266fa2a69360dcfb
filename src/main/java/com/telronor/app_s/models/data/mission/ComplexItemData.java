package com.telronor.app_s.models.data.mission;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the day grid and the task limits of a complex mission.
 */
public class ComplexItemData implements Serializable {
    /**
     * A list of groups, each a list of days; getCurrentDay scans every group in order.
     */
    @SerializedName("day_list")
    List<List<DayItem>> dayList = new ArrayList<>();

    /** Количество дней в КК*/
    @SerializedName("day_count")
    int dayCount;
    /** Количество оставшихся дней до завершения КК */
    @SerializedName("day_left")
    int dayLeft;
    /** Количество доступых миссий для прохождения в один день*/
    @SerializedName("task_count")
    int taskCount;
    /** Оставшееся количество доступных миссий для прохождения*/
    @SerializedName("task_left")
    int taskLeft;

    ComplexDescriptionItem complexDescription;

    /** <p>Это условие выполнения КК.
     * Время, которое пользователь должен находится в выполнении задания</p>*/

    @SerializedName("session_time")
    int sessionTime;

    /**<p> Периодичность(Интервал времени) через сколько пользователь может выполнить следующее задание</p>*/

    @SerializedName("session_interval")
    int sessionInterval;

    public List<List<DayItem>> getDayList() {
        return dayList;
    }

    public int getDayCount() {
        return dayCount;
    }

    public int getDayLeft() {
        return dayLeft;
    }

    public int getTaskCount() {
        return taskCount;
    }

    public int getTaskLeft() {
        return taskLeft;
    }

    public int getSessionTime() {
        return sessionTime;
    }

    public int getSessionInterval() {
        return sessionInterval;
    }

    public ComplexDescriptionItem getComplexDescription() {
        return complexDescription;
    }

    /**
     * Returns the first day whose status is "Current", in group order and then day order; returns
     * null if the grid is empty or no day is current. Every DayItem needs a non-null status, since
     * isCurrent dereferences it.
     */
    public DayItem getCurrentDay() {
        for (List<DayItem> list : dayList) {
            for (DayItem ad : list) {
                if (ad.isCurrent()) return ad;
            }
        }
        return null;
    }
}
