/*
 * Bundles a user profile with the ordered list of customer levels. The first entry in that list is
 * treated as the guest level. The list starts empty, but the setter can replace it with any list.
 */
package com.telronor.app_s.models.data.user;

import java.util.ArrayList;
import java.util.List;

public class UserProfileWithCustomerLevels {

    UserProfile profile;
    List<UserLevel> customerLevelList = new ArrayList<>();

    public UserProfile getProfile() {
        return profile;
    }

    public void setProfile(UserProfile profile) {
        this.profile = profile;
    }

    public List<UserLevel> getCustomerLevelList() {
        return customerLevelList;
    }

    public void setCustomerLevelList(List<UserLevel> customerLevelList) {
        this.customerLevelList = customerLevelList;
    }

    /**
     * Returns the first level in the list, or null when the list is empty. A null list set through
     * setCustomerLevelList makes this call throw.
     */
    public UserLevel getGuestLevel() {
        if(this.customerLevelList.size() > 0){
            return this.customerLevelList.get(0);
        }
        return null;
    }
}
