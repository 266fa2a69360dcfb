/*
 * Holds a user profile filled from JSON, covering identity, contacts, social ids, partner promo
 * data, devices, a nested account with balances, and the current and next level. A few methods
 * derive values from these fields. isActive reads the status string, and getBalance reads through
 * the account with a fallback of 0. getCompletedPercent combines the current level's install count
 * with the next level's remaining installs, and isSocialConfirmed checks gpId. Level and NextLevel
 * are non-static inner classes that hold the level data these calculations use.
 */
package com.telronor.app_s.models.data.user;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.telronor.app_s.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserProfile {

    /**
     * isActive() compares the status against this value, ignoring case.
     */
    static final String STATUS_ACTIVE = "Active";

    private String id;
    private boolean isActivated;
    private boolean needActivation;
    private boolean isPayoutBlocked;
    private boolean subscribe;
    private String phoneMask;
    private String status;
    private String country;

    private String partnerPromoCode;
    private String partnerPromoLink;
    private String partnerCustomerCount;


    /**
     * Starts as an empty, non-null list.
     */
    private List<UserDevicesList> deviceList = new ArrayList<>();

    /**
     * May be null; getAvatar() carries the same annotation, so callers must handle null.
     */
    @Nullable
    private String avatar;
    @Nullable
    private String name;
    private String email;
    private String phone;
    private long createdAt;
    private String geo;
    /**
     * Gson maps the snake_case keys vk_id, fb_id and gp_id onto these camelCase fields.
     */
    @SerializedName("vk_id")
    private String vkId;
    @SerializedName("fb_id")
    private String fbId;
    @SerializedName("gp_id")
    private String gpId;
    private String vkAccessToken;
    private int tasksInstalls;
    private String gameInstalls;

    private User account;
    /**
     * getBalance() returns the nested account's balance, not this field.
     */
    private int balance;
    private Level currentLevel;
    /**
     * A null value means there is no next level, and getCompletedPercent() then returns 100.
     */
    public NextLevel nextLevel;





    private String facebookUid;
    private String googlePlusAuthenticateCode;


    /**
     * Holds the current level. getCompletedPercent() reads its installCount.
     */
    public class Level implements Serializable{
        private int levelNumber;
        private int installCount;
        private int bonusPercent;
        private int installLeftCount;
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

        public int getInstallLeftCount() {
            return installLeftCount;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Holds the next level, with extra percent and lostInsalls values. getCompletedPercent() reads
     * its installLeftCount.
     */
    public class NextLevel implements Serializable{
        private int levelNumber;
        private int installCount;
        private int bonusPercent;
        private int installLeftCount;
        private String name;

        private int percent;
        private int lostInsalls;


        public int getLevelNumber() {
            return levelNumber;
        }

        public int getInstallCount() {
            return installCount;
        }

        public int getBonusPercent() {
            return bonusPercent;
        }

        public int getInstallLeftCount() {
            return installLeftCount;
        }

        public String getName() {
            return name;
        }

        public int getPercent() {
            return percent;
        }

        public int getLostInsalls() {
            return lostInsalls;
        }
    }



    public String getPhoneMask() {
        return phoneMask;
    }

    public String getId() {
        return id;
    }

    public String getPartnerPromoCode() {
        return partnerPromoCode;
    }

    public String getPartnerPromoLink() {
        return partnerPromoLink;
    }

    public String getStatus() {
        return status;
    }

    public String getCountry() {
        return country;
    }

    public boolean isSubscribe() {
        return subscribe;
    }

    public List<UserDevicesList> getDeviceList() {
        return deviceList;
    }

    public User getAccount() {
        return account;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    @Nullable
    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public boolean isActivated() {
        return isActivated;
    }

    public boolean isNeedActivation() {
        return needActivation;
    }

    public boolean isPayoutBlocked() {
        return isPayoutBlocked;
    }

    public int getTasksInstalls() {
        return tasksInstalls;
    }

    public String getGameInstalls() {
        return gameInstalls;
    }

    @Nullable
    public String getAvatar() {
        return avatar;
    }

    public Level getCurrentLevel() {
        return currentLevel;
    }

    public NextLevel getNextLevel() {
        return nextLevel;
    }

    public String getGeo() {
        return geo;
    }

    public String getVkId() {
        return vkId;
    }

    public String getFbId() {
        return fbId;
    }

    public String getGpId() {
        return gpId;
    }

    public String getFacebookUid() {
        return facebookUid;
    }

    public String getGooglePlusAuthenticateCode() {
        return googlePlusAuthenticateCode;
    }

    public String getVkAccessToken() {
        return vkAccessToken;
    }

    /**
     * Null-safe and case-insensitive: "ACTIVE" gives true, and null gives false.
     */
    public boolean isActive(){
        return this.status != null && this.status.equalsIgnoreCase(UserProfile.STATUS_ACTIVE);
    }

    /**
     * Any exception, such as a null account, is caught and reported as a balance of 0.
     */
    public int getBalance(){
        try {
            return  this.account.getBalance();
        }catch (Exception e){
            return 0;
        }
    }

    /**
     * Returns 0 when there is no current level or its install count is 0, and 100 when there is no
     * next level. Otherwise it returns done * 100 / (done + left) using integer division. Example:
     * 30 installs with 20 left gives 3000 / 50 = 60, and 7 with 2 left gives 700 / 9 = 77,
     * truncated.
     */
    public int getCompletedPercent() {
        if (this.currentLevel == null || this.currentLevel.getInstallCount() == 0) {
            return 0;
        }
        // определяем прогресс
        else if (this.nextLevel == null) {
            return 100;
        } else {
            return ((this.currentLevel.getInstallCount() * 100) / (this.currentLevel.getInstallCount() + this.nextLevel.getInstallLeftCount()));
        }
    }

    /**
     * Only gpId is checked; vkId, fbId and facebookUid play no part.
     */
    public boolean isSocialConfirmed(){
        return StringUtils.isStringOk(gpId);
    }


    public String getPartnerCustomerCount() {
        return partnerCustomerCount;
    }
}
