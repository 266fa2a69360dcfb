/*
 * Describes one customer level: its number, install count, bonus percent and name. It can check
 * whether the level number falls within the range set in Constants.
 */
package com.telronor.app_s.models.data.user;

import com.telronor.app_s.models.Constants;

public class UserLevel {
    private int levelNumber;
    private int installCount;
    private int bonusPercent;
    private String name;

    public int getLevelNumber() {
        return levelNumber;
    }

    public int getInstallCount() {
        return installCount;
    }

    public int getBonusPercent() {
        return bonusPercent;
    }

    public String getName() {
        return name;
    }

    /**
     * Inclusive at both ends: true exactly when MIN_LEVEL <= levelNumber <= MAX_LEVEL.
     */
    public boolean isLevelNumberInRequiredInterval(){
        return Constants.MIN_LEVEL <= this.levelNumber && Constants.MAX_LEVEL >= this.levelNumber;
    }
}
