/*
 * Holds a country code and the missions read into apps. Both filters return new lists in the
 * original order and leave apps unchanged.
 */
package com.telronor.app_s.models.data.mission;

import java.util.ArrayList;
import java.util.List;

public class MissionsList {


    String countryCode;
    List<Mission> apps = new ArrayList<>();

    public String getCountryCode() {
        return countryCode;
    }

    public List<Mission> getApps() {
        return apps;
    }

    /**
     * Keeps complex missions whose current day exists and whose delay is ok.
     */
    public List<Mission> getActiveComplexApps() {
        List<Mission> activeComplexApps = new ArrayList<>();

        for (Mission task : apps) {
            if (task.isTaskComplex() && task.getCurrentActionDay()!=null && task.getCurrentActionDay().isDelayOk()) {
                activeComplexApps.add(task);
            }
        }

        return activeComplexApps;
    }

    public List<Mission> getTrackingCampaignList() {
        List<Mission> sortedList = new ArrayList<>();

        for (Mission task : apps) {
            // Since && binds tighter than ||, a complex mission passes if its current day's delay
            // is ok or if its status is new. A complex new mission with no current day is kept,
            // while a non-complex new one is not.
            if (task.isTaskComplex() && (task.getCurrentActionDay() !=null && task.getCurrentActionDay().isDelayOk() || task.isTaskNew())) {
                sortedList.add(task);
            }
        }

        return sortedList;
    }

}
