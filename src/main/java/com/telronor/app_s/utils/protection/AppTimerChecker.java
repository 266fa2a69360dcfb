/*
 * Process-wide singleton that remembers a seconds-left value set by callers. leftMoreThanThreshold
 * is true only above 40, so 40 itself and the initial 0 both give false.
 */
package com.telronor.app_s.utils.protection;

public class AppTimerChecker {

    private static AppTimerChecker instance = new AppTimerChecker();

    private int secsLeft;

    private final int THRESHOLD_SECS = 40;

    private AppTimerChecker() {
    }

    public static AppTimerChecker getInstance() {
        return instance;
    }

    public void setTimeLeft(int secsLeft) {
        this.secsLeft = secsLeft;
    }

    public boolean leftMoreThanThreshold() {
        return secsLeft > THRESHOLD_SECS;
    }

}
